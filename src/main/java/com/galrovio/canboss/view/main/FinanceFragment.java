/*
 * Finance home fragment. It shows the turnover, cost figures and rates, and expenses for the
 * selection held in CanBossAppContext, each section only when its PermissionsHolder flag is set.
 * onCreateView injects the presenter and wires the report links and lists. onResume calls load,
 * which reads the date, period group and store or area from the app context and requests every
 * permitted section. The presenter answers through the set* methods, which fill text views and
 * adapters. report gives every report intent the same date, group and display time.
 */
package com.galrovio.canboss.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.android.dialog.picker.SelectDataPickerDialog;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.CostBean;
import com.galrovio.canboss.model.bean.ExpenseIndexDataBean;
import com.galrovio.canboss.model.bean.RevenueTurnoverBean;
import com.galrovio.canboss.model.bean.cost.CostIndexBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.adapter.ExpenseIndexItemAdapter;
import com.galrovio.canboss.view.adapter.ExpenseIndexPieChartAdapter;
import com.galrovio.canboss.view.adapter.RevenuePieChartLegendAdapter;
import com.galrovio.canboss.view.adapter.RevenueTypeAdapter;
import com.galrovio.canboss.view.cost.view.activity.BossGrossMarginRateActivity;
import com.galrovio.canboss.view.cost.view.activity.CostPurchasingSalesRatioActivity;
import com.galrovio.canboss.view.expense.view.ExpenseDetailsActivity;
import com.galrovio.canboss.view.revenue.RevenueDiscountActivity;
import com.galrovio.canboss.view.revenue.RevenueSellRankActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 财务首页：收入、成本、费用，各按登录时的权限显示，统计 CanBossAppContext 中选定的门店或区域和日期
 */
public class FinanceFragment extends BaseFragment implements FinanceContract.View {
    @Inject
    FinancePresenter mPresenter;
    /**
     * Holds the selection that load reads and that the date picker writes.
     */
    @Inject
    CanBossAppContext appContext;
    /**
     * Root view used by every $ lookup, so load and the set* methods depend on onCreateView having
     * run.
     */
    private View mView;
    private String mDate;
    /**
     * Period grouping from the app context, passed unchanged to every request. The discount link
     * treats "1" as day data.
     */
    private String mGroup;
    private String mShowTime;
    /**
     * One of store id and area id is always an empty string after load, chosen by the store data
     * type.
     */
    private String mStoreId;
    private String mAreaId;
    /**
     * The same list object is given to both expense adapters. setExpenseIndexData refills it in
     * place rather than replacing it.
     */
    private final List<ExpenseIndexDataBean> mExpenses = new ArrayList<>();
    /**
     * Two decimals with grouping, in the default locale's symbols. Where those are comma and
     * point, 12345.6 prints as 12,345.60.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
    private ExpenseIndexItemAdapter mExpenseAdapter;
    private ExpenseIndexPieChartAdapter mExpenseLegendAdapter;
    private RevenuePieChartLegendAdapter mPaymentAdapter;
    private RevenueTypeAdapter mDishTypeAdapter;
    /**
     * Five drawables handed to the payment legend together with its data.
     */
    private final int[] mPaymentColors = {R.drawable.shape_piechart_color_t1, R.drawable.shape_piechart_color_t2,
            R.drawable.shape_piechart_color_t3, R.drawable.shape_piechart_color_t4, R.drawable.shape_piechart_color_t5};
    /**
     * Rate views indexed by the FinanceContract constants 0 to 3. The same index picks the
     * request, the click target and the label.
     */
    private final int[] mRateViews = {R.id.txt_finance_gross_rate, R.id.txt_finance_return_rate, R.id.txt_finance_profit_rate,
            R.id.txt_finance_purchase_rate};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_finance, container, false);
        // Injection must come before onResume runs load, because load uses mPresenter and
        // appContext.
        DaggerFinanceComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .financePresenterModule(new FinancePresenterModule(this)).build().inject(this);
        $(mView, R.id.lly_finance_revenue).setVisibility(PermissionsHolder.sRevenuePermission ? View.VISIBLE : View.GONE);
        $(mView, R.id.lly_finance_cost).setVisibility(PermissionsHolder.sCostPermission ? View.VISIBLE : View.GONE);
        $(mView, R.id.lly_finance_expense).setVisibility(PermissionsHolder.sExpensePermission ? View.VISIBLE : View.GONE);
        // From this link the ranking gets an empty classId. A tapped dish category passes its own
        // classId instead.
        $(mView, R.id.txt_finance_sell_rank).setOnClickListener(v -> startActivity(report(RevenueSellRankActivity.class)
                .putExtra("storeId", mStoreId).putExtra("areaId", mAreaId).putExtra("classId", "")));
        // The discount screen reads the date under "data".
        $(mView, R.id.txt_finance_discount).setOnClickListener(v -> startActivity(report(RevenueDiscountActivity.class).putExtra("data", mDate)
                .putExtra("storeId", mStoreId).putExtra("areaId", mAreaId).putExtra("isDayData", "1".equals(mGroup))));
        // Each index becomes showType. PURCHASE_RATE (3) opens the purchase-sales ratio screen,
        // and 0 to 2 open the gross margin screen with activity_show_type set to that index.
        // Example: tapping the return rate view sends activity_show_type 1.
        for (int i = 0; i < mRateViews.length; i++) {
            final int showType = i;
            $(mView, mRateViews[i]).setOnClickListener(v -> startActivity(showType == FinanceContract.PURCHASE_RATE
                    ? report(CostPurchasingSalesRatioActivity.class)
                    : report(BossGrossMarginRateActivity.class).putExtra("activity_show_type", showType)));
        }
        RecyclerView expenses = $(mView, R.id.rcy_finance_expense);
        expenses.setLayoutManager(new LinearLayoutManager(getActivity()));
        mExpenseAdapter = new ExpenseIndexItemAdapter(getActivity(), mExpenses, mDecimalFormat);
        // The position indexes mExpenses, the list this adapter was built on.
        mExpenseAdapter.setOnItemClickListener(position -> startActivity(report(ExpenseDetailsActivity.class)
                .putExtra("expense_item_account_id", mExpenses.get(position).getAccountItemId())
                .putExtra("expense_type", mExpenses.get(position).getType())));
        expenses.setAdapter(mExpenseAdapter);
        RecyclerView legend = $(mView, R.id.rcy_finance_expense_legend);
        legend.setLayoutManager(new LinearLayoutManager(getActivity()));
        mExpenseLegendAdapter = new ExpenseIndexPieChartAdapter(getActivity(), mExpenses);
        legend.setAdapter(mExpenseLegendAdapter);
        RecyclerView payments = $(mView, R.id.rcy_finance_payment);
        payments.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPaymentAdapter = new RevenuePieChartLegendAdapter(getActivity());
        payments.setAdapter(mPaymentAdapter);
        RecyclerView dishTypes = $(mView, R.id.rcy_finance_dish_type);
        dishTypes.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDishTypeAdapter = new RevenueTypeAdapter(getActivity());
        // A dish category opens the sales ranking of its dishes.
        mDishTypeAdapter.setOnItemTitleClickListener((view, classId, position) -> startActivity(report(RevenueSellRankActivity.class)
                .putExtra("storeId", mStoreId).putExtra("areaId", mAreaId).putExtra("classId", classId)));
        dishTypes.setAdapter(mDishTypeAdapter);
        $(mView, R.id.txt_finance_store).setOnClickListener(v -> startActivity(new Intent(getActivity(), StoreListActivity.class)));
        // The day picked is what the home and its reports count, shown as the home shows it.
        $(mView, R.id.txt_finance_date).setOnClickListener(v -> new SelectDataPickerDialog.Builder(getActivity())
                .setOnDateSelectedListener(date -> {
                    appContext.setmSelectTime(date);
                    // The first digits-dash-digits-dash-digits run becomes year年month月day日, so
                    // 1-2-3 shows as 1年2月3日. The period group is left unchanged.
                    appContext.setmShowTime(date.replaceFirst("(\\d+)-(\\d+)-(\\d+)", "$1年$2月$3日"));
                    // load reads the new date back from the app context rather than using the
                    // picker's value directly.
                    load();
                }).create().show());
        return mView;
    }

    /** Loads the sections over the selection, again each time the home comes back from the store list. */
    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /**
     * Sends every permitted request again without waiting for earlier ones, and each set* method
     * overwrites what an earlier reply wrote.
     */
    private void load() {
        // The selection the store list and the date choice leave in the app context; by default
        // the user's stores and today.
        mDate = appContext.getmSelectTime() != null ? appContext.getmSelectTime()
                : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        mGroup = appContext.getmTimeType();
        // With no display time set, the raw date string is shown.
        mShowTime = appContext.getmShowTime() != null ? appContext.getmShowTime() : mDate;
        // Store data types 1 and 3 mean a single store, and any other value means an area.
        // Example: type 2 sends storeId "" and the area id.
        boolean byStore = appContext.getmStoreDataType() == 1 || appContext.getmStoreDataType() == 3;
        mStoreId = byStore ? appContext.getmStoreId() : "";
        mAreaId = byStore ? "" : appContext.getAreaId();
        ((TextView) $(mView, R.id.txt_finance_store)).setText(appContext.getmStoreName());
        ((TextView) $(mView, R.id.txt_finance_date)).setText(mShowTime);
        if (PermissionsHolder.sRevenuePermission) {
            mPresenter.getRevenueIndexData(mDate, mGroup, mStoreId, mAreaId);
        }
        if (PermissionsHolder.sCostPermission) {
            mPresenter.getCostIndexData(mDate, mGroup, mStoreId, mAreaId);
            // One rate request per index 0 to 3. Replies may arrive in any order, and the index
            // they carry back puts each one in the right view.
            for (int i = 0; i < mRateViews.length; i++) {
                mPresenter.getCostIndexRate(i, mDate, mGroup, mStoreId, mAreaId);
            }
        }
        if (PermissionsHolder.sExpensePermission) {
            mPresenter.getExpenseIndexData(mDate, mGroup, mStoreId, mAreaId);
        }
    }

    /** A report screen over the selected period. */
    private Intent report(Class<?> screen) {
        // Callers add their own extras on top of date, group and showTime.
        return new Intent(getActivity(), screen).putExtra("date", mDate).putExtra("group", mGroup).putExtra("showTime", mShowTime);
    }

    @Override
    public void setRevenueIndexData(RevenueTurnoverBean bean) {
        ((TextView) $(mView, R.id.txt_finance_turnover)).setText(mDecimalFormat.format(bean.getTurnover()));
        // The legend receives the payment list together with the five colours.
        mPaymentAdapter.setData(bean.getPaymentAmountResultList(), mPaymentColors);
        mDishTypeAdapter.setTypeData(bean.getDishSaleResultList());
        // The dish-type adapter is redrawn right after its data is set.
        mDishTypeAdapter.notifyDataSetChanged();
    }

    /**
     * The total goes through mDecimalFormat. The gross margin goes through StringUtils.convert
     * with % appended.
     */
    @Override
    public void setCostIndexData(CostBean bean) {
        ((TextView) $(mView, R.id.txt_finance_cost_total)).setText(mDecimalFormat.format(bean.getCost()));
        ((TextView) $(mView, R.id.txt_finance_cost_gross_rate)).setText(StringUtils.convert(bean.getGrossMarginRate()) + "%");
    }

    @Override
    public void setCostIndexRate(int which, CostIndexBean bean) {
        // The label comes from R.array.finance_cost_rates at the same index as the view, so the
        // array needs at least four entries in the constants' order. Example: which 2 writes
        // names[2], two spaces, the rate and % into the profit view.
        String[] names = getResources().getStringArray(R.array.finance_cost_rates);
        ((TextView) $(mView, mRateViews[which])).setText(names[which] + "  " + bean.getRate() + "%");
    }

    @Override
    public void setExpenseIndexData(List<ExpenseIndexDataBean> list) {
        // Refilled in place so both adapters built on this list see the new rows, and then both
        // are notified.
        mExpenses.clear();
        mExpenses.addAll(list);
        mExpenseAdapter.notifyDataSetChanged();
        mExpenseLegendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        // A failed section only shows its message as a centred toast.
        CustomToast.showToastCenter(getActivity(), message);
    }
}
