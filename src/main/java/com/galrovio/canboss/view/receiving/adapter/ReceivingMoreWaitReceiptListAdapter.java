/*
 * Lists a supplier's waiting purchase receipts in two modes switched by setMerge. In normal mode,
 * tapping a row passes that row's purchase id list to the selected action. In merge mode, each row
 * shows a checkbox instead of an arrow. Tapping the row toggles the checkbox, and the checkbox
 * listener adds or removes that row's ids in selectPurchaseId, which callers read through
 * getSelectPurchaseId. Neither setMerge nor setmData notifies the adapter, so the new mode or list
 * shows only on the next bind.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierPurchasesBean;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.ArrayList;
import java.util.List;

public class ReceivingMoreWaitReceiptListAdapter extends RecyclerView.Adapter<ReceivingMoreWaitReceiptListAdapter.MoreWaitReceiptListHolder> {

    List<WaitReceiptSupplierPurchasesBean> mData;
    Context mContext;
    /**
     * Receives a row's purchase ids when that row is tapped outside merge mode.
     */
    Action1<List<Long>> mSelectedAction;
    String supplierName;
    //合并的订单
    boolean isMerge;

    /**
     * Checking a row adds its ids and unchecking removes every copy of them. For example, rows
     * with ids [1,2] and [2,3] both checked give [1,2,2,3], and unchecking the first leaves [3].
     */
    List<Long> selectPurchaseId = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so later checks and unchecks show up in it.
     */
    public List<Long> getSelectPurchaseId() {
        return selectPurchaseId;
    }

    public ReceivingMoreWaitReceiptListAdapter(Action1<List<Long>> selectedAction, Context context, List<WaitReceiptSupplierPurchasesBean> data) {
        this.mSelectedAction = selectedAction;
        this.mContext = context;
        this.mData = data;
    }

    public void setmData(List<WaitReceiptSupplierPurchasesBean> mData) {
        this.mData = mData;
    }

    @Override
    public MoreWaitReceiptListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreWaitReceiptListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_receiving_more_wait_receipt_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MoreWaitReceiptListHolder holder, int position) {
        holder.mReceivingMoreReceiptTime.setText(mData.get(position).getReceiptDate());
        // The merged tip needs status 1 and normal mode; merge mode always hides it.
        if (mData.get(position).getStatus() == 1&&!isMerge) {
            holder.mReceivingMoreReceiptMergedTip.setVisibility(View.VISIBLE);
        } else {
            holder.mReceivingMoreReceiptMergedTip.setVisibility(View.GONE);
        }
        // The receiving tip likewise shows only outside merge mode.
        if (mData.get(position).isReceiptStatus()&&!isMerge) {
            holder.mReceivingMoreReceiptReceivingTip.setVisibility(View.VISIBLE);
        } else {
            holder.mReceivingMoreReceiptReceivingTip.setVisibility(View.GONE);
        }
        // Merge mode swaps the navigation arrow for the selection checkbox.
        if (isMerge) {
            holder.mRreceivingMoreReceiptMergedArrow.setVisibility(View.GONE);
            holder.mReceivingMoreReceiptMergedSelectd.setVisibility(View.VISIBLE);
        } else {
            holder.mRreceivingMoreReceiptMergedArrow.setVisibility(View.VISIBLE);
            holder.mReceivingMoreReceiptMergedSelectd.setVisibility(View.GONE);
        }
        // The supplement tip depends only on isReplenish being 1, in either mode.
        if (mData.get(position).getIsReplenish()==1)
            holder.mReceivingMoreReceiptSupplementTip.setVisibility(View.VISIBLE);
        else
            holder.mReceivingMoreReceiptSupplementTip.setVisibility(View.GONE);
        // A new listener replaces the old one on every bind, so it acts on the position of the
        // current bind.
        holder.mReceivingMoreReceiptMergedSelectd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    selectPurchaseId.addAll(mData.get(position).getPurchaseId());
                }else {
                    selectPurchaseId.removeAll(mData.get(position).getPurchaseId());
                }
            }
        });
        // The whole row is the tap target; in merge mode it flips the checkbox, which then runs
        // the checked-change listener above.
        holder.llyReceivingMoreReceipt.setOnClickListener(v -> {
            if (isMerge) {
                holder.mReceivingMoreReceiptMergedSelectd.setChecked(!holder.mReceivingMoreReceiptMergedSelectd.isChecked());
            } else {
                mSelectedAction.call(mData.get(position).getPurchaseId());
            }

        });
    }


    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setMerge(boolean merge) {
        isMerge = merge;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MoreWaitReceiptListHolder extends RecyclerView.ViewHolder {
        TextView mReceivingMoreReceiptTime;
        TextView mReceivingMoreReceiptSupplementTip;
        TextView mReceivingMoreReceiptMergedTip;
        TextView mReceivingMoreReceiptReceivingTip;
        ImageView mRreceivingMoreReceiptMergedArrow;
        CheckBox mReceivingMoreReceiptMergedSelectd;
        LinearLayout llyReceivingMoreReceipt;

        public MoreWaitReceiptListHolder(View itemView) {
            super(itemView);
            mReceivingMoreReceiptTime = itemView.findViewById(R.id.receiving_more_receipt_time);
            mReceivingMoreReceiptSupplementTip = itemView.findViewById(R.id.receiving_more_receipt_supplement_tip);
            mReceivingMoreReceiptMergedTip = itemView.findViewById(R.id.receiving_more_receipt_merged_tip);
            mReceivingMoreReceiptReceivingTip = itemView.findViewById(R.id.receiving_more_receipt_receiving_tip);
            mRreceivingMoreReceiptMergedArrow = itemView.findViewById(R.id.receiving_more_receipt_merged_arrow);
            mReceivingMoreReceiptMergedSelectd = itemView.findViewById(R.id.receiving_more_receipt_merged_selectd);
            llyReceivingMoreReceipt = itemView.findViewById(R.id.lly_receiving_more_receipt);
        }
    }

}
