/*
 * Lists the materials of an allocation order, one row per material with its name, applied quantity
 * and unit. setData replaces the list and redraws every row. The adapter is also the margin
 * provider for a horizontal divider decoration, so the same list decides both the rows and how far
 * each divider is inset.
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

import java.util.List;

public class InventoryAllocationSuccessAdapter extends RecyclerView.Adapter<InventoryAllocationSuccessAdapter.AllocationSuccessViewHolder>
        implements HorizontalDividerItemDecoration.MarginProvider {

    private List<InventoryAllocationOrderDetailBean.MaterialListBean> mData;
    /**
     * Used only to convert the divider inset from dp to pixels.
     */
    private Context mContext;

    public InventoryAllocationSuccessAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public AllocationSuccessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllocationSuccessViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inventory_allocation_success, parent, false));
    }


    class AllocationSuccessViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTxtName;
        private final TextView mTxtNumber;
        private final TextView mTxtCompany;

        AllocationSuccessViewHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_inventory_allocation_success_name);
            mTxtNumber = itemView.findViewById(R.id.txt_inventory_allocation_success_number);
            mTxtCompany = itemView.findViewById(R.id.txt_inventory_allocation_success_company);
        }
    }

    @Override
    public void onBindViewHolder(AllocationSuccessViewHolder holder, int position) {
        InventoryAllocationOrderDetailBean.MaterialListBean bean = mData.get(position);
        holder.mTxtName.setText(bean.getName());
        double number = bean.getApplyQuantity();
        // The cast truncates toward zero, so it equals the original only for whole numbers. For
        // example, 4.0 gives 4 and shows "4", while 2.5 gives 2, fails the check and is formatted
        // by DoubleOperation instead.
        int numberInt = (int) number;
        if (number == numberInt) {
            holder.mTxtNumber.setText(String.valueOf(numberInt));
        } else {
            holder.mTxtNumber.setText(DoubleOperation.getDecimalsRemoveEndZero(number));
        }
        holder.mTxtCompany.setText(bean.getUnit());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // The divider under the last row has no left inset and spans the full width. Every other
        // divider starts 15dp in, converted to pixels for the current screen density.
        if (position == mData.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        // No divider has a right inset.
        return 0;
    }

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it afterwards
     * appear only when rows are next bound.
     */
    public void setData(List<InventoryAllocationOrderDetailBean.MaterialListBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
}
