/*
 * Shows each dish type's gross margin rate as a circular progress ring plus a percentage label,
 * and reports a tap on a type to a listener with its id and title. setData supplies the list and
 * refreshes. getItemViewType returns 1 whenever a list is set, and onBindViewHolder fills a row
 * only for type 1. Because getItemCount is zero while the list is null, rows are bound only as
 * type 1.
 */
package com.galrovio.canboss.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CostGrossMarginRateBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.widget.CircularProgressBar;

import java.util.List;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitTextView;

/**成本店主毛利率adapter
 * */
public class ShopOwnerGrossMarginRateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Activity mContext;
    CanBossAppContext appContext;
    List<CostGrossMarginRateBean.DishesTypeListBean> mDishesTypeList;

    /**
     * Optional listener; while it is null, taps are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ShopOwnerGrossMarginRateAdapter(Activity mContext, CanBossAppContext appContext) {
        this.mContext=mContext;
        this.appContext=appContext;
    }
    public void setOnItemClickListener(final OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DishTypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shopowner_gmr_dish_type,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Type 2 is returned only while the list is null, when there are no rows to bind, so this
        // branch runs for every bound row.
        if (getItemViewType(position)==1) {
            ((DishTypeHolder)holder).itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v,
                            mDishesTypeList.get(position).getId(),
                            mDishesTypeList.get(position).getTitle());
                }
            });
            // The rate is scaled to a percentage and clamped at zero for the ring, so 0.5 gives
            // progress 50 and -0.1 gives 0. Values above 1 are not capped here, and the int cast
            // drops the fraction.
            double number=mDishesTypeList.get(position).getNumber()*100;
            number=number<0?0:number;
            ((DishTypeHolder)holder).mShopOwnerGMRProgressBar.setProgress((int)(number));
            ((DishTypeHolder)holder).mShopOwnerGMRProgressBar.setMax(100);
            ((DishTypeHolder)holder).mShopOwnerGMRProgressBar.setBackgroundColor(mContext.getResources().getColor(R.color.e5e5e5));
            ((DishTypeHolder)holder).mShopOwnerGMRProgressBar.setPrimaryColor(mContext.getResources().getColor(R.color.fa7262));
            ((DishTypeHolder)holder).mShopOwnerGMRProgressBar.setCircleWidth(DensityUtils.dp2px(mContext,14));
            ((DishTypeHolder)holder).mTvTitle.setText(mDishesTypeList.get(position).getTitle());
            // The label uses the unclamped value, so a negative rate shows a negative percentage
            // while the ring shows zero.
            String discount=StringUtils.reserveTwoDecimals(mDishesTypeList.get(position).getNumber()*100);
            ((DishTypeHolder)holder).mTvRate.setText(discount+"%");
            ((DishTypeHolder)holder).itemView.setTag(mDishesTypeList.get(position).getId());
        }

    }

    @Override
    public int getItemCount() {
        return mDishesTypeList==null?0:mDishesTypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The result depends only on whether a list is set, not on the position.
        if (this.mDishesTypeList != null) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setData(List<CostGrossMarginRateBean.DishesTypeListBean> dishesTypeList){
        this.mDishesTypeList=dishesTypeList;
        notifyDataSetChanged();
    }
    public class DishTypeHolder extends RecyclerView.ViewHolder{
        CircularProgressBar mShopOwnerGMRProgressBar;
        TextView mTvTitle;
        AutofitTextView mTvRate;
        FrameLayout mFlyItem;
        public DishTypeHolder(View itemView) {
            super(itemView);
            mShopOwnerGMRProgressBar= (CircularProgressBar) itemView.findViewById(R.id.rpb_shopowner_gmr_item_dish);
            mTvTitle= (TextView) itemView.findViewById(R.id.tv_shopowner_gmr_item_title);
            mTvRate= (AutofitTextView) itemView.findViewById(R.id.tv_shopowner_gmr_item_dish_rate);
            mFlyItem= (FrameLayout) itemView.findViewById(R.id.fly_shopowner_gmr_item);
            // Lets the rate text shrink to fit its view.
            AutofitHelper.create(mTvRate);
        }
    }
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data, String name);
    }
}
