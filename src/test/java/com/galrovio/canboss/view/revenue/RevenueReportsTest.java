/*
 * Robolectric tests for the revenue screens, with a fixed screen size, on a boss account. The
 * sales ranking tests build RevenueSellRankActivity from the intent made by sellRank. They switch
 * its tabs by clicking the tab layout's children and read each page's list through ranking, which
 * joins the rank, dish and count of every row. The discount test chains three screens: each screen
 * is built from the intent its predecessor started, so the method list leads to one method's
 * orders and then to one order's detail.
 */
package com.galrovio.canboss.view.revenue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.revenue.fragment.RevenueMothSellFragment;
import com.galrovio.canboss.view.revenue.fragment.RevenueTenDaySellFragment;
import com.galrovio.canboss.view.revenue.fragment.RevenueTodaySellFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.galrovio.canboss.view.cost.CostReportsTest.row;
import static com.galrovio.canboss.view.cost.CostReportsTest.text;
import static org.junit.Assert.assertEquals;

/**
 * Every test here gets the same screen size, so the ranking lists are laid out in the same room
 * each run.
 */
@Config(qualifiers = "w360dp-h780dp")
public class RevenueReportsTest extends AppTest {

    /**
     * The same day string goes into both "date" and "showTime", and the group is always "1".
     */
    static Intent sellRank(String date) {
        return new Intent(CanBossAppContext.getInstance(), RevenueSellRankActivity.class)
                .putExtra("date", date).putExtra("group", "1").putExtra("showTime", date);
    }

    /** The dish names of a ranking page, in order. */
    public static String ranking(RevenueSellRankActivity activity, Class<? extends Fragment> page) {
        // The lambda can only capture effectively final locals, so the found view is written into
        // a one-element array.
        View[] view = new View[1];
        waitFor("the page", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The class must match exactly, so a subclass of page is not taken. The ranking
                // container must also be visible, so the view is taken only once that page's
                // content is showing.
                if (f.getClass() == page && f.getView() != null && f.getView().findViewById(R.id.revenue_lly_sellrank_tenday).getVisibility() == View.VISIBLE) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        android.support.v7.widget.RecyclerView list = view[0].findViewById(R.id.revenue_recy_sell_rank_tenday);
        // The loop below reads laid-out children, not adapter items, so this waits until every
        // item is bound as a child. Without that wait, rows still missing would be left out of the
        // result.
        waitFor("the rows", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row adds its number, dish name and count with no separator and then one space,
            // e.g. "1" + "酸梅汤" + "140杯" + " ".
            names.append(text(list.getChildAt(i), R.id.tv_sell_rank_number)).append(text(list.getChildAt(i), R.id.tv_sell_rank_dish_name))
                    .append(text(list.getChildAt(i), R.id.tv_sell_rank_dish_count)).append(' ');
        }
        // trim drops the space left after the last row.
        return names.toString().trim();
    }

    @Test
    public void sellRankTabsRankTheDishesOfEachPeriod() {
        signIn("13800000001", "boss123");
        try (ActivityController<RevenueSellRankActivity> rank = Robolectric.buildActivity(RevenueSellRankActivity.class,
                sellRank("2026-12-15")).setup()) {
            assertEquals("1酸梅汤140杯 2宫保鸡丁76份 3水煮鱼66份 4拍黄瓜65份", ranking(rank.get(), RevenueTodaySellFragment.class));
            ViewGroup tabs = rank.get().findViewById(R.id.revenue_sellrank_activity_commontablayout);
            // Tab child 3 opens the month page. The ten-day test uses child 2, and child 0 is
            // today.
            tabs.getChildAt(3).performClick();
            assertEquals("1酸梅汤200杯 2宫保鸡丁163份 3水煮鱼114份 4拍黄瓜102份", ranking(rank.get(), RevenueMothSellFragment.class));
            // back on 今日, its page's view is built again and asks again
            tabs.getChildAt(0).performClick();
            assertEquals("1酸梅汤140杯 2宫保鸡丁76份 3水煮鱼66份 4拍黄瓜65份", ranking(rank.get(), RevenueTodaySellFragment.class));
        }
    }

    @Test
    public void tenDayPageTakesThePeriodTheDayFallsIn() {
        signIn("13800000001", "boss123");
        // the 11th is the first day of the second period (11–20), not the last of the first
        try (ActivityController<RevenueSellRankActivity> rank = Robolectric.buildActivity(RevenueSellRankActivity.class,
                sellRank("2026-12-11")).setup()) {
            ((ViewGroup) rank.get().findViewById(R.id.revenue_sellrank_activity_commontablayout)).getChildAt(2).performClick();
            // Seen from the 11th, the ten-day page shows different counts and order from the month
            // page of the 15th (宫保鸡丁 141 against 163; 拍黄瓜 ahead of 水煮鱼).
            assertEquals("1酸梅汤200杯 2宫保鸡丁141份 3拍黄瓜102份 4水煮鱼96份", ranking(rank.get(), RevenueTenDaySellFragment.class));
        }
    }

    @Test
    public void discountsByMethodOpenAMethodsOrdersAndAnOrder() {
        signIn("13800000001", "boss123");
        Intent method;
        try (ActivityController<RevenueDiscountActivity> discount = Robolectric.buildActivity(RevenueDiscountActivity.class,
                new Intent(CanBossAppContext.getInstance(), RevenueDiscountActivity.class).putExtra("data", "2026-12-15")
                        .putExtra("group", "1").putExtra("showTime", "2026-12-15")).setup()) {
            // row comes from CostReportsTest and returns the given row of the list with that id.
            View first = row(discount.get(), R.id.rcy_revenue_discount_type, 0);
            assertEquals("0.49%", text(discount.get(), R.id.tv_revenue_discount_chart_count));
            assertEquals("会员折扣", text(first, R.id.txt_revenue_dish));
            assertEquals("35.50", text(first, R.id.tv_revenue_dish_count));
            assertEquals("0.35", text(row(discount.get(), R.id.rcy_revenue_discount, 0), R.id.tv_revenue_pie_chart_count));
            assertEquals("微信", text(row(discount.get(), R.id.rcy_revenue_discount_type, 1), R.id.txt_revenue_dish));
            // Clicking the first method's row starts the next screen. waitForStarted hands back
            // that intent, which the next block uses to build RevenueDiscountDetailActivity.
            first.findViewById(R.id.rel_revenue_dish).performClick();
            method = waitForStarted(discount.get());
        }
        Intent order;
        try (ActivityController<RevenueDiscountDetailActivity> detail = Robolectric.buildActivity(RevenueDiscountDetailActivity.class, method).setup()) {
            // Row 1 is the order that is opened below. Its table is B01.
            View latest = row(detail.get(), R.id.rcy_revenue_discount_detail, 1);
            assertEquals("2 桌", text(detail.get(), R.id.tv_revenue_table_num));
            assertEquals("35.50 元", text(detail.get(), R.id.tv_revenue_discount_num));
            assertEquals("B01", text(latest, R.id.txt_cost_return_dish_detail_table_value));
            latest.findViewById(R.id.lyt_revenue_order_detail).performClick();
            order = waitForStarted(detail.get());
        }
        try (ActivityController<RevenueOrderDetailActivity> meal = Robolectric.buildActivity(RevenueOrderDetailActivity.class, order).setup()) {
            // The order is loaded after setup, so the amounts are read only once the paid text is
            // filled.
            waitFor("the order", () -> text(meal.get(), R.id.txt_order_paid).length() > 0);
            assertEquals("144.00", text(meal.get(), R.id.txt_order_total));
            assertEquals("129.00", text(meal.get(), R.id.txt_order_paid));
            assertEquals("小王", text(meal.get(), R.id.txt_order_operator));
        }
    }
}
