/*
 * Lists discount methods, one row each, with the method name, its grouped amount and a fixed "元"
 * unit. Tapping a row passes the clicked view, the method id and the method name to the
 * title-click listener. setData only swaps the list reference and does not notify, so the
 * RecyclerView shows the new rows only after a notify call or when the adapter is attached.
 */
package com.galrovio.canboss.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.RevenueDiscountBean;

import java.text.DecimalFormat;
import java.util.List;

public class RevenueDiscountTypeAdapter extends RecyclerView.Adapter<RevenueDiscountTypeAdapter.TypeHolder> {

    Activity activity;
    List<RevenueDiscountBean> mData;
    /**
     * Grouped with two decimals, e.g. 1234.5 becomes "1,234.50".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

    public RevenueDiscountTypeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<RevenueDiscountBean> data) {
        mData = data;
    }

    private OnRecyclerViewItemTitleClickListener mOnItemTitleClickListener = null;

    // define interface
    public interface OnRecyclerViewItemTitleClickListener {
        void onItemTitleClick(View view, int typeID, String typeName);
    }

    public void setOnItemTitleClickListener(OnRecyclerViewItemTitleClickListener onItemTitleClickListener) {
        this.mOnItemTitleClickListener = onItemTitleClickListener;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new TypeHolder(LayoutInflater.from(activity).inflate(R.layout.item_revenue_type, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        final RevenueDiscountBean item = mData.get(position);
        holder.mTypeName.setText(item.getDiscountMethodName());//类别
        holder.mDishCount.setText(mDecimalFormat.format(item.getDiscountAmount()));//具体数值
        holder.unit.setText("元");//单位

        // The method id is stored on the row layout as an Integer tag so the click handler can
        // read it back with an (int) cast.
        holder.mLytType.setTag(Integer.valueOf(mData.get(position).getDiscountMethodId()));
        holder.mLytType.setOnClickListener(view -> {
            if (mOnItemTitleClickListener != null) {
                // The view passed on is the clicked row layout, whose tag was set to this row's
                // method id during binding.
                mOnItemTitleClickListener.onItemTitleClick(view, (int) view.getTag(), item.getDiscountMethodName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data shows no rows.
        return mData == null ? 0 : mData.size();
    }

    class TypeHolder extends RecyclerView.ViewHolder {
        TextView mTypeName, mDishCount,unit;
        ImageView mArrow;
        RelativeLayout mLytType;

        public TypeHolder(View itemView) {
            super(itemView);
            mTypeName = itemView.findViewById(R.id.txt_revenue_dish);
            mDishCount = itemView.findViewById(R.id.tv_revenue_dish_count);
            mLytType = itemView.findViewById(R.id.rel_revenue_dish);
            unit=itemView.findViewById(R.id.tv_revenue_dish_percent);
            mArrow = itemView.findViewById(R.id.img_revenue_arrow);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout.
        return 0;
    }
}
