/*
 * Lists suppliers with receipts waiting to be received, one row per WaitReceiptSupplierBean in the
 * list given to the constructor. Binding fills in the supplier name and shows the phone icon only
 * when there is a non-empty phone. A single holder listener then sends each tap to a call dialog,
 * to one of two receiving screens, or back to the host through the selected-action callback.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierBean;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.receiving.ReceivingCertifyActivity;
import com.galrovio.canboss.view.receiving.ReceivingMoreReceiptActivity;
import com.galrovio.canboss.view.receiving.alert.ReceivingCallPhoneAlert;

import java.util.List;

public class WaitReceiptListAdapter extends RecyclerView.Adapter<WaitReceiptListAdapter.WaitReceiptListHolder> {
    Context mContext;
    List<WaitReceiptSupplierBean> mData;
    /**
     * Called from a row tap only when the supplier has paper and at most one purchase. It has to
     * be set through the setter before such a tap, because onClick calls it directly.
     */
    Action1<WaitReceiptSupplierBean> mSelectedAction;

    public Action1<WaitReceiptSupplierBean> getmSelectedAction() {
        return mSelectedAction;
    }

    public void setmSelectedAction(Action1<WaitReceiptSupplierBean> mSelectedAction) {
        this.mSelectedAction = mSelectedAction;
    }

    public WaitReceiptListAdapter(Context context, List<WaitReceiptSupplierBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public WaitReceiptListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaitReceiptListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wait_receipt_list, parent, false));
    }

    @Override
    public void onBindViewHolder(WaitReceiptListHolder holder, int position) {
        holder.mReceivingSupplierName.setText(mData.get(position).getSupplierName());
        // A null or empty phone hides the icon with GONE, which also removes it from the layout
        // and stops it getting clicks, so the call dialog is reached only for rows with a number.
        if (mData.get(position).getPhone() != null && !mData.get(position).getPhone().equals("")){
            holder.mReceivingSupplierPhone.setVisibility(View.VISIBLE);
        }else {
            holder.mReceivingSupplierPhone.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    class WaitReceiptListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mReceivingSupplierName;
        ImageView mReceivingSupplierPhone;

        public WaitReceiptListHolder(View itemView) {
            super(itemView);
            mReceivingSupplierName = itemView.findViewById(R.id.receiving_supplier_name);
            mReceivingSupplierPhone = itemView.findViewById(R.id.receiving_supplier_phone);
            // The row and the phone icon share this holder as their listener, and onClick tells
            // them apart by view id.
            itemView.setOnClickListener(this);
            mReceivingSupplierPhone.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.receiving_supplier_phone){
                new ReceivingCallPhoneAlert(mContext, mData.get(getAdapterPosition()).getPhone()).show();
            }else {
                // Rows flagged by isGetPaper go to the multi-receipt screen when purchaseNum is
                // above 1 (for example 3), and to the host callback when it is 1 or less. Other
                // rows open the certify screen with the purchase count, receipt id and supplier
                // details as extras.
                if (mData.get(getAdapterPosition()).isGetPaper()){

                        if (mData.get(getAdapterPosition()).getPurchaseNum()>1){
                            Intent intent = new Intent(mContext, ReceivingMoreReceiptActivity.class).putExtra("supplierId",mData.get(getAdapterPosition()).getSupplierId()).putExtra("supplierName",mData.get(getAdapterPosition()).getSupplierName());
                            mContext.startActivity(intent);
                        }else {
                            mSelectedAction.call(mData.get(getAdapterPosition()));
                        }
                }else {
                    Intent intent = new Intent(mContext, ReceivingCertifyActivity.class).putExtra("purchaseNum",mData.get(getAdapterPosition()).getPurchaseNum()).putExtra("receiptId",mData.get(getAdapterPosition()).getReceiptId()).putExtra("supplierId",mData.get(getAdapterPosition()).getSupplierId()).putExtra("supplierName",mData.get(getAdapterPosition()).getSupplierName());
                    mContext.startActivity(intent);
                }
            }
        }
    }
}
