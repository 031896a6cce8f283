/*
 * Lists the materials of an allocation as rows with a checkbox, a unit label and a quantity
 * stepper, and lets the user mark rows for deletion. Quantity edits are written straight into the
 * bound bean's num. Tapping a row flips the bean's delete flag, updates the running deleteCount
 * and passes the new count to the constructor callback. setData swaps the backing list and
 * redraws, but leaves deleteCount as it is, so only row taps and setDeleteCount change it.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.utils.AllUtilsKt;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.util.ArrayList;

public class AllocationIndexAdapter extends RecyclerView.Adapter {

    private Action1<Integer> mCall;
    /**
     * Number of rows the user has marked by tapping. A tap never takes it below zero, and setData
     * does not reset it, so callers reset it with setDeleteCount.
     */
    private int deleteCount = 0;

    public AllocationIndexAdapter(@NonNull Action1<Integer> call) {
        this.mCall = call;
    }

    public void setDeleteCount(int deleteCount){
        this.deleteCount = deleteCount;
    }

    public int getDeleteCount() {
        return deleteCount;
    }

    /**
     * Backing list, held by reference, so the listeners below edit the caller's beans in place. It
     * is null until setData is called, and getItemCount reports that as zero rows.
     */
    ArrayList<InventoryAllocationMaterialDetailBean> mData;

    public void setData(ArrayList<InventoryAllocationMaterialDetailBean> materialDetailBeans) {
        this.mData = materialDetailBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AllocationIndexHolder(AllUtilsKt.inflate(R.layout.item_allocation_index, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AllocationIndexHolder viewHolder = (AllocationIndexHolder) holder;
        final InventoryAllocationMaterialDetailBean bean = mData.get(position);
        // Detaching the old listener first means the setText calls below cannot write this row's
        // text into the bean a recycled holder was bound to before.
        viewHolder.mEtCount.removeOnTextChangeListener();
        viewHolder.mCbName.setText(StringUtils.isEmpty(bean.getName()));
        viewHolder.mCbName.setChecked(bean.getDelete());
        viewHolder.mTvUnit.setText(StringUtils.isEmpty(bean.getUnit()));
        viewHolder.mEtCount.setText(StringUtils.isEmpty(DoubleOperation.getDecimalsRemoveEndZero(bean.getNum())));
        viewHolder.mEtCount.setOnTextChangeListener(new PurchaseAddAndSubtractView.onTextChangeListener() {
            @Override
            public void textChange(String s) {
                // Empty text is stored as 0.0. Any other text goes through Double.parseDouble,
                // which throws NumberFormatException on text it cannot parse.
                if (TextUtils.isEmpty(s)) {
                    bean.setNum(0.0);
                } else {
                    bean.setNum(Double.parseDouble(s));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class AllocationIndexHolder extends RecyclerView.ViewHolder {

        private final CheckBox mCbName;
        private final TextView mTvUnit;
        private final PurchaseAddAndSubtractView mEtCount;

        public AllocationIndexHolder(View view) {
            super(view);
            mCbName = (CheckBox) view.findViewById(R.id.cbAllocationIndexName);
            mTvUnit = (TextView) view.findViewById(R.id.tvAllocationIndexUnit);
            mEtCount = (PurchaseAddAndSubtractView) view.findViewById(R.id.etAllocationIndexCount);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state comes from the checkbox, not the bean. A checked box becomes
                    // unchecked and the count drops, and an unchecked box becomes checked and the
                    // count rises. For example, two marked rows plus a tap on an unmarked row
                    // gives a count of 3.
                    InventoryAllocationMaterialDetailBean bean = mData.get(getAdapterPosition());
                    boolean deleteCheck = !mCbName.isChecked();
                    bean.setDelete(deleteCheck);
                    mCbName.setChecked(deleteCheck);
                    if (deleteCheck) {
                        deleteCount++;
                    } else {
                        if (deleteCount > 0)
                            deleteCount--;
                    }
                    if (mCall != null)
                        mCall.call(deleteCount);
                }
            });
        }
    }
}
