/*
 * Shows a ranked list of dishes with their gross profit rate. The owner supplies rows through
 * setData, and onBindViewHolder fills each row from the bean at the same index, so the order of
 * the list sets the rank shown.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitGrossRateDishLowestBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

public class GrossRateDishLowestAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until setData is first called, and getItemCount treats null as an empty list.
     */
    private List<ProfitGrossRateDishLowestBean> mData;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GrossRateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profit_gross_rate_dish_losest, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates GrossRateViewHolder and there is
        // one view type.
        GrossRateViewHolder grossRateViewHolder = (GrossRateViewHolder) holder;
        ProfitGrossRateDishLowestBean bean = mData.get(position);
        // The first three positions each get their own badge background and all later rows share a
        // fourth, so the colour follows the row index, not any value in the bean.
        if (position == 0) {
            grossRateViewHolder.mTvRank.setBackgroundResource(R.drawable.shape_circular_bg_fa7262);
        } else if (position == 1) {
            grossRateViewHolder.mTvRank.setBackgroundResource(R.drawable.shape_circular_bg_ffcc66);
        } else if (position == 2) {
            grossRateViewHolder.mTvRank.setBackgroundResource(R.drawable.shape_circular_bg_bdb6d5);
        } else {
            grossRateViewHolder.mTvRank.setBackgroundResource(R.drawable.shape_circular_bg_e2e0e0);
        }
        // The rank is one-based, so position 4 shows "5".
        grossRateViewHolder.mTvRank.setText(String.valueOf(position + 1));
        grossRateViewHolder.mTvDishName.setText(StringUtils.isEmpty(bean.getDishName()));
        String grossProfitRate = bean.getGrossProfitRate();
        // An empty or null rate shows "--". Otherwise the string is shown as received with "%"
        // appended, so "12.5" becomes "12.5%", with no numeric parsing.
        if(TextUtils.isEmpty(grossProfitRate)){
            grossRateViewHolder.mTvDishGrossRate.setText("--");
        }else {
            grossRateViewHolder.mTvDishGrossRate.setText(String.valueOf(grossProfitRate + "%"));
        }
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public void setData(List<ProfitGrossRateDishLowestBean> rateDishLowestBeans) {
        // Keeps the caller's list reference rather than a copy, then notifyDataSetChanged makes
        // every row rebind.
        this.mData = rateDishLowestBeans;
        notifyDataSetChanged();
    }

    class GrossRateViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvRank;
        private final TextView mTvDishName;
        private final TextView mTvDishGrossRate;

        public GrossRateViewHolder(View view) {
            super(view);
            mTvRank = (TextView) view.findViewById(R.id.txt_dish_rank);
            mTvDishName = (TextView) view.findViewById(R.id.txt_dish_name);
            mTvDishGrossRate = (TextView) view.findViewById(R.id.tv_dish_gross_rate);
        }
    }
}
