/*
 * Lists dish categories, shows each one's rate as a percentage and lets the host react when a
 * category row is tapped. The host supplies data through setTypeData and a listener through
 * setOnItemTitleClickListener. onBindViewHolder tags each row with its class id, and a tap passes
 * that id and the row position to the listener.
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
import com.galrovio.canboss.model.bean.RevenueTurnoverBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

/**营收：菜品类别adapter
 * */
public class RevenueTypeAdapter extends RecyclerView.Adapter<RevenueTypeAdapter.TypeHolder>{

    Activity activity;
    List<RevenueTurnoverBean.DishSaleResultListBean> mData;
    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    private OnRecyclerViewItemTitleClickListener mOnItemTitleClickListener = null;
    public RevenueTypeAdapter(Activity activity) {
        this.activity = activity;
    }
    public void setTypeData(List<RevenueTurnoverBean.DishSaleResultListBean> data){
        // Stores the list only; notifyDataSetChanged is not called here.
        this.mData = data;
    }
    public void setOnItemTitleClickListener(final OnRecyclerViewItemTitleClickListener listener) {
        this.mOnItemTitleClickListener = listener;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TypeHolder(LayoutInflater.from(activity).inflate(R.layout.item_revenue_type,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(TypeHolder typeHolder, final int position) {
        typeHolder.mTypeName.setText(mData.get(position).getDishName());
        String dishCount=String.valueOf(mData.get(position).getDiscountRate());
        // The rate is turned into a string, parsed back to a double and scaled by 100, so a rate
        // of 0.25 becomes 25.0 before StringUtils.reserveTwoDecimals formats it.
        typeHolder.mDishCount.setText(StringUtils.reserveTwoDecimals(Double.parseDouble(dishCount)*100));
        typeHolder.mDataChangeIcon.setVisibility(View.GONE);
        // The class id is kept as the row's tag so the click handler can read it back; the String
        // cast there requires getClassId to return a String.
        typeHolder.mLytType.setTag(mData.get(position).getClassId());
        // The position is captured at bind time, so the listener gets the position the row had
        // when it was last bound.
        typeHolder.mLytType.setOnClickListener(view -> {
            if (mOnItemTitleClickListener!=null){
                mOnItemTitleClickListener.onItemTitleClick(view, (String) view.getTag(),position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class TypeHolder extends RecyclerView.ViewHolder{
        TextView mTypeName;
        TextView mDishCount;
        RelativeLayout mLytType;
        ImageView mDataChangeIcon;
        public TypeHolder(View itemView) {
            super(itemView);
            mTypeName= (TextView) itemView.findViewById(R.id.txt_revenue_dish);
            mDishCount= (TextView) itemView.findViewById(R.id.tv_revenue_dish_count);
            mLytType= (RelativeLayout) itemView.findViewById(R.id.rel_revenue_dish);
            mDataChangeIcon= (ImageView) itemView.findViewById(R.id.img_type_change_icon);
        }
    }
    public interface OnRecyclerViewItemTitleClickListener {
        void onItemTitleClick(View view, String data,int position);
    }
}
