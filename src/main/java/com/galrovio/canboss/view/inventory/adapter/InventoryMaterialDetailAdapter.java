/*
 * Lists materials on a detail screen, each row with name, unit and an add/subtract quantity
 * control. When the type is 0, each row also carries a radio pair that sets the bean's isNetWeight
 * to 1 or 0. The list, type and callback are fixed at construction and never replaced. Every bind
 * registers fresh listeners that capture that row's bean and position, so edits go straight into
 * the bean; the callback gets code 1 when the quantity is cleared and code 2 when a number is
 * entered.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.widget.AddAndSubtractView;

import java.util.List;

public class InventoryMaterialDetailAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<InventoryRawBean.MaterialListBean> mMaterialListBeen;
    private Action2<InventoryRawBean.MaterialListBean, Integer> callBack;
    /**
     * Type 0 shows the radio group with an 80dp minimum row height; any other value hides it and
     * uses 48dp.
     */
    private int mType;

    public InventoryMaterialDetailAdapter(Context context
            , List<InventoryRawBean.MaterialListBean> materialListBeen, int type
            , Action2<InventoryRawBean.MaterialListBean, Integer> callBack) {
        mContext = context;
        this.callBack = callBack;
        mMaterialListBeen = materialListBeen;
        mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_inventory_material_detail, parent, false);
        return new MaterialViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MaterialViewHolder viewHolder = (MaterialViewHolder) holder;

        InventoryRawBean.MaterialListBean materialListBean = mMaterialListBeen.get(position);

        Double quantity = materialListBean.getQuantity();
        // A null quantity clears the control; whole values print without decimals, e.g. 5.0 shows
        // as "5", while others such as 1.25 go through getDecimalsRemoveEndZero.
        if(quantity==null){
            viewHolder.mEdtAddSubtract.setText(null);
        }else {
            if (quantity == quantity.intValue()) {
                viewHolder.mEdtAddSubtract.setText(String.valueOf(quantity.intValue()));
            } else {
                viewHolder.mEdtAddSubtract.setText(DoubleOperation.getDecimalsRemoveEndZero(quantity));
            }
        }


        switch (mType) {
            case 0:
                holder.itemView.setMinimumHeight(DensityUtils.dp2px(mContext, 80));
                viewHolder.mLlyRoot.setVisibility(View.VISIBLE);
                // Clearing first resets a recycled row's radio state. One button is then checked
                // from isNetWeight: 1 checks the already-deal button, and any other value checks
                // the untreated one.
                viewHolder.mLlyRoot.clearCheck();
                // Both buttons are tagged with the bound position so the click listeners can
                // confirm the holder still shows this row.
                viewHolder.mRbAlreadyDeal.setTag(position);
                viewHolder.mRbUntreated.setTag(position);
                if (materialListBean.getIsNetWeight() == 1) {
                    viewHolder.mRbAlreadyDeal.setChecked(true);
                } else {
                    viewHolder.mRbUntreated.setChecked(true);
                }

                // Replaced on every bind and captures this row's bean, so a click writes
                // isNetWeight 1 into the bean currently shown.
                viewHolder.mRbAlreadyDeal.setOnClickListener(v -> {
                    if ((Integer) viewHolder.mRbAlreadyDeal.getTag() == position) {
                        materialListBean.setIsNetWeight(1);
                    }
                });
                viewHolder.mRbUntreated.setOnClickListener(v -> {
                    // This check reads the already-deal button's tag, which is set to the same
                    // position as the untreated button's tag during bind.
                    if ((Integer) viewHolder.mRbAlreadyDeal.getTag() == position) {
                        materialListBean.setIsNetWeight(0);
                    }
                });
                break;
            default:
                holder.itemView.setMinimumHeight(DensityUtils.dp2px(mContext, 48));
                viewHolder.mLlyRoot.setVisibility(View.GONE);
                break;
        }

        // As with the radio buttons, the tag plus the focus check keep text set during binding,
        // while the control is unfocused, from being written back into a bean.
        viewHolder.mEdtAddSubtract.setTag(position);
        viewHolder.mEdtAddSubtract.setOnTextChangeListener(value -> {
            if ((Integer) viewHolder.mEdtAddSubtract.getTag() == position && viewHolder.mEdtAddSubtract.hasFocus()) {
                // Empty text stores null and reports code 1. Otherwise, e.g. "2.50", the text is
                // parsed to 2.5, passed through getDecimals, parsed again, stored, and reported
                // with code 2.
                if (TextUtils.isEmpty(value) || "".equals(value)) {
                    materialListBean.setQuantity(null);
                    callBack.call(materialListBean, 1);
                } else {
                    materialListBean.setQuantity(Double.parseDouble(DoubleOperation.getDecimals(Double.parseDouble(value))));
                    callBack.call(materialListBean, 2);
                }
            }
        });


        viewHolder.mTxtCompany.setText(materialListBean.getUnitName());
        viewHolder.mTxtName.setText(materialListBean.getMaterialName());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mMaterialListBeen == null ? 0 : mMaterialListBeen.size();
    }

    private class MaterialViewHolder extends RecyclerView.ViewHolder {
        AddAndSubtractView mEdtAddSubtract;
        TextView mTxtName;
        TextView mTxtCompany;
        RadioGroup mLlyRoot;
        RadioButton mRbAlreadyDeal;
        RadioButton mRbUntreated;


        public MaterialViewHolder(View itemView) {
            super(itemView);

            mEdtAddSubtract = itemView.findViewById(R.id.edt_material_detail_number_add_subtract);
            mTxtName = itemView.findViewById(R.id.txt_material_detail_name);
            mTxtCompany = itemView.findViewById(R.id.txt_material_detail_company);
            mRbAlreadyDeal = itemView.findViewById(R.id.rb_item_inventor_material_already_deal);
            mRbUntreated = itemView.findViewById(R.id.rb_item_inventor_material_untreated);
            mLlyRoot = itemView.findViewById(R.id.lly_item_inventor_material_root);

            // These control settings are applied once per holder, so binding does not repeat them.
            mEdtAddSubtract.setShowDefaultValue(false);
            mEdtAddSubtract.setStyleType(1);
        }
    }
}
