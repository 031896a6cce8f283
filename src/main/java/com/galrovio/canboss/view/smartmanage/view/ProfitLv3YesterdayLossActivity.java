/*
 * Lists one store's material-level profit and loss. onCreate injects ProfitLv3ListsPresenter,
 * reads the store from the intent and sets up a RecyclerView with Lv3YesterdayMaterialLossAdapter
 * before asking for the loss data. A reply passes its StoreProfitLostDetailListResponseList to the
 * adapter. A failure shows the error view and a toast, and errorLoadAgain sends the request again.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitGrossRateDishLowestBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv3StoreMaterialLossBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.Lv3YesterdayMaterialLossAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * Yesterday's profit and loss of a store by material (extras storeId, storeName).
 */
public class ProfitLv3YesterdayLossActivity extends BaseTitleActivity implements ProfitLv3ListsContract.View {
    @Inject
    ProfitLv3ListsPresenter mPresenter;
    private long mStoreId;
    private Lv3YesterdayMaterialLossAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_lv3_list);
        setTitle("昨日盈亏");
        // Injection precedes initData because the request goes through mPresenter.
        DaggerProfitLv3ListsComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .profitLv3ListsPresenterModule(new ProfitLv3ListsPresenterModule(this)).build().inject(this);
        // -1 marks a missing storeId and stops initData from requesting anything.
        mStoreId = getIntent().getLongExtra("storeId", -1);
        ((TextView) findViewById(R.id.tv_store_name)).setText(StringUtils.isEmpty(getIntent().getStringExtra("storeName")));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcy_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mAdapter is assigned before any request is sent, so every reply finds it ready.
        recyclerView.setAdapter(mAdapter = new Lv3YesterdayMaterialLossAdapter());
        initData();
    }

    private void initData() {
        // Without a store id, no loading indicator is shown and nothing is requested.
        if (mStoreId != -1) {
            showLoading();
            mPresenter.getLv3YesterdayMaterialLoss(mStoreId);
        }
    }

    @Override
    public void getLv3YesterdayMaterialLossResponse(ProfitLv3StoreMaterialLossBean result) {
        hideLoading();
        hideErrorView();
        // The adapter gets the detail list held inside the reply, not the reply bean itself.
        mAdapter.setData(result.getStoreProfitLostDetailListResponseList());
    }

    @Override
    public void getGrossRateDishLowestResponse(List<ProfitGrossRateDishLowestBean> result) {
    }

    @Override
    public void onError(String errorMessage) {
        hideLoading();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorMessage);
    }

    @Override
    public void errorLoadAgain() {
        // Called from the error view; it goes back through initData, so the store-id check and the
        // loading indicator work as on the first load.
        initData();
    }
}
