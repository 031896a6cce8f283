/*
 * Lists dish search results for adding dishes to a purchase request. getItemViewType sorts each
 * position into one of three layouts: an editable quantity row for a dish whose getIsExistCostCard
 * is true, a name-only row for a dish without it, or a single no-data row when the list is null or
 * empty. Quantity edits are written straight into the bean. When the text is non-empty they are
 * also passed to the Action6 callback with the dish's id, cost, name, unit and row position.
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
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.utils.functions.Action6;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 申购加菜 搜索结果;
 */
public class PurchaseDishSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    List<PurchaseAddDishGetDishDetailBean> mData;
    /**
     * Receives, in order, the typed quantity text, dish id, dish cost as text, dish name, unit
     * name and adapter position.
     */
    Action6<String, Long, String, String, String, Integer> mCallBack;

    public PurchaseDishSearchAdapter(Context context, Action6<String, Long, String, String, String, Integer> callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    /**
     * The list is kept by reference, so quantities set through the row editors change the caller's
     * beans too.
     */
    public void setData(List<PurchaseAddDishGetDishDetailBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, which getItemViewType maps to the no-data
        // view.
        return (mData == null || mData.size() == 0) ? 1 : mData.size();
    }

    /**
     * Type 2 is the no-data row, 1 a dish with a cost card and 3 a dish without one.
     * onCreateViewHolder and onBindViewHolder branch on these same values, so a new type must be
     * handled in all three.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData == null || mData.size() == 0) {
            return 2;
        } else {
            if (mData.get(position).getIsExistCostCard()) {//绑定了成本卡
                return 1;
            } else {//未绑定成本卡
                return 3;
            }
        }
    }

    /**
     * Any type other than 1 or 2 inflates the no-cost-card layout, which is how type 3 is served.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_search_result_lis, parent, false));
        } else if (viewType == 2) {
            return new MyViewNoDataHolder(LayoutInflater.from(mContext).inflate(R.layout.view_purchase_history_no_data, parent, false));
        } else {
            return new NoCostCardHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_add_dish_bottom_view, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            final PurchaseAddDishGetDishDetailBean bean = mData.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Unlike the material search rows, dish rows turn the dot option off. Every setter
            // here runs on each bind so a recycled holder shows this dish's state rather than that
            // of the dish it held before.
            myViewHolder.mInputView.setShowDot(false);
            myViewHolder.mContainerView.setBackgroundColor(mContext.getResources().getColor(R.color.ffffff));
            myViewHolder.mContainerView.setEnabled(true);
            myViewHolder.mInputView.setCanClick(true);
            myViewHolder.mInputView.setEnabled(true);
            myViewHolder.mInputView.setText(bean.getDishNum().toString());
            myViewHolder.mDishOrMaterialName.setText(bean.getDishName());
            myViewHolder.mUnit.setText(bean.getDishUnitName());
            myViewHolder.mInputView.setOnTextChangeListener(s -> {
                // Empty text stores a quantity of 0 in the bean but skips the callback. For
                // example, typing "3" sets dishNum to 3 and calls back with "3", the dish id, its
                // cost text, name, unit and this position.
                BigDecimal bigDecimal = TextUtils.isEmpty(s) ? new BigDecimal(0) : new BigDecimal(s);
                bean.setDishNum(bigDecimal);
                if (s != null && !s.equals("")) {
                    mCallBack.call(s, bean.getDishId(), bean.getDishCost().toString(), bean.getDishName(), bean.getDishUnitName(), position);
                }
            });

        } else if (viewType == 3) {
            ((NoCostCardHolder) holder).mDishName.setText(mData.get(position).getDishName());
        }

    }

    /**
     * Holder for the editable row, pairing the name and unit labels with the add/subtract input
     * inside its container layout.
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

    class MyViewNoDataHolder extends RecyclerView.ViewHolder {

        public MyViewNoDataHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for a dish without a cost card; it shows only the dish name.
     */
    class NoCostCardHolder extends RecyclerView.ViewHolder {
        TextView mDishName;

        public NoCostCardHolder(View itemView) {
            super(itemView);
            mDishName = (TextView) itemView.findViewById(R.id.tv_purchase_name);
        }
    }
}
