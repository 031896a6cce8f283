/*
 * Robolectric tests for the third profit-management level of store 101, signed in as the boss.
 * ProfitLv3Activity shows yesterday's figures. Clicking its two entries collects two intents,
 * which then build the least-ordered and lowest-gross-rate dish lists. The loss list is built
 * directly from store. The last test turns off the store's day cost in the backend state before
 * building, and expects the reminder screen instead of the figures.
 */
package com.galrovio.canboss.view.smartmanage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.smartmanage.view.ProfitGrossRateDishLowestTop10Activity;
import com.galrovio.canboss.view.smartmanage.view.ProfitLv3Activity;
import com.galrovio.canboss.view.smartmanage.view.ProfitLv3YesterdayLossActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitOrderRateDishLowestTop10Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static com.galrovio.canboss.view.smartmanage.ProfitManagementTest.smartStore;
import static com.galrovio.canboss.view.smartmanage.ProfitManagementTest.store;
import static com.galrovio.canboss.view.smartmanage.ProfitManagementTest.text;
import static com.galrovio.canboss.view.smartmanage.SpeedManagementTest.row;
import static org.junit.Assert.assertEquals;

public class ProfitLv3Test extends AppTest {

    @Before
    public void signInAsBoss() {
        signIn("13800000001", "boss123");
    }

    @Test
    public void lv3ShowsYesterdayAndLeadsToTheLeastOrderedDishes() {
        Intent least;
        Intent gross;
        try (ActivityController<ProfitLv3Activity> lv3 = Robolectric.buildActivity(ProfitLv3Activity.class,
                store(ProfitLv3Activity.class, 101, "南京西路店")).setup()) {
            // tv_date is filled when yesterday's data has arrived, so the figures are read only
            // after it.
            waitFor("yesterday", () -> !text(lv3.get(), R.id.tv_date).isEmpty());
            assertEquals("-15.20 元", text(lv3.get(), R.id.tv_today_profit_loss));
            assertEquals("32.5 %", text(lv3.get(), R.id.tv_purchase_rate));
            // Both entries are clicked on the same lv3 activity, and each started intent is kept
            // before the controller is closed.
            click(lv3.get(), R.id.lly_select_dish_low_top_10);
            least = waitForStarted(lv3.get());
            click(lv3.get(), R.id.lly_gross_rate_dish_low_top_10);
            gross = waitForStarted(lv3.get());
        }
        try (ActivityController<ProfitOrderRateDishLowestTop10Activity> top = Robolectric.buildActivity(
                ProfitOrderRateDishLowestTop10Activity.class, least).setup()) {
            RecyclerView dishes = top.get().findViewById(R.id.rcy_content);
            waitFor("the dishes", () -> dishes.getAdapter().getItemCount() == 5);
            // The expected date is computed from the current clock. For example, if today were
            // 2026-12-06, "%02d" would pad the month and day to 2026年12月05日.
            LocalDate yesterday = LocalDate.now().minusDays(1);
            assertEquals(String.format("%d年%02d月%02d日", yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth()),
                    text(top.get(), R.id.tv_date));
            assertEquals("酸梅汤", text(row(dishes, 0), R.id.txt_dish_name));
            // Tapping the date opens a picker, and confirming it with the same day reloads the
            // list. The wait ends once txt_confirm is no longer found, meaning the picker has
            // closed.
            click(top.get(), R.id.tv_date);
            click(top.get(), R.id.txt_confirm);
            waitFor("the same day again", () -> top.get().findViewById(R.id.txt_confirm) == null);
        }
        try (ActivityController<ProfitGrossRateDishLowestTop10Activity> top = Robolectric.buildActivity(
                ProfitGrossRateDishLowestTop10Activity.class, gross).setup()) {
            RecyclerView dishes = top.get().findViewById(R.id.rcy_content);
            waitFor("the dishes", () -> dishes.getAdapter().getItemCount() == 5);
            assertEquals("水煮鱼", text(row(dishes, 0), R.id.txt_dish_name));
        }
        try (ActivityController<ProfitLv3YesterdayLossActivity> loss = Robolectric.buildActivity(ProfitLv3YesterdayLossActivity.class,
                store(ProfitLv3YesterdayLossActivity.class, 101, "南京西路店")).setup()) {
            RecyclerView materials = loss.get().findViewById(R.id.rcy_content);
            // Yesterday's loss for this store lists two materials, and 草鱼 comes first.
            waitFor("the materials", () -> materials.getAdapter().getItemCount() == 2);
            assertEquals("草鱼", text(row(materials, 0), R.id.tv_material_name));
        }
    }

    @Test
    public void withoutDayCostLv3ShowsTheReminder() {
        // smartStore returns the backend's own JSON object, so this edit changes what the lv3
        // screen loads.
        smartStore(101).addProperty("hasOpenDayCost", false);
        try (ActivityController<ProfitLv3Activity> lv3 = Robolectric.buildActivity(ProfitLv3Activity.class,
                store(ProfitLv3Activity.class, 101, "南京西路店")).setup()) {
            // The reminder root takes the place of the figures when day cost management is not
            // open.
            waitFor("the reminder", () -> lv3.get().findViewById(R.id.rly_no_reach_lv3_root).getVisibility() == View.VISIBLE);
            assertEquals("细节决定成败，餐博士提醒开始日成本管理。", text(lv3.get(), R.id.tv_activation_no_data));
        }
    }
}
