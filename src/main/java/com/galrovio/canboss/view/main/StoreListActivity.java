/*
 * Shows the user's stores grouped by area in a RecyclerView. onCreate picks one of two adapters
 * and one of two requests, depending on whether the start intent carries the extra. Either reply
 * goes through rows, which hides the loading view, shows the error on failure, and flattens areas
 * and their stores into a single row list. Only one adapter is ever set, and the only callback
 * that arrives is the one for the request made.
 */
package com.galrovio.canboss.view.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.model.bean.StoreListDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.MainCostStoreLisAdpter;
import com.galrovio.canboss.view.adapter.MainStoreLisAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The user's stores by area. With the extra "storeLisClickType" (More) it lists them with
 * MainStoreLisAdapter: 0 selects an area or a store for the home, any other value opens the chosen
 * store's meal-time account. Without it (the finance home) it lists the report stores with
 * MainCostStoreLisAdpter: an area or a store picked is written to CanBossAppContext.
 */
public class StoreListActivity extends BaseTitleActivity implements MainContract.View {
    @Inject
    MainPresenter mPresenter;
    /**
     * Passed to MainStoreLisAdapter; the cost adapter does not receive it.
     */
    @Inject
    StoreHolder mStoreHolder;
    MainStoreLisAdapter mAdapter;
    MainCostStoreLisAdpter mCostAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        setTitle(R.string.select_store);
        DaggerMainComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .mainPresenterModule(new MainPresenterModule(this)).build().inject(this);
        RecyclerView list = $(R.id.rcy_store_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Loading stays shown until rows hides it, whatever the outcome.
        showLoading();
        // The presence of the extra decides the branch, not its value, so an extra of 0 still
        // takes this branch.
        if (getIntent().hasExtra("storeLisClickType")) {
            mAdapter = new MainStoreLisAdapter(this, CanBossAppContext.getInstance(), getIntent().getIntExtra("storeLisClickType", 0), mStoreHolder);
            list.setAdapter(mAdapter);
            mPresenter.getStoreList();
        } else {
            mCostAdapter = new MainCostStoreLisAdpter(this, mAppContext);
            list.setAdapter(mCostAdapter);
            mPresenter.getCostGetStoreLis();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending request so no callback reaches an adapter after the activity is gone.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void getStoreList(boolean success, List<StoreLisBean> storeLis, String message) {
        List<StoreListDetailBean> rows = rows(success, storeLis, message);
        if (rows != null) {
            // The adapter gets both the flat rows and the original grouped list.
            mAdapter.setData(rows, storeLis);
        }
    }

    @Override
    public void getCostGetStoreLis(boolean success, List<StoreLisBean> storeLis, String message) {
        List<StoreListDetailBean> rows = rows(success, storeLis, message);
        if (rows != null) {
            // The cost adapter likewise gets both the flat rows and the grouped list.
            mCostAdapter.setStoreLisData(rows, storeLis, 0);
        }
    }

    /** An area's row, then its stores' rows; null after a failure, which is told. */
    private List<StoreListDetailBean> rows(boolean success, List<StoreLisBean> storeLis, String message) {
        // Hides loading first, so the loading view goes away whether the request worked or not.
        hideLoading();
        if (!success) {
            CustomToast.showToastCenter(this, message);
            return null;
        }
        // Example: area A with stores s1 and s2, then area B with none, gives four rows: A, A/s1,
        // A/s2, B. Area rows carry a null store id and name, and store rows repeat their area's id
        // and name, so each row knows its own area.
        List<StoreListDetailBean> rows = new ArrayList<>();
        for (StoreLisBean area : storeLis) {
            rows.add(new StoreListDetailBean(true, area.getAreaId(), area.getAreaName(), null, null));
            for (StoreLisBean.StoreListBean store : area.getStoreList()) {
                rows.add(new StoreListDetailBean(false, area.getAreaId(), area.getAreaName(), store.getStoreId(), store.getStoreName()));
            }
        }
        return rows;
    }

    @Override
    public void onGetVerificationCode(boolean success, String message) {
    }

    @Override
    public void onForgetPwd(boolean success, String message) {
    }

    @Override
    public void onLogin(boolean success, LoginBean loginBean, String message) {
    }

    @Override
    public void onGetMessageNumber(boolean success, int publicNumber, String message) {
    }

    @Override
    public void putMsgAlreadyProcessed(boolean success, String msg, CommonResult commonResult) {
    }
}
