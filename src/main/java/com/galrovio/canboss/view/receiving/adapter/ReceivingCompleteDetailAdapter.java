/*
 * Shows a read-only summary of a receipt's material lines in item_receiving_complete_detail rows:
 * name, unit, price, and either the received quantity or a short status word. The list is fixed at
 * construction and shown as given. Only status codes 1, 2 and 3 change the quantity area.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;

import java.util.List;

public class ReceivingCompleteDetailAdapter extends RecyclerView.Adapter<ReceivingCompleteDetailAdapter.ReceivingCompleteDetailHolder> {
    Context mContext;
    List<ReceivedDetailBean.ReceiptMaterialListBean> mData;

    public ReceivingCompleteDetailAdapter(Context context, List<ReceivedDetailBean.ReceiptMaterialListBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public ReceivingCompleteDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceivingCompleteDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_receiving_complete_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ReceivingCompleteDetailHolder holder, int position) {
        holder.receivingCompleteDetailName.setText(mData.get(position).getMaterialName());
        // The company view shows the unit name.
        holder.receivingCompleteDetailCompany.setText(mData.get(position).getUnitName());
        holder.receivingCompleteDetailMoney.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPrice()) + "");
        // Each row shows only one of the two quantity views. Short and rejected rows show a word
        // in the icon view, and received rows show the number. Any other status, for example 4,
        // matches no case and keeps the visibility and text left by the holder's previous row.
        switch (mData.get(position).getStatus()) {
            // Short and rejected rows share one layout and differ only in the word shown.
            case 3: // lack
                holder.receivingCompleteDetailNumIcon.setText(mContext.getResources().getString(R.string.lack));
                holder.receivingCompleteDetailNumIcon.setVisibility(View.VISIBLE);
                holder.receivingCompleteDetailNum.setVisibility(View.GONE);
                break;
            case 1: // received
                holder.receivingCompleteDetailNumIcon.setVisibility(View.GONE);
                holder.receivingCompleteDetailNum.setVisibility(View.VISIBLE);
                // Received rows hide the word and show the formatted receipt number.
                holder.receivingCompleteDetailNum.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getReceiptNum()) + "");
                break;
            case 2: // reject
                holder.receivingCompleteDetailNumIcon.setText(mContext.getResources().getString(R.string.reject));
                holder.receivingCompleteDetailNumIcon.setVisibility(View.VISIBLE);
                holder.receivingCompleteDetailNum.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds the five text views, found once per inflated row.
     */
    public class ReceivingCompleteDetailHolder extends RecyclerView.ViewHolder {
        TextView receivingCompleteDetailName;
        TextView receivingCompleteDetailCompany;
        TextView receivingCompleteDetailNum;
        TextView receivingCompleteDetailNumIcon;
        TextView receivingCompleteDetailMoney;

        public ReceivingCompleteDetailHolder(View itemView) {
            super(itemView);
            receivingCompleteDetailName = itemView.findViewById(R.id.receiving_complete_detail_name);
            receivingCompleteDetailCompany = itemView.findViewById(R.id.receiving_complete_detail_company);
            receivingCompleteDetailNum = itemView.findViewById(R.id.receiving_complete_detail_num);
            receivingCompleteDetailNumIcon = itemView.findViewById(R.id.receiving_complete_detail_num_icon);
            receivingCompleteDetailMoney = itemView.findViewById(R.id.receiving_complete_detail_money);
        }
    }
}
