/*
 * Binds one row per dish with its name, sale quantity and standard quantity from the list given
 * through setData. StringUtils.isEmpty formats the name and quantity, and StringUtils.isEmptyToGG
 * formats the standard quantity.
 */
package com.galrovio.canboss.view.cost.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.cost.CostStoreMaterialProfitLossBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

public class CostStoreSingleMaterialLossAdapter extends RecyclerView.Adapter {

    /**
     * Null until setData is called; getItemCount then reports 0, so onBindViewHolder is never
     * reached with no list.
     */
    private List<CostStoreMaterialProfitLossBean.StoreMaterialProfitLostDetailListResponseListBean> mData;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaterialLossViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_material_loss_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MaterialLossViewHolder materialLossViewHolder = (MaterialLossViewHolder) holder;
        CostStoreMaterialProfitLossBean.StoreMaterialProfitLostDetailListResponseListBean bean = mData.get(position);
        materialLossViewHolder.tvDishName.setText(StringUtils.isEmpty(bean.getDishName()));
        materialLossViewHolder.tvSaleCount.setText(StringUtils.isEmpty(bean.getSaleQuantity()));
        materialLossViewHolder.tvStandardLoss.setText(StringUtils.isEmptyToGG(bean.getStandardQuantity()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row, so later changes to
     * that list appear only after another notify.
     */
    public void setData(List<CostStoreMaterialProfitLossBean.StoreMaterialProfitLostDetailListResponseListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    class MaterialLossViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvDishName;
        private final TextView tvSaleCount;
        private final TextView tvStandardLoss;

        public MaterialLossViewHolder(View view) {
            super(view);
            tvDishName = view.findViewById(R.id.tv_dish_name);
            tvSaleCount = view.findViewById(R.id.tv_sale_count);
            tvStandardLoss = view.findViewById(R.id.tv_standard_loss);
        }
    }
}
