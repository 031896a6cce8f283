/*
 * Lists material search results for adding materials to a purchase request. Every result is an
 * editable quantity row, or a single no-data row is shown when the list is null or empty. Typed
 * quantities are written into each bean's materialNum and, when the text is a usable number, sent
 * through the Action3 callback with the material id and row position. setData keeps the list by
 * reference, so those quantity changes land in the caller's beans.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.utils.functions.Action3;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 申购添加物料  搜索结果;
 */
public class PurchaseMaterialSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    List<PurchaseMaterialListBean.MaterialListBean> mData;
    /**
     * Receives the typed quantity text, the material id and the adapter position, in that order.
     */
    Action3<String, Long, Integer> mCallBack;

    public PurchaseMaterialSearchAdapter(Context context, Action3<String, Long, Integer> callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    public void setData(List<PurchaseMaterialListBean.MaterialListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, mapped to the no-data view.
        return (mData == null || mData.size() == 0) ? 1 : mData.size();
    }

    /**
     * Only two types here: 2 for the no-data row and 1 for every material row, with no cost-card
     * split as in the dish search.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData == null || mData.size() == 0) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Every type except 1 gets the no-data layout, which onBindViewHolder leaves unbound.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_search_result_lis, parent, false));
        } else {
            return new MyViewNoDataHolder(LayoutInflater.from(mContext).inflate(R.layout.view_purchase_history_no_data, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            final PurchaseMaterialListBean.MaterialListBean bean = mData.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Unlike the dish search rows, the input here turns the dot option on. The remaining
            // setters run on every bind so a recycled holder shows this material's state.
            myViewHolder.mInputView.setShowDot(true);
            myViewHolder.mContainerView.setBackgroundColor(mContext.getResources().getColor(R.color.ffffff));
            myViewHolder.mContainerView.setEnabled(true);
            myViewHolder.mInputView.setCanClick(true);
            myViewHolder.mInputView.setEnabled(true);
            myViewHolder.mInputView.setText(bean.getMaterialNum().toString());
            myViewHolder.mDishOrMaterialName.setText(bean.getMaterialName());
            myViewHolder.mUnit.setText(bean.getPurchaseUnitName());
            myViewHolder.mInputView.setOnTextChangeListener(s -> {
                // Empty text and a lone "." both store 0 and are kept from the callback, since "."
                // alone cannot be parsed as a BigDecimal. Typing "1.5" stores 1.5 and reports
                // "1.5", the material id and the position.
                BigDecimal bigDecimal = TextUtils.isEmpty(s) || ".".equals(s) ? new BigDecimal(0) : new BigDecimal(s);
                bean.setMaterialNum(bigDecimal);
                if (s != null && !s.equals("") && !s.equals(".")) {
                    mCallBack.call(s, mData.get(position).getMaterialId(), position);
                }
            });
        }
    }

    /**
     * Holder for the no-data row, which has no views to bind.
     */
    class MyViewNoDataHolder extends RecyclerView.ViewHolder{
        public MyViewNoDataHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for a material row: name label, purchase-unit label, add/subtract input and
     * container.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mDishOrMaterialName;
        TextView mUnit;
        PurchaseAddAndSubtractView mInputView;
        RelativeLayout mContainerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mInputView = (PurchaseAddAndSubtractView) itemView.findViewById(R.id.purchase_search_input_view);
            mDishOrMaterialName = (TextView) itemView.findViewById(R.id.tv_purchase_search_name);
            mUnit = (TextView) itemView.findViewById(R.id.tv_purchase_search_unit);
            mContainerView = (RelativeLayout) itemView.findViewById(R.id.lyt_content_view);
        }
    }
}
