/*
 * Shows the dishes named in a gross-profit optimization notice, one dish name per row; rows appear
 * only after setData is called with a non-null list.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitNoticeBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

public class ProfitNoticeDishAdapter extends RecyclerView.Adapter {

    private List<ProfitNoticeBean.GrossProfitRateOptimizationNoticeDishsResponseListBean> mData;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeDishViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profit_notice_dish, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeDishViewHolder viewHolder = (NoticeDishViewHolder) holder;
        String dishName = mData.get(position).getDishName();
        // The name is passed through StringUtils.isEmpty and the string it returns is what the row
        // shows, the same helper the other profit adapters use for names.
        viewHolder.mTvDishName.setText(StringUtils.isEmpty(dishName));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Replaces the held list reference and redraws all rows; null clears the list, since
     * getItemCount then returns zero.
     */
    public void setData(
            List<ProfitNoticeBean.GrossProfitRateOptimizationNoticeDishsResponseListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    class NoticeDishViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvDishName;

        public NoticeDishViewHolder(View itemView) {
            super(itemView);
            mTvDishName = itemView.findViewById(R.id.tv_dish_name);
        }
    }
}
