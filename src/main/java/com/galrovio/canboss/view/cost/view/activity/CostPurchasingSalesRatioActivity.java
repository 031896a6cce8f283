/*
 * Lists the purchase-to-sales ratio of each store for the date and group passed in the launching
 * intent. onCreate injects a presenter tied to this view, then initViews fills the header, sets up
 * the list and asks the presenter for data. The answer comes back through
 * setMoreStorePurchaseRate, which hides the loader and fills the adapter or shows the error.
 * Tapping a store opens its chart screen with the store's id and name plus the same date and
 * group.
 */
package com.galrovio.canboss.view.cost.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.cost.CostMoreStorePurchaseRateBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.CostPurchasingSalesRatioAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * 用来显示boss进销比
 */

public class CostPurchasingSalesRatioActivity extends BaseTitleActivity implements CostPurchasingSalesRatioContract.View {
    /**
     * Filled by the Dagger injection in onCreate, so it is null until then.
     */
    @Inject
    CostPurchasingSalesRatioPresenter mPresenter;
    CostPurchasingSalesRatioAdapter mCostPurchasingSalesRatioAdapter;
    LinearLayoutManager mLinearLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_purchasing_sales_ratio);
        // Injection has to happen before initViews, which calls the presenter right away.
        DaggerCostPurchasingSalesRatioComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .costPurchasingSalesRatioPresenterModule(new CostPurchasingSalesRatioPresenterModule(this))
                .build().inject(this);
        initViews();
    }
    private void initViews(){
        setTitle(R.string.cost_psrp);
        RecyclerView mRecyclerView = $(R.id.rcy_boss_gmr);
        TextView mStoreName = $(R.id.tv_revenue_store_name);
        TextView mDateData = $(R.id.tv_revenue_date);
        mStoreName.setText(mAppContext.getmStoreName());
        mDateData.setText(mAppContext.getmShowTime());

        if (mCostPurchasingSalesRatioAdapter == null) {
            // A store opens its seven-day trend.
            mCostPurchasingSalesRatioAdapter = new CostPurchasingSalesRatioAdapter(this, (storeId, storeName) -> startActivity(
                    new Intent(this, CostPurchasingSalesRatioPriceActivity.class)
                            .putExtra("purchasing_sales_ratio_store_id", storeId)
                            .putExtra("purchasing_sales_ratio_store_name", storeName)
                            .putExtra("date", getIntent().getStringExtra("date"))
                            .putExtra("group", getIntent().getStringExtra("group"))));
        }
        // Kept in a field so a second initViews call reuses the same manager.
        if (mLinearLayoutManager == null) {
            mLinearLayoutManager = new LinearLayoutManager(this);
        }
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mCostPurchasingSalesRatioAdapter);
        // The stores of the selection: all of a boss's or the one picked, else the area's.
        boolean byStore = mAppContext.getmStoreDataType() == 1 || mAppContext.getmStoreDataType() == 3;
        // Paired with hideLoading in setMoreStorePurchaseRate, which runs on both success and
        // failure.
        showLoading();
        // Data types 1 and 3 send the store id and an empty area; any other type sends an empty
        // store and the area id, e.g. type 2 sends "" and the area.
        mPresenter.getMoreStorePurchaseRate(getIntent().getStringExtra("date"), getIntent().getStringExtra("group"),
                byStore ? mAppContext.getmStoreId() : "", byStore ? "" : mAppContext.getAreaId());
    }

    @Override
    public void setMoreStorePurchaseRate(boolean success, List<CostMoreStorePurchaseRateBean> list, String... message) {
        hideLoading();
        if (success) {
            mCostPurchasingSalesRatioAdapter.setData(list);
        } else {
            CustomToast.showToastCenter(this, message[0]);
        }
    }
}
