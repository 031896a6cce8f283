/*
 * Shows the material lines of one past allocation order. Which quantities appear depends on the
 * order state passed to setData. States 1, 2 and 5 each set a state label and the main quantity,
 * and states 2 and 5 also fill an extra line with the applied and sent amounts. Any other state
 * fills only the name and unit. setData takes the list and the state together because every bind
 * reads both.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class InventoryAllocationHistoryDetailAdapter extends RecyclerView.Adapter<InventoryAllocationHistoryDetailAdapter.AllocationHistoryDetailViewHolder> implements HorizontalDividerItemDecoration.MarginProvider {

    private ArrayList<InventoryAllocationOrderDetailBean.MaterialListBean> mData;
    private Context mContext;
    /**
     * Order state read on every bind. Only the values 1, 2 and 5 change the quantity and label
     * views.
     */
    private int mOrderState;

    public InventoryAllocationHistoryDetailAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public AllocationHistoryDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllocationHistoryDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventor_allocation_history_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(AllocationHistoryDetailViewHolder holder, int position) {

        InventoryAllocationOrderDetailBean.MaterialListBean data = mData.get(position);
        // The unit is reused as a suffix after each number on the extra line.
        String company = data.getUnit();
        holder.mTxtName.setText(data.getName());
        holder.mTxtUnit.setText(data.getUnit());
        // State 1 hides the extra line and shows the applied quantity as the main number, under
        // its own label.
        if (mOrderState==1){
            holder.mTxtApply.setVisibility(View.GONE);
            holder.mTxtState.setText("申请:");
            holder.mTxtReceived.setText(DoubleOperation.getDecimalsRemoveEndZero(data.getApplyQuantity()));
        }else if (mOrderState==2){
            holder.mTxtApply.setVisibility(View.VISIBLE);
            holder.mTxtState.setText("已收:");
            holder.mTxtApply.setText("申请: "+DoubleOperation.getDecimalsRemoveEndZero(data.getApplyQuantity())+company);
            holder.mTxtReceived.setText(DoubleOperation.getDecimalsRemoveEndZero(Double.valueOf(data.getSendQuantity())));
        }else if (mOrderState==5){
            holder.mTxtApply.setVisibility(View.VISIBLE);
            holder.mTxtState.setText("已退:");
            holder.mTxtApply.setText("申请: "+DoubleOperation.getDecimalsRemoveEndZero(data.getApplyQuantity())+company+"   "+"实收:"+DoubleOperation.getDecimalsRemoveEndZero(Double.valueOf(data.getSendQuantity()))+company);
            holder.mTxtReceived.setText(DoubleOperation.getDecimalsRemoveEndZero(Double.valueOf(data.getReturnQuantity())));
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The list is held by reference, and the state stays in effect until the next setData call.
     */
    public void setData(ArrayList<InventoryAllocationOrderDetailBean.MaterialListBean> data,int orderState) {
        this.mData = data;
        this.mOrderState = orderState;
        notifyDataSetChanged();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // The last row's divider is flush, and every other row's divider is inset 15dp.
        return position == mData.size() - 1 ? 0 : DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    class AllocationHistoryDetailViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtName;
        private final TextView mTxtApply;
        private final TextView mTxtReceived;
        private final TextView mTxtUnit;
        private final TextView mTxtState;

        AllocationHistoryDetailViewHolder(View itemView) {
            super(itemView);
            mTxtName = (TextView) itemView.findViewById(R.id.txt_inventor_allocation_history_detail_name);
            mTxtApply = (TextView) itemView.findViewById(R.id.txt_inventor_allocation_history_detail_apply);
            mTxtReceived = (TextView) itemView.findViewById(R.id.txt_inventor_allocation_history_detail_received);
            mTxtUnit = (TextView) itemView.findViewById(R.id.txt_inventor_allocation_history_detail_unit);
            mTxtState = (TextView) itemView.findViewById(R.id.txt_inventor_allocation_history_detail_state);
        }
    }
}
