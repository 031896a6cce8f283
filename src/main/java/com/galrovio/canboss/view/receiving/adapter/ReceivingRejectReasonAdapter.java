/*
 * Shows reject reasons as a single-choice list. The field select holds the reasonId of the chosen
 * reason, and each bind gives the matching row a red border and every other row a gray one. A row
 * tap hands the reason bean to the selected action, stores its reasonId and redraws every row so
 * the highlight moves. Callers can preselect a reason with setSelect and read the choice with
 * getSelect.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceivingMaterialDetailRejectReasonBean;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

public class ReceivingRejectReasonAdapter extends RecyclerView.Adapter<ReceivingRejectReasonAdapter.ReceivingRejectReasonHolder> {


    Context mContext;
    List<ReceivingMaterialDetailRejectReasonBean> mData;
    Action1<ReceivingMaterialDetailRejectReasonBean> mSelectedAction;

    public long getSelect() {
        return select;
    }

    /**
     * Changes only the stored id; rows show the new highlight after the adapter is refreshed.
     */
    public void setSelect(long select) {
        this.select = select;
    }

    /**
     * Starts at -1, so nothing is highlighted until a reason is chosen, unless a reason's id
     * equals -1.
     */
    long select = -1;

    public ReceivingRejectReasonAdapter(Action1<ReceivingMaterialDetailRejectReasonBean> selectedAction, Context context, List<ReceivingMaterialDetailRejectReasonBean> data) {
        this.mSelectedAction = selectedAction;
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ReceivingRejectReasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceivingRejectReasonHolder(LayoutInflater.from(mContext).inflate(R.layout.item_receiving_reject_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(ReceivingRejectReasonHolder holder, int position) {
        holder.txtReceivingRejectReason.setText(mData.get(position).getReason());
        // Matching is by reasonId, not by position, so a preselected id still finds its row when
        // the list order changes.
        if (select == mData.get(position).getReasonId()) {
            holder.txtReceivingRejectReason.setBackgroundResource(R.drawable.shape_common_red_border);
        } else {
            holder.txtReceivingRejectReason.setBackgroundResource(R.drawable.shape_common_gray_border);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public class ReceivingRejectReasonHolder extends RecyclerView.ViewHolder {
        TextView txtReceivingRejectReason;

        public ReceivingRejectReasonHolder(View view) {
            super(view);
            txtReceivingRejectReason = view.findViewById(R.id.txt_receiving_reject_reason);
            // The listener is set once per holder and finds the bean through getAdapterPosition
            // when the tap happens.
            view.setOnClickListener(v -> {
                // The action gets the bean before select changes, so inside the callback getSelect
                // still returns the previous choice.
                mSelectedAction.call(mData.get(getAdapterPosition()));
                select = mData.get(getAdapterPosition()).getReasonId();
                // A full refresh is used because the previously highlighted row also has to be
                // redrawn in gray.
                notifyDataSetChanged();
            });

        }
    }


}
