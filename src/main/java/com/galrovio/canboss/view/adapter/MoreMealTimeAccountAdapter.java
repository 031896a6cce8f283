/*
 * Lists today's amount for each payment method, each row showing the method's title, its amount to
 * two decimals and an icon for two known titles. setDate supplies the rows and a store type, and
 * setSelectStoreData stores the store selection that a row tap passes on. When the store type is
 * neither 1 nor 2, tapping a row opens the receivables detail screen for that method's id together
 * with the stored selection. The role id from the constructor is checked first on each bind, but
 * the store type check that follows sets the same arrow and enabled state.
 */
package com.galrovio.canboss.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.MoreMealTimeAccountBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.more.view.MoreMealTimeAccountActivity;
import com.galrovio.canboss.view.more.view.MoreReceivablesDetailedActivity;

import java.util.List;

/**
 * 更多里面账户明细适配器
 */

public class MoreMealTimeAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Store selection passed on when a row is tapped; set by setSelectStoreData.
     */
    boolean isChooseStore;
    String mCurrentStoreName;
    String mCurrentStoreId;
    int mCurrentDataType;
    List<MoreMealTimeAccountBean.PayTodayAmountBean> mPayTodayAmount;
    Activity mActivity;
    /**
     * Store types 1 and 2 leave rows without an arrow and not tappable.
     */
    int                   mStoreType;
    /**
     * Compared with "1" on every bind, so it must not be null.
     */
    String mRoleId;

    /**
     * 构造器
     */
    public MoreMealTimeAccountAdapter(MoreMealTimeAccountActivity moreMealTimeAccountActivity, String roleId) {
        this.mActivity = moreMealTimeAccountActivity;
        this.mRoleId = roleId;
    }
    /**
     * 数据设置
     *
     * @param accountBeans
     * @param storeType
     */
    public void setDate(List<MoreMealTimeAccountBean.PayTodayAmountBean> accountBeans, int storeType) {
        // The store type applies to every row, so the whole list is redrawn along with the new
        // data.
        this.mPayTodayAmount = accountBeans;
        this.mStoreType = storeType;
        notifyDataSetChanged();
    }

    /**
     * 设置选中门店
     *
     * @param isChooseStore
     * @param currentStoreName
     * @param currentStoreId
     * @param currentDataType
     */
    public void setSelectStoreData(boolean isChooseStore, String currentStoreName, String currentStoreId, int currentDataType) {
        // No redraw is needed, because the click listener reads these fields when a row is tapped
        // and so always sends the latest values.
        this.isChooseStore = isChooseStore;
        this.mCurrentStoreName = currentStoreName;
        this.mCurrentStoreId = currentStoreId;
        this.mCurrentDataType = currentDataType;
    }

    /**
     * 绘制子项ViewHolder布局并返回ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one layout exists: getItemViewType returns 2 only when the list is null, and then
        // there are no rows.
        return new MealTimeAccountHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_more_account, parent, false));
    }

    /**
     * 绘制子项View
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Always true while rows exist, since getItemViewType returns 1 whenever the list is set.
        if (getItemViewType(position) == 1) {
            ((MealTimeAccountHolder) holder).mItemTvPlayMethod.setText(mPayTodayAmount.get(position).getTitle());//支付方式名称
            ((MealTimeAccountHolder) holder).mItemTvTodaySum.setText(StringUtils.reserveTwoDecimals(mPayTodayAmount.get(position).getNumber()));
            // Only these two titles change the icon; any other title leaves whatever icon the
            // holder already shows.
            if ("支付宝".equals(mPayTodayAmount.get(position).getTitle())) {
                ((MealTimeAccountHolder) holder).mItemIvAccountIco.setImageResource(R.mipmap.icon_more_alipay);
            } else if ("微信".equals(mPayTodayAmount.get(position).getTitle())) {
                ((MealTimeAccountHolder) holder).mItemIvAccountIco.setImageResource(R.mipmap.icon_more_weixin);
            }
            // Role "1" hides the arrow and disables the row. The store type check right after sets
            // the same two views again, so its result is what stays.
            if (mRoleId.equals("1")) {
                ((MealTimeAccountHolder) holder).mItemIvAccountIcoGoto.setVisibility(View.INVISIBLE);
                (((MealTimeAccountHolder) holder).mItemClickItem).setEnabled(false);
            } else {
                ((MealTimeAccountHolder) holder).mItemIvAccountIcoGoto.setVisibility(View.VISIBLE);
                (((MealTimeAccountHolder) holder).mItemClickItem).setEnabled(true);
            }
            // For store types 1 and 2 the row is disabled and no listener is attached.
            if (mStoreType == 1 || mStoreType == 2) {
                (((MealTimeAccountHolder) holder).mItemIvAccountIcoGoto).setVisibility(View.INVISIBLE);
                ((MealTimeAccountHolder) holder).mItemClickItem.setEnabled(false);
            } else {
                (((MealTimeAccountHolder) holder).mItemIvAccountIcoGoto).setVisibility(View.VISIBLE);
                ((MealTimeAccountHolder) holder).mItemClickItem.setEnabled(true);
                ((MealTimeAccountHolder) holder).mItemClickItem.setOnClickListener(view -> {
                    Intent intent = new Intent(mActivity, MoreReceivablesDetailedActivity.class);
                    // pay_method carries the method's id, not its title.
                    intent.putExtra("pay_method", mPayTodayAmount.get(position).getId());
                    intent.putExtra("isChooseStore", isChooseStore);
                    intent.putExtra("mCurrentStoreName", mCurrentStoreName);
                    intent.putExtra("mCurrentStoreId", mCurrentStoreId);
                    intent.putExtra("mCurrentDataType", mCurrentDataType);
                    mActivity.startActivity(intent);
                });
            }
        }
    }

    /**
     * 获取子项数目
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Before setDate is called the list is null and no rows are shown.
        return mPayTodayAmount == null ? 0 : mPayTodayAmount.size();
    }

    /**
     * 获取子项类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        if (mPayTodayAmount != null) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * 更多-账户明细ViewHolder
     */
    private class MealTimeAccountHolder extends RecyclerView.ViewHolder {
        ImageView mItemIvAccountIco;
        TextView  mItemTvPlayMethod;
        TextView  mItemTvTodaySum;
        ImageView mItemIvAccountIcoGoto;
        RelativeLayout mItemClickItem;

        public MealTimeAccountHolder(View view) {
            super(view);
            mItemIvAccountIco = (ImageView) view.findViewById(R.id.iv_item_more_account_ico);
            mItemIvAccountIcoGoto = (ImageView) view.findViewById(R.id.iv_item_more_account_goto);
            mItemTvPlayMethod = (TextView) view.findViewById(R.id.tv_item_more_account_play_method);
            mItemTvTodaySum = (TextView) view.findViewById(R.id.tv_item_more_account_today_sum);
            mItemClickItem = (RelativeLayout) view.findViewById(R.id.rly_item_more_itemclick);
        }
    }

}
