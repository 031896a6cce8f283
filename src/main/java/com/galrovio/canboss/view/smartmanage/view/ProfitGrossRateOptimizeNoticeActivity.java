/*
 * Shows one gross-rate optimisation notice and marks its message as processed. onCreate injects
 * the presenter, reads storeId, optimizationId and msgId, wires the go-optimise button and starts
 * the load. The presenter answers through getGrossRateOptimizeNoticeResponse, which fills the
 * header text and the proposed dishes, or through onError, whose retry runs initData again. The
 * go-optimise button opens ProfitLv2HistoryDetailActivity with the same two ids.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitNoticeBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.ProfitNoticeDishAdapter;

import javax.inject.Inject;

/**
 * The gross-rate optimisation notice of a message (extras storeId, optimizationId, msgId): the
 * store missed its gross-rate goal and the dishes proposed for new prices.
 */
public class ProfitGrossRateOptimizeNoticeActivity extends BaseTitleActivity implements ProfitGrossRateOptimizeNoticeContract.View {
    /**
     * Injected in onCreate by DaggerProfitGrossRateOptimizeNoticeComponent; initData relies on
     * that having happened first.
     */
    @Inject
    ProfitGrossRateOptimizeNoticePresenter mPresenter;
    private long mStoreId;
    private long mOptimizationId;
    private ProfitNoticeDishAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_gross_rate_optimize_notice);
        setTitle("毛利优化通知");
        DaggerProfitGrossRateOptimizeNoticeComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .profitGrossRateOptimizeNoticePresenterModule(new ProfitGrossRateOptimizeNoticePresenterModule(this)).build().inject(this);
        // All three ids default to -1 when absent, and -1 is the value the later checks test for.
        mStoreId = getIntent().getLongExtra("storeId", -1);
        mOptimizationId = getIntent().getLongExtra("optimizationId", -1);
        long msgId = getIntent().getLongExtra("msgId", -1);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcy_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new ProfitNoticeDishAdapter());
        // The click uses the fields as they are when tapped, so it can open the detail before the
        // notice has loaded, and also with -1 ids.
        findViewById(R.id.tv_go_optimize).setOnClickListener(v -> startActivity(new Intent(this, ProfitLv2HistoryDetailActivity.class)
                .putExtra("storeId", mStoreId).putExtra("optimizationId", mOptimizationId)));
        initData();
        // The broadcast is sent as soon as the screen opens, whatever the outcome of the load;
        // with no msgId nothing is sent.
        if (msgId != -1) {
            sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", msgId));
        }
    }

    private void initData() {
        // Both ids are required; if either is -1, nothing is requested and no loading indicator
        // appears.
        if (mStoreId != -1 && mOptimizationId != -1) {
            showLoading();
            mPresenter.getGrossRateOptimizeNotice(mStoreId, mOptimizationId);
        }
    }

    @Override
    public void getGrossRateOptimizeNoticeResponse(ProfitNoticeBean noticeBean) {
        hideLoading();
        // The following lines fill the store name and the notice text; with a rate of 28.5 and a
        // goal of 30, the text shows 28.5% and 30%, because %% in the format prints a literal
        // percent sign.
        hideErrorView();
        ((TextView) findViewById(R.id.tv_store_name)).setText(StringUtils.isEmpty(noticeBean.getStoreName()));
        ((TextView) findViewById(R.id.tv_notice_content)).setText(String.format("%s 毛利率 %s%%，未达到目标 %s%%，建议对以下菜品调价：",
                StringUtils.isEmpty(noticeBean.getOptimizationDate()), StringUtils.isEmptyToGG(noticeBean.getGrossProfitRate()),
                StringUtils.isEmptyToGG(noticeBean.getGrossProfitRateGoal())));
        // The proposed dishes go to the adapter exactly as returned by the notice bean.
        mAdapter.setData(noticeBean.getGrossProfitRateOptimizationNoticeDishsResponseList());
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }

    @Override
    public void errorLoadAgain() {
        // The retry repeats initData and keeps its check for both ids.
        initData();
    }
}
