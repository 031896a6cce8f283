/*
 * Shows a dish sales ranking, one row per dish, with the rank number inside a badge, the dish
 * name, and the count joined to its unit. Ranks 1, 2 and 3 each get their own badge drawable, and
 * every other rank uses a light grey badge. setData only swaps the list reference and does not
 * notify, so new rows appear only after a notify call or when the adapter is attached.
 */
package com.galrovio.canboss.view.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.RevenueSellRankBean;

import java.util.List;

public class RevenueSellRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    List<RevenueSellRankBean> mData;

    public RevenueSellRankAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<RevenueSellRankBean> data) {
        mData = data;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SellRankHolder(LayoutInflater.from(activity).inflate(R.layout.item_sell_rank_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The badge depends only on the numeric rank from getDishSort, not on where the row sits
        // in the list.
        if (mData.get(position).getDishSort() == 1) {
            Drawable drawableArrow = activity.getResources().getDrawable(R.drawable.shape_piechart_color_t1);
            // 设置边界
            drawableArrow.setBounds(0, 0, drawableArrow.getMinimumWidth(), drawableArrow.getMinimumHeight());
            ((SellRankHolder) holder).sellRankNumber.setBackground(drawableArrow);
        } else if (mData.get(position).getDishSort() == 2) {
            Drawable drawableArrow = activity.getResources().getDrawable(R.drawable.shape_piechart_yellow);
            // 设置边界
            drawableArrow.setBounds(0, 0, drawableArrow.getMinimumWidth(), drawableArrow.getMinimumHeight());
            ((SellRankHolder) holder).sellRankNumber.setBackground(drawableArrow);
        } else if (mData.get(position).getDishSort() == 3) {
            Drawable drawableArrow = activity.getResources().getDrawable(R.drawable.shape_piechart_color_t3);
            // 设置边界
            drawableArrow.setBounds(0, 0, drawableArrow.getMinimumWidth(), drawableArrow.getMinimumHeight());
            ((SellRankHolder) holder).sellRankNumber.setBackground(drawableArrow);
        } else {
            Drawable drawableArrow = activity.getResources().getDrawable(R.drawable.shape_piechart_light_grey);
            // 设置边界
            drawableArrow.setBounds(0, 0, drawableArrow.getMinimumWidth(), drawableArrow.getMinimumHeight());
            ((SellRankHolder) holder).sellRankNumber.setBackground(drawableArrow);
        }

        SellRankHolder sellRankHolder = (SellRankHolder) holder;
        // The rank is drawn as text over the badge background and centred inside it.
        sellRankHolder.sellRankNumber.setText(String.valueOf(mData.get(position).getDishSort()));
        sellRankHolder.sellRankNumber.setGravity(Gravity.CENTER);
        sellRankHolder.dishName.setText(String.valueOf(mData.get(position).getDishName()));
        // The count and unit are joined with +, which concatenates when either is a String, e.g.
        // 12 and "kg" give "12kg".
        sellRankHolder.dishCount.setText(String.valueOf(mData.get(position).getDishCount()+mData.get(position).getUnitName()));
    }

    @Override
    public int getItemCount() {
        // Null data shows no rows.
        return mData == null ? 0 : mData.size();
    }

    public class SellRankHolder extends RecyclerView.ViewHolder {

        TextView sellRankNumber, dishName, dishCount;

        public SellRankHolder(View itemView) {
            super(itemView);
            sellRankNumber = itemView.findViewById(R.id.tv_sell_rank_number);
            dishName = itemView.findViewById(R.id.tv_sell_rank_dish_name);
            dishCount = itemView.findViewById(R.id.tv_sell_rank_dish_count);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout.
        return 0;
    }
}
