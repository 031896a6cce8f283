/*
 * Lists the material lines of one purchase order for display only. Each row shows the material
 * name, the purchase quantity with its unit, and the line amount as a currency string. setData
 * replaces the list and redraws, and a null list gives zero rows.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseTemHistoryDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 申购订单详情单条物料列表适配器
 */

public class PurchaseHistoryOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    public OnItemClickListener mOnItemClickListener;
    /**
     * The pattern groups every three integer digits and always shows two decimals, so an amount of
     * 12345.6 becomes "12,345.60" and 0.5 becomes "0.50".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
    private List<PurchaseTemHistoryDetailBean.OddReceiptDetailListBean> mData;

    public PurchaseHistoryOrderAdapter(Context context) {
        mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setData(List<PurchaseTemHistoryDetailBean.OddReceiptDetailListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_history_order_lis, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PurchaseTemHistoryDetailBean.OddReceiptDetailListBean bean = mData.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mMaterialName.setText(bean.getMaterialName());
        // Builds "采购:" followed by the quantity text as returned by DoubleOperation.removeEndZero,
        // then the unit name with no space between them.
        myViewHolder.mMaterialCount.setText(String.format("采购:%s%s",DoubleOperation.removeEndZero(String.valueOf(bean.getQuantity())) , bean.getUnitName()));
        // The amount is converted to double before formatting, then prefixed with the ¥ sign; for
        // 12345.6 the label reads "¥12,345.60".
        myViewHolder.mMaterialAmount.setText(String.valueOf("¥"+ mDecimalFormat.format(bean.getAmount().doubleValue())));
    }

    /**
     * Holder caching the three labels, looked up once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mMaterialName;
        TextView mMaterialCount;
        TextView mMaterialAmount;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMaterialName = (TextView) itemView.findViewById(R.id.tv_purchase_history_name);
            mMaterialCount = (TextView) itemView.findViewById(R.id.tv_purchase_temp_count);
            mMaterialAmount = (TextView) itemView.findViewById(R.id.tv_purchase_temp_amount);
        }
    }

}
