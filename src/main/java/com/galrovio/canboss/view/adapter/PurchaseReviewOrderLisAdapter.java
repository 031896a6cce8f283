/*
 * Lists purchase orders, each with the supplier name, creation time, delivery day with a morning
 * or afternoon label, and a coloured status badge. setData swaps the list and refreshes it.
 * Tapping an order's detail area passes its purchase id to the registered OnItemClickListener, if
 * there is one.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseHaveOrderDetailBean;
import com.galrovio.canboss.utils.DateUtils;

import java.util.List;

public class PurchaseReviewOrderLisAdapter extends RecyclerView.Adapter<PurchaseReviewOrderLisAdapter.MyViewHolder> {

    /**
     * Null until setData is called, so getItemCount reports 0 before then.
     */
    List<PurchaseHaveOrderDetailBean.ResultBean> mData;
    private Context mContext;
    public OnItemClickListener mOnItemClickListener;

    public PurchaseReviewOrderLisAdapter(Context context) {

        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<PurchaseHaveOrderDetailBean.ResultBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_review_order_lis, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final PurchaseHaveOrderDetailBean.ResultBean resultBean = mData.get(position);
        // The listener is set on every bind so that it captures the bean at this position; while
        // no listener is registered, taps do nothing.
        holder.mPurchaseOrderDetail.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(resultBean.getPurchaseId());
            }
        });

        String supplierName = resultBean.getSupplierName();
        // Surrounding whitespace in the supplier name is trimmed before display.
        holder.mSupplierName.setText(supplierName.trim());
        String createDate = resultBean.getCreateDate();
        holder.mOrderDate.setText(DateUtils.getDateFormat(createDate, "yyyy-MM-dd HH:mm"));
        int deliveryTimeSection = resultBean.getDeliveryTimeSection();
        String dateStr;
        // A section of 1 appends the morning suffix; every other value, not only 2, appends the
        // afternoon suffix.
        if (deliveryTimeSection == 1) {
            dateStr = resultBean.getDeliveryDateText() + " 上午";
        } else {
            dateStr = resultBean.getDeliveryDateText() + " 下午";
        }

        holder.mSendDate.setText(dateStr);

        final int status = resultBean.getStatus();

        // Every case sets the visibility, and each visible case sets the text and background
        // together, so a reused holder never keeps the badge of a previous order.
        switch (status) {
            case 1://已取消
                holder.mOrderStatus.setVisibility(View.VISIBLE);
                holder.mOrderStatus.setText(R.string.purchase_review_cancel);
                holder.mOrderStatus.setBackgroundResource(R.drawable.shape_txt_allocation_type_b0a4c9);
                break;
            case 2://部分取消
                holder.mOrderStatus.setVisibility(View.VISIBLE);
                holder.mOrderStatus.setText(R.string.purchase_part_cancel);
                holder.mOrderStatus.setBackgroundResource(R.drawable.shape_purchase_status_small_bg);
                break;
            case 6://已逾期
                holder.mOrderStatus.setVisibility(View.VISIBLE);
                holder.mOrderStatus.setText(R.string.base_be_overdue);
                holder.mOrderStatus.setBackgroundResource(R.drawable.shape_solid_cecece_corners_5dp);
                break;
            // Statuses 3, 4 and 5 share the same supplier-confirmed badge.
            case 3:
            case 4:
            case 5:
                holder.mOrderStatus.setVisibility(View.VISIBLE);
                holder.mOrderStatus.setText(R.string.base_supplier_confirm);
                holder.mOrderStatus.setBackgroundResource(R.drawable.shape_solid_a4c9c4_corners_5dp);
                break;
            case 7://供应商未确认
                holder.mOrderStatus.setVisibility(View.VISIBLE);
                holder.mOrderStatus.setText(R.string.base_supplier_no_confirm);
                holder.mOrderStatus.setBackgroundResource(R.drawable.shape_solid_b9a4c9_corners_5dp);
                break;
            // Any status outside 1 to 7 hides the badge.
            default:
                holder.mOrderStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mSupplierName;
        TextView mOrderDate;
        TextView mSendDate;
        TextView mOrderStatus;
        LinearLayout mPurchaseOrderDetail;

        public MyViewHolder(View view) {
            super(view);
            mPurchaseOrderDetail = view.findViewById(R.id.lyt_purchase_see_order_detail);
            mSupplierName = view.findViewById(R.id.tv_purchase_supplier_name);
            mOrderDate = view.findViewById(R.id.tv_purchase_order_date);
            mSendDate = view.findViewById(R.id.tv_purchase_send_date);
            mOrderStatus = view.findViewById(R.id.btn_purchase_order_status);
        }
    }

    /**
     * Receives the purchase id of the tapped order.
     */
    public interface OnItemClickListener {
        /**
         * ItemClick listener
         *
         * @param orderId id of the clicked purchase order
         */
        void onItemClick(long orderId);
    }
}
