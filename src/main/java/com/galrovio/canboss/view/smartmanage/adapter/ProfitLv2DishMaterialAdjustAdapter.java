/*
 * Lists dishes whose ingredient use is being adjusted, each row showing the dish name above a
 * nested RecyclerView of its materials. setData supplies the dishes, and each bind gives the row's
 * nested list a fresh vertical LinearLayoutManager and a
 * ProfitLv2DishMaterialAdjustMaterialListAdapter built from that dish's feeding-detail list. The
 * context passed to the constructor inflates the rows and styles the divider.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitDishMaterialAdjustBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 毛利优化二级 - 菜品用料调整Adapter
 */
public class ProfitLv2DishMaterialAdjustAdapter extends RecyclerView.Adapter {

    RecyclerView rcyContent;
    /**
     * Used to inflate rows and build the divider, so it must be non-null before the first row is
     * created.
     */
    private Context mContext;
    private List<ProfitDishMaterialAdjustBean> mData;

    public ProfitLv2DishMaterialAdjustAdapter(Context mContext,
            RecyclerView rcyContent) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DishMaterialAdjustViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_profit_dish_material_adjust, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DishMaterialAdjustViewHolder viewHolder = (DishMaterialAdjustViewHolder) holder;
        // Indexing mData here is reached only when it is non-null, because getItemCount reports
        // zero rows for a null list.
        ProfitDishMaterialAdjustBean data = mData.get(position);
        viewHolder.mTvDishName.setText(StringUtils.isEmpty(data.getDishName()));
        // A new layout manager and adapter are set on every bind, so a recycled row always shows
        // only the current dish's materials.
        viewHolder.mRcyContent
                .setLayoutManager(new LinearLayoutManager(CanBossAppContext.getInstance()));
        viewHolder.mRcyContent
                .setAdapter(new ProfitLv2DishMaterialAdjustMaterialListAdapter(data.getStoreDishFeedingDetailListResponseList()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<ProfitDishMaterialAdjustBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    class DishMaterialAdjustViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvDishName;
        private final RecyclerView mRcyContent;

        /**
         * The divider is added here, once per holder, rather than in onBindViewHolder, so
         * rebinding a recycled row does not stack extra dividers; it is 1 px thick with a 15 dp
         * left inset and no right inset.
         */
        public DishMaterialAdjustViewHolder(View itemView) {
            super(itemView);
            mTvDishName = itemView.findViewById(R.id.tv_dish_name);
            // The nested list id is taken from com.galrovio.canboss.time.R rather than the R
            // imported at the top.
            mRcyContent = itemView.findViewById(com.galrovio.canboss.time.R.id.rcy_content);
            //分割线
            mRcyContent.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(mContext).margin(DensityUtils.dp2px(mContext, 15.0F), 0)
                            .color(mContext.getResources().getColor(R.color.e5e5e5)).size(1).build());
        }
    }
}
