/*
 * Lists one store's dishes with an abnormal gross rate on one date, with pull-to-refresh. onCreate
 * reads storeId, storeName and date from the intent and sets up the refresh container and the
 * list. It then requests the detail from the injected presenter, which answers through
 * exceptionDetailResponse or onError. Each row's ignore action sends that dish's id to the
 * presenter, and ignoreResponse reloads the whole list. Both the response and the error path end
 * the refresh animation.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.ProfitStoreDateGrossRateExceptionBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.ProfitDishGrossRateExceptionAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import javax.inject.Inject;

public class ProfitDishGrossRateExceptionActivity extends BaseTitleActivity implements ProfitDishGrossRateExceptionContract.View {
    @Inject
    ProfitDishGrossRateExceptionPresenter mPresenter;
    private SpringView                                                   mSvLoading;
    private String                                                       mStoreName;
    private String                                                       mDate;
    private long                                                         mStoreId;
    private ProfitDishGrossRateExceptionAdapter                          mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_profit_dish_gross_rate_exception);
        setTitle(R.string.smart_gross_rate_exception);
        // Injects mPresenter through Dagger. The module receives this activity as the view for
        // presenter callbacks.
        DaggerProfitDishGrossRateExceptionComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                                                   .profitDishGrossRateExceptionPresenterModule(new ProfitDishGrossRateExceptionPresenterModule(this))
                                                   .build().inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            mStoreId = intent.getLongExtra("storeId", -1);
            mStoreName = intent.getStringExtra("storeName");
            mDate = intent.getStringExtra("date");
        }
        // The list id comes from the com.galrovio.canboss.time R class, so this layout must define
        // rcy_content.
        RecyclerView rcyView = (RecyclerView) findViewById(com.galrovio.canboss.time.R.id.rcy_content);
        mSvLoading = (SpringView) findViewById(R.id.sv_loading);
        mSvLoading.setHeader(new MyRefreshHeader(this));
        mSvLoading.setType(SpringView.Type.FOLLOW);
        // Pulling down reloads the whole list. Load-more is left empty, so there is no paging.
        mSvLoading.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        rcyView.setLayoutManager(new LinearLayoutManager(this));
        rcyView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.dbdbdb).marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin).size(1).build());
        // The adapter reports the dish id when a row's ignore action is chosen. The request pairs
        // it with this screen's store id and shows loading until a response arrives.
        rcyView.setAdapter(mAdapter = new ProfitDishGrossRateExceptionAdapter(this, new Action1<Long>() {
            @Override
            public void call(Long dishId) {
                if (mPresenter != null) {
                    showLoading();
                    mPresenter.ignoreDishExceptionHint(dishId, mStoreId);
                }
            }
        }));
        TextView txtStoreName = (TextView) findViewById(R.id.txt_store_name);
        TextView txtDate = (TextView) findViewById(R.id.txt_date);
        txtStoreName.setText(TextUtils.isEmpty(mStoreName) ? "" : mStoreName);
        txtDate.setText(TextUtils.isEmpty(mDate) ? "" : mDate);
        // Loading starts only after the adapter and header views exist, because the response
        // writes into them.
        initData();
    }

    private void initData() {
        // Without a store id, nothing is requested and only the loading indicator is hidden. The
        // date is sent as read from the intent, even when absent.
        if (mPresenter != null && mStoreId != -1) {
            showLoading();
            mPresenter.getStoreDateGrossRateExceptionDetail(mDate, mStoreId);
        } else {
            hideLoading();
        }
    }


    /**
     * Clears loading, the error view and the refresh animation before updating. A null bean leaves
     * the current list unchanged.
     */
    @Override
    public void exceptionDetailResponse(ProfitStoreDateGrossRateExceptionBean storeDateGrossRateExceptionDetailBean) {
        hideLoading();
        hideErrorView();
        mSvLoading.onFinishFreshAndLoad();
        if (storeDateGrossRateExceptionDetailBean != null) {
            mAdapter.setData(storeDateGrossRateExceptionDetailBean.getExDishes());
        }
    }

    /**
     * The result is not inspected. Any ignore response triggers a full reload, so the list
     * reflects the server's state.
     */
    @Override
    public void ignoreResponse(CommonResult result) {
        initData();
    }

    /**
     * The error view's reload action repeats the detail request.
     */
    @Override
    public void errorLoadAgain() {
        initData();
    }

    /**
     * Also ends the refresh animation, so a failed pull does not leave the header stuck open.
     */
    @Override
    public void onError(String msg) {
        hideLoading();
        showErrorView(false);
        mSvLoading.onFinishFreshAndLoad();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }
}
