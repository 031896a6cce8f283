/*
 * Recycler adapter listing dishes with each dish's name and its average make time as formatted by
 * DateUtils.formatData. The whole list is replaced through setData, which also redraws. Until the
 * first call the list is null and the adapter shows no rows.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.SpeedActivateExceptionDishBean;
import com.galrovio.canboss.utils.DateUtils;

import java.util.ArrayList;

/**
 * The dishes slower than the ideal make time: name and average make time.
 */
public class SpeedDishMakeTimeExceptionAdapter extends RecyclerView.Adapter<SpeedDishMakeTimeExceptionAdapter.DishViewHolder> {
    /**
     * Holds the caller's list by reference, so later changes to it show up at the next redraw.
     */
    private ArrayList<SpeedActivateExceptionDishBean> mData;

    @Override
    public DishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the row gets the recycler's layout params without
        // being added to the parent here.
        return new DishViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speed_dish_make_time_exception, parent, false));
    }

    @Override
    public void onBindViewHolder(DishViewHolder holder, int position) {
        SpeedActivateExceptionDishBean dish = mData.get(position);
        holder.mTxtDishName.setText(dish.getDishName());
        holder.mTxtMakeTime.setText(DateUtils.formatData(dish.getAverageMakeTime()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(ArrayList<SpeedActivateExceptionDishBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Finds both text views once per row view, and rebinding reuses them.
     */
    static class DishViewHolder extends RecyclerView.ViewHolder {
        final TextView mTxtDishName;
        final TextView mTxtMakeTime;

        DishViewHolder(View view) {
            super(view);
            mTxtDishName = view.findViewById(R.id.txt_dish_name);
            mTxtMakeTime = view.findViewById(R.id.txt_make_time);
        }
    }
}
