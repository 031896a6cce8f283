/*
 * Shows a list of stall entries for an allocation choice and reports which row was tapped. setData
 * replaces the list and redraws every row. Each row's click listener sends the row's adapter
 * position to the callback passed to the constructor, so the caller looks the entry up in its own
 * copy of the list.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationStallsBean;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

public class InventoryAllocationSelectStallsAdapter extends RecyclerView.Adapter<InventoryAllocationSelectStallsAdapter.AllocationSelectStallsViewHolder> {

    private List<InventoryAllocationStallsBean> mData;
    /**
     * May be null, in which case taps are ignored.
     */
    private Action1<Integer> mCallBack;

    public InventoryAllocationSelectStallsAdapter(Action1<Integer> callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public AllocationSelectStallsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllocationSelectStallsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inventory_allocation_select_stalls, parent, false));
    }


    class AllocationSelectStallsViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTxtStallsName;

        AllocationSelectStallsViewHolder(View itemView) {
            super(itemView);
            mTxtStallsName = itemView.findViewById(R.id.txt_inventory_allocation_select_stalls_name);
            // getAdapterPosition is read at tap time, so it reflects the row's current place; it
            // can be RecyclerView.NO_POSITION while the list is being updated.
            itemView.setOnClickListener(view -> {
                if (mCallBack != null)
                    mCallBack.call(getAdapterPosition());
            });
        }
    }


    @Override
    public void onBindViewHolder(AllocationSelectStallsViewHolder holder, int position) {
        InventoryAllocationStallsBean bean = mData.get(position);
        String name = bean.getName();
        // Warehouse entries get a fixed suffix appended to their name, and other entries show the
        // name alone.
        if (bean.getWarehouse()) {
            holder.mTxtStallsName.setText(String.valueOf(name + "领料"));
        } else {
            holder.mTxtStallsName.setText(name);
        }

    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setData supplies a non-null list.
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<InventoryAllocationStallsBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
}
