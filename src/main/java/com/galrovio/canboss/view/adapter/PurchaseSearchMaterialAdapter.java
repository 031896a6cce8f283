/*
 * Shows material search results as rows with a name, a unit and a PurchaseAddAndSubtractView for
 * entering a count. setData stores the caller's list and redraws. onBindViewHolder resets each
 * recycled row to an enabled white state, fills it from its PurchaseMaterialDetailBean, and
 * installs a text listener. That listener writes the entered count and a recomputed total back
 * into the same bean, so the beans are mutable state shared with the caller. After every edit the
 * Action0 given to the constructor runs so the owner can read the updated beans.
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
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.widget.EllipsizingTextView;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class PurchaseSearchMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * callBack runs after each count edit on any row, and the text listener calls it without a
     * null check, so it must not be null.
     */
    public PurchaseSearchMaterialAdapter(Context mContext, Action0 callBack) {
        this.mContext = mContext;
        mCallBack = callBack;
    }

    List<PurchaseMaterialDetailBean> mData;
    Action0 mCallBack;

    /**
     * The list is kept by reference, so the count and total edits that rows make land in the
     * caller's own beans.
     */
    public void setData(List<PurchaseMaterialDetailBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater
                .from(mContext)
                .inflate(R.layout.item_purchase_search_result_lis, parent, false));
    }

    /**
     * The id is just the adapter position, so it names a slot in the list rather than a particular
     * bean.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PurchaseMaterialDetailBean bean = mData.get(position);
        BigDecimal unitPrice = bean.getUnitPrice();
        MyViewHolder myHolder = ((MyViewHolder) holder);
        // Every input and container setting is reapplied on each bind because holders are
        // recycled; a reused holder would otherwise keep the state it had for an earlier row.
        myHolder.mInputView.setShowDot(true);
        myHolder.mContainerView.setBackgroundColor(mContext.getResources().getColor(R.color.ffffff));
        myHolder.mContainerView.setEnabled(true);
        myHolder.mInputView.setCanClick(true);
        myHolder.mInputView.setEnabled(true);
        // A null or empty count is shown as "0".
        myHolder.mInputView.setText(TextUtils.isEmpty(bean.getCount())?"0":bean.getCount());
        myHolder.mDishOrMaterialName.setText(bean.getMaterialName());
        myHolder.mUnit.setText(bean.getUnitName());
        // Recalculate the line total whenever the entered count changes
        myHolder.mInputView.setOnTextChangeListener(s -> {

            // A non-empty s must parse as a decimal for the BigDecimal constructor. Example:
            // unitPrice 12.50 and s "3" give 37.500, which rounds half-up to 37.50 and is stored
            // as "37.50". unitPrice is the value read when the row was bound.
            if (!TextUtils.isEmpty(s)) {
                bean.setCount(s);
                BigDecimal bigDecimal = unitPrice.multiply(new BigDecimal(s)).setScale(2, BigDecimal.ROUND_HALF_UP);
                bean.setTotalAmount(mFormat.format(bigDecimal.doubleValue()));
            } else {
                bean.setCount("0");
                bean.setTotalAmount("0");
            }
            mCallBack.call();
        });
    }

    /**
     * The pattern "0.00" always prints two decimals and no grouping, e.g. 1234.5 becomes
     * "1234.50".
     */
    DecimalFormat mFormat = new DecimalFormat("0.00");
    class MyViewHolder extends RecyclerView.ViewHolder {

        PurchaseAddAndSubtractView mInputView;
        TextView mDishOrMaterialName;
        EllipsizingTextView mUnit;
        RelativeLayout mContainerView;
        public MyViewHolder(View view) {
            super(view);
            mInputView = (PurchaseAddAndSubtractView) view.findViewById(R.id.purchase_search_input_view);
            mDishOrMaterialName = (TextView) view.findViewById(R.id.tv_purchase_search_name);
            mUnit = (EllipsizingTextView) view.findViewById(R.id.tv_purchase_search_unit);
            mContainerView = (RelativeLayout) view.findViewById(R.id.lyt_content_view);
        }
    }
}
