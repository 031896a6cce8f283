/*
 * Shows the list of materials waiting to be received, highlights the one whose material id equals
 * select, and shows up to two receipt-status labels per row. A tap on a row stores that material's
 * id in select and passes the row's bean to the Action1 given to the constructor. select is shared
 * between the holders' click handler and onBindViewHolder; a tap changes the highlight only once
 * rows are rebound, since no change is signalled here. Status labels come from a comma-separated
 * status string that is stripped of "0," entries before being split.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialsBean;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

public class ReceivingWaitReceiptMaterialListAdapter extends RecyclerView.Adapter<ReceivingWaitReceiptMaterialListAdapter.WaitReceiptMaterialListHolder> {
    /**
     * Material id of the selected row, read by onBindViewHolder and written by a row tap or
     * setSelect; -1 leaves every row unselected unless a material id is itself -1.
     */
    long select = -1;

    public long getSelect() {
        return select;
    }

    public void setSelect(long select) {
        this.select = select;
    }

    Action1<WaitReceiptMaterialsBean.ReceiptMaterialDetailResponseBean> mSelectedAction;
    Context mContext;
    List<WaitReceiptMaterialsBean.ReceiptMaterialDetailResponseBean> mData;

    public ReceivingWaitReceiptMaterialListAdapter(Action1<WaitReceiptMaterialsBean.ReceiptMaterialDetailResponseBean> selectedAction,
                                                   Context context,
                                                   List<WaitReceiptMaterialsBean.ReceiptMaterialDetailResponseBean> data
    ) {
        this.mSelectedAction = selectedAction;
        this.mContext = context;
        mData = data;
    }

    @Override
    public WaitReceiptMaterialListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaitReceiptMaterialListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_receiving_material, parent, false));
    }

    public List<WaitReceiptMaterialsBean.ReceiptMaterialDetailResponseBean> getmData() {
        return mData;
    }

    /**
     * Replaces the list reference only; the caller must notify the adapter to redraw, and select
     * is kept even if its material is no longer present.
     */
    public void setmData(List<WaitReceiptMaterialsBean.ReceiptMaterialDetailResponseBean> data) {
        mData = data;
    }

    @Override
    public void onBindViewHolder(WaitReceiptMaterialListHolder holder, int position) {
        // The selected row gets the marker, the full-width divider and the ffffff background;
        // every other row gets the short dividers and the f1f2f8 background. Both branches set all
        // four views, which a recycled holder needs.
        if (select == mData.get(position).getMaterialId()) {
            holder.mViewSelected.setVisibility(View.VISIBLE);
            holder.mViewReceivingDividerHorizontal.setVisibility(View.GONE);
            holder.mViewReceivingDividerMatch.setVisibility(View.VISIBLE);
            holder.mViewReceivingDivider.setVisibility(View.GONE);
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.ffffff));
        } else {
            holder.mViewSelected.setVisibility(View.GONE);
            holder.mViewReceivingDividerHorizontal.setVisibility(View.VISIBLE);
            holder.mViewReceivingDividerMatch.setVisibility(View.GONE);
            holder.mViewReceivingDivider.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.f1f2f8));
        }
        holder.txtMaterialName.setText(mData.get(position).getMaterialName());
        // Each "0," is removed before splitting. "0,1,2" becomes "1,2", so two labels show;
        // "0,0,3" becomes "3", so one label shows. A plain "0" stays "0", gives length 1, and
        // switchStatus then hides the label. An empty string also splits to one empty entry.
        String[] status = mData.get(position).getReceiptStatus().replaceAll("0,", "").split(",");
        // Visibility is set before switchStatus is called because switchStatus may hide a label
        // again when its entry holds none of 1, 2 or 3. Entries past the second are not shown.
        switch (status.length) {
            case 0:
                holder.txtReceivingState.setVisibility(View.GONE);
                holder.txtReceivingStateTwo.setVisibility(View.GONE);
                break;
            case 1:
                holder.txtReceivingState.setVisibility(View.VISIBLE);
                holder.txtReceivingStateTwo.setVisibility(View.GONE);
                switchStatus(status[0], holder, true);
                break;
            default:
                holder.txtReceivingState.setVisibility(View.VISIBLE);
                holder.txtReceivingStateTwo.setVisibility(View.VISIBLE);
                switchStatus(status[0], holder, true);
                switchStatus(status[1], holder, false);
                break;
        }
    }

    /**
     * 根据返回的状态信息设置状态名称
     *
     * @param status：状态
     * @param holder：视图
     * @param isFirst：多状态判断
     */
    public void switchStatus(String status, WaitReceiptMaterialListHolder holder, boolean isFirst) {
        // Checks run in the order 1, 2, 3 on a substring basis, so the first digit found in that
        // order picks the label; an entry with none of them hides the target label rather than
        // clearing its text.
        if (status.contains("1")) {
            if (isFirst) {
                holder.txtReceivingState.setText(mContext.getResources().getString(R.string.collect));
            } else {
                holder.txtReceivingStateTwo.setText(mContext.getResources().getString(R.string.collect));
            }
        } else if (status.contains("2")) {
            if (isFirst) {
                holder.txtReceivingState.setText(mContext.getResources().getString(R.string.reject));
            } else {
                holder.txtReceivingStateTwo.setText(mContext.getResources().getString(R.string.reject));
            }
        } else if (status.contains("3")) {
            if (isFirst) {
                holder.txtReceivingState.setText(mContext.getResources().getString(R.string.lack));
            } else {
                holder.txtReceivingStateTwo.setText(mContext.getResources().getString(R.string.lack));
            }
        } else {
            if (isFirst) {
                holder.txtReceivingState.setVisibility(View.GONE);
            } else {
                holder.txtReceivingStateTwo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Each row view is its own click listener, set once in the constructor.
     */
    class WaitReceiptMaterialListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mViewSelected;
        TextView txtMaterialName;
        TextView txtReceivingState;
        TextView txtReceivingStateTwo;
        View mViewReceivingDivider;
        View mViewReceivingDividerHorizontal;
        View mViewReceivingDividerMatch;

        public WaitReceiptMaterialListHolder(View itemView) {
            super(itemView);
            mViewSelected = itemView.findViewById(R.id.view_receiving_selected);
            txtMaterialName = (TextView) itemView.findViewById(R.id.txt_material_name);
            txtReceivingState = (TextView) itemView.findViewById(R.id.txt_receiving_state);
            txtReceivingStateTwo = (TextView) itemView.findViewById(R.id.txt_receiving_state_two);
            mViewReceivingDivider = itemView.findViewById(R.id.view_receiving_divider);
            mViewReceivingDividerHorizontal = itemView.findViewById(R.id.view_receiving_divider_h);
            mViewReceivingDividerMatch = itemView.findViewById(R.id.view_receiving_divider_match);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position at tap time, so the selected id
            // and the bean passed to the action match the tapped row.
            select = mData.get(getAdapterPosition()).getMaterialId();
            mSelectedAction.call(mData.get(getAdapterPosition()));
        }
    }
}
