/*
 * Exercises speed-management activation and the serving-time detail screen against the backend's
 * state, with the boss signed in before each test. activation builds the intent that starts
 * activation for a store and ideal time. row measures and lays out a list so its rows exist as
 * child views, and the other smart-management tests share it. A store with a slow dish goes
 * through the next step, a review screen and then a confirm. A store without one activates from
 * the first step. Each activation test checks the store's speedActivated flag in the backend
 * afterwards.
 */
package com.galrovio.canboss.view.smartmanage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.view.smartmanage.view.SpeedActivateExceptionActivity;
import com.galrovio.canboss.view.smartmanage.view.SpeedActivateLookExceptionDishActivity;
import com.galrovio.canboss.view.smartmanage.view.SpeedActivateSuccessActivity;
import com.galrovio.canboss.view.smartmanage.view.SpeedServingTimeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.galrovio.canboss.view.smartmanage.ProfitManagementTest.smartStore;
import static com.galrovio.canboss.view.smartmanage.ProfitManagementTest.store;
import static com.galrovio.canboss.view.smartmanage.ProfitManagementTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SpeedManagementTest extends AppTest {

    @Before
    public void signInAsBoss() {
        signIn("13800000001", "boss123");
    }

    static Intent activation(long storeId, String idealTime) {
        // The store name is built from the id, so store 101 is shown as 门店101.
        return store(SpeedActivateExceptionActivity.class, storeId, "门店" + storeId)
                .putExtra("idealDishMakeTime", idealTime)
                .putExtra("timeBean", new SmartStoreSpeedBean(storeId, idealTime));
    }

    static View row(RecyclerView list, int position) {
        // Measuring with 0 (unspecified, size 0) and laying out at 1000 by 4000 makes the list
        // bind its rows as children. getChildAt(position) only matches the adapter position while
        // the list is unscrolled and the rows fit within 4000 pixels.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(position);
    }

    @Test
    public void slowDishesAreReviewedThenActivationIsConfirmed() {
        Intent look;
        try (ActivityController<SpeedActivateExceptionActivity> step = Robolectric.buildActivity(SpeedActivateExceptionActivity.class,
                activation(101, "12")).setup()) {
            // An ideal time of "12" is shown as 12'00".
            assertEquals("12'00\"", text(step.get(), R.id.txt_current_set_time));
            click(step.get(), R.id.txt_next);
            // The intent for the review screen is kept, so the review screen can be built from it
            // after this step is closed.
            look = waitForStarted(step.get());
        }
        // The next tap alone does not activate; for this store only the confirm on the review
        // screen does.
        assertFalse(smartStore(101).get("speedActivated").getAsBoolean());
        try (ActivityController<SpeedActivateLookExceptionDishActivity> review = Robolectric.buildActivity(
                SpeedActivateLookExceptionDishActivity.class, look).setup()) {
            // The header counts one slow dish.
            assertEquals("菜品名称(1)", text(review.get(), R.id.txt_dish_name_and_count));
            assertEquals("水煮鱼", text(row(review.get().findViewById(R.id.rcy_content), 0), R.id.txt_dish_name));
            click(review.get(), R.id.txt_confirm_activate);
            waitFor("the activation", () -> review.get().isFinishing());
            // After confirming, the review screen finishes and opens the success screen.
            assertEquals(SpeedActivateSuccessActivity.class.getName(), waitForStarted(review.get()).getComponent().getClassName());
        }
        assertTrue(smartStore(101).get("speedActivated").getAsBoolean());
    }

    @Test
    public void noSlowDishActivatesAtOnce() {
        try (ActivityController<SpeedActivateExceptionActivity> step = Robolectric.buildActivity(SpeedActivateExceptionActivity.class,
                activation(201, "15")).setup()) {
            click(step.get(), R.id.txt_next);
            // Store 201 has no slow dish, so the next tap activates speed management with a toast
            // and skips the review screen.
            assertEquals("Hi,boss!速度管理已被激活", waitForToast());
            assertTrue(step.get().isFinishing());
        }
        assertTrue(smartStore(201).get("speedActivated").getAsBoolean());
    }

    @Test
    public void anIdealTimeOutOfRangeIsRefused() {
        // The activation intent is pointed straight at the review screen, skipping the first step,
        // with an ideal time of "0".
        Intent look = activation(102, "0").setClassName("com.galrovio.canboss", SpeedActivateLookExceptionDishActivity.class.getName());
        try (ActivityController<SpeedActivateLookExceptionDishActivity> review = Robolectric.buildActivity(
                SpeedActivateLookExceptionDishActivity.class, look).setup()) {
            click(review.get(), R.id.txt_confirm_activate);
            assertEquals("理想上菜时间不正确", waitForToast());
            // The refused screen stays open, and the flag below stays false.
            assertFalse(review.get().isFinishing());
        }
        assertFalse(smartStore(102).get("speedActivated").getAsBoolean());
    }

    @Test
    public void detailShowsTheTrendAndEachDishsMakeTime() {
        String today = DateUtils.getNowDateFormat("yyyy-MM-dd");
        try (ActivityController<SpeedServingTimeDetailActivity> detail = Robolectric.buildActivity(SpeedServingTimeDetailActivity.class,
                store(SpeedServingTimeDetailActivity.class, 101, "南京西路店").putExtra("date", today)
                        .putExtra("todayServerTime", "8'30\"").putExtra("statusInt", 4)).setup()) {
            assertTrue(text(detail.get(), R.id.txt_activity_hint).contains("速度杠杠的"));
            ViewGroup pager = detail.get().findViewById(R.id.vp_content);
            // The pager holds two pages, and the first child of each page is its list.
            waitFor("both tabs", () -> pager.getChildCount() == 2);
            RecyclerView trend = (RecyclerView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
            RecyclerView dishes = (RecyclerView) ((ViewGroup) pager.getChildAt(1)).getChildAt(0);
            // Both lists load later, so the wait holds until the trend has 7 days and the dish
            // list has 5 dishes.
            waitFor("the trend", () -> trend.getAdapter().getItemCount() == 7 && dishes.getAdapter().getItemCount() == 5);
            // The last of the seven trend rows is today, so the trend runs from oldest to newest.
            assertEquals(today, text(row(trend, 6), R.id.txt_date));
            // 水煮鱼 today: 15'14" a dish, over the 12 minutes, so half of its 11 orders ran late
            View fish = row(dishes, 1);
            assertEquals("水煮鱼", text(fish, R.id.txt_dish_name));
            assertEquals("15'14\"", text(fish, R.id.txt_dish_today_mark_time));
            assertEquals("5次", text(fish, R.id.txt_today_time_out_count_value));
        }
    }
}
