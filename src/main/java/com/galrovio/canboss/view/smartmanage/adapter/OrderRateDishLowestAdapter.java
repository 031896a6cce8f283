/*
 * Ranks dishes by order counts, showing each dish's name and its 7-day and 30-day counts. setData
 * stores the list and refreshes the view. onBindViewHolder colours the rank badge by position and
 * fills the text fields from the bean at that index.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitOrderRateDishLowestBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

public class OrderRateDishLowestAdapter extends RecyclerView.Adapter {

    /**
     * A null value counts as empty in getItemCount.
     */
    private List<ProfitOrderRateDishLowestBean> mData;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderRateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profit_order_rate_dish_losest, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns OrderRateViewHolder.
        OrderRateViewHolder orderRateViewHolder = (OrderRateViewHolder) holder;
        ProfitOrderRateDishLowestBean bean = mData.get(position);
        // Positions 0 to 2 get individual badge backgrounds and later rows share one, so rank
        // colour depends only on list order.
        if (position == 0) {
            orderRateViewHolder.mTvRank.setBackgroundResource(R.drawable.shape_circular_bg_fa7262);
        } else if (position == 1) {
            orderRateViewHolder.mTvRank.setBackgroundResource(R.drawable.shape_circular_bg_ffcc66);
        } else if (position == 2) {
            orderRateViewHolder.mTvRank.setBackgroundResource(R.drawable.shape_circular_bg_bdb6d5);
        } else {
            orderRateViewHolder.mTvRank.setBackgroundResource(R.drawable.shape_circular_bg_e2e0e0);
        }
        // The rank is one-based, so the first row shows "1".
        orderRateViewHolder.mTvRank.setText(String.valueOf(position + 1));
        orderRateViewHolder.mTvDishName.setText(StringUtils.isEmpty(bean.getDishName()));
        // Each count goes through "%s次" with no empty check, so a count of 3 shows "3次".
        orderRateViewHolder.mTvOrderCount7Day.setText(String.format("%s次", bean.getSevenDaysOrderCount()));
        orderRateViewHolder.mTvOrderCount30Day.setText(String.format("%s次", bean.getThirtyDaysOrderCount()));
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public void setData(List<ProfitOrderRateDishLowestBean> rateDishLowestBeans) {
        // Keeps the passed list itself, and notifyDataSetChanged rebinds all visible rows.
        this.mData = rateDishLowestBeans;
        notifyDataSetChanged();
    }

    /**
     * Caches the rank, name and two count views for each inflated row.
     */
    class OrderRateViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvRank;
        private final TextView mTvDishName;
        private final TextView mTvOrderCount7Day;
        private final TextView mTvOrderCount30Day;

        public OrderRateViewHolder(View view) {
            super(view);
            mTvRank = (TextView) view.findViewById(R.id.txt_dish_rank);
            mTvDishName = (TextView) view.findViewById(R.id.txt_dish_name);
            mTvOrderCount7Day = (TextView) view.findViewById(R.id.txt_order_count_7_day);
            mTvOrderCount30Day = (TextView) view.findViewById(R.id.txt_order_count_30_day);
        }
    }
}
