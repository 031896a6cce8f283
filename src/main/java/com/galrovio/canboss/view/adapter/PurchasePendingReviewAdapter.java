/*
 * Lists purchase applications awaiting review, or a single no-data placeholder when the list is
 * null or empty. getItemCount and getItemViewType share that test. An empty list still yields one
 * item of view type 2, which onCreateViewHolder turns into the placeholder holder, while real rows
 * use view type 1. Tapping a real row passes its position, apply-purchase id, department id and
 * status to the registered OnItemClickListener.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseUnOrderLisBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

/**
 * 采购待审核适配器
 */
public class PurchasePendingReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<PurchaseUnOrderLisBean> mData;
    /**
     * Optional; taps are ignored while it is null.
     */
    public OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public PurchasePendingReviewAdapter(Context Context) {
        this.mContext = Context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<PurchaseUnOrderLisBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the placeholder layout.
        if (viewType == 1) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_pending_review, parent, false));
        } else {
            return new NoDataViewHolder(LayoutInflater.from(mContext).inflate(R.layout.page_have_no_data, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The placeholder row has no data to bind.
        if (getItemViewType(position) == 1) {
            final PurchaseUnOrderLisBean purchaseUnOrderLisBean = mData.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // The values are read from mData when the tap happens, using the position from
                    // bind time.
                    mOnItemClickListener.onPurchaseDetail(position, mData.get(position).getApplyPurchaseId(), mData.get(position).getDepartmentId(), mData.get(position).getStatus());
                }
            });
            // Shows the department name and the application name joined by a hyphen.
            myViewHolder.mStallName.setText(String.valueOf(purchaseUnOrderLisBean.getDepartmentName() + "-" + purchaseUnOrderLisBean.getApplyPurchaseName()));
            myViewHolder.mSendDate.setText(String.valueOf("送货时间 " + purchaseUnOrderLisBean.getDeliveryDate()));
            myViewHolder.mOrderDate.setText(StringUtils.isEmpty(purchaseUnOrderLisBean.getCreatedDate()));
            // The cost is converted to double and formatted by DoubleOperation between a fixed
            // prefix and suffix; getCost must be non-null here.
            myViewHolder.mAmount.setText(String.valueOf("金额 " + DoubleOperation.getDecimalsRemoveEndZero(purchaseUnOrderLisBean.getCost().doubleValue()) + "元"));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list so that the placeholder row appears.
        return mData == null || mData.size() == 0 ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData == null || mData.size() == 0 ? 2 : 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mStallName;
        TextView mOrderDate;
        TextView mSendDate;
        TextView mAmount;

        public MyViewHolder(View itemView) {
            super(itemView);
            mStallName = itemView.findViewById(R.id.tv_purchase_stall_name);
            mOrderDate = itemView.findViewById(R.id.tv_purchase_unorder_date);
            mAmount = itemView.findViewById(R.id.tv_purchase_stall_amount);
            mSendDate = itemView.findViewById(R.id.tv_purchase_unorder_delivery_time);
        }
    }

    private class NoDataViewHolder extends RecyclerView.ViewHolder {

        private NoDataViewHolder(View itemView) {
            super(itemView);
            // The placeholder layout's no-data view is made visible when the holder is created.
            itemView.findViewById(R.id.lyt_common_have_no_data).setVisibility(View.VISIBLE);
        }
    }

    public interface OnItemClickListener {

        /**
         * The arguments come from the tapped row's bean, and status is passed through unchanged.
         */
        void onPurchaseDetail( int position, long purchaserId, long departmentId,int status);
    }
}
