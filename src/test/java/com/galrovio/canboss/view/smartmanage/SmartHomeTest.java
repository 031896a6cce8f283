/*
 * Checks the smart-management tab of the home screen: who sees the tab, which store is shown, that
 * the chosen store is kept, and which screens its profit and speed rows open. smartTab builds
 * MainActivity from the sign-in intent, switches to the tab and waits for the profit state to
 * load. pick taps a row in the store picker and waits for that store's state to load. The chosen
 * store is kept on the app context, so a second MainActivity built from the same intent starts on
 * it. The second test also runs a speed activation and reads the refreshed home afterwards.
 */
package com.galrovio.canboss.view.smartmanage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.view.main.MainActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitActivateDetailActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitLv1FirstActivity;
import com.galrovio.canboss.view.smartmanage.view.SpeedActivateExceptionActivity;
import com.galrovio.canboss.view.smartmanage.view.SpeedServingTimeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.galrovio.canboss.view.smartmanage.ProfitManagementTest.text;
import static com.galrovio.canboss.view.smartmanage.SpeedManagementTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SmartHomeTest extends AppTest {

    /** The home after sign-in, on its smart-management tab, once the chosen store's state shows. */
    static ActivityController<MainActivity> smartTab(Intent main) {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, main).setup();
        click(home.get(), R.id.tab_main_smart);
        // The profit state loads after the tab is shown, and an empty text means it has not
        // arrived yet.
        waitFor("the store's state", () -> !text(home.get(), R.id.txt_profit_state).isEmpty());
        return home;
    }

    /** Taps the store's row in the picker and waits for its state. */
    static void pick(ActivityController<MainActivity> home, int position, String storeName) {
        assertTrue(row(home.get().findViewById(R.id.rcy_store), position).performClick());
        // The name is checked before the wait, so the test expects the name to change on the tap
        // itself while the state loads afterwards.
        assertEquals(storeName, text(home.get(), R.id.txt_store_name));
        waitFor("the store's state", () -> !text(home.get(), R.id.txt_profit_state).isEmpty());
    }

    @Test
    public void choosingAStoreShowsWhereItStandsAndIsKept() {
        // signIn returns the intent for the home screen, and each build in this test reuses it.
        Intent main = signIn("13800000001", "boss123");
        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, main).setup()) {
            // Without the smart-manager permission the tab is not shown at all.
            assertEquals(View.GONE, home.get().findViewById(R.id.tab_main_smart).getVisibility());
        }
        // The permission is set only after the first home is closed, so the screens opened from
        // here on see it granted.
        PermissionsHolder.setSmartManager(true);
        try (ActivityController<MainActivity> home = smartTab(main)) {
            assertEquals("南京西路店", text(home.get(), R.id.txt_store_name));
            assertEquals("目标毛利率60%", text(home.get(), R.id.txt_profit_state));
            // The store that opens by default is activated and shows its target, and only such a
            // store shows this block.
            assertEquals(View.VISIBLE, home.get().findViewById(R.id.rly_profit_lv3).getVisibility());
            pick(home, 1, "徐家汇店");
            // Picking store 102 writes its id to the shared context, which is what the third build
            // reads back.
            assertEquals("102", CanBossAppContext.getInstance().getSmartManageCurrentSelectStoreId());
            assertEquals("未激活", text(home.get(), R.id.txt_profit_state));
            assertEquals(View.GONE, home.get().findViewById(R.id.rly_profit_lv3).getVisibility());
            RecyclerView stores = home.get().findViewById(R.id.rcy_store);
            // The chosen row's name is drawn in the colour resource named d4342f.
            assertEquals(home.get().getResources().getColor(R.color.d4342f),
                    ((TextView) row(stores, 1).findViewById(R.id.txt_store_name)).getCurrentTextColor());
        }
        // This is a fresh MainActivity built from the same intent, so it can only show 102 if the
        // choice was kept.
        try (ActivityController<MainActivity> home = smartTab(main)) {
            assertEquals("徐家汇店", text(home.get(), R.id.txt_store_name));
        }
    }

    @Test
    public void theChosenStoresProfitAndSpeedScreensOpenAndAnActivationShows() {
        Intent main = signIn("13800000001", "boss123");
        PermissionsHolder.setSmartManager(true);
        try (ActivityController<MainActivity> home = smartTab(main)) {
            click(home.get(), R.id.rly_profit);
            Intent lv1 = waitForStarted(home.get());
            assertEquals(ProfitLv1FirstActivity.class.getName(), lv1.getComponent().getClassName());
            // The store id travels as a long and the gross-rate target as a string, so each is
            // read with the getter for its type.
            assertEquals(101, lv1.getLongExtra("storeId", -1));
            assertEquals("60", lv1.getStringExtra("storeGrossRateTarget"));

            // Position 2 is store 201, the id checked later in this test, and it has no active
            // profit management.
            pick(home, 2, "天河城店");
            click(home.get(), R.id.rly_profit);
            Intent check = waitForStarted(home.get());
            // For a store that is not activated, the profit row opens the activation screen
            // instead of the level-one page.
            assertEquals(ProfitActivateDetailActivity.class.getName(), check.getComponent().getClassName());
            assertEquals("天河城店", check.getStringExtra("storeName"));
            click(home.get(), R.id.rly_speed);
            Intent activation = waitForStarted(home.get());
            assertEquals("15", activation.getStringExtra("idealDishMakeTime"));
            assertTrue(activation.getParcelableExtra("timeBean") instanceof SmartStoreSpeedBean);
            // The intent the speed row sent is fed straight into the activation screen, exactly as
            // the app would start it.
            try (ActivityController<SpeedActivateExceptionActivity> step = Robolectric.buildActivity(
                    SpeedActivateExceptionActivity.class, activation).setup()) {
                click(step.get(), R.id.txt_next);
                // The store has no slow dish, so the next tap activates speed management at once
                // and the screen finishes.
                waitFor("the activation", () -> step.get().isFinishing());
            }
            // Pausing and resuming the home lets it show the new activation, and the wait below
            // depends on this.
            home.pause().resume();
            // 白切鸡, 天河城店's one dish, takes 5'10" today: within 80% of the 15 minutes set
            waitFor("today's serving time", () -> text(home.get(), R.id.txt_speed_state).equals("今日平均上菜5'10\""));
            click(home.get(), R.id.rly_speed);
            Intent detail = waitForStarted(home.get());
            assertEquals(SpeedServingTimeDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(201, detail.getLongExtra("storeId", -1));
            // The date extra is today in yyyy-MM-dd form, built with the same helper the test uses
            // here.
            assertEquals(DateUtils.getNowDateFormat("yyyy-MM-dd"), detail.getStringExtra("date"));
            assertEquals("5'10\"", detail.getStringExtra("todayServerTime"));
            assertEquals(5, detail.getIntExtra("statusInt", -1));
        }
    }
}
