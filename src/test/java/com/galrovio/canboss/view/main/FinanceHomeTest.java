/*
 * Drives the finance home of MainActivity under Robolectric against the test backend and checks
 * its figures, its labels and the extras of the report screens it opens. The date and the chosen
 * store or area live in the shared CanBossAppContext instance, not in the activity. home() writes
 * the date there before a test builds MainActivity, and pick() or the store list writes the store
 * or area there. After each visit to the store list, the test pauses and resumes the home so the
 * figures it checks come after that return. Tests that pick an area put the area id back in
 * finally, so a later test does not start on it.
 */
package com.galrovio.canboss.view.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.example.android.dialog.picker.LoopView;
import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.cost.view.activity.BossGrossMarginRateActivity;
import com.galrovio.canboss.view.cost.view.activity.ReturnDishRateActivity;
import com.galrovio.canboss.view.expense.view.ExpenseDetailsActivity;
import com.galrovio.canboss.view.revenue.RevenueSellRankActivity;
import com.galrovio.canboss.view.revenue.fragment.RevenueTodaySellFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static com.galrovio.canboss.view.cost.CostReportsTest.row;
import static com.galrovio.canboss.view.cost.CostReportsTest.text;
import static com.galrovio.canboss.view.revenue.RevenueReportsTest.ranking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The fixed screen size is what the layout check in the first test measures against; on another
 * width the date and the unread count could fit or overlap differently.
 */
@Config(qualifiers = "w360dp-h780dp")
public class FinanceHomeTest extends AppTest {

    /** Signs in and picks the day, as the date choice leaves it for the home. */
    static Intent home(String mobile, String password) {
        Intent home = signIn(mobile, password);
        // The select time is the form sent as the "date" extra and the show time is the form shown
        // on the label; the first test checks that reports carry both. They are set after signIn
        // and before the caller builds MainActivity, so the home starts on that day.
        CanBossAppContext.getInstance().setmSelectTime("2026-12-15");
        CanBossAppContext.getInstance().setmShowTime("2026年12月15日");
        return home;
    }

    /** Opens the home's store list, taps the row's area or store, and is back on the home. */
    static void pick(ActivityController<MainActivity> main, int position, int rowId) {
        // The store label is the home's way into StoreListActivity; waitForStarted then hands the
        // intent it started to the list built below.
        main.get().findViewById(R.id.txt_finance_store).performClick();
        try (ActivityController<StoreListActivity> stores = Robolectric.buildActivity(StoreListActivity.class,
                waitForStarted(main.get())).setup()) {
            // rowId chooses what the tap selects: each list row has a separate area target and
            // store target, so the same position can pick either.
            row(stores.get(), R.id.rcy_store_list, position).findViewById(rowId).performClick();
        }
        // Robolectric does not bring the home back on its own when the list closes, so pause and
        // resume stand in for that return; the home's new figures are checked only after this.
        main.pause().resume();
    }

    @Test
    public void theDayPickedOnTheHomeIsWhatTheHomeAndItsReportsCount() {
        // Unlike the other tests, this one does not go through home(), so the picker opens on the
        // day the home starts with, and the assertion below expects today's day of the month.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001", "boss123")).setup()) {
            main.get().findViewById(R.id.tab_main_finance).performClick();
            // The picker is opened only once the first turnover has loaded, so the turnover
            // awaited after the pick cannot be left over from the start.
            waitFor("today's turnover", () -> !text(main.get(), R.id.txt_finance_turnover).isEmpty());
            main.get().findViewById(R.id.txt_finance_date).performClick();
            // The date picker is a Dialog, not an Activity, so it is taken from the latest shown
            // dialog.
            Dialog picker = ShadowDialog.getLatestDialog();
            LoopView day = picker.findViewById(R.id.loop_day);
            assertEquals(LocalDate.now().getDayOfMonth(), Integer.parseInt(day.getCurrentItemValue()));
            ((LoopView) picker.findViewById(R.id.loop_year)).setCurrentItem(2026 - 1970);
            ((LoopView) picker.findViewById(R.id.loop_month)).setCurrentItem(11);
            // The wheel indices are zero-based: the month wheel's 11 is the twelfth month and the
            // day wheel's 14 is the fifteenth day. The year wheel was set to its offset from the
            // wheel's first year.
            day.setCurrentItem(14);
            picker.findViewById(R.id.tx_finish).performClick();
            // Only this exact turnover shows that the finish button applied the chosen day to the
            // home's figures.
            waitFor("the day's turnover", () -> "10,226.00".equals(text(main.get(), R.id.txt_finance_turnover)));
            assertEquals("2026年12月15日", text(main.get(), R.id.txt_finance_date));
            // the date stays whole beside the unread count
            View date = main.get().findViewById(R.id.txt_finance_date);
            View count = main.get().findViewById(R.id.txt_main_msg_count);
            // Locations and widths are read only after the count is visible and has been laid out
            // with a width above zero; a zero width would let the check below pass on an
            // unmeasured view.
            waitFor("the unread count", () -> count.getVisibility() == View.VISIBLE && count.getWidth() > 0);
            int[] dateAt = new int[2];
            int[] countAt = new int[2];
            date.getLocationInWindow(dateAt);
            count.getLocationInWindow(countAt);
            // The date's right edge must not pass the count's left edge. For example, a date at
            // x=16 that is 120 px wide ends at 136, so the count must start at 136 or later.
            assertTrue(dateAt[0] + date.getWidth() <= countAt[0]);
            main.get().findViewById(R.id.txt_finance_gross_rate).performClick();
            // The gross-rate report has to receive the day picked above in both forms; a report
            // that reads only one extra would still show the right numbers and miss the other.
            Intent report = waitForStarted(main.get());
            assertEquals("2026-12-15", report.getStringExtra("date"));
            assertEquals("2026年12月15日", report.getStringExtra("showTime"));
        }
    }

    @Test
    public void costOnlyUserSeesTheCostOfHisStoresAndOpensAReport() {
        // This account can see only costs; home() gives it the fixed day, so the figures below are
        // those of that day.
        Intent home = home("13800000003", "cost123");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup()) {
            // The cost total and the profit rate can arrive at different times, so the wait covers
            // both before any assertion.
            waitFor("the cost figures", () -> text(main.get(), R.id.txt_finance_cost_total).length() > 0
                    && text(main.get(), R.id.txt_finance_profit_rate).contains("%"));
            // Without revenue or expense authority the home hides those whole sections, not just
            // their numbers.
            assertEquals(View.GONE, main.get().findViewById(R.id.lly_finance_revenue).getVisibility());
            assertEquals(View.GONE, main.get().findViewById(R.id.lly_finance_expense).getVisibility());
            assertEquals("2,206.50", text(main.get(), R.id.txt_finance_cost_total));
            assertEquals("66.29%", text(main.get(), R.id.txt_finance_cost_gross_rate));
            // The return rate is awaited on its own because its text can arrive later than the
            // cost total waited for above.
            waitFor("the rates", () -> text(main.get(), R.id.txt_finance_return_rate).contains("%"));
            assertEquals("退菜率  1.84%", text(main.get(), R.id.txt_finance_return_rate));
            assertEquals("损益率  -1.37%", text(main.get(), R.id.txt_finance_profit_rate));
            // Tapping the return rate opens BossGrossMarginRateActivity, not
            // ReturnDishRateActivity; show type 1 is what selects the return-rate view there.
            main.get().findViewById(R.id.txt_finance_return_rate).performClick();
            Intent report = waitForStarted(main.get());
            assertEquals(BossGrossMarginRateActivity.class.getName(), report.getComponent().getClassName());
            assertEquals(1, report.getIntExtra("activity_show_type", 0));
            assertEquals("2026-12-15", report.getStringExtra("date"));
            // The group extra is passed as a string, so it is compared as "1", not as an int.
            assertEquals("1", report.getStringExtra("group"));
        }
    }

    @Test
    public void bossOpensTheFinanceTabWithRevenueCostAndExpenses() {
        Intent home = home("13800000001", "boss123");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup()) {
            // The boss lands on the operations tab, so the finance tab has to be tapped before its
            // lists exist.
            main.get().findViewById(R.id.tab_main_finance).performClick();
            // Row 0 of the expense list must be the labour cost item; the figure shows the amount
            // formatted with a thousands separator and two decimals.
            View labour = row(main.get(), R.id.rcy_finance_expense, 0);
            assertEquals("人工费用", text(labour, R.id.txt_name));
            assertEquals("2,500.00", text(labour, R.id.tv_num));
            assertEquals("房租水电", text(row(main.get(), R.id.rcy_finance_expense, 1), R.id.txt_name));
            // A tapped expense row passes its account id, as a string, to ExpenseDetailsActivity.
            labour.performClick();
            Intent detail = waitForStarted(main.get());
            assertEquals(ExpenseDetailsActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("1", detail.getStringExtra("expense_item_account_id"));
            // The revenue parts load separately from the expenses checked above, so the turnover
            // is awaited before the payment and dish-type rows are read.
            waitFor("the turnover", () -> "10,226.00".equals(text(main.get(), R.id.txt_finance_turnover)));
            assertEquals("微信", text(row(main.get(), R.id.rcy_finance_payment, 0), R.id.tv_revenue_pie_chart_paytype));
            View hot = row(main.get(), R.id.rcy_finance_dish_type, 0);
            assertEquals("热菜", text(hot, R.id.txt_revenue_dish));
            // The dish-type row shows a share as a plain number with two decimals and no percent
            // sign.
            assertEquals("72.13", text(hot, R.id.tv_revenue_dish_count));
            assertEquals("凉菜", text(row(main.get(), R.id.rcy_finance_dish_type, 2), R.id.txt_revenue_dish));
            // Only the row's inner layout opens the ranking; the ranking gets the home's day and
            // the tapped type's class id.
            hot.findViewById(R.id.rel_revenue_dish).performClick();
            Intent rank = waitForStarted(main.get());
            assertEquals(RevenueSellRankActivity.class.getName(), rank.getComponent().getClassName());
            assertEquals("2026-12-15", rank.getStringExtra("date"));
            assertEquals("1", rank.getStringExtra("classId"));
        }
    }

    @Test
    public void aStoreOrAnAreaPickedFromTheStoreListIsWhatTheHomeCounts() {
        Intent home = home("13800000001", "boss123");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup()) {
            main.get().findViewById(R.id.tab_main_finance).performClick();
            // This test walks the store list by hand, rather than through pick(), so it can check
            // the list's own rows and that the list closes after a tap.
            main.get().findViewById(R.id.txt_finance_store).performClick();
            Intent pick = waitForStarted(main.get());
            try (ActivityController<StoreListActivity> stores = Robolectric.buildActivity(StoreListActivity.class, pick).setup()) {
                // Row 3 is an area row and row 0 reports two stores; areas and stores share one
                // list, so positions count both kinds of row.
                View south = row(stores.get(), R.id.rcy_store_list, 3);
                assertEquals("(2家店)", text(row(stores.get(), R.id.rcy_store_list, 0), R.id.tv_main_store_count));
                assertEquals("华南大区", text(south, R.id.tv_area_store));
                assertEquals("(1家店)", text(south, R.id.tv_main_store_count));
                south.findViewById(R.id.rly_stroreList_activity_area).performClick();
                // Picking an area finishes the list right away, which is what lets the home take
                // over on resume.
                assertEquals(true, stores.get().isFinishing());
            }
            main.pause().resume();
            // The cost total is compared exactly, so the wait ends only once the area's figure has
            // replaced the whole chain's.
            waitFor("the area's cost", () -> text(main.get(), R.id.txt_finance_cost_total).equals("1,228.00"));
            assertEquals("华南大区", text(main.get(), R.id.txt_finance_store));
            main.get().findViewById(R.id.txt_finance_store).performClick();
            try (ActivityController<StoreListActivity> stores = Robolectric.buildActivity(StoreListActivity.class,
                    waitForStarted(main.get())).setup()) {
                // Row 2 is a store row; tapping its store target selects that single store rather
                // than an area.
                row(stores.get(), R.id.rcy_store_list, 2).findViewById(R.id.rly_stroreList_activity_store).performClick();
            }
            main.pause().resume();
            // The store's total is lower than its area's total above, which shows the home now
            // counts one store only.
            waitFor("the store's cost", () -> text(main.get(), R.id.txt_finance_cost_total).equals("997.90"));
            assertEquals("徐家汇店", text(main.get(), R.id.txt_finance_store));
        } finally {
            // The picked area lives in the CanBossAppContext instance, not in the activity, so it
            // is put back in finally, which also runs when an assertion fails.
            CanBossAppContext.getInstance().setAreaId("");
        }
    }

    @Test
    public void anAreaPickedAfterAStoreIsWhatTheSalesRankingCounts() {
        Intent home = home("13800000001", "boss123");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup()) {
            main.get().findViewById(R.id.tab_main_finance).performClick();
            // A store is picked first and an area second, so the ranking must follow the later
            // pick and not keep the earlier store.
            pick(main, 2, R.id.rly_stroreList_activity_store);
            pick(main, 3, R.id.rly_stroreList_activity_area);
            main.get().findViewById(R.id.txt_finance_sell_rank).performClick();
            try (ActivityController<RevenueSellRankActivity> rank = Robolectric.buildActivity(RevenueSellRankActivity.class,
                    waitForStarted(main.get())).setup()) {
                // The expected string lists rank, dish, quantity and unit for each row in order;
                // ranking() builds it from the today tab of the ranking screen.
                assertEquals("1酸梅汤60杯 2水煮鱼30份 3拍黄瓜30份 4宫保鸡丁10份", ranking(rank.get(), RevenueTodaySellFragment.class));
            }
        } finally {
            // Put back for the same reason as in the test above: the area picked here would
            // otherwise carry over into later tests.
            CanBossAppContext.getInstance().setAreaId("");
        }
    }

    @Test
    public void aStoreOfTheAreaOpensItsOwnReturnedDishes() {
        Intent home = home("13800000001", "boss123");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup()) {
            main.get().findViewById(R.id.tab_main_finance).performClick();
            // Row 0 is picked as an area, so the return-rate screen below lists that area's
            // stores.
            pick(main, 0, R.id.rly_stroreList_activity_area);
            main.get().findViewById(R.id.txt_finance_return_rate).performClick();
            // Declared outside the try block so the intent outlives the
            // BossGrossMarginRateActivity controller and can start the next screen after that
            // block has ended.
            Intent store;
            try (ActivityController<BossGrossMarginRateActivity> boss = Robolectric.buildActivity(BossGrossMarginRateActivity.class,
                    waitForStarted(main.get())).setup()) {
                // Row 2 of the per-store list must be the store whose returned dishes are then
                // opened.
                View xujiahui = row(boss.get(), R.id.rcy_boss_gmr, 2);
                assertEquals("徐家汇店", text(xujiahui, R.id.tv_boss_gmr_storename_item));
                // Only the store-name frame of the row opens that store's returned dishes.
                xujiahui.findViewById(R.id.fly_boss_gmr_storename).performClick();
                store = waitForStarted(boss.get());
            }
            try (ActivityController<ReturnDishRateActivity> returns = Robolectric.buildActivity(ReturnDishRateActivity.class, store).setup()) {
                // The row it returns is not used; only the lookup of the second detail row is made
                // here, before the count label is read.
                row(returns.get(), R.id.rcy_return_detail, 1);
                // The count is the chosen store's own, shown with its unit after a space.
                assertEquals("1 份", text(returns.get(), R.id.txt_cost_return_dish_count_value));
            }
        } finally {
            // Put back in finally, as in the tests above, so the picked area does not carry over
            // into later tests.
            CanBossAppContext.getInstance().setAreaId("");
        }
    }
}
