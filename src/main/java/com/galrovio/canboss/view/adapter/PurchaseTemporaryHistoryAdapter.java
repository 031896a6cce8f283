/*
 * Lists past temporary purchase records. Each row shows the delivery date, department, creator and
 * creation time from a PurchaseTemporaryHistoryBean.ResultBean. A tap passes that record's
 * getOddReceiptId value to the OnItemClickListener. Optional text fields hide their view when
 * empty rather than show a bare label, while the department always stays visible and falls back to
 * blank text. On every bind, visibility and text are set in both branches because holders are
 * recycled and would otherwise keep an earlier row's state.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseTemporaryHistoryBean;

import java.util.List;

public class PurchaseTemporaryHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    public PurchaseTemporaryHistoryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    List<PurchaseTemporaryHistoryBean.ResultBean> mData;

    public interface OnItemClickListener{
        /**
         * Receives the id from the tapped row's bean, not its position.
         */
        void onItemClick(long purchaseId);
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l){
        mOnItemClickListener = l;
    }

    public void setData(List<PurchaseTemporaryHistoryBean.ResultBean> data) {
        mData = data;
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_purchase_temporary_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = ((MyViewHolder) holder);
        PurchaseTemporaryHistoryBean.ResultBean bean = mData.get(position);
        // The listener field is read at click time, so a listener set after binding still receives
        // taps; while it is null, taps do nothing.
        myHolder.mPurchaseTempHistoryItem.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean.getOddReceiptId());
            }

        });

        // An empty delivery date sets GONE, which removes the view's space so the row closes up;
        // otherwise the label is prefixed to the date.
        String deliveryDate = bean.getDeliveryDate();
        if (TextUtils.isEmpty(deliveryDate)) {
            myHolder.mPurchaseTempDate.setVisibility(View.GONE);
        } else {
            myHolder.mPurchaseTempDate.setVisibility(View.VISIBLE);
            myHolder.mPurchaseTempDate.setText(String.format("采购日期:%s",deliveryDate));
        }

        String departmentName = bean.getDepartmentName();
        // The department view is never hidden; a null or empty name becomes an empty string.
        myHolder.mTvDeptName.setText(TextUtils.isEmpty(departmentName)?"":departmentName);

        // The creator line is hidden when the name is null or empty, the same way as the delivery
        // date.
        String createrName = bean.getCreaterName();
        if (TextUtils.isEmpty(createrName)) {
            myHolder.mTvInputPersonName.setVisibility(View.GONE);
        } else {
            myHolder.mTvInputPersonName.setVisibility(View.VISIBLE);
            myHolder.mTvInputPersonName.setText(String.format("录入:%s",createrName));
        }

        // The creation time follows the same rule: GONE when empty, otherwise shown after its
        // label.
        String createdDate = bean.getCreatedDate();

        if (TextUtils.isEmpty(createdDate)) {
            myHolder.mTvInputDate.setVisibility(View.GONE);
        } else {
            myHolder.mTvInputDate.setVisibility(View.VISIBLE);
            myHolder.mTvInputDate.setText(String.format("录入时间:%s",createdDate));
        }

    }

    /**
     * Looks up the row's views once per inflated layout so each bind can reuse them without
     * searching again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mPurchaseTempHistoryItem;
        TextView mPurchaseTempDate;
        private final TextView mTvDeptName;
        private final TextView mTvInputPersonName;
        private final TextView mTvInputDate;

        public MyViewHolder(View view) {
            super(view);
            mPurchaseTempHistoryItem = (LinearLayout) view.findViewById(R.id.lyt_purchase_temp_history_item);
            mPurchaseTempDate = (TextView) view.findViewById(R.id.tv_temporary_date);
            mTvDeptName = (TextView) view.findViewById(R.id.tv_department_name);
            mTvInputPersonName = (TextView) view.findViewById(R.id.tv_input_person);
            mTvInputDate = (TextView) view.findViewById(R.id.tv_input_date);
        }
    }
}
