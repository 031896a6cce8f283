/*
 * Shows read-only purchase summary rows from PurchaseTemporarySummaryBean items. Each row has the
 * material name, the quantity and unit after a fixed label, and an amount with a currency sign.
 * The amount arrives as a string and is parsed to a double, then reformatted with grouping and two
 * decimals.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseTemporarySummaryBean;

import java.text.DecimalFormat;
import java.util.List;

public class PurchaseSummaryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    public PurchaseSummaryDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    List<PurchaseTemporarySummaryBean> mData;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l){
        mOnItemClickListener = l;
    }

    public void setData(List<PurchaseTemporarySummaryBean> data) {
        mData = data;
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_purchase_summary_view, parent, false));
    }

    /**
     * ",##0.00" groups thousands and keeps two decimals: 1234.5 prints as "1,234.50" and 0 as
     * "0.00". The grouping and decimal symbols follow the default locale.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PurchaseTemporarySummaryBean bean = mData.get(position);
        MyViewHolder myHolder = ((MyViewHolder) holder);
        myHolder.mSummaryName.setText(bean.getMaterialName());
        // Quantity and unit are joined with no separator after the label, so quantity "3" and unit
        // "kg" show as the label followed by "3kg".
        myHolder.mSummaryCountAndUnit.setText(String.format("采购:%s%s",bean.getQuantity(),bean.getUnitName()));
        String amount = bean.getAmount();
        // A null or empty amount is shown as ¥0.00. Any non-empty amount must parse as a double.
        double d = 0;
        if (!TextUtils.isEmpty(amount)) {
            d = Double.parseDouble(amount);
        }
        myHolder.mSummaryAmount.setText("¥" + mDecimalFormat.format(d));

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mSummaryName,mSummaryCountAndUnit,mSummaryAmount;


        public MyViewHolder(View view) {
            super(view);
            mSummaryName = (TextView) view.findViewById(R.id.tv_purchase_summary_name);
            mSummaryCountAndUnit = (TextView) view.findViewById(R.id.tv_purchase_count_unit);
            mSummaryAmount = (TextView) view.findViewById(R.id.tv_purchase_summary_amount);
        }
    }
}
