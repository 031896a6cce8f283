/*
 * Lists dishes with abnormal gross profit, each with a rank badge, a name and a rate. setData
 * swaps in the list and triggers a full rebind. onBindViewHolder reads the bean at each position
 * and formats the rate numerically.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitStoreGrossDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;

import java.util.ArrayList;

public class GrossRateExceptionAdapter extends RecyclerView.Adapter<GrossRateExceptionAdapter.GrossRateViewHolder> {

    /**
     * A null value gives zero items, so onBindViewHolder is never reached before setData supplies
     * a list.
     */
    private ArrayList<ProfitStoreGrossDetailBean.GrossProfitAbnormalDishListBean> mData;


    @Override
    public GrossRateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GrossRateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gross_rate_exception, parent, false));
    }

    @Override
    public void onBindViewHolder(GrossRateViewHolder holder, int position) {
        ProfitStoreGrossDetailBean.GrossProfitAbnormalDishListBean grossProfitAbnormalDish = mData.get(position);

        // Badge background by index: positions 0, 1 and 2 each have a distinct shape, and every
        // other row uses the same one.
        if (position == 0) {
            holder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_fa7262);
        } else if (position == 1) {
            holder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_ffcc66);
        } else if (position == 2) {
            holder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_bdb6d5);
        } else {
            holder.mTxtRank.setBackgroundResource(R.drawable.shape_circular_bg_e2e0e0);
        }
        holder.mTxtRank.setText(String.valueOf(position + 1));

        String dishName = grossProfitAbnormalDish.getDishName();
        String grossProfit = grossProfitAbnormalDish.getGrossProfit();
        // A null or empty name becomes an empty string, so a reused row does not keep the previous
        // dish's name.
        holder.mTxtDishName.setText(TextUtils.isEmpty(dishName) ? "" : dishName);
        // An empty value shows "--". Otherwise the string must parse as a double, or
        // Double.valueOf throws NumberFormatException. The parsed value goes through
        // DoubleOperation.getDecimalsRemoveEndZero, and "%" is then appended.
        holder.mTxtGrossRate.setText((TextUtils.isEmpty(grossProfit)) ? "--" : String.valueOf(DoubleOperation.getDecimalsRemoveEndZero(Double.valueOf(grossProfit)) + "%"));
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();

    }


    public void setData(ArrayList<ProfitStoreGrossDetailBean.GrossProfitAbnormalDishListBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Caches the three text views once for each inflated row.
     */
    class GrossRateViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtRank;
        private final TextView mTxtDishName;
        private final TextView mTxtGrossRate;

        public GrossRateViewHolder(View view) {
            super(view);
            mTxtRank = view.findViewById(R.id.txt_rank);
            mTxtDishName = view.findViewById(R.id.txt_dish_name);
            mTxtGrossRate = view.findViewById(R.id.txt_dish_gross_rate);
        }
    }
}
