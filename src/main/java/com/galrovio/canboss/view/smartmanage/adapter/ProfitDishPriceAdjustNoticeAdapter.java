/*
 * Shows dishes in a price-adjustment notice, with each dish's name, original price and adjusted
 * price. setData stores the list and refreshes the view, and onBindViewHolder copies the three
 * fields from the bean at each index.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitDishAdjustPriceNoticeBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

public class ProfitDishPriceAdjustNoticeAdapter extends RecyclerView.Adapter {
    private List<ProfitDishAdjustPriceNoticeBean.DishModifyPriceNoticeDishsResponseListBean> mData;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // NoticeAdapter is the view holder type, despite its name, and it is the only type
        // created, so the cast in onBindViewHolder holds.
        return new NoticeAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profit_notice_dish_price, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeAdapter viewHolder = (NoticeAdapter) holder;
        ProfitDishAdjustPriceNoticeBean.DishModifyPriceNoticeDishsResponseListBean bean = mData.get(position);
        // The name goes through StringUtils.isEmpty, and both prices go through
        // StringUtils.isEmptyToGG before display.
        viewHolder.mTvDishName.setText(StringUtils.isEmpty(bean.getDishName()));
        viewHolder.mTvDishOriginalPrice.setText(StringUtils.isEmptyToGG(bean.getOriginalPrice()));
        viewHolder.mTvDishCurrentPrice.setText(StringUtils.isEmptyToGG(bean.getAdjustedPrice()));

    }


    @Override
    public int getItemCount() {
        // Returns zero while no list has been set, so binding never reads a null list.
        return mData == null ? 0 : mData.size();
    }


    public void setData(List<ProfitDishAdjustPriceNoticeBean.DishModifyPriceNoticeDishsResponseListBean> data) {
        // Keeps the caller's list by reference, and notifyDataSetChanged refreshes every row.
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Finds the name and two price views once for each inflated row.
     */
    class NoticeAdapter extends RecyclerView.ViewHolder {

        private final TextView mTvDishName, mTvDishOriginalPrice, mTvDishCurrentPrice;

        public NoticeAdapter(View view) {
            super(view);
            mTvDishName = (TextView) view.findViewById(R.id.tv_dish_name);
            mTvDishOriginalPrice = (TextView) view.findViewById(R.id.tv_dish_original_price);
            mTvDishCurrentPrice = (TextView) view.findViewById(R.id.tv_dish_current_price);
        }
    }
}
