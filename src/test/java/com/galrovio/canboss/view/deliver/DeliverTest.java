/*
 * Drives the delivery screens of a signed-in store through Robolectric against a seeded backend,
 * and checks both what the screens show and what backend.state holds afterwards. Each test builds
 * a DeliverMngrActivity, clicks a row, takes the Intent that click started and builds the next
 * activity from it, so each screen gets the extras the click put there. The static helpers list,
 * row and text wait for a RecyclerView's rows and read a TextView inside a row, while find and
 * line read orders back out of backend.state. backendWaiting and backendSent count the seeded
 * transfers, so the expected row counts follow the seed file.
 */
package com.galrovio.canboss.view.deliver;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.AddAndSubtractView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeliverTest extends AppTest {

    /**
     * Seeds the backend before signing in, so every test starts from the same logistics data;
     * tests that change backend.state do it after this runs and before they build an activity.
     */
    @Before
    public void signInAtTheStoreWithAWarehouse() throws Exception {
        backend.state.seed("seed-logistics.json");
        signIn("13800000001", "boss123");
    }

    /**
     * Waits until the list is visible and its adapter holds exactly rows items, with a view holder
     * bound for the last position, so callers can then pass any position below rows to row. It
     * expects at least one row, because with rows 0 it asks for position -1, which has no holder.
     */
    public static RecyclerView list(View root, int id, int rows) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        waitFor(rows + " rows", () -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.findViewHolderForAdapterPosition(rows - 1) != null);
        return list;
    }

    /**
     * Valid only for a position with a bound view holder, such as one below the count that list
     * waited for; otherwise findViewHolderForAdapterPosition returns null and this throws
     * NullPointerException.
     */
    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Linear search of a backend array for the element whose key field equals id. If no element
     * matches, the test fails with the id as the message, and an element without the key makes
     * getAsLong throw.
     */
    static JsonObject find(String array, String key, long id) {
        for (JsonElement e : backend.state.array(array)) {
            if (e.getAsJsonObject().get(key).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Reads one numeric field of the index-th entry in materialList; for example, line(order, 0,
     * "sendQuantity") is the amount sent for the first material.
     */
    static double line(JsonObject order, int index, String key) {
        return order.getAsJsonArray("materialList").get(index).getAsJsonObject().get(key).getAsDouble();
    }

    @Test
    public void deliveringAStallsRequestWithAnEditedQuantityMovesItToSent() {
        try (ActivityController<DeliverMngrActivity> home = Robolectric.buildActivity(DeliverMngrActivity.class).setup()) {
            // The expected row count is the number of state-1 transfers of store 101 in the seed,
            // so this test still holds if the seed adds more waiting orders.
            RecyclerView waiting = list(home.get().getWindow().getDecorView(), R.id.rcy_stall_wait_deliver,
                    backendWaiting());
            View first = row(waiting, 0);
            assertEquals("面点档口", text(first, R.id.txt_stall_name));
            assertEquals("领用人:陈师傅", text(first, R.id.txt_collar_man));
            first.performClick();
            // The started intent's transferId shows which order the first row stands for, here
            // 5001.
            Intent submit = waitForStarted(home.get());
            assertEquals(5001, submit.getLongExtra("transferId", -1));

            try (ActivityController<DeliverSubmitActivity> screen = Robolectric.buildActivity(DeliverSubmitActivity.class, submit).setup()) {
                RecyclerView materials = list(screen.get().getWindow().getDecorView(), R.id.rcy_deliver_waiting_stall_material, 2);
                assertEquals("面点档口 : 陈师傅", ((TextView) screen.get().findViewById(R.id.txt_deliver_submit_stalls)).getText().toString());
                AddAndSubtractView potato = (AddAndSubtractView) row(materials, 0).findViewById(R.id.aasv_material_edit);
                assertEquals("10", potato.getText());
                // The field goes from the loaded 10 to 8, then the test waits out the field's
                // typing pause so the edited value is what gets submitted; the second material
                // keeps its 5.5.
                potato.setText("8");
                afterTheTypingPause();
                click(screen.get(), R.id.btn_deliver_submit);
                assertEquals("发货成功", waitForToast());
                assertTrue(screen.get().isFinishing());
            }
            // Read after the submit screen has closed, the order has state 2, the edited 8 and the
            // untouched 5.5 as its sent quantities, and the signed-in user as sender.
            JsonObject order = find("transfers", "transferId", 5001);
            assertEquals(2, order.get("state").getAsInt());
            assertEquals(8, line(order, 0, "sendQuantity"), 0);
            assertEquals(5.5, line(order, 1, "sendQuantity"), 0);
            assertEquals("王老板", order.get("sendMan").getAsString());

            // Pausing and resuming the home screen comes before switching to the sent tab, whose
            // expected count now includes order 5001 because its state is 2.
            home.pause().resume();
            home.get().findViewById(R.id.rb_deliver_already).performClick();
            RecyclerView sent = list(home.get().getWindow().getDecorView(), R.id.rcy_deliver_already, backendSent());
            // The row is found by stall name rather than by a fixed position, because other sent
            // orders from the seed share this list.
            View mine = row(sent, indexOf(sent, "面点档口"));
            assertEquals("发货人:王老板", text(mine, R.id.txt_consignor));
            mine.performClick();
            Intent detail = waitForStarted(home.get());
            try (ActivityController<DeliverAlreadyDetailActivity> screen = Robolectric.buildActivity(DeliverAlreadyDetailActivity.class, detail).setup()) {
                RecyclerView materials = list(screen.get().getWindow().getDecorView(), R.id.rcy_deliver_detail, 2);
                // The detail rows set the sent 8 against the requested 10 for the first material.
                assertEquals("已发:8斤", text(row(materials, 0), R.id.txt_material_apply_count));
                assertEquals("申请:10斤", text(row(materials, 0), R.id.txt_material_purchase_count));
            }
        }
    }

    @Test
    public void theMaterialTabTotalsEachClassAndItsDetailListsTheStalls() {
        try (ActivityController<DeliverMngrActivity> home = Robolectric.buildActivity(DeliverMngrActivity.class).setup()) {
            View root = home.get().getWindow().getDecorView();
            list(root, R.id.rcy_stall_wait_deliver, backendWaiting());
            home.get().findViewById(R.id.lyt_deliver_material).performClick();
            // The material tab reuses the stall list's RecyclerView id, so the wait also checks
            // the first row's text to know that the adapter now shows classes.
            RecyclerView classes = (RecyclerView) root.findViewById(R.id.rcy_stall_wait_deliver);
            waitFor("the classes", () -> classes.findViewHolderForAdapterPosition(0) != null
                    && text(row(classes, 0), R.id.txt_stall_name).equals("蔬菜"));
            row(classes, 0).performClick();
            Intent detail = waitForStarted(home.get());
            assertEquals(1, detail.getLongExtra("classId", -1));
            try (ActivityController<DeliverWaitingMaterialDetailActivity> screen = Robolectric.buildActivity(DeliverWaitingMaterialDetailActivity.class, detail).setup()) {
                // Row 0 is a section with the material and its total of 14, and rows 1 and 2 are
                // per-stall rows holding the stall name and that stall's count of 4.
                RecyclerView rows = list(screen.get().getWindow().getDecorView(), R.id.rcy_deliver_detail, 3);
                assertEquals("土豆", text(row(rows, 0), R.id.txt_section_name));
                assertEquals("14", text(row(rows, 0), R.id.txt_section_count));
                assertEquals("面点档口", text(row(rows, 1), R.id.txt_dept_name));
                assertEquals("4", text(row(rows, 2), R.id.txt_dept_count));
            }
        }
    }

    @Test
    public void confirmingAStallsReturnSendsTheQuantitiesShown() {
        try (ActivityController<DeliverMngrActivity> home = Robolectric.buildActivity(DeliverMngrActivity.class).setup()) {
            home.get().findViewById(R.id.rb_deliver_return).performClick();
            RecyclerView returns = list(home.get().getWindow().getDecorView(), R.id.rcy_deliver_return, 2);
            assertEquals("待确定", text(row(returns, 0), R.id.txt_status));
            row(returns, 0).performClick();
            Intent submit = waitForStarted(home.get());
            // The pending row (status 待确定) opens the submit screen, while an already confirmed row
            // opens the detail screen instead, as the check further down asserts.
            assertEquals(DeliverReturnSubmitActivity.class.getName(), submit.getComponent().getClassName());
            try (ActivityController<DeliverReturnSubmitActivity> screen = Robolectric.buildActivity(DeliverReturnSubmitActivity.class, submit).setup()) {
                list(screen.get().getWindow().getDecorView(), R.id.rcy_deliver_material, 2);
                // The return is submitted with no edits, so the backend must receive the
                // quantities as loaded: 2 for the first material and 1 for the second.
                click(screen.get(), R.id.btn_submit_return);
                assertEquals("退货成功", waitForToast());
            }
            JsonObject ret = find("deliverReturns", "returnId", 7001);
            assertEquals(2, ret.get("stateId").getAsInt());
            assertEquals(2, line(ret, 0, "returnQuantity"), 0);
            assertEquals(1, line(ret, 1, "returnQuantity"), 0);

            // The returns list still belongs to the home screen, so its second row can be clicked
            // after the submit screen has closed.
            row(returns, 1).performClick();
            Intent detail = waitForStarted(home.get());
            assertEquals(DeliverReturnDetailActivity.class.getName(), detail.getComponent().getClassName());
            try (ActivityController<DeliverReturnDetailActivity> screen = Robolectric.buildActivity(DeliverReturnDetailActivity.class, detail).setup()) {
                RecyclerView rows = list(screen.get().getWindow().getDecorView(), R.id.rcy_deliver_detail, 1);
                assertEquals("已退:1.5斤", text(row(rows, 0), R.id.txt_deliver_material_count));
            }
        }
    }

    /**
     * Typing "." on its own and then "1.5", then forcing a full rebind with notifyDataSetChanged
     * and waiting for the rows again, checks that the rebind keeps 1.5 in the field rather than an
     * earlier text.
     */
    @Test
    public void aReturnQuantityBegunWithThePointIsSentAsTypedAfterTheListRefreshes() {
        try (ActivityController<DeliverMngrActivity> home = Robolectric.buildActivity(DeliverMngrActivity.class).setup()) {
            home.get().findViewById(R.id.rb_deliver_return).performClick();
            row(list(home.get().getWindow().getDecorView(), R.id.rcy_deliver_return, 2), 0).performClick();
            try (ActivityController<DeliverReturnSubmitActivity> screen = Robolectric.buildActivity(DeliverReturnSubmitActivity.class, waitForStarted(home.get())).setup()) {
                RecyclerView materials = list(screen.get().getWindow().getDecorView(), R.id.rcy_deliver_material, 2);
                AddAndSubtractView potato = (AddAndSubtractView) row(materials, 0).findViewById(R.id.aasv_material_edit);
                potato.setText(".");
                afterTheTypingPause();
                potato.setText("1.5");
                afterTheTypingPause();
                materials.getAdapter().notifyDataSetChanged();
                list(screen.get().getWindow().getDecorView(), R.id.rcy_deliver_material, 2);
                afterTheTypingPause();
                click(screen.get(), R.id.btn_submit_return);
                assertEquals("退货成功", waitForToast());
            }
        }
        // Checked after both controllers have closed: the first material's return quantity is 1.5,
        // as typed.
        assertEquals(1.5, line(find("deliverReturns", "returnId", 7001), 0, "returnQuantity"), 0);
    }

    @Test
    public void turningTheScreenKeepsOneCopyOfEachOpenedTab() {
        try (ActivityController<DeliverMngrActivity> home = Robolectric.buildActivity(DeliverMngrActivity.class).setup()) {
            home.get().findViewById(R.id.rb_deliver_return).performClick();
            // After switching to the return tab and recreating the activity, the fragment manager
            // must hold exactly two fragments, so restoring the state adds no duplicate tabs.
            home.recreate();
            assertEquals(2, home.get().getSupportFragmentManager().getFragments().size());
        }
    }

    static void afterTheTypingPause() {
        // Measures wall-clock time, so it returns only once more than 400 ms have really passed;
        // this depends on waitFor continuing to poll while the clock advances.
        long typed = System.currentTimeMillis();
        waitFor("the field's pause after typing", () -> System.currentTimeMillis() - typed > 400);
    }

    @Test
    public void aStoreWithoutWarehouseShowsTheServersMessageInPlace() {
        // the signed-in store, the only one with a warehouse, has it no more
        backend.state.array("deliverWarehouses").remove(0);
        try (ActivityController<DeliverMngrActivity> home = Robolectric.buildActivity(DeliverMngrActivity.class).setup()) {
            View error = home.get().findViewById(R.id.eiv_deliver_waiting);
            waitFor("the message", () -> error.getVisibility() == View.VISIBLE);
            // The error view is shown in place of the waiting list, and its texts, gathered
            // recursively by texts, must contain the server's message.
            assertEquals(View.GONE, home.get().findViewById(R.id.sv_deliver_waiting_stall).getVisibility());
            assertTrue(texts(error).contains("该门店没有仓库，请重新选择门店"));
        }
    }

    @Test
    public void anOrderDeliveredMeanwhileIsRefusedAndAMessagesOrderIsMarkedProcessed() {
        // Both screens are opened from the same intent that a message would send, for order 5002
        // with msgId 9, and each loads the order before either one submits.
        Intent fromMessage = new Intent(RuntimeEnvironment.getApplication(), DeliverSubmitActivity.class)
                .putExtra("transferId", 5002L).putExtra("departmentId", 0L).putExtra("msgId", 9L);
        try (ActivityController<DeliverSubmitActivity> first = Robolectric.buildActivity(DeliverSubmitActivity.class, fromMessage).setup();
             ActivityController<DeliverSubmitActivity> second = Robolectric.buildActivity(DeliverSubmitActivity.class, fromMessage).setup()) {
            list(first.get().getWindow().getDecorView(), R.id.rcy_deliver_waiting_stall_material, 1);
            list(second.get().getWindow().getDecorView(), R.id.rcy_deliver_waiting_stall_material, 1);
            click(first.get(), R.id.btn_deliver_submit);
            assertEquals("发货成功", waitForToast());
            // get(0) expects the processed-message broadcast to be the first broadcast recorded in
            // this test.
            Intent processed = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
            assertEquals("ACTION_PUT_MSG_ALREADY_PROCESSED", processed.getAction());
            assertEquals(9, processed.getLongExtra("msgId", -1));

            // The second screen's submit comes after the order has already been delivered, so the
            // backend refuses it with the state-changed toast and the screen stays open.
            click(second.get(), R.id.btn_deliver_submit);
            assertEquals("调拨单状态已发生改变", waitForToast());
            assertTrue(!second.get().isFinishing());
        }
    }

    /**
     * Recursively joins visible text: a TextView (EditText included) gives its own text, and a
     * ViewGroup gives each child's texts followed by a newline. Any other view gives an empty
     * string; for example, a group holding TextViews "a" and "b" yields "a\nb\n".
     */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }

    /**
     * Reads every adapter position through row, so it works only while all rows have bound
     * holders; a stall name that no row has fails the test with that name.
     */
    static int indexOf(RecyclerView list, String stall) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i), R.id.txt_stall_name).equals(stall)) {
                return i;
            }
        }
        throw new AssertionError(stall);
    }

    static int backendWaiting() {
        return count(1);
    }

    static int backendSent() {
        return count(2);
    }

    /**
     * Counts the transfers with storeId 101 and the given state; for example, two state-1
     * transfers of store 101 plus one of another store give count(1) == 2.
     */
    static int count(int state) {
        int n = 0;
        for (JsonElement e : backend.state.array("transfers")) {
            JsonObject t = e.getAsJsonObject();
            n += t.get("storeId").getAsLong() == 101 && t.get("state").getAsInt() == state ? 1 : 0;
        }
        return n;
    }
}
