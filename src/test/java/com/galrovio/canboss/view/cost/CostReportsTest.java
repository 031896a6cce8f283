/*
 * Signs in, opens each cost report's store list with fixed extras, and checks the totals and rows
 * the backend returns. It then clicks a store, opens the next screen from the intent that click
 * started, and checks that screen's figures too. The helpers run the main looper until a
 * RecyclerView has laid out the wanted row, so each assertion reads text that has already been
 * bound. The last test drives paging by sending touch events to the swipe layout.
 */
package com.galrovio.canboss.view.cost;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.cost.view.activity.BossGrossMarginRateActivity;
import com.galrovio.canboss.view.cost.view.activity.CostGainOrLossStatementActivity;
import com.galrovio.canboss.view.cost.view.activity.CostPurchasingSalesRatioActivity;
import com.galrovio.canboss.view.cost.view.activity.CostPurchasingSalesRatioPriceActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.galrovio.canboss.view.cost.view.activity.GrossMarginRateActivity;
import com.galrovio.canboss.view.cost.view.activity.ReturnDishRateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A phone-sized screen, so that a report shows its header and several rows. */
@Config(qualifiers = "w360dp-h780dp")
public class CostReportsTest extends AppTest {

    /**
     * As the tests use it, activity_show_type picks the report: 0 for gross margin, 1 for returned
     * dishes and 2 for profit and loss; the same date string goes into both date and showTime.
     */
    static Intent report(int showType, String date, String group) {
        return new Intent(CanBossAppContext.getInstance(), BossGrossMarginRateActivity.class)
                .putExtra("activity_show_type", showType).putExtra("date", date)
                .putExtra("group", group).putExtra("showTime", date);
    }

    /** The row at the adapter position, once the list shows at least that many rows. */
    public static View row(Activity activity, int listId, int position) {
        // findViewByPosition returns null for rows that are not laid out on screen, so a row past
        // the visible area needs a scrollToPosition first, or this waits until the 30-second
        // timeout.
        RecyclerView list = activity.findViewById(listId);
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.getLayoutManager().findViewByPosition(position) != null);
        // The view belongs to the current layout; after a scroll it may be recycled for another
        // position.
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static int rows(Activity activity, int listId) {
        // Assumes the adapter is already set, so it is called after row().
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void grossMarginByStoreOpensAStoresCategoriesAndTheirDishes() {
        // The intent signIn returns is not used here; only the sign-in matters.
        signIn("13800000003", "cost123");
        Intent store;
        try (ActivityController<BossGrossMarginRateActivity> boss = Robolectric.buildActivity(BossGrossMarginRateActivity.class,
                report(0, "2026-12-15", "1")).setup()) {
            // Stores start at position 1: of the three items, 1 and 2 are stores and 0 is a
            // different row.
            View first = row(boss.get(), R.id.rcy_boss_gmr, 1);
            assertEquals(3, rows(boss.get(), R.id.rcy_boss_gmr));
            assertEquals("2,206.50", text(boss.get(), R.id.txt_cost_boss_multiplexing_title_left_value));
            assertEquals("66.29", text(boss.get(), R.id.txt_cost_boss_multiplexing_title_right_value));
            assertEquals("徐家汇店", text(first, R.id.tv_boss_gmr_storename_item));
            assertEquals("66.36%", text(first, R.id.item_txt_cost_boss_multiplexing_right_value));
            assertEquals("南京西路店", text(row(boss.get(), R.id.rcy_boss_gmr, 2), R.id.tv_boss_gmr_storename_item));
            // The click lands on the store-name frame, which starts the store's screen; the
            // started intent is then read from Robolectric's record.
            first.findViewById(R.id.fly_boss_gmr_storename).performClick();
            store = waitForStarted(boss.get());
        }
        // The clicked row's store id travels in the store_id extra.
        assertEquals("102", store.getStringExtra("store_id"));
        try (ActivityController<GrossMarginRateActivity> gmr = Robolectric.buildActivity(GrossMarginRateActivity.class, store).setup()) {
            View hot = row(gmr.get(), R.id.rcy_shopowner_gmr, 0);
            assertEquals(3, rows(gmr.get(), R.id.rcy_shopowner_gmr));
            assertEquals("热菜", text(hot, R.id.tv_shopowner_gmr_item_title));
            assertEquals("63.25%", text(hot, R.id.tv_shopowner_gmr_item_dish_rate));
            // Clicking a category fills the second list, rcy_gmr_detail, whose rows are then read
            // from position 0.
            hot.performClick();
            View dish = row(gmr.get(), R.id.rcy_gmr_detail, 1);
            assertEquals("宫保鸡丁", text(row(gmr.get(), R.id.rcy_gmr_detail, 0), R.id.tv_gmr_detail_item_dishname));
            assertEquals("66.87%", text(row(gmr.get(), R.id.rcy_gmr_detail, 0), R.id.tv_gmr_detail_item_contribute_rate));
            assertEquals("水煮鱼", text(dish, R.id.tv_gmr_detail_item_dishname));
            assertEquals("489.60", text(dish, R.id.tv_gmr_detail_item_gmr));
        }
    }

    @Test
    public void returnDishRateByStoreOpensAStoresReturnedDishes() {
        signIn("13800000003", "cost123");
        Intent store;
        try (ActivityController<BossGrossMarginRateActivity> boss = Robolectric.buildActivity(BossGrossMarginRateActivity.class,
                report(1, "2026-12-15", "1")).setup()) {
            // As in the gross-margin list, the first store row is at position 1.
            View first = row(boss.get(), R.id.rcy_boss_gmr, 1);
            assertEquals("4", text(boss.get(), R.id.txt_cost_boss_multiplexing_title_left_value));
            assertEquals("南京西路店", text(first, R.id.tv_boss_gmr_storename_item));
            assertEquals("144.00", text(first, R.id.item_txt_cost_boss_multiplexing_left_value));
            assertEquals("2.50%", text(first, R.id.item_txt_cost_boss_multiplexing_right_value));
            first.findViewById(R.id.fly_boss_gmr_storename).performClick();
            store = waitForStarted(boss.get());
        }
        try (ActivityController<ReturnDishRateActivity> returns = Robolectric.buildActivity(ReturnDishRateActivity.class, store).setup()) {
            // Rows 1 and 2 hold the latest returned dish and an earlier one, in that order.
            View latest = row(returns.get(), R.id.rcy_return_detail, 1);
            assertEquals("3 份", text(returns.get(), R.id.txt_cost_return_dish_count_value));
            assertEquals("2.50 %", text(returns.get(), R.id.txt_cost_return_dish_rate_value));
            assertEquals("宫保鸡丁", text(latest, R.id.tv_cost_dish_name));
            assertEquals("¥76.00", text(latest, R.id.tv_cost_dish_money));
            View earlier = row(returns.get(), R.id.rcy_return_detail, 2);
            assertEquals("上菜太慢", text(earlier, R.id.txt_cost_return_dish_detail_reason_value));
            assertEquals("15 12:10:00", text(earlier, R.id.txt_cost_return_dish_detail_time));
        }
    }

    @Test
    public void profitLossByStoreOpensAStoresMaterialsAndTheirDishes() {
        signIn("13800000003", "cost123");
        Intent store;
        try (ActivityController<BossGrossMarginRateActivity> boss = Robolectric.buildActivity(BossGrossMarginRateActivity.class,
                report(2, "2026-12-15", "1")).setup()) {
            View first = row(boss.get(), R.id.rcy_boss_gmr, 1);
            assertEquals("-15.60", text(boss.get(), R.id.txt_cost_boss_multiplexing_title_left_value));
            assertEquals("南京西路店", text(first, R.id.tv_store_name));
            assertEquals("-2.76%", text(first, R.id.tv_profit_loss_rate));
            // Here the click goes to the store-name text itself rather than to a frame.
            first.findViewById(R.id.tv_store_name).performClick();
            store = waitForStarted(boss.get());
        }
        try (ActivityController<CostGainOrLossStatementActivity> statement = Robolectric.buildActivity(
                CostGainOrLossStatementActivity.class, store).setup()) {
            View fish = row(statement.get(), R.id.rcy_store_loss, 0);
            assertEquals("-17.6", text(statement.get(), R.id.txt_profit_loss_amount));
            assertEquals("草鱼", text(fish, R.id.tv_material_name));
            assertEquals("-2.0斤", text(fish, R.id.tv_loss_count));
            assertEquals("-24.00", text(fish, R.id.tv_loss_amount));
            // Clicking a material fills rcy_material_loss with dish rows.
            fish.performClick();
            View dish = row(statement.get(), R.id.rcy_material_loss, 0);
            assertEquals("水煮鱼", text(dish, R.id.tv_dish_name));
            assertEquals("24.0", text(dish, R.id.tv_sale_count));
            assertEquals("36.0", text(dish, R.id.tv_standard_loss));
        }
    }

    @Test
    public void purchaseToSalesByStoreOpensAStoresSevenDayTrend() {
        signIn("13800000003", "cost123");
        Intent store;
        try (ActivityController<CostPurchasingSalesRatioActivity> ratio = Robolectric.buildActivity(CostPurchasingSalesRatioActivity.class,
                report(0, "2026-12-15", "1")).setup()) {
            // This list has no leading row: the first store is at position 0.
            View first = row(ratio.get(), R.id.rcy_boss_gmr, 0);
            assertEquals("南京西路店", text(first, R.id.tv_store_name));
            assertEquals("33.52%", text(first, R.id.tv_purchase_rate));
            assertEquals("22.35%", text(first, R.id.tv_stock_rate));
            assertEquals("37.09%", text(row(ratio.get(), R.id.rcy_boss_gmr, 1), R.id.tv_stock_rate));
            first.findViewById(R.id.fly_boss_purchasing_sales_ratio_name_item).performClick();
            store = waitForStarted(ratio.get());
        }
        try (ActivityController<CostPurchasingSalesRatioPriceActivity> trend = Robolectric.buildActivity(
                CostPurchasingSalesRatioPriceActivity.class, store).setup()) {
            // The chart gets its data only after the answer arrives, hence the wait on getData.
            LineChart chart = trend.get().findViewById(R.id.cost_member_recharge_line_chart);
            waitFor("the trend", () -> chart.getData() != null);
            assertEquals("12/09", chart.getData().getXVals().get(0));
            assertEquals(7, chart.getData().getDataSets().get(0).getYVals().size());
            // Seven points; the last one, 33.52, equals the 33.52% purchase rate shown on the
            // store's row.
            assertEquals(29.15f, chart.getData().getDataSets().get(0).getYVals().get(5).getVal(), 0.001);
            assertEquals(33.52f, chart.getData().getDataSets().get(0).getYVals().get(6).getVal(), 0.001);
        }
    }

    /** A finger drawn over the view from one height to another. */
    static void swipe(View view, float fromY, float toY) {
        // Events run at x 100 with times 10 ms apart: a down at fromY, moves to the midpoint and
        // then to toY, and an up at toY. Going from 600 to 200 the finger moves up, the direction
        // the paging test uses to load the next page.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void returnedDishesComeTwentyToAPageAndPullingUpLoadsTheNext() {
        signIn("13800000001", "boss123");
        // Reuses report()'s extras but opens ReturnDishRateActivity directly for store 201,
        // without going through the store list.
        Intent store = report(1, "2026-12-15", "1").setClass(CanBossAppContext.getInstance(), ReturnDishRateActivity.class)
                .putExtra("return_dish_store_id", "201").putExtra("isSelect", true);
        try (ActivityController<ReturnDishRateActivity> returns = Robolectric.buildActivity(ReturnDishRateActivity.class, store).setup()) {
            RecyclerView list = returns.get().findViewById(R.id.rcy_return_detail);
            row(returns.get(), R.id.rcy_return_detail, 1);
            // 20 dishes plus the leading row at 0 make 21 items, while the count text gives all 21
            // returned dishes, so one dish is left for the second page.
            assertEquals(21, list.getAdapter().getItemCount());
            assertEquals("21 份", text(returns.get(), R.id.txt_cost_return_dish_count_value));
            // Scrolls to the last item so the list is at its end when the swipe starts and row 20
            // can be laid out.
            list.scrollToPosition(20);
            row(returns.get(), R.id.rcy_return_detail, 20);
            swipe(returns.get().findViewById(R.id.swipe_activty_cost_rbs), 600, 200);
            waitFor("the second page", () -> list.getAdapter().getItemCount() == 22);
            list.scrollToPosition(21);
            // substring(3) drops the three characters before the time, so only the time of the
            // single dish on the second page is compared.
            assertEquals("11:00:00", text(row(returns.get(), R.id.rcy_return_detail, 21), R.id.tv_cost_make_order_time).substring(3));
            // The toast is reset so the check sees only a toast from this swipe; it is read right
            // after the swipe with no wait, so it must be shown synchronously.
            ShadowToast.reset();
            swipe(returns.get().findViewById(R.id.swipe_activty_cost_rbs), 600, 200);
            assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        }
    }
}
