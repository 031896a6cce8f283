/*
 * Shows a list of materials, each with a name, a unit and an add/subtract quantity field, and
 * writes quantity edits back into the bound bean. setData swaps in a list and redraws every row.
 * onBindViewHolder fills a row and attaches a listener that reports each edit through the
 * two-argument callback: code 1 when the quantity is cleared and code 2 when a positive amount is
 * set. The adapter also supplies divider margins, which give the last row a full-width divider.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.widget.AddAndSubtractView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class InventoryAllocationMaterialDetailAdapter extends RecyclerView
        .Adapter<InventoryAllocationMaterialDetailAdapter.AllocationMaterialDetailViewHolder> implements HorizontalDividerItemDecoration.MarginProvider {

    private List<InventoryAllocationMaterialDetailBean> mData;
    private Action2<InventoryAllocationMaterialDetailBean, Integer> mCallBack;
    private Context mContext;

    /**
     * The callback receives the edited bean and a code. The context is used for the dp conversions
     * in the holder and in the divider margins.
     */
    public InventoryAllocationMaterialDetailAdapter(Action2<InventoryAllocationMaterialDetailBean, Integer> callBack, Context context) {
        this.mCallBack = callBack;
        this.mContext = context;
    }

    @Override
    public AllocationMaterialDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllocationMaterialDetailViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inventory_material_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final AllocationMaterialDetailViewHolder holder, final int position) {
        final InventoryAllocationMaterialDetailBean itemData = mData.get(position);
        // The radio group in this row layout is hidden for every row.
        holder.mRgRoot.setVisibility(View.GONE);
        holder.mTxtName.setText(itemData.getName());
        holder.mTxtCompany.setText(itemData.getUnit());
        // A null quantity shows "0".
        Double num = itemData.getNum();
        if (num == null) {
            holder.mAasvNum.setText("0");
        } else {
            // The boxed Double is unboxed and compared with its own int value, so whole numbers
            // lose the fraction: 3.0 shows as "3", while 2.5 shows as "2.5".
            if (num == num.intValue()){
                holder.mAasvNum.setText(String.valueOf(num.intValue()));
            }else {
                holder.mAasvNum.setText(String.valueOf(num));
            }

        }
        // The tag records the position this holder was last bound to. The listener compares it
        // with the position it captured, so a listener left from an earlier bind of a recycled
        // holder does nothing.
        holder.mAasvNum.setTag(position);
        holder.mAasvNum.setOnTextChangeListener(new AddAndSubtractView.onTextChangeListener() {
            @Override
            public void textChange(String result) {
                if ((int) holder.mAasvNum.getTag() == position) {
                    // Null, empty or non-positive text clears the quantity and reports code 1, so
                    // "0" and "-1" both clear. Any other text must parse as a double, and it is
                    // stored and reported with code 2.
                    if (result == null || result.equals("") || Double.parseDouble(result) <= 0) {
                        itemData.setNum(null);
                        mCallBack.call(itemData, 1);
                    } else {
                        itemData.setNum(Double.parseDouble(result));
                        mCallBack.call(itemData, 2);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as before setData is called, counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<InventoryAllocationMaterialDetailBean> list) {
        mData = list;
        notifyDataSetChanged();
    }


    class AllocationMaterialDetailViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtName;
        TextView mTxtCompany;
        AddAndSubtractView mAasvNum;
        RadioGroup mRgRoot;

        AllocationMaterialDetailViewHolder(View itemView) {
            super(itemView);
            // Every row gets a minimum height of 60dp, whatever height the inflated layout has.
            itemView.setMinimumHeight(DensityUtils.dp2px(mContext, 60f));
            mTxtName = itemView.findViewById(R.id.txt_material_detail_name);
            mAasvNum = itemView.findViewById(R.id.edt_material_detail_number_add_subtract);
            mTxtCompany = itemView.findViewById(R.id.txt_material_detail_company);
            mRgRoot = itemView.findViewById(R.id.lly_item_inventor_material_root);
        }
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Only the last row's divider has no left inset; every other row's divider is inset 15dp.
        // With no list set, the inset is always 15dp.
        if (mData != null && position == mData.size() - 1) {
            return 0;
        } else {
            return DensityUtils.dp2px(mContext, 15f);
        }
    }
}
