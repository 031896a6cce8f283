/*
 * Shows the materials chosen for an allocation as editable rows, followed by one extra row for
 * adding more materials. Each data row shows the name, the unit and an optional conversion note,
 * and binds its quantity stepper to the bean's num. Its delete button removes the bean from the
 * shared list and notifies the view. The trailing row only runs the constructor callback when
 * clicked. As a divider margin provider, the class also decides how far each separator is inset.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.widget.AddAndSubtractView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 确认调拨adapter
 */

public class InventoryAllocationConfirmAdapter extends RecyclerView.Adapter implements HorizontalDividerItemDecoration.MarginProvider {

    /**
     * Shared with the caller by reference, so delete taps remove beans from it directly. Rows are
     * laid out as mData.size() data positions plus one add row at the end.
     */
    private ArrayList<InventoryAllocationMaterialDetailBean> mData;
    private Action0 callBack;
    private Context mContext;

    public InventoryAllocationConfirmAdapter(Action0 addAllocation, Context context) {
        this.callBack = addAllocation;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is a material row. Anything else is the add row, and getItemViewType only
        // ever returns 2 for that.
        if (viewType == 1) {
            return new AllocationConfirmViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventor_allocation_confirm, parent, false));
        } else {
            return new AllocationAddMaterialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventor_material_add, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // The add row needs no binding, because its holder constructor sets its text and click
        // handling once.
        if (itemViewType == 1) {
            // This local shadows the list field and holds the single bean for this position. The
            // text listener below captures it.
            final InventoryAllocationMaterialDetailBean mData = this.mData.get(position);
            AllocationConfirmViewHolder allocationConfirmViewHolder = (AllocationConfirmViewHolder) holder;
            allocationConfirmViewHolder.mTxtName.setText(mData.getName());
            allocationConfirmViewHolder.mTxtCompany.setText(mData.getUnit());
            String unitDesc = mData.getUnitDesc();
            // A null or empty conversion note hides its view entirely rather than leaving a blank
            // line.
            if (unitDesc == null || "".equals(unitDesc)) {
                allocationConfirmViewHolder.mTxtConversion.setVisibility(View.GONE);
            } else {
                allocationConfirmViewHolder.mTxtConversion.setVisibility(View.VISIBLE);
                allocationConfirmViewHolder.mTxtConversion.setText(unitDesc);
            }
            Double number = mData.getNum();
            // Null shows an empty field, and a whole value prints without decimals. For example,
            // 3.0 has intValue 3, matches, and prints "3". A value of 2.5 has intValue 2, does not
            // match, and goes to getDecimalsRemoveEndZero.
            if (number == null) {
                allocationConfirmViewHolder.mTxtAddAndSubtract.setText("");
            } else if (number == number.intValue()) {
                allocationConfirmViewHolder.mTxtAddAndSubtract.setText(String.valueOf(number.intValue()));
            } else {
                allocationConfirmViewHolder.mTxtAddAndSubtract.setText(DoubleOperation.getDecimalsRemoveEndZero(number));
            }
            allocationConfirmViewHolder.mTxtAddAndSubtract.setOnTextChangeListener(s -> {
                // Clearing the field stores null rather than zero, so an unset quantity stays
                // distinct from 0.
                if (s == null || s.equals("")) {
                    mData.setNum(null);
                } else {
                    mData.setNum(Double.parseDouble(s));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size, to make room for the trailing add row. With no list set
        // there are no rows at all, not even the add row.
        return mData == null ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mData.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setData(ArrayList<InventoryAllocationMaterialDetailBean> data) {

        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // The last material row and the add row get no inset, and all other rows get 15dp. With
        // three materials, positions 0 and 1 are inset, while positions 2 and 3 are not.
        if (position == mData.size() - 1 || position == mData.size()) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    private class AllocationAddMaterialViewHolder extends RecyclerView.ViewHolder {

        AllocationAddMaterialViewHolder(View itemView) {
            super(itemView);
            ((TextView) itemView).setText(R.string.allocation_add);
            // throttleFirst passes the first click and drops any further clicks for 600 ms, so a
            // quick double tap calls back once.
            RxView.clicks(itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(
                    aVoid -> callBack.call());
        }
    }

    private class AllocationConfirmViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtName;
        TextView mTxtConversion;
        AddAndSubtractView mTxtAddAndSubtract;
        TextView mTxtCompany;
        Button mBtnDelete;

        AllocationConfirmViewHolder(View itemView) {
            super(itemView);
            mTxtName = (TextView) itemView.findViewById(R.id.txt_inventory_allocation_confirm_name);
            mTxtConversion = (TextView) itemView.findViewById(R.id.txt_inventory_allocation_confirm_conversion);
            mTxtAddAndSubtract = (AddAndSubtractView) itemView.findViewById(R.id.aasv_inventory_allocation_confirm);
            mTxtCompany = (TextView) itemView.findViewById(R.id.txt_inventory_allocation_confirm_company);
            mBtnDelete = (Button) itemView.findViewById(R.id.btn_inventory_allocation_delete_item);
            // Removes the bean at this row's position from the shared list. It then tells the view
            // that one item went and that rows from here on must rebind, because their positions
            // shifted.
            RxView.clicks(mBtnDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                mData.remove(getAdapterPosition());
                notifyItemRemoved(getAdapterPosition());
                notifyItemRangeChanged(getLayoutPosition(), mData.size());
            });
        }
    }
}
