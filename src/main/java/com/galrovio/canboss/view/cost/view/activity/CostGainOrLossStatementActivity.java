/*
 * Shows one store's profit and loss: a total amount and rate, a list of materials, and for a
 * tapped material its usage per dish. The store id, date and group come from the intent and are
 * reused for both requests. Loading starts in errorLoadAgain, which is also the retry. Each
 * request shows the loading view, and its view callback hides it again. The material list from the
 * first request backs both the loss adapter and the tap handler.
 */
package com.galrovio.canboss.view.cost.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.cost.CostStoreMaterialProfitLossBean;
import com.galrovio.canboss.model.bean.cost.CostStoreProfitLossBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.CostGainOrLossStatementAdapter;
import com.galrovio.canboss.view.cost.view.adapter.CostStoreSingleMaterialLossAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * 成本：一个门店各品项的损益，点品项看它在各菜品的用量
 */
public class CostGainOrLossStatementActivity extends BaseTitleActivity implements CostGainOrLossStatementContract.View {
    @Inject
    CostGainOrLossStatementPresenter mPresenter;

    private long mStoreId;
    private String mDate;
    private String mGroup;
    private TextView mAmount;
    private TextView mRate;
    private TextView mMaterialTitle;
    private List<CostStoreProfitLossBean.StoreProfitLostDetailListResponseListBean> mMaterials;
    private CostGainOrLossStatementAdapter mLossAdapter;
    private CostStoreSingleMaterialLossAdapter mMaterialAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_gain_or_loss_statement);
        setTitle(R.string.syl);
        // Must run before errorLoadAgain, since it fills mPresenter.
        DaggerCostGainOrLossStatementComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .costGainOrLossStatementPresenterModule(new CostGainOrLossStatementPresenterModule(this))
                .build().inject(this);
        // A missing store id reads as 0 and missing strings as null; the presenter sends a null
        // group as 0.
        mStoreId = getIntent().getLongExtra("profit_rate_store_id", 0);
        mDate = getIntent().getStringExtra("date");
        mGroup = getIntent().getStringExtra("group");
        ((TextView) $(R.id.tv_revenue_store_name)).setText(getIntent().getStringExtra("profit_rate_store_name"));
        ((TextView) $(R.id.tv_revenue_date)).setText(getIntent().getStringExtra("showTime"));
        mAmount = $(R.id.txt_profit_loss_amount);
        mRate = $(R.id.txt_profit_loss_rate);
        mMaterialTitle = $(R.id.txt_material_title);
        RecyclerView losses = $(R.id.rcy_store_loss);
        losses.setLayoutManager(new LinearLayoutManager(this));
        mLossAdapter = new CostGainOrLossStatementAdapter(position -> {
            // Positions index mMaterials, which holds the list given to this adapter, so taps only
            // map once the first load has succeeded.
            CostStoreProfitLossBean.StoreProfitLostDetailListResponseListBean material = mMaterials.get(position);
            mMaterialTitle.setText(material.getMaterialName());
            showLoading();
            // The tapped material's name is set at once; the dish list updates only when
            // setMaterialLossData runs.
            mPresenter.getStoreMaterialLoss(mStoreId, mDate, mGroup, material.getMaterialId());
        });
        losses.setAdapter(mLossAdapter);
        RecyclerView dishes = $(R.id.rcy_material_loss);
        dishes.setLayoutManager(new LinearLayoutManager(this));
        mMaterialAdapter = new CostStoreSingleMaterialLossAdapter();
        dishes.setAdapter(mMaterialAdapter);
        // First load; the same method runs again on retry.
        errorLoadAgain();
    }

    @Override
    public void errorLoadAgain() {
        hideErrorView();
        showLoading();
        mPresenter.getStoreLoss(mStoreId, mDate, mGroup);
    }

    @Override
    public void setStoreLossData(boolean success, CostStoreProfitLossBean bean, String... message) {
        hideLoading();
        // Failure shows the error view with true plus the message; an empty or missing list shows
        // it with false.
        if (!success) {
            showErrorView(true);
            CustomToast.showToastCenter(this, message[0]);
        } else if (bean == null || bean.getStoreProfitLostDetailListResponseList() == null
                || bean.getStoreProfitLostDetailListResponseList().isEmpty()) {
            showErrorView(false);
        } else {
            mAmount.setText(bean.getProfitLostAmount());
            // The rate is shown as sent, with a percent sign appended.
            mRate.setText(bean.getProfitLostRate() + "%");
            mMaterials = bean.getStoreProfitLostDetailListResponseList();
            mLossAdapter.setData(mMaterials);
        }
    }

    @Override
    public void setMaterialLossData(boolean success, CostStoreMaterialProfitLossBean bean, String... message) {
        hideLoading();
        // On failure the previous dish list stays shown.
        if (success) {
            mMaterialAdapter.setData(bean.getStoreMaterialProfitLostDetailListResponseList());
        } else {
            CustomToast.showToastCenter(this, message[0]);
        }
    }
}
