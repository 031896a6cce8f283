/*
 * Shows one of three cost metrics across stores, chosen by the "activity_show_type" intent extra:
 * 0 for gross margin rate, 1 for return dish rate, any other value for profit and loss. onCreate
 * reads date, group and display time from the intent, sets the title, injects the presenter
 * through Dagger and then builds the list. initViews wraps the matching adapter with a header
 * holding the store name, date and two summary values, then starts the first request. The
 * presenter answers through setBossGMRData, setReturnDishRate or setProfitLossData, which switch
 * among the data, no-data and no-network pages. Pull-to-refresh and the retry button repeat the
 * same request.
 */
package com.galrovio.canboss.view.cost.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.CostBossGrossMarginRateBean;
import com.galrovio.canboss.model.bean.CostBossReturnDishRateBean;
import com.galrovio.canboss.model.bean.cost.CostMoreStoreProfitLossBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.BossGrossMarginRateAdapter;
import com.galrovio.canboss.view.cost.view.adapter.AllStoreProfitLossRateAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.text.DecimalFormat;

import javax.inject.Inject;

/**成本：店主毛利率\退菜率\成本利润率
 * */
public class BossGrossMarginRateActivity extends BaseTitleActivity implements BossGrossMarginRateContract.View  {

    @Inject
    BossGrossMarginRatePresenter mPresenter;

    /**
     * Query date and group, sent with every request and forwarded to the adapters and the
     * statement screen.
     */
    String mNetDate;
    String mGroup;
    /**
     * Text shown in the header's date field, also forwarded to the adapter and the statement
     * screen.
     */
    String mShowTime;

    private TextView mStoreName;
    private TextView mDateData;
    private  SpringView mMoreBossGmrSwipe;

    LinearLayout mHaveDataPage;
    RelativeLayout mHaveNoDataPage;
    RelativeLayout mHaveNoNet;

    Button mLoadAgain;

    private BossGrossMarginRateAdapter mBossGrossMarginRateAdapter;
    private AllStoreProfitLossRateAdapter mProfitLossAdapter;
    private HeaderAndFooterWrapper<RecyclerView.Adapter> mHeaderAndFooterWrapper;
    private LinearLayoutManager mLinearLayoutManager;

    private TextView mDateRentalLeftValue;
    private TextView mDateRateRightValue;

    /**
     * Values of mActivityShowType; any other value selects the profit and loss view.
     */
    final int BOSS_GROSS_MARGIN_RATE =0;
    final int BOSS_GROSS_PROFIT_RATE=1;
    /**
     * Groups thousands and keeps two decimals, so 12345.6 shows as 12,345.60 and 0.5 as 0.50.
     */
    final DecimalFormat mDecimalFormat=new DecimalFormat(",##0.00");
    private int mActivityShowType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_grossmarginrate);
        // A missing extra defaults to 0, the gross margin view.
        mActivityShowType = getIntent().getIntExtra("activity_show_type", 0);
        mNetDate=getIntent().getStringExtra("date");
        mGroup=getIntent().getStringExtra("group");
        mShowTime=getIntent().getStringExtra("showTime");

        if (mActivityShowType==0){
            setTitle(getResources().getString(R.string.before_discount_gross_margin));
        }else if (mActivityShowType==1){
            setTitle(getResources().getString(R.string.tcl));
        }else{
            setTitle(getResources().getString(R.string.syl));
        }

        // Injection has to come before initViews, because initViews sends the first request
        // through mPresenter.
        DaggerBossGrossMarginRateComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .bossGrossMarginRatePresenterModule(new BossGrossMarginRatePresenterModule(this))
                .build().inject(this);

        initViews();

    }

    /**
     * 初始化
     * */
    private void initViews() {
        mHaveDataPage = (LinearLayout) $(R.id.lyt_cost_maidinrate);
        mMoreBossGmrSwipe= (SpringView) $(R.id.more_swipe_boss_gmr);
        mHaveNoNet= (RelativeLayout) $(R.id.lyt_boss_gross__no_net);
        mLoadAgain= (Button) $(R.id.btn_cost_bossgross_load_again);
        mHaveNoDataPage= (RelativeLayout) $(R.id.lyt_cost_boss_no_data);

        RecyclerView bossGMRRecytcle= (RecyclerView) $(R.id.rcy_boss_gmr);
        mMoreBossGmrSwipe.setHeader(new MyRefreshHeader(this));
        mMoreBossGmrSwipe.setType(SpringView.Type.FOLLOW);
        // Pull-to-refresh repeats the request with the same date and group; each result callback
        // ends the refresh animation through onFinishFreshAndLoad.
        mMoreBossGmrSwipe.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestNetWorkData(mNetDate,mGroup);
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Inflated without a parent so it can be added as the list's header view; the summary
        // views are looked up inside it, not in the activity layout.
        View layout = LayoutInflater.from(this).inflate(R.layout.activity_cost_base_title,null);

        mStoreName= (TextView) $(layout,R.id.tv_revenue_store_name);
        mDateData= (TextView) $(layout,R.id.tv_revenue_date);

        TextView mDateRentalLeftDesc= (TextView) $(layout,R.id.txt_cost_boss_multiplexing_title_left_describe);
        TextView mDateRateRightDesc= (TextView) $(layout,R.id.txt_cost_boss_multiplexing_title_right_describe);
        mDateRentalLeftValue = (TextView) $(layout,R.id.txt_cost_boss_multiplexing_title_left_value);
        mDateRateRightValue = (TextView) $(layout,R.id.txt_cost_boss_multiplexing_title_right_value);
        TextView mDateUnitValue = (TextView) $(layout,R.id.txt_cost_boss_multiplexing_title_unit);

        // The header's left label, right label and unit change with the metric; the matching
        // callback fills in the values later.
        if (mActivityShowType==BOSS_GROSS_MARGIN_RATE){
            mDateRentalLeftDesc.setText(getResources().getString(R.string.total_cost));
            mDateRateRightDesc.setText(getResources().getString(R.string.zmll));
            mDateUnitValue.setText(R.string.RMB);
        }else if (mActivityShowType==BOSS_GROSS_PROFIT_RATE){
            mDateRentalLeftDesc.setText(getResources().getString(R.string.return_dish_number));
            mDateRateRightDesc.setText(getResources().getString(R.string.ztcl));
            mDateUnitValue.setText(R.string.share);
        }else {
            mDateRentalLeftDesc.setText(getResources().getString(R.string.cost_profit_money));
            mDateRateRightDesc.setText(getResources().getString(R.string.syl));
            mDateUnitValue.setText(R.string.RMB);
        }
        if (mBossGrossMarginRateAdapter==null){
            // Created for every view type and given the date, group and display time up front.
            mBossGrossMarginRateAdapter = new BossGrossMarginRateAdapter(this);
            mBossGrossMarginRateAdapter.setDateAndGroup(mNetDate, mGroup,mShowTime);
        }
        // The profit/loss rate lists the stores' profit and loss; a store opens its statement.
        if (mActivityShowType != BOSS_GROSS_MARGIN_RATE && mActivityShowType != BOSS_GROSS_PROFIT_RATE) {
            mProfitLossAdapter = new AllStoreProfitLossRateAdapter(this, (storeId, storeName) -> startActivity(
                    new Intent(this, CostGainOrLossStatementActivity.class)
                            .putExtra("profit_rate_store_id", storeId).putExtra("profit_rate_store_name", storeName)
                            .putExtra("date", mNetDate).putExtra("group", mGroup).putExtra("showTime", mShowTime)));
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mProfitLossAdapter);
        }
        // Still null only for types 0 and 1, so those two show the gross margin adapter, which
        // later gets either the store list or the return rate list.
        if (mHeaderAndFooterWrapper==null){
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mBossGrossMarginRateAdapter);
        }
        if (mLinearLayoutManager==null){
            mLinearLayoutManager = new LinearLayoutManager(this);
        }
        // The header becomes position 0 of the wrapper, ahead of the wrapped adapter's rows.
        mHeaderAndFooterWrapper.addHeaderView(layout);
        bossGMRRecytcle.setLayoutManager(mLinearLayoutManager);
        bossGMRRecytcle.setAdapter(mHeaderAndFooterWrapper);
        //网络数据请求
        requestNetWorkData(mNetDate,mGroup);
        // The button sits on the no-network page; tapping it repeats the same request.
        mLoadAgain.setOnClickListener(view -> {
            requestNetWorkData(mNetDate,mGroup);
        });

    }

    /**
     * 请求网络数据
     * */
    private void requestNetWorkData( String date,  String revenueGroup) {
        // Store data type 1 (all of a boss's stores) and 3 (one store) query by store id with an
        // empty area. Type 2 (an area) queries by area with an empty store id.
        if (mAppContext.getmStoreDataType()==1 || mAppContext.getmStoreDataType()==3){
            // Each branch asks the presenter for one metric and shows the loading indicator, which
            // each result callback hides again.
            if (mActivityShowType==BOSS_GROSS_MARGIN_RATE){
                mPresenter.getBossGrossMarginRateData(date, revenueGroup, mAppContext.getmStoreId(), "");
                showLoading();
            }else if (mActivityShowType==BOSS_GROSS_PROFIT_RATE){
                mPresenter.getBossReturnDishRateData(date, revenueGroup, mAppContext.getmStoreId(), "");
                showLoading();
            }else {
                mPresenter.getMoreStoreLoss(date, revenueGroup, mAppContext.getmStoreId(), "");
                showLoading();
            }

        }else {
            if (mActivityShowType == BOSS_GROSS_MARGIN_RATE) {
                mPresenter.getBossGrossMarginRateData(date, revenueGroup, "", mAppContext.getAreaId());
                showLoading();
            } else if (mActivityShowType == BOSS_GROSS_PROFIT_RATE) {
                mPresenter.getBossReturnDishRateData(date, revenueGroup, "", mAppContext.getAreaId());
                showLoading();
            } else {
                mPresenter.getMoreStoreLoss(date, revenueGroup, "", mAppContext.getAreaId());
                showLoading();
            }
        }
    }
    //店主毛利率、成本利润率显示
    @Override
    public void setBossGMRData(boolean success, CostBossGrossMarginRateBean costBossGrossMarginRateBean, String... date) {
        // On success the data page is shown first, then replaced by the no-data page if the bean
        // is null or its store list is empty. A failure shows only the no-network page.
        if (success){
            hideLoading();
            mMoreBossGmrSwipe.onFinishFreshAndLoad();
            mMoreBossGmrSwipe.setVisibility(View.VISIBLE);
            mHaveDataPage.setVisibility(View.VISIBLE);
            mHaveNoNet.setVisibility(View.GONE);
            mHaveNoDataPage.setVisibility(View.GONE);
            if (costBossGrossMarginRateBean == null || costBossGrossMarginRateBean.getStoreList().size()==0){
                mHaveDataPage.setVisibility(View.GONE);
                mHaveNoNet.setVisibility(View.GONE);
                mHaveNoDataPage.setVisibility(View.VISIBLE);
            }else {
                mStoreName.setText(mAppContext.getmStoreName());
                mDateData.setText(mShowTime);
                // Total cost is formatted with mDecimalFormat, and the rate is converted by
                // StringUtils.convert.
                mDateRentalLeftValue.setText(mDecimalFormat.format(costBossGrossMarginRateBean.getCost()));
                mDateRateRightValue.setText(StringUtils.convert(costBossGrossMarginRateBean.getGrossMarginRate()));
                // The store list goes in the first argument and null in the second;
                // mActivityShowType tells the adapter which one to read.
                mBossGrossMarginRateAdapter.setData(costBossGrossMarginRateBean.getStoreList(),null,mActivityShowType);
            }
        }else {
            hideLoading();
            mMoreBossGmrSwipe.onFinishFreshAndLoad();
            mHaveNoDataPage.setVisibility(View.GONE);
            mHaveDataPage.setVisibility(View.GONE);
            mHaveNoNet.setVisibility(View.VISIBLE);
        }
    }
    //店主退菜率
    @Override
    public void setReturnDishRate(boolean success, CostBossReturnDishRateBean currentPeriodReturnDishRateBean, String... date) {
        if (success){
            hideLoading();
            mMoreBossGmrSwipe.onFinishFreshAndLoad();
            mMoreBossGmrSwipe.setVisibility(View.VISIBLE);
            mHaveNoNet.setVisibility(View.GONE);
            mHaveNoDataPage.setVisibility(View.GONE);
            // Here an empty result hides the whole refresh container rather than mHaveDataPage,
            // and a failure does the same.
            if (currentPeriodReturnDishRateBean==null||currentPeriodReturnDishRateBean.getReturnRateList().size()==0){
               mMoreBossGmrSwipe.setVisibility(View.GONE);
                mHaveNoNet.setVisibility(View.GONE);
                mHaveNoDataPage.setVisibility(View.VISIBLE);
            }else {
                mStoreName.setText(mAppContext.getmStoreName());
                mDateData.setText(mShowTime);
                mDateRentalLeftValue.setText(String.valueOf(currentPeriodReturnDishRateBean.getReturnCount()));
                // The rate is scaled to a percentage before formatting, so a rate of 0.5 becomes
                // 50.0.
                double averageDailyTurnover=currentPeriodReturnDishRateBean.getReturnRate()*100;
                mDateRateRightValue.setText(StringUtils.reserveTwoDecimals(String.valueOf(averageDailyTurnover)));
                // The reverse of setBossGMRData: the return rate list goes in the second argument
                // and the first is null.
                mBossGrossMarginRateAdapter.setData(null,currentPeriodReturnDishRateBean.getReturnRateList(),mActivityShowType);
            }
        }else {
            hideLoading();
            mMoreBossGmrSwipe.onFinishFreshAndLoad();
            mHaveNoDataPage.setVisibility(View.GONE);
            mMoreBossGmrSwipe.setVisibility(View.GONE);
            mHaveNoNet.setVisibility(View.VISIBLE);
        }
    }
    //各门店损益
    @Override
    public void setProfitLossData(boolean success, CostMoreStoreProfitLossBean profitLossBean, String... message) {
        // Loading and refresh end first, whatever the outcome.
        hideLoading();
        mMoreBossGmrSwipe.onFinishFreshAndLoad();
        boolean empty = profitLossBean == null || profitLossBean.getTenantProfitLostDetailResponseList() == null
                || profitLossBean.getTenantProfitLostDetailResponseList().isEmpty();
        // Exactly one of the three pages ends up visible. A failure shows the no-network page,
        // success with a null or empty detail list shows the no-data page, and success with rows
        // shows the data page.
        mHaveNoNet.setVisibility(success ? View.GONE : View.VISIBLE);
        mHaveNoDataPage.setVisibility(success && empty ? View.VISIBLE : View.GONE);
        mHaveDataPage.setVisibility(success && !empty ? View.VISIBLE : View.GONE);
        if (success && !empty) {
            mStoreName.setText(mAppContext.getmStoreName());
            mDateData.setText(mShowTime);
            // The amount arrives as a string and is parsed before formatting, so "1234.5" shows as
            // 1,234.50; the rate string is shown as received.
            mDateRentalLeftValue.setText(mDecimalFormat.format(Double.parseDouble(profitLossBean.getProfitLostAmount())));
            mDateRateRightValue.setText(profitLossBean.getProfitLostRate());
            // mProfitLossAdapter is set only for types other than 0 and 1, the same types whose
            // requests go through getMoreStoreLoss.
            mProfitLossAdapter.setData(profitLossBean.getTenantProfitLostDetailResponseList());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter before the activity is torn down, then dismisses any loading
        // indicator still showing.
        mPresenter.stop();
        hideLoading();
        super.onDestroy();
    }
}
