/*
 * Lists receipts per supplier in item_received_list rows and opens the detail screen for a tapped
 * row. The list arrives through setmData, which also redraws the view, and deptId arrives through
 * setDeptId. Until setmData is called the adapter shows no rows. Click listeners are attached
 * once, when a holder is created, and look up their row by its current adapter position at tap
 * time. This keeps them pointing at the right row after the holder is rebound.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceiptSupplierListResponse;
import com.galrovio.canboss.view.receiving.ReceivedDetailActivity;
import com.galrovio.canboss.view.receiving.alert.ReceivingCallPhoneAlert;

import java.util.List;

public class ReceivedListAdapter extends RecyclerView.Adapter<ReceivedListAdapter.ReceivedListAdapterHolder> {

    Context mContext;
    List<ReceiptSupplierListResponse.ReceiptSupplierResult> mData;
    /**
     * Sent as the deptId extra to the detail screen. It is read at tap time, so a later setDeptId
     * call also affects rows already shown.
     */
    private long deptId;

    public ReceivedListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ReceivedListAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceivedListAdapterHolder(LayoutInflater.from(mContext).inflate(R.layout.item_received_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ReceivedListAdapterHolder holder, int position) {
        holder.txtReceivedReceivingSupplier.setText(mData.get(position).getSupplierName());
        holder.txtReceivedReceivingTime.setText(mData.get(position).getReceiptDate());
        // The receiving_person string is a format pattern that takes the receiver name.
        holder.txtReceivedReceivingPerson.setText(String.format(mContext.getResources().getString(R.string.receiving_person), mData.get(position).getReceiptName()));
        // The inspection line shows only when an examiner name exists. TextUtils.isEmpty treats
        // null and the empty string alike, so either one hides the line.
        if (!TextUtils.isEmpty(mData.get(position).getExamineName())) {
            holder.txtReceivedInspectionPerson.setVisibility(View.VISIBLE);
            holder.txtReceivedInspectionPerson.setText(String.format(mContext.getResources().getString(R.string.receiving_inspection_person), mData.get(position).getExamineName()));
        } else {
            holder.txtReceivedInspectionPerson.setVisibility(View.GONE);
        }
        // Status 1 gets the waiting-confirm label on the default tip background. Every other
        // value, including unknown ones, shows as received on the blue background.
        if (mData.get(position).getStatus() == 1) {
            holder.txtReceivedStatus.setBackgroundResource(R.drawable.shape_receiving_status_tip_bg);
            holder.txtReceivedStatus.setText(mContext.getResources().getString(R.string.receiving_waiting_confirm));
        } else {
            holder.txtReceivedStatus.setBackgroundResource(R.drawable.shape_receiving_status_tip_blue_bg);
            holder.txtReceivedStatus.setText(mContext.getResources().getString(R.string.received));
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Replaces the list reference and redraws every row. Passing null empties the list through
     * getItemCount.
     */
    public void setmData(List<ReceiptSupplierListResponse.ReceiptSupplierResult> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public class ReceivedListAdapterHolder extends RecyclerView.ViewHolder {
        TextView txtReceivedReceivingSupplier;
        TextView txtReceivedReceivingTime;
        TextView txtReceivedReceivingPerson;
        TextView txtReceivedInspectionPerson;
        TextView txtReceivedStatus;
        ImageView receivedSupplierPhone;

        public ReceivedListAdapterHolder(View itemView) {
            super(itemView);
            txtReceivedReceivingSupplier = itemView.findViewById(R.id.txt_received_receiving_supplier);
            txtReceivedReceivingTime = itemView.findViewById(R.id.txt_received_receiving_time);
            txtReceivedReceivingPerson = itemView.findViewById(R.id.txt_received_receiving_person);
            txtReceivedInspectionPerson = itemView.findViewById(R.id.txt_received_inspection_person);
            txtReceivedStatus = itemView.findViewById(R.id.txt_received_status);
            receivedSupplierPhone = itemView.findViewById(R.id.received_supplier_phone);
            // Reads the phone of the tapped row at tap time and shows a call dialog for it.
            receivedSupplierPhone.setOnClickListener(v -> new ReceivingCallPhoneAlert(mContext, mData.get(getAdapterPosition()).getPhone()).show());
            itemView.setOnClickListener(v -> {
                // Passes the row's receipt id and the adapter's current deptId to
                // ReceivedDetailActivity, started from mContext.
                Intent intent = new Intent(mContext, ReceivedDetailActivity.class);
                intent.putExtra("receiptId", mData.get(getAdapterPosition()).getReceiptId());
                intent.putExtra("deptId", deptId);
                mContext.startActivity(intent);
            });

        }
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }
}
