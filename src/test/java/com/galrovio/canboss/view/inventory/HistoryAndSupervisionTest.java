/*
 * Covers the count history and its filters, a count's detail page, the supervisor confirming a
 * waiting count, and the home marking a message as processed. The history is reached from the
 * home's right title button. Its drop-down menu holds a date tab and a state tab, whose option
 * lists are found by their position inside the menu view. Confirmation runs from the monitor
 * history list to `MonitorActivity`. Afterwards the backend state is checked for status 3, the
 * supervisor's name and the book stock, and a second confirmation of the same count must be
 * refused with a toast.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import static com.galrovio.canboss.view.inventory.StocktakeTest.clickOk;
import static com.galrovio.canboss.view.inventory.StocktakeTest.openHome;
import static com.galrovio.canboss.view.inventory.StocktakeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;




/**
 * 盘点历史 with its filters, a count's detail, and 监盘: the supervisor confirms a submitted count.
 */
public class HistoryAndSupervisionTest extends AppTest {

    @Before
    public void signInAsStoreManager() {
        signIn("13800000002", "store123");
    }

    /**
     * Reads the text of the view with `id` under `view`; it fails if that id is missing or is not
     * a `TextView`.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The history opens filtered to the last three days. Widening the date to 全部 shows both stored
     * counts, and narrowing the state to 待监盘 leaves the 后厨 count, whose detail is then opened.
     */
    @Test
    public void historyFiltersByDateAndStateAndOpensACountsDetail() {
        Intent history;
        try (ActivityController<InventoryIndexActivity> home = openHome()) {
            // The right title button is clicked only once it has become visible.
            waitFor("the departments", () -> home.get().findViewById(R.id.lyt_right_btn1).getVisibility() == View.VISIBLE);
            home.get().findViewById(R.id.lyt_right_btn1).performClick();
            // The captured intent is kept after the home closes, and the history screen is built
            // from it.
            history = shadowOf(home.get()).getNextStartedActivity();
        }
        assertEquals(InventoryHistoryActivity.class.getName(), history.getComponent().getClassName());
        try (ActivityController<InventoryHistoryActivity> screen = Robolectric.buildActivity(InventoryHistoryActivity.class, history).setup()) {
            RecyclerView list = screen.get().findViewById(R.id.rcy_inventory_history);
            // 近三天: the 吧台 count of yesterday, not the 后厨 one of five days ago
            waitFor("the first page", () -> list.getAdapter().getItemCount() == 1);
            assertEquals("吧台", text(row(list, 0), R.id.txt_name));
            // Yesterday's 吧台 count is already supervised, so it cannot be the waiting count the
            // later filter finds.
            assertEquals("已监盘", text(row(list, 0), R.id.txt_state));
            View dropDown = screen.get().findViewById(R.id.dropDownMenu);
            // the date tab, then 全部
            ((android.view.ViewGroup) ((android.view.ViewGroup) dropDown).getChildAt(0)).getChildAt(1).performClick();
            // The menu's second child holds the option lists, with the date list at index 3 and
            // the state list at index 4, so these casts depend on the menu's layout.
            RecyclerView dates = (RecyclerView) ((android.view.ViewGroup) ((android.view.ViewGroup) dropDown).getChildAt(1)).getChildAt(3);
            row(dates, 0).performClick();
            // 全部 removes the date limit, so both stored counts appear.
            waitFor("every count", () -> list.getAdapter().getItemCount() == 2);
            // the state tab, then 待监盘
            ((android.view.ViewGroup) ((android.view.ViewGroup) dropDown).getChildAt(0)).getChildAt(2).performClick();
            RecyclerView states = (RecyclerView) ((android.view.ViewGroup) ((android.view.ViewGroup) dropDown).getChildAt(1)).getChildAt(4);
            row(states, 1).performClick();
            // With 待监盘 chosen, only the 后厨 count is left in the list.
            waitFor("the waiting count", () -> list.getAdapter().getItemCount() == 1 && text(row(list, 0), R.id.txt_name).equals("后厨"));
            row(list, 0).performClick();
            Intent detail = shadowOf(screen.get()).getNextStartedActivity();
            // The detail screen is opened by `countId`, here the 后厨 count 9002.
            assertEquals(9002L, detail.getLongExtra("countId", 0));
            try (ActivityController<InventoryHistoryDetailActivity> count = Robolectric.buildActivity(InventoryHistoryDetailActivity.class, detail).setup()) {
                // The heading joins the department and the category, and the test waits until it
                // has loaded.
                waitFor("the detail", () -> text(count.get().getWindow().getDecorView(), R.id.tvInventoryHistoryDept).equals("后厨-原材料"));
                View page = count.get().getWindow().getDecorView();
                assertEquals("待监盘", text(page, R.id.tvInventoryHistoryStateOrConfirmPerson));
                assertEquals("金额 72元", text(page, R.id.tvInventoryHistoryAmount));
                // The amount and the loss are formatted into their labels and checked as whole
                // strings.
                assertEquals("（损益-4元）", text(page, R.id.tvInventoryHistoryLoss));
            }
        }
    }

    @Test
    public void supervisorConfirmsAWaitingCountAndTheBookStockFollows() {
        // The monitor history is built with no extras and loads both its waiting list and its
        // supervised list.
        try (ActivityController<InventoryMonitorHistoryActivity> history = Robolectric.buildActivity(InventoryMonitorHistoryActivity.class).setup()) {
            RecyclerView waiting = history.get().findViewById(R.id.rcy_monitor_history);
            waitFor("the waiting counts", () -> waiting.getAdapter() != null && waiting.getAdapter().getItemCount() == 1);
            assertEquals("后厨-原材料", text(row(waiting, 0), R.id.txt_inventory_history_more_type_stalls));
            RecyclerView done = history.get().findViewById(R.id.rcy_monitor_history_ok);
            waitFor("the supervised counts", () -> done.getAdapter() != null && done.getAdapter().getItemCount() == 1);
            row(waiting, 0).performClick();
            Intent open = shadowOf(history.get()).getNextStartedActivity();
            assertEquals(MonitorActivity.class.getName(), open.getComponent().getClassName());
            try (ActivityController<MonitorActivity> monitor = Robolectric.buildActivity(MonitorActivity.class, open).setup()) {
                View page = monitor.get().getWindow().getDecorView();
                waitFor("the count", () -> text(page, R.id.tvMonitorAmount).equals("金额 72元"));
                monitor.get().findViewById(R.id.tvMonitorConfirm).performClick();
                // The alert's OK button exists only once the alert is shown, so the test waits for
                // it before calling `clickOk`.
                waitFor("the alert", () -> monitor.get().findViewById(R.id.btn_common_error_ok) != null);
                clickOk(monitor.get());
                // The screen finishing is what marks the confirmation as accepted.
                waitFor("the confirmation", monitor.get()::isFinishing);
            }
        }
        // The backend state is read after both screens have closed.
        JsonObject count = backend.state.array("invCounts").get(1).getAsJsonObject();
        assertEquals(3, count.get("statusId").getAsInt());
        assertEquals("李店长", count.get("supervisionName").getAsString());
        // Only the stock row of department 11 and material 1001 is checked; confirming sets its
        // quantity to the counted 18.
        for (JsonElement stock : backend.state.array("invStock")) {
            JsonObject s = stock.getAsJsonObject();
            if (s.get("departmentId").getAsLong() == 11 && s.get("materialId").getAsLong() == 1001) {
                assertEquals(18.0, s.get("quantity").getAsDouble(), 0);
            }
        }
        // a count is confirmed once
        Intent again = new Intent().putExtra("countId", 9002L);
        // The second attempt opens the monitor directly with the same `countId`.
        try (ActivityController<MonitorActivity> monitor = Robolectric.buildActivity(MonitorActivity.class, again).setup()) {
            View page = monitor.get().getWindow().getDecorView();
            waitFor("the count", () -> text(page, R.id.tvMonitorLoss).equals("（损益-4元）"));
            monitor.get().findViewById(R.id.tvMonitorConfirm).performClick();
            waitFor("the alert", () -> monitor.get().findViewById(R.id.btn_common_error_ok) != null);
            // Resetting the toasts ensures the toast awaited below comes from this refusal.
            org.robolectric.shadows.ShadowToast.reset();
            clickOk(monitor.get());
            waitFor("the refusal", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
            // A refused confirmation leaves the screen open.
            assertTrue(!monitor.get().isFinishing());
        }
    }

    /**
     * The broadcast names message 3, and the test waits until the third stored message is flagged
     * as processed.
     */
    @Test
    public void homeMarksTheMessageAScreenHandledAsProcessed() {
        // Signing in again here returns the intent used to open the main screen.
        Intent home = signIn("13800000002", "store123");
        try (ActivityController<com.galrovio.canboss.view.main.MainActivity> main =
                     Robolectric.buildActivity(com.galrovio.canboss.view.main.MainActivity.class, home).setup()) {
            JsonObject message = backend.state.array("messages").get(2).getAsJsonObject();
            main.get().sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", 3L));
            waitFor("the processed message", () -> message.get("processed").getAsBoolean());
        }
    }
}
