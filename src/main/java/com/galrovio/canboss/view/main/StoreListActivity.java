package com.galrovio.canboss.view.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.model.bean.StoreListDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.MainCostStoreLisAdpter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 选择门店：各大区及其门店；选大区或门店写入 CanBossAppContext 后返回
 */
public class StoreListActivity extends BaseTitleActivity implements MainContract.View {
    @Inject
    MainPresenter mPresenter;
    private MainCostStoreLisAdpter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        setTitle("选择门店");
        DaggerMainComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .mainPresenterModule(new MainPresenterModule(this)).build().inject(this);
        RecyclerView list = $(R.id.rcy_store_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MainCostStoreLisAdpter(this, mAppContext);
        list.setAdapter(mAdapter);
        showLoading();
        mPresenter.getCostGetStoreLis();
    }

    @Override
    public void getCostGetStoreLis(boolean success, List<StoreLisBean> storeLis, String message) {
        hideLoading();
        if (!success) {
            CustomToast.showToastCenter(this, message);
            return;
        }
        List<StoreListDetailBean> rows = new ArrayList<>();
        for (StoreLisBean area : storeLis) {
            rows.add(new StoreListDetailBean(area.getAreaId(), area.getAreaName(), null, null, true));
            for (StoreLisBean.StoreListBean store : area.getStoreList()) {
                rows.add(new StoreListDetailBean(area.getAreaId(), area.getAreaName(), store.getStoreId(), store.getStoreName(), false));
            }
        }
        mAdapter.setStoreLisData(rows, storeLis, 0);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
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

    @Override
    public void getStoreList(boolean success, List<StoreLisBean> storeLis, String message) {
    }
}
