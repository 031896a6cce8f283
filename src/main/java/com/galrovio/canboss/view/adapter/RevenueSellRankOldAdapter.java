/*
 * Shows a ranked list of dishes with their sales counts. setData stores a list of
 * RevenueSellRankBean and refreshes the list. Each row gets a numbered badge whose background
 * depends on the rank, plus the dish name and the count joined with its unit. There is one view
 * type, so every row is a SellRankHolder.
 */
package com.galrovio.canboss.view.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.RevenueSellRankBean;

import java.util.List;

/**营收：菜品销量排行adapter
 * */
public class RevenueSellRankOldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Activity activity;
    /**
     * Held by reference and null until setData is called; getItemCount reports that as zero rows.
     */
    List<RevenueSellRankBean> mData;
    public RevenueSellRankOldAdapter(Activity activity) {
        this.activity = activity;
    }
    public void setData(List<RevenueSellRankBean> data){
        this.mData = data;
        // Rebinds every row, since no finer change information is known.
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SellRankHolder(LayoutInflater.from(activity).inflate(R.layout.item_sell_rank_detail,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ranks 1, 2 and 3 each get their own badge drawable, and any other value, including 0 or
        // a negative, gets the grey one. For example, a dishSort of 5 shows "5" on the grey badge.
        if (mData.get(position).getDishSort()==1){
            Drawable drawable = activity.getResources().getDrawable(R.drawable.shape_piechart_color_t1);
            // Sizes the drawable to its minimum width and height before it becomes the badge
            // background.
            drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            ((SellRankHolder) holder).sellRankNumber.setBackground(drawable);
        }else if (mData.get(position).getDishSort()==2){
            Drawable drawable = activity.getResources().getDrawable(R.drawable.shape_piechart_yellow);
            drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            ((SellRankHolder) holder).sellRankNumber.setBackground(drawable);
        }else if (mData.get(position).getDishSort()==3){
            Drawable drawable = activity.getResources().getDrawable(R.drawable.shape_piechart_color_t3);
            drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            ((SellRankHolder) holder).sellRankNumber.setBackground(drawable);
        }else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.shape_piechart_light_grey);
            drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            ((SellRankHolder) holder).sellRankNumber.setBackground(drawable);
        }
        ((SellRankHolder) holder).sellRankNumber.setText(String.valueOf(mData.get(position).getDishSort()));
        ((SellRankHolder) holder).sellRankNumber.setGravity(Gravity.CENTER);
        ((SellRankHolder) holder).dishName.setText(String.valueOf(mData.get(position).getDishName()));
        ((SellRankHolder) holder).dishCount.setText(String.valueOf(mData.get(position).getDishCount()+ mData.get(position).getUnitName()));
    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, which the SellRankHolder casts in onBindViewHolder depend on.
        return 0;
    }

    public class SellRankHolder extends RecyclerView.ViewHolder {
        TextView sellRankNumber;
        TextView dishName;
        TextView dishCount;
        public SellRankHolder(View itemView) {
            super(itemView);
            sellRankNumber= (TextView) itemView.findViewById(R.id.tv_sell_rank_number);
            dishName= (TextView) itemView.findViewById(R.id.tv_sell_rank_dish_name);
            dishCount= (TextView) itemView.findViewById(R.id.tv_sell_rank_dish_count);
        }
    }
}
