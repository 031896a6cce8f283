/*
 * Shows the purchase request history as one row per result bean, with no placeholder row when the
 * list is null or empty. Each bind fills the date, department name, applicant line and an
 * order-status label. It also wires the whole row so that a tap hands the record's apply-purchase
 * id to the registered OnItemClickListener. setData replaces the list and redraws all rows.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseHistoryDetailBean;

import java.util.List;

/**
 * 申购历史记录适配器
 */

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Public and optional; while it is null, row taps do nothing.
     */
    public OnItemClickListener mOnItemClickListener;
    List<PurchaseHistoryDetailBean.ResultBean> mData;

    public PurchaseHistoryAdapter(Context context) {
        mContext = context;
    }

    /**
     * Receives the apply-purchase id of the tapped record rather than its position.
     */
    public interface OnItemClickListener {
        void onItemClick(long purchaseId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<PurchaseHistoryDetailBean.ResultBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_history_lis, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final PurchaseHistoryDetailBean.ResultBean bean = mData.get(position);
        // The listener is looked up when the tap happens, so one set after binding still gets the
        // event.
        myViewHolder.mPurchaseHistoryItem.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean.getApplyPurchaseId());
            }
        });
        myViewHolder.mPurchaseDate.setText(bean.getApplyPurchaseDate());
        String departmentName = bean.getDepartmentName();
        // A null or empty department name is shown as blank text.
        myViewHolder.mTvDeptName.setText(TextUtils.isEmpty(departmentName) ? "" : departmentName);
        String createrName = bean.getCreaterName();
        // The applicant label, "申购人:" followed by the creator name, is left blank when there is no
        // creator name rather than showing the prefix alone.
        myViewHolder.mTvApplyPeople.setText(TextUtils.isEmpty(createrName) ? "" : String.format("申购人:%s", createrName));
        // Status 1 shows "未下单" (not ordered), 3 shows "已下单" (ordered) and 4 shows "已作废" (voided),
        // each with its own background drawable.
        switch (bean.getStatus()) {
            case 1:
                myViewHolder.mOrderStatus.setText("未下单");
                myViewHolder.mOrderStatus.setBackgroundResource(R.drawable.shape_purchase_status_small_bg);
                break;
            case 3:
                myViewHolder.mOrderStatus.setText("已下单");
                myViewHolder.mOrderStatus.setBackgroundResource(R.drawable.shape_txt_allocation_type_b0a4c9);
                break;
            case 4:
                myViewHolder.mOrderStatus.setText("已作废");
                myViewHolder.mOrderStatus.setBackgroundResource(R.drawable.shape_txt_allocation_type_9d9d9d);
                break;
        }
    }

    /**
     * Holder for one history row; the click listener goes on the RelativeLayout wrapping the row,
     * and the status label is a Button.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mPurchaseHistoryItem;
        TextView mPurchaseDate;
        private final TextView mTvDeptName;
        private final TextView mTvApplyPeople;
        Button mOrderStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            mPurchaseHistoryItem = (RelativeLayout) itemView.findViewById(R.id.lyt_purchase_history_item);
            mPurchaseDate = (TextView) itemView.findViewById(R.id.tv_purchase_history_time);
            mOrderStatus = (Button) itemView.findViewById(R.id.btn_purchase_order_status);
            mTvDeptName = (TextView) itemView.findViewById(R.id.tv_purchase_history_dept_name);
            mTvApplyPeople = (TextView) itemView.findViewById(R.id.tv_purchase_history_apply_people_name);
        }
    }
}
