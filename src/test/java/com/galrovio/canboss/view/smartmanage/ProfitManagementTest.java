/*
 * Robolectric tests for profit-management activation and its first level, signed in as the boss.
 * store, text and smartStore are also used by the other smartmanage tests. store builds an
 * explicit intent with the store id and name. text reads a TextView. smartStore finds a store's
 * JSON object in backend.state so a test can read it or change it before a screen loads. check
 * builds the activation screen and waits for its verdict. The tests then follow its pass and fail
 * cases, the lv1 pages, the history list and ignoring an abnormal dish.
 */
package com.galrovio.canboss.view.smartmanage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.view.smartmanage.view.ProfitActivateDetailActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitDishGrossRateExceptionActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitExceptionDetailActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitGrossRateExceptionActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitHistoryGrossRateActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitLv1Activity;
import com.galrovio.canboss.view.smartmanage.view.ProfitLv1FirstActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProfitManagementTest extends AppTest {

    @Before
    public void signInAsBoss() {
        signIn("13800000001", "boss123");
    }

    /**
     * The component is set by package and class name, and storeId is put as a long, so the screen
     * must read it as a long.
     */
    static Intent store(Class<?> screen, long storeId, String storeName) {
        return new Intent().setClassName("com.galrovio.canboss", screen.getName())
                .putExtra("storeId", storeId).putExtra("storeName", storeName);
    }

    /**
     * This throws if the id is absent from the layout or the view is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A linear scan of the "smartStores" array that returns the element itself, so any property a
     * test adds or replaces changes the backend's data. An unknown id fails the test with an
     * AssertionError carrying that id.
     */
    static JsonObject smartStore(long storeId) {
        for (JsonElement s : backend.state.array("smartStores")) {
            if (s.getAsJsonObject().get("storeId").getAsLong() == storeId) {
                return s.getAsJsonObject();
            }
        }
        throw new AssertionError(storeId);
    }

    /** Runs the check screen until its verdict (one row a second). */
    static ActivityController<ProfitActivateDetailActivity> check(long storeId) {
        ActivityController<ProfitActivateDetailActivity> check = Robolectric.buildActivity(ProfitActivateDetailActivity.class,
                store(ProfitActivateDetailActivity.class, storeId, "门店" + storeId)).setup();
        waitFor("the verdict", () -> check.get().findViewById(R.id.btn_activate).isEnabled());
        return check;
    }

    @Test
    public void checkPassesActivatesTheStoreAndLv1ShowsYesterdaysRate() {
        // Store 201 passes every check.
        try (ActivityController<ProfitActivateDetailActivity> check = check(201)) {
            assertEquals("完成", text(check.get(), R.id.btn_activate));
            assertEquals("63.79", text(check.get(), R.id.txt_gross_rate));
            assertEquals(View.VISIBLE, check.get().findViewById(R.id.pcv_cost_card).findViewById(R.id.img_check_pass).getVisibility());
            // The backend marks the store activated while the check runs, before "完成" is clicked.
            assertTrue(smartStore(201).get("profitActivated").getAsBoolean());
            click(check.get(), R.id.btn_activate);
            // Clicking "完成" on a passed check finishes the screen.
            assertTrue(check.get().isFinishing());
        }
        Intent lv1;
        try (ActivityController<ProfitLv1FirstActivity> first = Robolectric.buildActivity(ProfitLv1FirstActivity.class,
                store(ProfitLv1FirstActivity.class, 101, "南京西路店").putExtra("storeGrossRateTarget", "60")).setup()) {
            assertEquals("60", text(first.get(), R.id.txt_gross_rate));
            click(first.get(), R.id.btn_ok);
            lv1 = waitForStarted(first.get());
            // The button leads to ProfitLv1Activity, checked by the class name in the started
            // intent.
            assertEquals(ProfitLv1Activity.class.getName(), lv1.getComponent().getClassName());
        }
        try (ActivityController<ProfitLv1Activity> page = Robolectric.buildActivity(ProfitLv1Activity.class, lv1).setup()) {
            // Clicking txt_jump loads yesterday's rate, so the rate text is filled only after
            // this.
            click(page.get(), R.id.txt_jump);
            waitFor("yesterday's rate", () -> !text(page.get(), R.id.txt_gross_rate).isEmpty());
            // yesterday: 2416.00 sold, 1594.60 gross profit on the dishes with price and cost card
            assertEquals("66%", text(page.get(), R.id.txt_gross_rate));
            assertEquals("60%", text(page.get(), R.id.txt_target));
            // 1594.60 / 2416.00 ≈ 0.660 is shown as 66%. That is above the 60% target, so the tip
            // reports the target as reached.
            assertTrue(text(page.get(), R.id.tv_tip).contains("已达到目标"));
            click(page.get(), R.id.lly_yesterday);
            // After clicking the yesterday row, amounts show with a thousands separator, e.g.
            // 2416.00 as 2,416.00.
            assertEquals("2,416.00", text(page.get(), R.id.txt_rmb));
            assertEquals("1,594.60元", text(page.get(), R.id.txt_income));
        }
    }

    @Test
    public void failedCheckShowsEachDefectAndOpensItsDishes() {
        // Store 102 fails the cost card, dish gross profit, dish sale and business data checks,
        // and stays inactive.
        try (ActivityController<ProfitActivateDetailActivity> check = check(102)) {
            Activity a = check.get();
            assertEquals("重新检查", text(a, R.id.btn_activate));
            assertEquals("缺失1", text(a.findViewById(R.id.pcv_cost_card), R.id.txt_check_no_pass));
            assertEquals("异常1", text(a.findViewById(R.id.pcv_dish_gross_profit), R.id.txt_check_no_pass));
            assertEquals("缺失1", text(a.findViewById(R.id.pcv_dish_sale), R.id.txt_check_no_pass));
            // fewer than two monthly stock counts wins over the closed day
            assertEquals("无两次月盘存数据", text(a.findViewById(R.id.pcv_business_data), R.id.txt_business_data));
            assertFalse(smartStore(102).get("profitActivated").getAsBoolean());

            // performClick returns true only when the card has a click listener, so each failed
            // card is expected to open its dishes.
            assertTrue(a.findViewById(R.id.pcv_cost_card).performClick());
            Intent costCard = waitForStarted(a);
            // The cost-card list is started with exceptionType 1.
            assertEquals(1, costCard.getIntExtra("exceptionType", 0));
            try (ActivityController<ProfitExceptionDetailActivity> list = Robolectric.buildActivity(ProfitExceptionDetailActivity.class, costCard).setup()) {
                assertEquals("红烧肉", text(list.get(), R.id.txt_name));
            }
            assertTrue(a.findViewById(R.id.pcv_dish_gross_profit).performClick());
            Intent gross = waitForStarted(a);
            try (ActivityController<ProfitGrossRateExceptionActivity> list = Robolectric.buildActivity(ProfitGrossRateExceptionActivity.class, gross).setup()) {
                assertEquals("麻婆豆腐", text(list.get(), R.id.txt_dish_name));
                assertEquals("8.33%", text(list.get(), R.id.txt_dish_gross_rate));
            }
        }
    }

    @Test
    public void aClosedDayOrAMissingTargetFailsTheBusinessData() {
        // With two stock counts the stock-count defect goes away, so the closed day is reported
        // instead.
        smartStore(102).addProperty("monthlyStockCounts", 2);
        try (ActivityController<ProfitActivateDetailActivity> check = check(102)) {
            assertEquals("营业数据不连续", text(check.get().findViewById(R.id.pcv_business_data), R.id.txt_business_data));
        }
        // Emptying closedDays and blanking the target leaves only the target defect, so a third
        // check reports "毛利率指标异常".
        smartStore(102).add("closedDays", new com.google.gson.JsonArray());
        smartStore(102).addProperty("grossRateTarget", "");
        try (ActivityController<ProfitActivateDetailActivity> check = check(102)) {
            assertEquals("毛利率指标异常", text(check.get().findViewById(R.id.pcv_business_data), R.id.txt_business_data));
        }
    }

    @Test
    public void lv1AndHistoryNeedAnActivatedStore() {
        try (ActivityController<ProfitLv1Activity> page = Robolectric.buildActivity(ProfitLv1Activity.class,
                store(ProfitLv1Activity.class, 102, "徐家汇店")).setup()) {
            // Old toasts are cleared so the wait below ends only on the toast that follows the
            // txt_jump click.
            ShadowToast.reset();
            click(page.get(), R.id.txt_jump);
            waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("毛利管理尚未激活", ShadowToast.getTextOfLatestToast());
            // a failed load offers to load again
            android.view.ViewGroup error = page.get().findViewById(R.id.eiv_view);
            assertEquals(View.VISIBLE, error.getVisibility());
            // Child 1 of the error view must be visible, not just the view itself.
            assertEquals(View.VISIBLE, error.getChildAt(1).getVisibility());
        }
        try (ActivityController<ProfitHistoryGrossRateActivity> history = Robolectric.buildActivity(ProfitHistoryGrossRateActivity.class,
                store(ProfitHistoryGrossRateActivity.class, 101, "南京西路店")).setup()) {
            android.support.v7.widget.RecyclerView list = history.get().findViewById(R.id.rcy_content);
            // Store 101 has two optimisation records in its history.
            waitFor("the history", () -> list.getAdapter().getItemCount() == 2);
            // Measure and layout are called by hand so the list has child views for getChildAt to
            // return.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            assertEquals("月目标优化", text(list.getChildAt(0), R.id.tv_target_type));
            assertEquals("优化完成", text(list.getChildAt(0), R.id.tv_operation_result));
            assertTrue(list.getChildAt(0).performClick());
            Intent detail = waitForStarted(history.get());
            // Clicking the first history row starts the detail screen for optimisation 9002 of
            // store 101.
            assertEquals(9002L, detail.getLongExtra("optimizationId", 0));
            assertEquals(101L, detail.getLongExtra("storeId", 0));
        }
    }

    @Test
    public void aDaysAbnormalDishCanBeIgnored() {
        try (ActivityController<ProfitDishGrossRateExceptionActivity> day = Robolectric.buildActivity(ProfitDishGrossRateExceptionActivity.class,
                store(ProfitDishGrossRateExceptionActivity.class, 102, "徐家汇店").putExtra("date", DateUtils.getNowDateFormat("yyyy-MM-dd"))).setup()) {
            RecyclerView dishes = day.get().findViewById(R.id.rcy_content);
            // The adapter is checked for null first because it may not yet be set when the wait
            // begins.
            waitFor("the exceptions", () -> dishes.getAdapter() != null && dishes.getAdapter().getItemCount() == 3);
            View tofu = SpeedManagementTest.row(dishes, 2);
            assertEquals("麻婆豆腐", text(tofu, R.id.txt_dish_name));
            // The ignore action is invisible on row 0 and is clicked on row 2.
            assertEquals(View.INVISIBLE, SpeedManagementTest.row(dishes, 0).findViewById(R.id.txt_ignore).getVisibility());
            assertTrue(tofu.findViewById(R.id.txt_ignore).performClick());
            // Ignoring asks for confirmation, and confirming reloads the list with one dish fewer,
            // from 3 down to 2.
            click(day.get(), R.id.txt_confirm);
            waitFor("the reload", () -> dishes.getAdapter().getItemCount() == 2);
        }
        // Once the screen is closed, the backend holds dish id 8 among the store's ignored dishes.
        assertTrue(smartStore(102).getAsJsonArray("ignoredDishIds").contains(new com.google.gson.JsonPrimitive(8)));
    }
}
