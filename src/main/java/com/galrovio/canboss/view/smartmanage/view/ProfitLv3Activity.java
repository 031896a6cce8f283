/*
 * Shows the detail screen for one store. onCreate reads the store id and name from the launching
 * intent, injects the presenter and binds the views; four tap targets open drill-down screens that
 * receive the same id and name. initData asks the presenter for the detail. The presenter answers
 * through getProfitLv3DetailResponse or onError, which switch between a data layout, a notice
 * layout and the error view. The retry callback runs initData again, so a request goes out only
 * while a store id is known.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitLv3DetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 升级为Lv3的界面
 */
public class ProfitLv3Activity extends BaseTitleActivity implements ProfitLv3Contract.View {
    /**
     * Set by the Dagger component built in onCreate, and null until inject runs.
     */
    @Inject
    ProfitLv3Presenter mPresenter;
    private String mStoreName;
    /**
     * Holds -1 when the intent is null or has no "storeId" extra, and that value stops initData
     * from loading.
     */
    private long mStoreId;

    //根节点布局
    private LinearLayout mLlyReachLv3Root;
    private RelativeLayout mRlyNoReachLv3Root;
    //昨日盈亏
    private TextView mTvYesterdayProfitLoss;
    //采购销售占比
    private TextView mTvPurchaseRate;
    //库存销售比例
    private TextView mTvStockRate;
    //时间显示
    private TextView mTvDate;
    //未达到Lv3（激活时间）数据显示(数据区域)
    private TextView mTvActivationNoData;
    /**
     * Groups thousands and keeps exactly two decimals, e.g. 12345.6 becomes "12,345.60" and -3
     * becomes "-3.00".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_lv3);
        // Injection must come before initData, otherwise mPresenter is still null and no request
        // is sent.
        DaggerProfitLv3Component.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .profitLv3PresenterModule(new ProfitLv3PresenterModule(this))
                .build().inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            mStoreName = intent.getStringExtra("storeName");
            mStoreId = intent.getLongExtra("storeId", -1);
        }
        initViews();
        initData();
    }

    private void initData() {
        // With no store id, neither the loading indicator nor the request starts, so the screen
        // keeps its inflated layout.
        if (mPresenter != null && mStoreId != -1) {
            showLoading();
            mPresenter.getProfitLv3Detail(mStoreId);
        }
    }

    private void initViews() {
        setTitle("关注细节");

        TextView tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        tvStoreName.setText(StringUtils.isEmpty(mStoreName));
        mTvDate = (TextView) findViewById(R.id.tv_date);

        mLlyReachLv3Root = (LinearLayout) findViewById(R.id.lly_reach_lv3);
        mTvYesterdayProfitLoss = (TextView) findViewById(R.id.tv_today_profit_loss);
        mTvPurchaseRate = (TextView) findViewById(R.id.tv_purchase_rate);
        mTvStockRate = (TextView) findViewById(R.id.tv_stock_rate);
        LinearLayout lly_select_dish_low_top_10 = (LinearLayout) findViewById(R.id.lly_select_dish_low_top_10);
        LinearLayout lly_gross_rate_dish_low_top_10 = (LinearLayout) findViewById(R.id.lly_gross_rate_dish_low_top_10);
        LinearLayout lly_purchase_stock_root = (LinearLayout) findViewById(R.id.lly_purchase_stock_root);
        RelativeLayout rly_yesterday_loss_root = (RelativeLayout) findViewById(R.id.rly_yesterday_loss_root);
        // throttleFirst passes the first tap and drops any further taps for one second, so a quick
        // double tap opens only one screen.
        RxView.clicks(lly_select_dish_low_top_10)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(t -> {
                    Intent intent = new Intent(this, ProfitOrderRateDishLowestTop10Activity.class);
                    intent.putExtra("storeId", mStoreId);
                    intent.putExtra("storeName", mStoreName);
                    startActivity(intent);
                });
        RxView.clicks(lly_gross_rate_dish_low_top_10)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(t -> {
                    Intent intent = new Intent(this, ProfitGrossRateDishLowestTop10Activity.class);
                    intent.putExtra("storeId", mStoreId);
                    intent.putExtra("storeName", mStoreName);
                    startActivity(intent);
                });
        RxView.clicks(rly_yesterday_loss_root)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(t -> {
                    Intent intent = new Intent(this, ProfitLv3YesterdayLossActivity.class);
                    intent.putExtra("storeId", mStoreId);
                    intent.putExtra("storeName", mStoreName);
                    startActivity(intent);
                });

        RxView.clicks(lly_purchase_stock_root)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(t -> {
                    Intent intent = new Intent(this, ProfitLv3PurchaseStockRateActivity.class);
                    intent.putExtra("storeId", mStoreId);
                    intent.putExtra("storeName", mStoreName);
                    startActivity(intent);
                });

        // Bound before any presenter response arrives, because getProfitLv3DetailResponse toggles
        // these views.
        mRlyNoReachLv3Root = (RelativeLayout) findViewById(R.id.rly_no_reach_lv3_root);
        mTvActivationNoData = (TextView) findViewById(R.id.tv_activation_no_data);
    }

    @Override
    public void getProfitLv3DetailResponse(ProfitLv3DetailBean detailBean) {
        String nowDate;
        hideLoading();
        if (detailBean != null) {
            hideErrorView();
            String alActivtionTime = detailBean.getActivationDate();
            // Compares today's date, formatted as yyyy-MM-dd, with the activation date as plain
            // strings, so an activation date in any other format never matches.
            boolean isRecentlyActive = DateUtils.getNowDateFormat("yyyy-MM-dd").equals(alActivtionTime);
            // Shows the notice layout when day cost is not open or activation happened today, and
            // the data layout otherwise.
            if (!detailBean.isHasOpenDayCost() || isRecentlyActive) {
                mTvDate.setVisibility(View.GONE);
                mLlyReachLv3Root.setVisibility(View.GONE);
                mRlyNoReachLv3Root.setVisibility(View.VISIBLE);
                // The day-cost check comes first, so if both conditions hold, the reminder is
                // shown instead of the activation greeting.
                if (!detailBean.isHasOpenDayCost()) {
                    mTvActivationNoData.setText("细节决定成败，餐博士提醒开始日成本管理。");
                } else if (isRecentlyActive) {
                    mTvActivationNoData.setText("恭喜您激活LV3，明天再来查看数据吧");
                } else {
                    mTvActivationNoData.setText("细节决定成败，餐博士提醒开始日成本管理。");
                }
            } else {
                mTvDate.setVisibility(View.VISIBLE);
                nowDate = detailBean.getDate();
                // An empty or null date clears the text but keeps the date row visible.
                if (TextUtils.isEmpty(nowDate)) {
                    mTvDate.setText("");
                } else {
                    mTvDate.setText(String.valueOf("昨天 " + nowDate));
                }
                mLlyReachLv3Root.setVisibility(View.VISIBLE);
                mRlyNoReachLv3Root.setVisibility(View.GONE);
                Resources resources = getResources();
                //1.昨天盈亏
                String profitLostAmount = detailBean.getProfitLostAmount();
                // An empty or null amount shows "--" instead of a number.
                if (TextUtils.isEmpty(profitLostAmount)) {
                    mTvYesterdayProfitLoss.setText("--");
                } else {
                    // The amount must parse as a double, or parseDouble throws
                    // NumberFormatException; "-1520.5" becomes "-1,520.50 元".
                    String s = mDecimalFormat.format(Double.parseDouble(profitLostAmount)) + " 元";
                    // The range from length-1 to length covers only the trailing unit character,
                    // which is drawn in the R.color.a777777 colour at 12sp.
                    mTvYesterdayProfitLoss.setText(StringUtils.changeTextViewColorAndSize(s, s.length() - 1, s.length(),
                            resources.getColor(R.color.a777777), DensityUtils.sp2px(this, 12)));
                }
                //2.采购销售占比
                String purchaseSaleProportion = detailBean.getPurchaseSaleProportion();
                if (TextUtils.isEmpty(purchaseSaleProportion)) {
                    mTvPurchaseRate.setText("--");
                } else {
                    // The proportion is used as given, without DecimalFormat, so "35.2" becomes
                    // "35.2 %" with only the % sign restyled.
                    String s = purchaseSaleProportion + " %";
                    mTvPurchaseRate.setText(StringUtils.changeTextViewColorAndSize(s, s.length() - 1, s.length(),
                            resources.getColor(R.color.a777777), DensityUtils.sp2px(this, 12)));
                }
                //3.库存销售比例
                String stockSaleProportion = detailBean.getStockSaleProportion();
                if (TextUtils.isEmpty(stockSaleProportion)) {
                    mTvStockRate.setText("--");
                } else {
                    String s = stockSaleProportion + " %";
                    mTvStockRate.setText(StringUtils.changeTextViewColorAndSize(s, s.length() - 1, s.length(),
                            resources.getColor(R.color.a777777), DensityUtils.sp2px(this, 12)));
                }
            }
        } else {
            // A null bean counts as a response with no data: showErrorView gets true here, while
            // onError passes false.
            showErrorView(true);
        }
    }

    @Override
    public void onError(String errorMsg) {
        hideLoading();
        // Uses the application context for the toast, so the message does not depend on this
        // activity's window.
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorMsg);
        showErrorView(false);
    }

    @Override
    public void errorLoadAgain() {
        // Retries with the stored id, through the same -1 and null-presenter checks.
        initData();
    }
}
