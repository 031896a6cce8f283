/*
 * Adapter listing stores in one of three modes set through setData: 0 shows gross-margin store
 * beans, 1 shows return-dish-rate beans, and 2 shows fixed cost-detail text. setDateAndGroup
 * stores the date, group and time label. Tapping a row's store-name area copies those values and
 * the row's store fields into extras and starts a per-store detail activity. The mode must be set
 * before view holders are created, because each holder picks its description labels from the mode
 * at construction.
 */
package com.galrovio.canboss.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CostBossGrossMarginRateBean;
import com.galrovio.canboss.model.bean.CostBossReturnDishRateBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.cost.view.activity.CostGainOrLossStatementActivity;
import com.galrovio.canboss.view.cost.view.activity.GrossMarginRateActivity;
import com.galrovio.canboss.view.cost.view.activity.ReturnDishRateActivity;

import java.text.DecimalFormat;
import java.util.List;

public class BossGrossMarginRateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;//上下文
    private List<CostBossGrossMarginRateBean.StoreListBean> storeList;//门店毛利率Bean列表
    private List<CostBossReturnDishRateBean.ReturnRateListBean> mReturnRateListBeen;//退菜率Bean列表
    /**
     * The mode selects the list used by getItemCount, the branch in onBindViewHolder and the
     * holder labels; values other than 0 and 1 behave like 2 in getItemCount and the holder.
     */
    private int mActivityShowType;//页面类型：0 毛利率，1 退菜率，2 成本明细
    private String mNetDate;//日期
    private String mGroup;//显示类别
    private String mShowTime;//最近7天，本月...
    /**
     * Grouped with two fixed decimals, for example 12345.6 becomes "12,345.60" and 0 becomes
     * "0.00".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");//格式化输出

    public BossGrossMarginRateAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * A null list leaves the earlier list in place, so a caller can pass null for the list the
     * mode does not use; the mode is always replaced.
     */
    public void setData(List<CostBossGrossMarginRateBean.StoreListBean> beanList, List<CostBossReturnDishRateBean.ReturnRateListBean> returnRateListBeen, int activityShowType) {
        if (beanList != null) {
            this.storeList = beanList;
        }
        if (returnRateListBeen != null) {
            this.mReturnRateListBeen = returnRateListBeen;
        }
        this.mActivityShowType = activityShowType;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list. Click listeners read these fields when tapped, so new values
     * apply to later taps without rebinding.
     */
    public void setDateAndGroup(String date, String group, String showTime) {
        this.mNetDate = date;
        this.mGroup = group;
        this.mShowTime = showTime;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BossGMRHolder(LayoutInflater.from(this.mActivity).inflate(R.layout.item_boss_gmr_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType returns 1 whenever either list is set, and rows exist only when a list
        // is set, so every bound row takes this branch.
        if (getItemViewType(position) == 1) {
            if (mActivityShowType == 0) {
                BossGMRHolder gmrHolder = (BossGMRHolder) holder;
                gmrHolder.mBossGMRStoreName.setText(storeList.get(position).getStoreName());
                // Each branch sets background, text style and unit visibility explicitly, because
                // a recycled holder keeps whatever an earlier bind left on its views.
                gmrHolder.mBossGMRCostRental.setText(mDecimalFormat.format(storeList.get(position).getCost()));
                //事业经理毛利率页面背景去掉
                gmrHolder.mBossGMRCostRental.setBackground(null);
                gmrHolder.mBossGMRCostRental.setTextSize(15);
                gmrHolder.mBossGMRCostRental.getPaint().setFakeBoldText(true);
                gmrHolder.mBossGMRCostRental.setTextColor(Color.parseColor("#df302b"));
                gmrHolder.mUnit.setVisibility(View.VISIBLE);
                gmrHolder.mBossGrossMargin.setText(StringUtils.convert(storeList.get(position).getGrossMarginRate()) + "%");
                // The listener captures the bind-time position and is replaced on every bind, so a
                // tap reads the store at the position the row was last bound to.
                gmrHolder.mFlyStoreName.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity, GrossMarginRateActivity.class);
                    // The store id is sent as a string, for example id 12 becomes "12".
                    intent.putExtra("store_id", String.valueOf(storeList.get(position).getStoreId()));
                    intent.putExtra("store_name", storeList.get(position).getStoreName());
                    intent.putExtra("isChooseStore", true);
                    intent.putExtra("date", mNetDate);
                    intent.putExtra("group", mGroup);
                    intent.putExtra("showTime", mShowTime);
                    mActivity.startActivity(intent);
                });
            } else if (mActivityShowType == 1) {
                BossGMRHolder gmrHolder = (BossGMRHolder) holder;
                gmrHolder.mBossGMRStoreName.setText(mReturnRateListBeen.get(position).getStoreName());
                //事业经理退菜率页面设置背景
                gmrHolder.mBossGMRCostRental.setText(mDecimalFormat.format(mReturnRateListBeen.get(position).getReturnMoney()));
                gmrHolder.mBossGMRCostRental.setBackgroundResource(R.drawable.bg_boss_gmr_gmr);
                gmrHolder.mUnit.setVisibility(View.GONE);
                gmrHolder.mBossGrossMargin.setText(StringUtils.convert(mReturnRateListBeen.get(position).getReturnRate()) + "%");
                gmrHolder.mFlyStoreName.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity, ReturnDishRateActivity.class);
                    intent.putExtra("return_dish_store_id", String.valueOf(mReturnRateListBeen.get(position).getStoreId()));
                    intent.putExtra("return_dish_store_name", mReturnRateListBeen.get(position).getStoreName());
                    intent.putExtra("isSelect", true);
                    intent.putExtra("date", mNetDate);
                    intent.putExtra("group", mGroup);
                    intent.putExtra("showTime", mShowTime);
                    mActivity.startActivity(intent);
                });
            } else if (mActivityShowType == 2) {
                BossGMRHolder gmrHolder = (BossGMRHolder) holder;
                // Mode 2 shows constant texts rather than list contents; how many rows appear
                // still follows the size of the return-rate list.
                gmrHolder.mBossGMRStoreName.setText("示例餐厅一号店");
                gmrHolder.mBossGMRCostRental.setText(StringUtils.reserveTwoDecimals("50.00"));
                //事业经理毛利率页面背景去掉
                gmrHolder.mBossGMRCostRental.setBackground(null);
                gmrHolder.mBossGMRCostRental.setTextSize(15);
                gmrHolder.mBossGMRCostRental.getPaint().setFakeBoldText(true);
                gmrHolder.mBossGMRCostRental.setTextColor(Color.parseColor("#df302b"));
                gmrHolder.mUnit.setVisibility(View.VISIBLE);
                gmrHolder.mBossGrossMargin.setText(StringUtils.convert("0.5") + "%");
                gmrHolder.mFlyStoreName.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity, CostGainOrLossStatementActivity.class);
                    // In mode 2 the tapped row's store name is read from the return-rate list at
                    // the same position.
                    intent.putExtra("profit_rate_store_name", mReturnRateListBeen.get(position).getStoreName());
                    mActivity.startActivity(intent);
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list for the current mode gives zero rows, so onBindViewHolder is never called
        // without data.
        if (mActivityShowType == 0) {
            return storeList != null ? storeList.size() : 0;
        } else if (mActivityShowType == 1) {
            return mReturnRateListBeen != null ? mReturnRateListBeen.size() : 0;
        } else {
            return mReturnRateListBeen != null ? mReturnRateListBeen.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on whether a list is set, not on the position or the mode.
        if (storeList != null || mReturnRateListBeen != null) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Description labels are fixed when the holder is built, so holders created under one mode
     * keep those labels if the mode changes later.
     */
    private class BossGMRHolder extends RecyclerView.ViewHolder {
        FrameLayout mFlyStoreName;
        TextView mBossGMRStoreName;
        TextView mBossGMRCostRental;
        TextView mBossGrossMargin;
        TextView mBossLeftDesc;
        TextView mBossRightDesc;
        TextView mUnit;

        public BossGMRHolder(View itemView) {
            super(itemView);
            mFlyStoreName = (FrameLayout) itemView.findViewById(R.id.fly_boss_gmr_storename);
            mBossGMRStoreName = (TextView) itemView.findViewById(R.id.tv_boss_gmr_storename_item);
            mBossGMRCostRental = (TextView) itemView.findViewById(R.id.item_txt_cost_boss_multiplexing_left_value);
            mBossGrossMargin = (TextView) itemView.findViewById(R.id.item_txt_cost_boss_multiplexing_right_value);
            mBossLeftDesc = (TextView) itemView.findViewById(R.id.item_txt_cost_boss_multiplexing_left_describe);
            mBossRightDesc = (TextView) itemView.findViewById(R.id.item_txt_cost_boss_multiplexing_right_describe);
            mUnit = (TextView) itemView.findViewById(R.id.tv_more_unit);
            if (mActivityShowType == 0) {
                mBossLeftDesc.setText(R.string.cbze);
                mBossRightDesc.setText(R.string.mlr);

            } else if (mActivityShowType == 1) {
                mBossLeftDesc.setText(R.string.return_dish_money);
                mBossRightDesc.setText(R.string.return_dish_rate);
            } else {
                mBossLeftDesc.setText(R.string.cost_profit_money);
                mBossRightDesc.setText(R.string.cost_profit_ratio);
            }
        }
    }
}
