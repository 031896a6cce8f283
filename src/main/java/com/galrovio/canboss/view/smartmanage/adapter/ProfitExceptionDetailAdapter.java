/*
 * Shows a list of dishes with price defects, one dish name per row, in a RecyclerView; the list
 * stays empty until setData supplies rows.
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

import java.util.ArrayList;

/**
 * 价格异常Adapter
 */
public class ProfitExceptionDetailAdapter
        extends RecyclerView.Adapter<ProfitExceptionDetailAdapter.ExceptionViewHolder> {

    /**
     * Held as given by setData; null is allowed and gives no rows.
     */
    private ArrayList<ProfitStoreGrossDetailBean.DishPriceDefectListBean> mData;

    @Override
    public ExceptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExceptionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profit_exception_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ExceptionViewHolder holder, int position) {
        String dishName = mData.get(position).getDishName();
        // A null or empty dish name is shown as an empty string, so a recycled row never keeps the
        // previous dish's text.
        holder.mTxtName.setText(TextUtils.isEmpty(dishName) ? "" : dishName);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Replaces the whole list and redraws every row; passing null clears it.
     */
    public void setData(ArrayList<ProfitStoreGrossDetailBean.DishPriceDefectListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    class ExceptionViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtName;

        public ExceptionViewHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_name);
        }
    }
}
