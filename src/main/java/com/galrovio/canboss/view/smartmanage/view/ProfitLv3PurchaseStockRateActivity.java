/*
 * Shows a store's purchase-to-sales and stock-to-sales percentages with their date. onCreate
 * injects ProfitLv3Presenter, reads the store from the intent and requests the detail. A reply
 * fills three text views, and a failure shows the error view and a toast. From the error view,
 * errorLoadAgain repeats the same request, with loading shown before each request and hidden on
 * either outcome.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.os.Bundle;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitLv3DetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;

import javax.inject.Inject;

/**
 * Yesterday's purchase/sales and stock/sales proportions of a store (extras storeId, storeName).
 */
public class ProfitLv3PurchaseStockRateActivity extends BaseTitleActivity implements ProfitLv3Contract.View {
    @Inject
    ProfitLv3Presenter mPresenter;
    private long mStoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_lv3_purchase_stock_rate);
        setTitle("进销存占比");
        // Injection has to come before initData, which calls mPresenter; the module hands this
        // activity to the presenter as its view.
        DaggerProfitLv3Component.builder().appComponent(CanBossAppContext.getAppComponent())
                .profitLv3PresenterModule(new ProfitLv3PresenterModule(this)).build().inject(this);
        // A missing storeId extra leaves -1, which initData takes as no store.
        mStoreId = getIntent().getLongExtra("storeId", -1);
        ((TextView) findViewById(R.id.tv_store_name)).setText(StringUtils.isEmpty(getIntent().getStringExtra("storeName")));
        initData();
    }

    private void initData() {
        // With no store id, neither the loading indicator nor the request happens, and the screen
        // stays as laid out.
        if (mStoreId != -1) {
            showLoading();
            mPresenter.getProfitLv3Detail(mStoreId);
        }
    }

    @Override
    public void getProfitLv3DetailResponse(ProfitLv3DetailBean detailBean) {
        hideLoading();
        // After a retry succeeds, this removes the error view left by the failed attempt.
        hideErrorView();
        ((TextView) findViewById(R.id.tv_date)).setText(StringUtils.isEmpty(detailBean.getDate()));
        ((TextView) findViewById(R.id.tv_purchase_rate)).setText(StringUtils.isEmptyToGG(detailBean.getPurchaseSaleProportion()) + " %");
        ((TextView) findViewById(R.id.tv_stock_rate)).setText(StringUtils.isEmptyToGG(detailBean.getStockSaleProportion()) + " %");
    }

    @Override
    public void onError(String errorMsg) {
        hideLoading();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorMsg);
    }

    @Override
    public void errorLoadAgain() {
        // Called from the error view, this runs initData again with the same store id, so it
        // behaves as the first load did.
        initData();
    }
}
