/*
 * Lists the materials of an allocation order so the user can enter how much of each is returned.
 * Each row shows the name, the sent quantity with its unit, and a quantity stepper whose edits are
 * written into the row bean's num. setData replaces the list, copies each bean's starting num into
 * the max list, and redraws.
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
import com.galrovio.canboss.widget.AddAndSubtractView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class InventoryAllocationDepotReturnAdapter extends RecyclerView.Adapter<InventoryAllocationDepotReturnAdapter.AllocationDepotReturnViewHolder> implements HorizontalDividerItemDecoration.MarginProvider {

    private ArrayList<InventoryAllocationOrderDetailBean.MaterialListBean> mData;
    private Context mContext;
    /**
     * Filled by setData with each bean's num in list order, so index i matches row i as the list
     * stood then.
     */
    private ArrayList<Double> max = new ArrayList<>();

    public InventoryAllocationDepotReturnAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public AllocationDepotReturnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllocationDepotReturnViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_allocation_depot_return, parent, false));
    }

    @Override
    public void onBindViewHolder(AllocationDepotReturnViewHolder holder, final int position) {
        final InventoryAllocationOrderDetailBean.MaterialListBean data = mData.get(position);
        holder.mTxtName.setText(data.getName());
        // Hands the stepper 0.0 and the sent quantity through setMaxOrMin before its text is set.
        holder.mTxtReturnNumber.setMaxOrMin(0.0, data.getSendQuantity());
        Double num = data.getNum();
        // Null shows an empty field, and whole values drop their decimals; for example, 4.0 has
        // intValue 4 and shows "4". Any other value goes through getDecimalsRemoveEndZero.
        if (num == null) {
            holder.mTxtReturnNumber.setText("");
        } else if (num == num.intValue()) {
            holder.mTxtReturnNumber.setText(String.valueOf(num.intValue()));
        } else {
            holder.mTxtReturnNumber.setText(DoubleOperation.getDecimalsRemoveEndZero(num));
        }
        // The sent quantity is formatted and the unit appended directly, with no space between
        // them.
        holder.mTxtConpany.setText(DoubleOperation.getDecimalsRemoveEndZero(Double.valueOf(data.getSendQuantity())) + data.getUnit());
        // The tag records the position this holder was last bound to, so the listener can compare
        // it with the position it captured.
        holder.mTxtReturnNumber.setTag(position);
        holder.mTxtReturnNumber.setOnTextChangeListener(s -> {
            // ignore callbacks from a recycled view bound to another position
            if (((int) (holder.mTxtReturnNumber.getTag())) == position) {
                // Empty text stores null. Any other text goes through Double.parseDouble, which
                // throws NumberFormatException on text it cannot parse.
                if (s.equals("")) {
                    data.setNum(null);
                } else {
                    data.setNum(Double.parseDouble(s));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(ArrayList<InventoryAllocationOrderDetailBean.MaterialListBean> data) {
        this.mData = data;
        if (max != null) {
            max.clear();
        }
        // An empty or null list adds nothing, so max stays cleared.
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                max.add(mData.get(i).getNum());
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Only the last row's divider has no inset, and every other row's divider is inset 15dp.
        return position == mData.size() - 1 ? 0 : DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    class AllocationDepotReturnViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtName;
        private final TextView mTxtConpany;
        private final AddAndSubtractView mTxtReturnNumber;

        AllocationDepotReturnViewHolder(View itemView) {
            super(itemView);
            mTxtName = (TextView) itemView.findViewById(R.id.txt_inventory_allocation_depot_return_name);
            mTxtConpany = (TextView) itemView.findViewById(R.id.tvAllocationReturnItemApplyCount);
            mTxtReturnNumber = (AddAndSubtractView) itemView.findViewById(R.id.aasv_inventory_allocation_depot_return);
        }
    }
}
