/*
 * Shows dish-return figures for one store or for an area: a header row with the store name, date,
 * return count and return rate, above a paged list of returned dishes. onCreate injects the
 * presenter and reads the intent extras, then initView builds the SpringView, the header and the
 * wrapped adapter, and asks for the first page. requestNetWorkData picks a store or area query and
 * advances page. setShopOwnerReturnDishRateData receives each result, appends the rows, stores the
 * page total and switches between the data, no-data and no-network layouts. Pull-down resets page
 * and the list; pull-up asks for the next page until page equals totalPage.
 */
package com.galrovio.canboss.view.cost.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.CostShopOwnerReturnDishRateBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.CostReturnDishDetailAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * 跳转到具体门店的退菜率控制器
 */
public class ReturnDishRateActivity extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener, ReturnDishRateContract.View {
    private SpringView mSwipeGmrDetail;
    RelativeLayout mHaveNoNet;
    Button mLoadAgain;
    LinearLayout mHaveDataPage;
    List<CostShopOwnerReturnDishRateBean.ResultBean.ReturnDishListBean> mReturnDishData;
    TextView mReturnDishDetailStoreName;

    private TextView mReturnDishDetailCountValue;
    private TextView mReturnDishDetailRateValue;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private CostReturnDishDetailAdapter mCostReturnDishDetailAdapter;//退菜的适配器
    String mNetDate;//时间
    /**
     * Next page to request, starting at 0. requestNetWorkData advances it after each call and a
     * failed call steps it back, so it counts the pages answered since the last refresh.
     */
    int page = 0;//页数
    /**
     * Stays 0 until a non-empty response sets it from getPages(); onLoadMore stops asking once
     * page reaches it.
     */
    int totalPage = 0;//一共多少页
    RelativeLayout mHaveNoDataPage;
    //这个地方存的是门店的storeId
    private String ruturnDishStoreId;
    String mGroup;
    String mShowTime;
    //是否选择了门店
    boolean isSelectStore;

    private String returnDishStoreName;

    @Inject
    ReturnDishRatePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_dish_rate);
        // Injection has to come before initView, because the first request there does nothing
        // while presenter is still null.
        DaggerReturnDishRateComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .returnDishRatePresenterModule(new ReturnDishRatePresenterModule(this))
                .build()
                .inject(this);
        //接收上个界面传来的门店的ID
        ruturnDishStoreId = getIntent().getStringExtra("return_dish_store_id");
        returnDishStoreName = getIntent().getStringExtra("return_dish_store_name");
        isSelectStore = getIntent().getBooleanExtra("isSelect", false);
        // mNetDate and mGroup go unchanged into every query; mShowTime is only shown in the
        // header.
        mNetDate = getIntent().getStringExtra("date");
        mGroup = getIntent().getStringExtra("group");
        mShowTime = getIntent().getStringExtra("showTime");
        initView();
    }

    private void initView() {
        setTitle(R.string.tcll);
        mSwipeGmrDetail = $(R.id.swipe_activty_cost_rbs);
        mHaveNoNet = $(R.id.lyt_dishrate_no_net);
        mLoadAgain = $(R.id.btn_dishrate_load_again);
        mHaveDataPage = $(R.id.lyt_cost_return_dishrate);
        mHaveNoDataPage = $(R.id.lyt_cost_return_no_data);
        mSwipeGmrDetail = (SpringView) $(R.id.swipe_activty_cost_rbs);
        mSwipeGmrDetail.setHeader(new MyRefreshHeader(this));
        DefaultFooter defaultFooter = new DefaultFooter(this);
        mSwipeGmrDetail.setFooter(defaultFooter);
        mSwipeGmrDetail.setType(SpringView.Type.FOLLOW);
        mSwipeGmrDetail.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //刷新初始页面请求数据
                page = 0;
                // page is 0 here, so the first page is asked for again; the list is emptied so
                // that this page replaces the old rows instead of being appended to them.
                requestNetWorkData(mNetDate, mGroup);
                mReturnDishData.clear();
                showLoading();
            }

            // page already counts the pages asked for, so with getPages() = 3 the loads run with
            // page 1 and 2, after which page is 3 and the toast shows instead.
            @Override
            public void onLoadMore() {
                //上拉加载更多数据
                if (page != totalPage) {
                    requestNetWorkData(mNetDate, mGroup);
                    showLoading();
                } else {
                    Toast.makeText(ReturnDishRateActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    // The footer has to be closed here, since no response will come to close it.
                    mSwipeGmrDetail.onFinishFreshAndLoad();
                }
            }
        });
        RecyclerView mRcyReturnDetail = $(R.id.rcy_return_detail);
        // The header is inflated without a parent and added to the wrapper, so it scrolls as the
        // first row of the list.
        View headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.header_return_dish_detail_rcy, null);
        mReturnDishDetailStoreName = $(headerView, R.id.tv_revenue_store_name);
        TextView mReturnDishDetailDate = $(headerView, R.id.tv_revenue_date);
        mReturnDishDetailCountValue = $(headerView, R.id.txt_cost_return_dish_count_value);
        mReturnDishDetailRateValue = $(headerView, R.id.txt_cost_return_dish_rate_value);
        // The isSelectStore branch at the end of this method sets this text again.
        mReturnDishDetailStoreName.setText(returnDishStoreName);
        mReturnDishDetailDate.setText(mShowTime);
        if (mCostReturnDishDetailAdapter == null) {
            mCostReturnDishDetailAdapter = new CostReturnDishDetailAdapter(this);
        }
        if (mHeaderAndFooterWrapper == null) {
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mCostReturnDishDetailAdapter);
        }
        // Created before the first request so the response has a list to append to; the adapter is
        // given this same list on each success.
        mReturnDishData = new ArrayList<>();
        mHeaderAndFooterWrapper.addHeaderView(headerView);
        mRcyReturnDetail.setLayoutManager(new LinearLayoutManager(this));
        // The wrapper, not the bare adapter, is set so that the header row is shown.
        mRcyReturnDetail.setAdapter(mHeaderAndFooterWrapper);
        //请求网络数据
        requestNetWorkData(mNetDate, mGroup);
        // Retry asks for page as it stands; a failed response has already stepped it back, so the
        // same page is fetched again.
        mLoadAgain.setOnClickListener(view -> requestNetWorkData(mNetDate, mGroup));
        //设置表格显示的门店名字
        if (isSelectStore) {
            mReturnDishDetailStoreName.setText(returnDishStoreName);
        } else {
            // With no store chosen, the header shows the app's current store name.
            mReturnDishDetailStoreName.setText(mAppContext.getmStoreName());
        }
    }

    /**
     * Sends one query for the current page with a page size of 20, then increments page at once,
     * before any answer arrives.
     */
    private void requestNetWorkData(String date, String group) {
        if (presenter != null) {
            // Opened for one store, or for data types 1 and 3, the query goes by the passed store
            // id with area "0". Otherwise it goes by area with store id "0".
            if (!isSelectStore && mAppContext.getmStoreDataType() != 1 && mAppContext.getmStoreDataType() != 3) {
                //没选门店请求其他门店接口
                presenter.getShopOwnerReturnDishRateData(date, group, "0", mAppContext.getAreaId(), page, 20);
                page++;
                showLoading();
            } else {
                presenter.getShopOwnerReturnDishRateData(date, group, ruturnDishStoreId, "0", page, 20);
                page++;
                showLoading();
            }


        }
    }

    /**
     * Receives each query result; the success branch fills the header and appends rows, the
     * failure branch shows the no-network layout.
     */
    @Override
    public void setShopOwnerReturnDishRateData(boolean isSucess, CostShopOwnerReturnDishRateBean costShopOwnerReturnDishRateBean, String... message) {
        if (isSucess) {
            hideLoading();
            mSwipeGmrDetail.onFinishFreshAndLoad();
            mSwipeGmrDetail.setVisibility(View.VISIBLE);
            mHaveDataPage.setVisibility(View.VISIBLE);
            mHaveNoNet.setVisibility(View.GONE);//没有网络
            mHaveNoDataPage.setVisibility(View.GONE);
            // A null bean or an empty list, on any page, hides the list and shows the no-data
            // layout.
            if (costShopOwnerReturnDishRateBean == null || costShopOwnerReturnDishRateBean.getResult().getReturnDishList().size() == 0) {
                mHaveDataPage.setVisibility(View.GONE);
                mHaveNoNet.setVisibility(View.GONE);
                mHaveNoDataPage.setVisibility(View.VISIBLE);
            } else {
                // The span below covers every character but the last, so the number and space turn
                // red at size 60 while the unit stays plain: "12 份" has length 4, and the range 0
                // to 3 covers "12 ".
                String count = costShopOwnerReturnDishRateBean.getResult().getReturnCount() + " 份";
                String rate = StringUtils.convert(costShopOwnerReturnDishRateBean.getResult().getReturnRate()) + " %";
                mReturnDishDetailCountValue.setText(StringUtils.changeTextViewColorAndSize(count, 0, count.length() - 1, Color.parseColor("#df302b"), 60));
                mReturnDishDetailRateValue.setText(StringUtils.changeTextViewColorAndSize(rate, 0, rate.length() - 1, Color.parseColor("#df302b"), 60));
                // Rows are appended, which is why a refresh clears the list; the wrapper is
                // notified because it is the adapter the RecyclerView holds.
                mReturnDishData.addAll(costShopOwnerReturnDishRateBean.getResult().getReturnDishList());
                mCostReturnDishDetailAdapter.setData(mReturnDishData);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                this.totalPage = costShopOwnerReturnDishRateBean.getPages();
            }
        } else {
            //当没有网络
            hideLoading();
            // The failed page is asked for again by the retry.
            page = Math.max(0, page - 1);
            // On failure the SpringView and every layout except the no-network one are hidden.
            mSwipeGmrDetail.onFinishFreshAndLoad();
            mSwipeGmrDetail.setVisibility(View.GONE);
            mHaveDataPage.setVisibility(View.GONE);
            mHaveNoNet.setVisibility(View.VISIBLE);//没有网络
            mHaveNoDataPage.setVisibility(View.GONE);
            // The message parts are joined without brackets: {"timeout", "retry"} becomes
            // "[timeout, retry]" and then "timeout, retry".
            Toast.makeText(this, Arrays.toString(message).replace("[","").replace("]",""), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onDestroy() {
        // The loading indicator is dismissed before the activity is torn down.
        hideLoading();
        super.onDestroy();
    }

    /**
     * Refresh runs through the SpringView listener set in initView, so this SwipeRefreshLayout
     * callback is left empty.
     */
    @Override
    public void onRefresh() {

    }

}
