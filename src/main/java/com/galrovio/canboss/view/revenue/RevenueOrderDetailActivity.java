/*
 * Shows one order: table, open time, payment, three amounts and a text row per dish, plus the
 * operator name read straight from the intent. onCreate builds the Dagger component, so the
 * presenter exists before errorLoadAgain sends the first request. The same method serves the retry
 * from the error view. The presenter answers on the main thread through setRevenueOrderDetail,
 * which either shows the error view and a toast or fills every field.
 */
package com.galrovio.canboss.view.revenue;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.RevenueOrderDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.text.DecimalFormat;

import javax.inject.Inject;

/**
 * 订单详情：桌台、开台时间、操作人、菜品和金额
 */
public class RevenueOrderDetailActivity extends BaseTitleActivity implements RevenueOrderDetailContract.View {
    @Inject
    RevenueOrderDetailPresenter mPresenter;
    /**
     * Groups thousands and keeps two decimals, e.g. 12345.6 becomes 12,345.60 and 0.5 becomes
     * 0.50.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_order_detail);
        setTitle("订单详情");
        DaggerRevenueOrderDetailComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .revenueOrderDetailPresenterModule(new RevenueOrderDetailPresenterModule(this))
                .build().inject(this);
        ((TextView) $(R.id.txt_order_operator)).setText(getIntent().getStringExtra("operationName"));
        errorLoadAgain();
    }

    @Override
    public void errorLoadAgain() {
        hideErrorView();
        showLoading();
        // With no mealId extra the request still goes out, with id 0.
        mPresenter.getRevenueOrderDetail(getIntent().getLongExtra("mealId", 0));
    }

    @Override
    public void setRevenueOrderDetail(boolean success, RevenueOrderDetailBean data, String... message) {
        hideLoading();
        if (!success) {
            showErrorView(true);
            // Only the first message is read; the shown presenter passes exactly one on failure.
            CustomToast.showToastCenter(this, message[0]);
            return;
        }
        ((TextView) $(R.id.txt_order_table)).setText(data.getTableName());
        ((TextView) $(R.id.txt_order_time)).setText(data.getOpenDate());
        ((TextView) $(R.id.txt_order_payment)).setText(data.getPaymentName());
        ((TextView) $(R.id.txt_order_total)).setText(mDecimalFormat.format(data.getTotalAmount()));
        ((TextView) $(R.id.txt_order_discount)).setText(mDecimalFormat.format(data.getDiscountAmount()));
        ((TextView) $(R.id.txt_order_paid)).setText(mDecimalFormat.format(data.getPaidAmount()));
        LinearLayout dishes = $(R.id.lly_order_dishes);
        // Cleared first so a retry does not append a second copy of the dish rows.
        dishes.removeAllViews();
        for (RevenueOrderDetailBean.DishListBean dish : data.getDishList()) {
            TextView row = new TextView(this);
            row.setPadding(24, 12, 24, 12);
            row.setText(dish.getDishName() + "  " + dish.getDishNum() + dish.getUnitName() + "  ¥" + mDecimalFormat.format(dish.getAmount()));
            dishes.addView(row);
        }
    }
}
