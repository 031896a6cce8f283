/*
 * Runs the LV1 gross-rate screen of one store. onCreate injects the presenter, reads the store id
 * and name, and wires the yesterday row and the how-to-open tip. It then shows the index alert,
 * whose callback starts the first load. A successful response is stored in mDetail, fills the
 * target, rate and date labels, and may raise the stage alert. Errors show the error view, whose
 * retry loads again.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitLv1DetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.widget.IncreaseIncomeAlert;
import com.galrovio.canboss.view.smartmanage.widget.ProfitManagerIndexAlert;
import com.galrovio.canboss.view.smartmanage.widget.ProfitStageReachAlert;
import com.galrovio.canboss.view.smartmanage.widget.ProfitTwoThreeHowToOpenAlert;

import java.text.DecimalFormat;

import javax.inject.Inject;

/**
 * LV1 gross-rate management of one store (extras storeId, storeName): after the index splash, its
 * target gross rate against yesterday's; reaching the target raises the stage alert, yesterday's
 * row opens its income figures, and a tip tells how LV2/LV3 open.
 */
public class ProfitLv1Activity extends BaseTitleActivity implements ProfitLv1Contract.View {
    @Inject
    ProfitLv1Presenter mPresenter;
    private long mStoreId;
    /**
     * Last detail received; it is null until the first successful load, so taps on the yesterday
     * row do nothing before then.
     */
    private ProfitLv1DetailBean mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_lv1);
        setTitle(R.string.smart_profit_manager);
        DaggerProfitLv1Component.builder().appComponent(CanBossAppContext.getAppComponent())
                .profitLv1PresenterModule(new ProfitLv1PresenterModule(this)).build().inject(this);
        mStoreId = getIntent().getLongExtra("storeId", -1);
        ((TextView) findViewById(R.id.txt_store_name)).setText(StringUtils.isEmpty(getIntent().getStringExtra("storeName")));
        findViewById(R.id.lly_yesterday).setOnClickListener(v -> {
            if (mDetail != null) {
                // The DecimalFormat passed along groups thousands and keeps two decimals; 12345.6
                // would read 12,345.60.
                new IncreaseIncomeAlert(this, mDetail.getDate(), mDetail.getIncome(), mDetail.getGrossRate(),
                        mDetail.getProfit(), new DecimalFormat(",##0.00")).show();
            }
        });
        findViewById(R.id.txt_how_to_open).setOnClickListener(v ->
                new ProfitTwoThreeHowToOpenAlert(this, R.string.smart_how_to_open_lv2_lv3).show());
        // initData is handed to the index alert as a callback, so the first fetch happens only
        // when the alert calls it.
        new ProfitManagerIndexAlert(this, this::initData).show();
    }

    private void initData() {
        if (mStoreId != -1) {
            showLoading();
            mPresenter.getProfitLv1Detail(mStoreId);
        }
    }

    @Override
    public void getProfitLv1DetailResponse(ProfitLv1DetailBean detailBean) {
        hideLoading();
        hideErrorView();
        mDetail = detailBean;
        String target = detailBean.getGrossRateTarget();
        String rate = detailBean.getGrossRate();
        ((TextView) findViewById(R.id.txt_target)).setText(percent(target));
        ((TextView) findViewById(R.id.txt_gross_rate)).setText(percent(rate));
        ((TextView) findViewById(R.id.txt_date)).setText(StringUtils.isEmpty(detailBean.getDate()));
        // The stage alert needs both values and a rate at least as high as the target. A rate of
        // 31.2 against a target of 30 raises it, and 29.9 does not. Non-numeric text makes
        // parseDouble throw, and every successful reload checks again.
        if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(rate) && Double.parseDouble(rate) >= Double.parseDouble(target)) {
            new ProfitStageReachAlert(this, "恭喜！昨日毛利率已达到目标" + percent(target)).show();
        }
    }

    /**
     * Turns a numeric string into a percent label: empty or null gives --, and otherwise the
     * parsed number goes through DoubleOperation.getDecimalsRemoveEndZero before a % sign is
     * added.
     */
    private static String percent(String value) {
        return TextUtils.isEmpty(value) ? "--" : DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(value)) + "%";
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }

    @Override
    public void errorLoadAgain() {
        // The retry calls initData directly, without showing the index alert again.
        initData();
    }
}
