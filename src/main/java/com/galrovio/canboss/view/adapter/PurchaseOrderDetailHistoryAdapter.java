/*
 * Lists earlier purchase orders, showing the supplier, order date, delivery date and a status
 * badge on each row. setData replaces the list and refreshes it. Tapping a row's detail layout
 * reports that row's purchase id through the optional listener.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseHaveOrderDetailBean;

import java.util.List;

public class PurchaseOrderDetailHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    List<PurchaseHaveOrderDetailBean.ResultBean> mData;
    /**
     * Optional. It is read when a click happens, so it may be set before or after rows are bound.
     */
    public OnItemClickListener mOnItemClickListener;

    public PurchaseOrderDetailHistoryAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Receives the purchase id of the tapped row rather than its position.
     */
    public interface OnItemClickListener {
        void onItemClick(long id);
    }

    /**
     * 提供set监听器的方法
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setData(List<PurchaseHaveOrderDetailBean.ResultBean> mHaveOrderData) {
        this.mData = mHaveOrderData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_review_order_lis, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        // The click handler is set again on every bind, so a recycled holder reports the row it
        // currently shows.
        myViewHolder.mPurchaseOrderDetail.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(mData.get(i).getPurchaseId());
        });

        myViewHolder.mSupplierName.setText(mData.get(i).getSupplierName());
        myViewHolder.mOrderDate.setText(mData.get(i).getCreateDate());
        myViewHolder.mSendDate.setText(mData.get(i).getDeliveryDate());
        // Only statuses 1 and 2 show a badge, each with its own text and background drawable.
        int status = mData.get(i).getStatus();
        switch (status) {
            case 1:
                //传回1表示 审核撤销的
                myViewHolder.mOrderStatus.setVisibility(View.VISIBLE);
                myViewHolder.mOrderStatus.setText(R.string.purchase_review_cancel);
                myViewHolder.mOrderStatus.setBackgroundResource(R.drawable.shape_txt_allocation_type_b0a4c9);
                break;
            case 2:
                //传回2表示 部分取消的
                myViewHolder.mOrderStatus.setVisibility(View.VISIBLE);
                myViewHolder.mOrderStatus.setText(R.string.purchase_part_cancel);
                myViewHolder.mOrderStatus.setBackgroundResource(R.drawable.shape_purchase_status_small_bg);
                break;
            default:
                // INVISIBLE keeps the badge's space, so rows stay aligned whether or not a status
                // is shown.
                myViewHolder.mOrderStatus.setVisibility(View.INVISIBLE);
                break;
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mPurchaseOrderDetail;
        TextView mSupplierName;
        TextView mOrderDate;
        TextView mSendDate;
        Button mOrderStatus;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mPurchaseOrderDetail = itemView.findViewById(R.id.lyt_purchase_see_order_detail);
            mSupplierName = itemView.findViewById(R.id.tv_purchase_supplier_name);
            mOrderDate = itemView.findViewById(R.id.tv_purchase_order_date);
            mSendDate = itemView.findViewById(R.id.tv_purchase_send_date);
            mOrderStatus = itemView.findViewById(R.id.btn_purchase_order_status);
        }
    }

}
