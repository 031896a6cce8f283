/*
 * Lists stall materials in one of two modes set by setMaterialList. In state 1 each row shows an
 * AddAndSubtractView holding the apply quantity, and edits are written straight back into the
 * DeliverTransferMaterial objects of the given list. The caller can therefore read the edited
 * values from its own list. In any other state the row is read-only and shows the applied and sent
 * quantities, with a colour range passed for the sent figure.
 */
package com.galrovio.canboss.view.deliver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverTransferMaterial;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.widget.AddAndSubtractView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 档口原料适配器
 */

public class DeliverWaitingStallMaterialAdapter extends RecyclerView.Adapter<DeliverWaitingStallMaterialAdapter.Holder> implements HorizontalDividerItemDecoration.MarginProvider {
    private Context mContext;
    /**
     * The same list object the caller passed in; in state 1 the adapter changes its elements.
     */
    List<DeliverTransferMaterial> mMaterialList;
    private int mState;//0 为详情跳转，1为等待跳转

    public DeliverWaitingStallMaterialAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * set原材料list
     *
     * @param materialList
     * @param state
     */
    public void setMaterialList(List<DeliverTransferMaterial> materialList, int state) {
        mMaterialList = materialList;
        if (state == 1 && mMaterialList != null && mMaterialList.size() > 0) {
            for (DeliverTransferMaterial transferMaterial : mMaterialList) {
                transferMaterial.setNum(transferMaterial.getApplyQuantity());
            }

        }
        // Binding reads mState, so it must be set before the refresh below.
        mState = state;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deliver_material_submit, parent, false);
        Holder holder = new Holder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeliverTransferMaterial deliverTransferMaterial = mMaterialList.get(position);
        //对数据求规整
        String applyQuantity = DoubleOperation.getDecimalsRemoveEndZero(deliverTransferMaterial.getApplyQuantity());
        String sendQuantity = DoubleOperation.getDecimalsRemoveEndZero(deliverTransferMaterial.getSendQuantity());
        String unit = deliverTransferMaterial.getUnit();

        holder.name.setText(deliverTransferMaterial.getName());



        if(mState == 1){ // 申请数量可编辑
            // The tag records the position this editor was last bound to. The listener below
            // compares it with the position it captured, so a listener from an earlier bind on a
            // recycled view ignores changes meant for another row.
            holder.aasvEdit.setTag(position);
            holder.aasvEdit.setText(applyQuantity);
            holder.aasvEdit.setVisibility(View.VISIBLE);
            holder.apply.setVisibility(View.GONE);
            holder.aasvEdit.setOnTextChangeListener(t -> {
                if ((Integer) holder.aasvEdit.getTag() == position) {
                    // Cleared text stores null in both num and applyQuantity. Otherwise the text
                    // is parsed, and Double.parseDouble throws NumberFormatException if it is not
                    // a number.
                    if(t.equals("")) {
                        deliverTransferMaterial.setNum(null);
                        deliverTransferMaterial.setApplyQuantity(null);

                    } else{
                        Double number = Double.parseDouble(t);
                        deliverTransferMaterial.setNum(number);
                        deliverTransferMaterial.setApplyQuantity(number);
                    }
                }

            });
            // The editable mode uses a narrow, fixed unit width with long units cut to two lines.
            // The other branch resets the width to wrap_content because holders are reused across
            // modes.
            holder.unit.getLayoutParams().width = DensityUtils.dp2px(mContext, 30);
            holder.unit.setMaxEms(5);
            holder.unit.setEllipsize(TextUtils.TruncateAt.END);
            holder.unit.setMaxLines(2);
            holder.unit.setText(unit);
        } else {
            holder.aasvEdit.setVisibility(View.GONE);
            holder.apply.setVisibility(View.VISIBLE);
            holder.apply.setText(String.valueOf("申请:" + applyQuantity + unit));

            String str = "已发:" + sendQuantity + unit;
            holder.unit.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The range starts at 3 to skip the three-character "已发:" prefix and ends before the
            // unit. For "已发:12kg" (length 7) with unit "kg", the range is 3 to 5, covering "12".
            holder.unit.setText(StringUtils.changeTextViewColor(str, 3, str.length() - unit.length(), mContext.getResources().getColor(R.color.a000000)));
        }
    }

    @Override
    public int getItemCount() {
        return mMaterialList == null ? 0 : mMaterialList.size();
    }

    //divider
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // No indent on the last row's divider, and 15dp on all the others.
        if (position == mMaterialList.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView name;
        TextView unit;
        TextView apply;
        AddAndSubtractView aasvEdit;

        public Holder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.txt_material_name);
            this.unit = (TextView) itemView.findViewById(R.id.txt_material_unit);
            this.apply = (TextView) itemView.findViewById(R.id.txt_material_apply);
            this.aasvEdit = (AddAndSubtractView) itemView.findViewById(R.id.aasv_material_edit);


        }


    }
}
