/*
 * Shows a paged list of payments for one pay method over a date range, with a header row showing
 * the range and store name. The presenter is called with store id, start and end date, pay method
 * and a page of 20, and answers in setMoreReceivablesDetailedData. The date range lives in the app
 * context, shared with MoreSelectTimeActivity. When that screen sets its flag, onResume resets
 * paging and reloads. page holds the next page to request: pull-to-refresh resets it to 0, and
 * load-more continues until it equals totalPages.
 */
package com.galrovio.canboss.view.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.MoreReceivablesDetailedBean;
import com.galrovio.canboss.model.bean.MoreReceviableHeadBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.MoreReceviableLisAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * desc   : 更多、收款明细
 */


public class MoreReceivablesDetailedActivity extends BaseTitleActivity implements MoreReceivablesDetailedContract.View {


    ListView mReceDetailLis;
    List<MoreReceviableHeadBean> mMoreHeader;
    private TextView mTvGrossIncome;
    MoreReceviableHeadBean headBean;

    @Inject
    MoreReceivablesDetailedPresenter mMorePresenter;

    private String mPayMethod;

    SpringView mDetailRefresh;
    RelativeLayout mMoreHaveNoDataPage;
    RelativeLayout mFooterInfo;
    RelativeLayout mMoreHaveNoNetPage;
    Button mMoreLoadAgain;

    /**
     * Counts from 0 and is incremented right after each request, so while the first page's
     * response is handled it is already 1.
     */
    int page = 0;
    /**
     * Taken from the last non-null response; it stays 0 until one arrives.
     */
    private int totalPages;
    /**
     * Rows from all loaded pages in order; cleared on refresh and when a new date range is chosen.
     */
    List<MoreReceivablesDetailedBean.ResultBean.PayListBean> mPayLisData;


    @Inject
    StoreHolder mStoreHolder;

    String mCurrentStoreName;
    String mCurrentStoreId;
    int mCurrentDataType;

    boolean isChooseStore;
    MoreReceviableLisAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_receivables_detail);
        DaggerMoreReceivablesDetailedComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .moreReceivablesDetailedPresenterModule(new MoreReceivablesDetailedPresenterModule(this))
                .build().inject(this);
        setTitle(R.string.skmx);
        // Every request passes this through Integer.parseInt, so the extra must hold an integer
        // string or a NumberFormatException is thrown. It is also compared as text with the
        // payAmount ids.
        mPayMethod = getIntent().getStringExtra("pay_method");

        isChooseStore = getIntent().getBooleanExtra("isChooseStore", false);
        if (isChooseStore) {
            mCurrentStoreName = getIntent().getStringExtra("mCurrentStoreName");
            mCurrentStoreId = getIntent().getStringExtra("mCurrentStoreId");
            mCurrentDataType = getIntent().getIntExtra("mCurrentDataType", -1);
        }

        initViews();
    }

    private void initViews() {
        mReceDetailLis = $(R.id.rcy_more_receivables_detail);
        mTvGrossIncome = $(R.id.tv_more_receivables_detail_gross_income);
        mDetailRefresh = $(R.id.more_detail_refresh);
        mMoreHaveNoDataPage = $(R.id.lyt_common_have_no_data);
        mFooterInfo = $(R.id.lyt_more_footer_info);
        mMoreHaveNoNetPage = $(R.id.page_have_no_net);
        mMoreLoadAgain = $(R.id.btn_revenue_load_again);
        // Retry resends the last requested page (page - 1) with the stored date range and does
        // not advance page.
        mMoreLoadAgain.setOnClickListener(view -> {
            if (isChooseStore) {
                mMorePresenter.getMoreReceivablesDetailedData(mCurrentStoreId, mAppContext.getStartTime(), mAppContext.getEndTime(), Integer.parseInt(mPayMethod), page - 1, 20);
            } else {
                mMorePresenter.getMoreReceivablesDetailedData(mAppContext.getmStoreId(), mAppContext.getStartTime(), mAppContext.getEndTime(), Integer.parseInt(mPayMethod), page - 1, 20);
            }
        });

        mMoreHeader = new ArrayList<>();
        mPayLisData = new ArrayList<>();
        // This first header uses the range stored before today's date is written at the end of
        // initViews; the response handler appends a header built from the updated range.
        headBean = new MoreReceviableHeadBean();

        headBean.setmStarTime(mAppContext.getStartTime());
        headBean.setmEndTime(mAppContext.getEndTime());
        setCurrentStoreName();
        mMoreHeader.add(headBean);

        if (adapter == null) {
            adapter = new MoreReceviableLisAdapter(this);
        }
        adapter.setHeadData(mMoreHeader);
        mReceDetailLis.setAdapter(adapter);
        mReceDetailLis.setDividerHeight(0);
        // The header row shows the date range: tapping it chooses another.
        mReceDetailLis.setOnItemClickListener((parent, row, position, id) -> {
            if (position == 0) {
                // The chosen range comes back through the app context flag checked in onResume,
                // not through an activity result.
                startActivity(new Intent(this, MoreSelectTimeActivity.class));
            }
        });

        mDetailRefresh.setHeader(new MyRefreshHeader(this));
        mDetailRefresh.setFooter(new DefaultFooter(this));
        mDetailRefresh.setType(SpringView.Type.FOLLOW);
        page = 0;

        mDetailRefresh.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Sends page 0, then requestNetWork moves page to 1; the accumulated rows are
                // dropped for the fresh list.
                page = 0;
                requestNetWork();
                mPayLisData.clear();
                showLoading();
            }

            @Override
            public void onLoadMore() {
                // Pages are numbered from 0, so equality means every page has been requested. With
                // totalPages 3, pages 0, 1 and 2 are loaded, page becomes 3, and the toast shows
                // instead of a request.
                if (page != totalPages) {
                    requestNetWork();
                    showLoading();
                } else {
                    Toast.makeText(MoreReceivablesDetailedActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    // Ends the load-more animation, since no response will arrive to end it.
                    mDetailRefresh.onFinishFreshAndLoad();
                }
            }
        });

        //设置当前时间
        long currentTimeMillis = System.currentTimeMillis();
        // The first load covers a single day, today to today, in the same yyyy-MM-dd text form
        // that the range screen parses.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formatTime = simpleDateFormat.format(new Date(currentTimeMillis));
        page = 0;
        if (isChooseStore) {
            mMorePresenter.getMoreReceivablesDetailedData(mCurrentStoreId, formatTime, formatTime, Integer.parseInt(mPayMethod), page, 20);
            page++;
        } else {
            mMorePresenter.getMoreReceivablesDetailedData(mAppContext.getmStoreId(), formatTime, formatTime, Integer.parseInt(mPayMethod), page, 20);
            page++;
        }
        // Today's range replaces the stored one, so later refreshes, retries, the header and the
        // range screen's prefill all use it.
        mAppContext.setStartTime(formatTime);
        mAppContext.setEndTime(formatTime);

    }

    /**
     * Sends the current page with size 20 and then advances the counter for the next load-more.
     */
    private void requestNetWork() {
        if (isChooseStore) {
            mMorePresenter.getMoreReceivablesDetailedData(mCurrentStoreId, mAppContext.getStartTime(), mAppContext.getEndTime(), Integer.parseInt(mPayMethod), page, 20);
        } else {
            mMorePresenter.getMoreReceivablesDetailedData(mAppContext.getmStoreId(), mAppContext.getStartTime(), mAppContext.getEndTime(), Integer.parseInt(mPayMethod), page, 20);
        }
        showLoading();
        page++;
    }

    @Override
    public void setMoreReceivablesDetailedData(boolean isSuccess, MoreReceivablesDetailedBean bean, String... messages) {
        if (isSuccess) {

            hideLoading();
            mDetailRefresh.setVisibility(View.VISIBLE);
            mFooterInfo.setVisibility(View.VISIBLE);
            mMoreHaveNoDataPage.setVisibility(View.GONE);
            mMoreHaveNoNetPage.setVisibility(View.GONE);
            mDetailRefresh.onFinishFreshAndLoad();
            // A null bean keeps the previous page count.
            totalPages = bean == null ? totalPages : bean.getPages();
            // An empty answer to the first page (page is 1 after the increment) shows the no-data
            // page. An empty later page keeps the list already shown. Returning leaves rows and
            // gross income unchanged.
            if (bean == null || bean.getResult().getPayList().size() == 0) {
                //如果空数据时候
                if (page == 1 && (bean == null || bean.getResult().getPayList().size() == 0)) {
                    mDetailRefresh.setVisibility(View.GONE);
                    mFooterInfo.setVisibility(View.GONE);
                    mMoreHaveNoDataPage.setVisibility(View.VISIBLE);
                    mMoreHaveNoNetPage.setVisibility(View.GONE);
                } else {
                    mDetailRefresh.setVisibility(View.VISIBLE);
                    mFooterInfo.setVisibility(View.VISIBLE);
                    mMoreHaveNoDataPage.setVisibility(View.GONE);
                    mMoreHaveNoNetPage.setVisibility(View.GONE);
                }
                return;
            }

            List<MoreReceivablesDetailedBean.ResultBean.PayAmountBean> payAmount = bean.getResult().getPayAmount();
            // The gross income comes from the entry whose id equals the pay method, formatted to
            // two decimals. If none matches, the old text stays; if several match, the last one
            // wins.
            for (int i = 0; i < payAmount.size(); i++) {

                if (mPayMethod.equals(payAmount.get(i).getId())) {
                    String payAmountNum = String.valueOf(payAmount.get(i).getNumber());
                    mTvGrossIncome.setText(StringUtils.reserveTwoDecimals(payAmountNum));
                }
            }
            List<MoreReceivablesDetailedBean.ResultBean.PayListBean> payList = bean.getResult().getPayList();
            // Each page's rows are appended, so the adapter receives the whole list loaded so far.
            mPayLisData.addAll(payList);

            // Each successful non-empty page appends another header bean carrying the current
            // range and store name.
            headBean = new MoreReceviableHeadBean();
            headBean.setmStarTime(mAppContext.getStartTime());
            headBean.setmEndTime(mAppContext.getEndTime());
            setCurrentStoreName();
            mMoreHeader.add(headBean);
            adapter.setDetailData(mPayLisData);
            adapter.setHeadData(mMoreHeader);
            adapter.notifyDataSetChanged();
        } else {
            hideLoading();
            mDetailRefresh.onFinishFreshAndLoad();
            // Failure hides the list and shows the no-network page, whose retry button resends the
            // last requested page.
            mDetailRefresh.setVisibility(View.GONE);
            mFooterInfo.setVisibility(View.GONE);
            mMoreHaveNoDataPage.setVisibility(View.GONE);
            mMoreHaveNoNetPage.setVisibility(View.VISIBLE);
            Toast.makeText(MoreReceivablesDetailedActivity.this, Arrays.toString(messages).replace("[", "").replace("]", ""), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * The header's store name is the chosen store's name, or else the app context's current store
     * name.
     */
    private void setCurrentStoreName() {
        if (isChooseStore) {
            headBean.setmMoreStoreName(mCurrentStoreName);
        } else {
            headBean.setmMoreStoreName(mAppContext.getmStoreName());
        }
    }

    @Override
    protected void onResume() {
        // The flag is set when MoreSelectTimeActivity accepts a range. Clearing it afterwards
        // keeps later resumes from reloading.
        if (mAppContext.ismMoreIsSelectTime()) {
            page = 0;
            mPayLisData.clear();
            requestNetWork();
            mAppContext.setmMoreIsSelectTime(false);
        }
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading indicator still showing when the screen goes away.
        hideLoading();
    }
}
