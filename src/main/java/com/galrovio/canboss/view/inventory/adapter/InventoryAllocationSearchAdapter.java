/*
 * Lists material search results with a name, a unit and an add/subtract quantity field. Every
 * quantity edit is reported through the two-argument callback together with the edited bean. The
 * code is 1 when the amount is cleared or not positive, and 2 when a new amount is stored. setData
 * swaps in a list and redraws, clearData empties the list in place, and the divider margins give
 * the last row a full-width divider.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.widget.AddAndSubtractView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class InventoryAllocationSearchAdapter extends RecyclerView.Adapter<InventoryAllocationSearchAdapter.AllocationSearchViewHolder> implements HorizontalDividerItemDecoration.MarginProvider {

    private List<InventoryAllocationMaterialDetailBean> mData;
    private Action2<InventoryAllocationMaterialDetailBean, Integer> callBack;
    private Context mContext;


    public InventoryAllocationSearchAdapter(Action2<InventoryAllocationMaterialDetailBean, Integer> callBack, Context context) {
        this.callBack = callBack;
        this.mContext = context;
    }

    @Override
    public AllocationSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllocationSearchViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inventor_allocation_search_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final AllocationSearchViewHolder holder, final int position) {
        // This adapter does not use the apply-number line of the shared row layout, so it is
        // hidden on every bind.
        holder.mTxtApplyNum.setVisibility(View.GONE);
        final InventoryAllocationMaterialDetailBean itemData = mData.get(position);
        holder.mTxtName.setText(itemData.getName());
        //动态修改txtView 的宽度
        holder.mTxtCompany.getLayoutParams().width = DensityUtils.dp2px(mContext, 30f);
        holder.mTxtCompany.setEms(5);
        holder.mTxtCompany.setEllipsize(TextUtils.TruncateAt.END);
        holder.mTxtCompany.setMaxLines(2);
        holder.mTxtCompany.setText(itemData.getUnit());
        //请求数量判断
        Double num = itemData.getNum();
        if (num != null) {
            // Whole values show without a fraction, so 4.0 shows "4". Other values go through
            // DoubleOperation.getDecimalsRemoveEndZero, and null shows "0".
            if (num == num.intValue()) {
                holder.mAasvName.setText(String.valueOf(num.intValue()));
            } else {
                holder.mAasvName.setText(DoubleOperation.getDecimalsRemoveEndZero(num));
            }
        } else {
            holder.mAasvName.setText("0");
        }
        // The listener below does not read this tag. It writes to the bean captured at this bind.
        holder.mAasvName.setTag(position);
        holder.mAasvName.setOnTextChangeListener(new AddAndSubtractView.onTextChangeListener() {
            @Override
            public void textChange(String result) {
                // Empty text and values at or below zero both clear the amount and report code 1,
                // so "" and "0" behave the same. A positive value such as "2.5" is stored and
                // reported with code 2. Non-empty text must parse as a double.
                if (TextUtils.isEmpty(result)) {
                    itemData.setNum(null);
                    callBack.call(itemData, 1);
                } else if (Double.parseDouble(result) <= 0) {
                    itemData.setNum(null);
                    callBack.call(itemData, 1);

                } else {
                    itemData.setNum(Double.parseDouble(result));
                    callBack.call(itemData, 2);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<InventoryAllocationMaterialDetailBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    class AllocationSearchViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtName;
        TextView mTxtCompany;
        TextView mTxtApplyNum;
        AddAndSubtractView mAasvName;

        AllocationSearchViewHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_allocation_material_detail_name);
            mAasvName = itemView.findViewById(R.id.edt_allocation_material_detail_number_add_subtract);
            mTxtCompany = itemView.findViewById(R.id.txt_allocation_material_detail_company);
            mTxtApplyNum = itemView.findViewById(R.id.txt_allocation_material_detail_apply_num);
        }
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Only the last row's divider has no left inset. The list size is read directly, so
        // setData must have been called first.
        if (position == mData.size() - 1) {
            return 0;
        } else {
            return DensityUtils.dp2px(mContext, 15f);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearData() {
        // clear() empties the same list object that was passed to setData, so the caller's list is
        // emptied too. With no list set, only the refresh runs.
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();

    }
}
