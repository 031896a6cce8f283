/*
 * Shows the materials of one dish, one row each with the material name, its cost share and its
 * feed amount with unit. The list is fixed at construction and there is no setter, so new data
 * needs a new adapter, as the dish-level adapter builds on each bind. A missing cost share or feed
 * amount is shown as "--".
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitDishMaterialAdjustBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

/**
 * 二级毛利优化菜品用料调整明细Adapter
 */
public class ProfitLv2DishMaterialAdjustMaterialListAdapter
        extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports no rows and onBindViewHolder is never
     * reached.
     */
    private List<ProfitDishMaterialAdjustBean.StoreDishFeedingDetailListResponseListBean> mData;

    public ProfitLv2DishMaterialAdjustMaterialListAdapter(
            List<ProfitDishMaterialAdjustBean.StoreDishFeedingDetailListResponseListBean> list) {
        this.mData = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdjustDishMaterialViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profit_dish_material_adjust_child_material, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdjustDishMaterialViewHolder viewHolder = (AdjustDishMaterialViewHolder) holder;
        ProfitDishMaterialAdjustBean.StoreDishFeedingDetailListResponseListBean data = mData
                .get(position);
        viewHolder.mTvMaterialName.setText(StringUtils.isEmpty(data.getMaterialName()));
        String costProportion = data.getCostProportion();
        // An empty or null cost share shows "--"; otherwise a percent sign is appended to the
        // string as given, so "12.5" becomes "12.5%".
        if (TextUtils.isEmpty(costProportion)) {
            viewHolder.mTvCostRate.setText("--");
        } else {
            viewHolder.mTvCostRate.setText(String.valueOf(costProportion + "%"));
        }
        String feedVolume = data.getFeedVolume();
        // The feed amount goes through DoubleOperation.removeEndZero and the expend unit string is
        // appended directly with no space; an empty or null amount shows "--" and the unit is then
        // not used.
        if (!TextUtils.isEmpty(feedVolume)) {
            viewHolder.mTvMaterialCount.setText(
                    String.valueOf(
                            DoubleOperation.removeEndZero(feedVolume) + data.getExpendUnit()));
        } else {
            viewHolder.mTvMaterialCount.setText("--");
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class AdjustDishMaterialViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvMaterialName;
        private final TextView mTvCostRate;
        private final TextView mTvMaterialCount;

        public AdjustDishMaterialViewHolder(View itemView) {
            super(itemView);
            mTvMaterialName = itemView.findViewById(R.id.tv_material_name);
            mTvCostRate = itemView.findViewById(R.id.tv_cost_rate);
            mTvMaterialCount = itemView.findViewById(R.id.tv_material_count);
        }
    }
}
