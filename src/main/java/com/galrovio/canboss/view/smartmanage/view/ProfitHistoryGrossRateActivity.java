/*
 * Shows one store's gross-profit optimisation history and opens the detail of a chosen record.
 * onCreate injects the presenter, reads the store id, wires row clicks to
 * ProfitLv2HistoryDetailActivity and starts the load. The response either fills the list or shows
 * the empty view. onError and the retry follow the pattern of the sibling screens.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitLv2HistoryRecordBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.ProfitLv2HistoryRecordAdapter;

import javax.inject.Inject;

/**
 * The gross-profit optimisation history of one store (extras storeId, storeName).
 */
public class ProfitHistoryGrossRateActivity extends BaseTitleActivity implements ProfitHistoryGrossRateContract.View {
    @Inject
    ProfitHistoryGrossRatePresenter mPresenter;
    private long mStoreId;
    private ProfitLv2HistoryRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_history_gross_rate);
        setTitle("优化历史");
        DaggerProfitHistoryGrossRateComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .profitHistoryGrossRatePresenterModule(new ProfitHistoryGrossRatePresenterModule(this)).build().inject(this);
        // -1 when the extra is missing; initData then requests nothing.
        mStoreId = getIntent().getLongExtra("storeId", -1);
        ((TextView) findViewById(R.id.txt_store_name)).setText(StringUtils.isEmpty(getIntent().getStringExtra("storeName")));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcy_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports the tapped record's optimisation id as an object, unboxed with
        // longValue and sent with this screen's store id.
        mAdapter = new ProfitLv2HistoryRecordAdapter(optimizationId -> startActivity(new Intent(this, ProfitLv2HistoryDetailActivity.class)
                .putExtra("storeId", mStoreId).putExtra("optimizationId", optimizationId.longValue())));
        recyclerView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        if (mStoreId != -1) {
            showLoading();
            mPresenter.getProfitHistoryRecord(mStoreId);
        }
    }

    @Override
    public void getProfitHistoryRecordResponse(ProfitLv2HistoryRecordBean recordBean) {
        hideLoading();
        // Null or empty items show the error view with true, the flag this screen uses for no
        // records; the adapter keeps whatever it showed before.
        if (recordBean.getItems() == null || recordBean.getItems().isEmpty()) {
            showErrorView(true);
            return;
        }
        hideErrorView();
        mAdapter.setData(recordBean.getItems());
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }

    @Override
    public void errorLoadAgain() {
        // The retry repeats initData, so it also serves as a refresh after an empty result.
        initData();
    }
}
