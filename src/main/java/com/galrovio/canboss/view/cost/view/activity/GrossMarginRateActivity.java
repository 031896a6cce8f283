/*
 * Shows one store's cost and gross margin rate with a three-column grid of dish categories, and
 * tapping a category loads that category's dishes into the list below. onCreate fixes the date,
 * group and store or area from the intent or the app context, and every request reuses them
 * through the presenter, which answers through setShopOwnerGMRData and setGMRDetailData. A failed
 * summary load shows the error view, whose retry reruns errorLoadAgain.
 */
package com.galrovio.canboss.view.cost.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CostGrossMarginRateBean;
import com.galrovio.canboss.model.bean.CostGrossMarginRateDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.GrossMarginRateDetailAdapter;
import com.galrovio.canboss.view.adapter.ShopOwnerGrossMarginRateAdapter;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * 成本：一个门店按菜品分类的毛利率，点分类看该分类各菜品的毛利
 */
public class GrossMarginRateActivity extends BaseTitleActivity implements GrossMarginRateContract.View {
    @Inject
    GrossMarginRatePresenter mPresenter;

    private String mDate;
    private String mGroup;
    private String mStoreId;
    private String mAreaId;
    private TextView mCost;
    private TextView mRate;
    private TextView mDetailTitle;
    private ShopOwnerGrossMarginRateAdapter mTypeAdapter;
    private GrossMarginRateDetailAdapter mDetailAdapter;
    /**
     * Two decimals with a grouping separator every three digits: 1234567.891 shows as 1,234,567.89
     * and 0.5 as 0.50.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gross_margin_rate);
        setTitle(R.string.before_discount_gross_margin);
        // Injection must come before errorLoadAgain at the end of onCreate, which calls
        // mPresenter.
        DaggerGrossMarginRateComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .grossMarginRatePresenterModule(new GrossMarginRatePresenterModule(this))
                .build().inject(this);
        mDate = getIntent().getStringExtra("date");
        mGroup = getIntent().getStringExtra("group");
        String storeName;
        // A store picked from a list comes as an extra; otherwise the selection of the home.
        if (getIntent().getBooleanExtra("isChooseStore", false)) {
            mStoreId = getIntent().getStringExtra("store_id");
            mAreaId = "";
            storeName = getIntent().getStringExtra("store_name");
        } else if (mAppContext.getmStoreDataType() == 1 || mAppContext.getmStoreDataType() == 3) {
            mStoreId = mAppContext.getmStoreId();
            mAreaId = "";
            storeName = mAppContext.getmStoreName();
        } else {
            mStoreId = "";
            mAreaId = mAppContext.getAreaId();
            storeName = mAppContext.getmStoreName();
        }
        ((TextView) $(R.id.tv_revenue_store_name)).setText(storeName);
        ((TextView) $(R.id.tv_revenue_date)).setText(getIntent().getStringExtra("showTime"));
        mCost = $(R.id.txt_gmr_cost);
        mRate = $(R.id.txt_gmr_rate);
        mDetailTitle = $(R.id.txt_gmr_detail_title);
        RecyclerView types = $(R.id.rcy_shopowner_gmr);
        types.setLayoutManager(new GridLayoutManager(this, 3));
        mTypeAdapter = new ShopOwnerGrossMarginRateAdapter(this, mAppContext);
        // The detail title is set before the request so it names the tapped category; the query
        // keeps the summary's date, group, store and area and adds the category id.
        mTypeAdapter.setOnItemClickListener((view, id, name) -> {
            mDetailTitle.setText(name);
            showLoading();
            mPresenter.getGrossMarginDetailData(mDate, mGroup, mStoreId, mAreaId, id);
        });
        types.setAdapter(mTypeAdapter);
        RecyclerView details = $(R.id.rcy_gmr_detail);
        details.setLayoutManager(new LinearLayoutManager(this));
        mDetailAdapter = new GrossMarginRateDetailAdapter(this);
        details.setAdapter(mDetailAdapter);
        // The first load takes the same path as a retry, clearing any error view first.
        errorLoadAgain();
    }

    @Override
    public void errorLoadAgain() {
        hideErrorView();
        showLoading();
        mPresenter.getShopOwnerGrossMarginRateData(mDate, mGroup, mStoreId, mAreaId);
    }

    @Override
    public void setShopOwnerGMRData(boolean success, CostGrossMarginRateBean bean, String... message) {
        // Loading is hidden on every outcome. On failure message[0] is read, so a message must
        // always come with a failure; a null bean or an empty category list calls showErrorView
        // with false instead of filling the screen.
        hideLoading();
        if (!success) {
            showErrorView(true);
            CustomToast.showToastCenter(this, message[0]);
        } else if (bean == null || bean.getDishesTypeList() == null || bean.getDishesTypeList().isEmpty()) {
            showErrorView(false);
        } else {
            mCost.setText(mDecimalFormat.format(bean.getCost()));
            // The rate text is whatever StringUtils.convert returns followed by a percent sign.
            mRate.setText(StringUtils.convert(bean.getGrossMarginRate()) + "%");
            mTypeAdapter.setData(bean.getDishesTypeList());
        }
    }

    @Override
    public void setGMRDetailData(boolean success, List<CostGrossMarginRateDetailBean> list, String... message) {
        hideLoading();
        // A failed detail load only toasts, so the previous category's dishes stay in the list.
        if (success) {
            mDetailAdapter.setData(list);
            mDetailAdapter.notifyDataSetChanged();
        } else {
            CustomToast.showToastCenter(this, message[0]);
        }
    }
}
