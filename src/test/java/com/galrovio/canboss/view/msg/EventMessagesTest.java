/*
 * Checks that actions taken in the app leave a message for whoever must act on them, and that
 * opening the newest message reaches the object the action created. Each test performs the action
 * as one user, then newest switches the session to the recipient and taps the first row of their
 * message centre. That row's message JSON goes to routed, which plays it through the new-message
 * dialog. Ids are compared with the extras of the started intents or, through lastId, with the
 * last record in the backend state. The purchase helpers come from PurchaseTest and the message
 * helpers from PushAndRoutingTest.
 */
package com.galrovio.canboss.view.msg;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.MsgPageResponseBean;
import com.galrovio.canboss.view.inventory.AllocationConfirmActivity;
import com.galrovio.canboss.view.inventory.InventoryActivity;
import com.galrovio.canboss.view.inventory.InventoryAllocationConfirmActivity;
import com.galrovio.canboss.view.inventory.InventoryAllocationSelectMaterialActivity;
import com.galrovio.canboss.view.inventory.InventoryAllocationSelectStallsActivity;
import com.galrovio.canboss.view.inventory.MonitorActivity;
import com.galrovio.canboss.view.main.MainActivity;
import com.galrovio.canboss.view.purchase.PurchaseTest;
import com.galrovio.canboss.view.purchase.view.PurchaseDishLisActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseMsgToExamineActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseOrderDetailActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseSelectCheckerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.galrovio.canboss.view.msg.PushAndRoutingTest.message;
import static com.galrovio.canboss.view.msg.PushAndRoutingTest.routed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages the backend writes when the app makes an event, to those who act on it: each opens
 * the event's object from the message centre.
 */
public class EventMessagesTest extends PurchaseTest {

    /** The newest message of the user's message centre, as its row hands it on. */
    static String newest(String mobile, String password) {
        // Signing in again switches the session, so the centre lists the recipient's messages and
        // not the sender's.
        signIn(mobile, password);
        try (ActivityController<MsgOutletActivity> centre = Robolectric.buildActivity(MsgOutletActivity.class).setup()) {
            RecyclerView list = centre.get().findViewById(R.id.rcy_msg_outlet);
            // The list fills asynchronously; at least one laid-out row is needed before the first
            // child can be clicked.
            waitFor("the messages", () -> list.getChildCount() > 0);
            list.getChildAt(0).performClick();
            // The row hands its message on as JSON under the "message" extra of the activity it
            // starts.
            return shadowOf(centre.get()).getNextStartedActivity().getStringExtra("message");
        }
    }

    static long lastId(String array, String key) {
        JsonArray items = backend.state.array(array);
        // Expects a non-empty array whose last element is the newest record; the key is read as a
        // long.
        return items.get(items.size() - 1).getAsJsonObject().get(key).getAsLong();
    }

    @Test
    public void anAllocationOrderIsAMessageToTheGivingSide() {
        Intent stalls;
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn("13800000002", "store123")).setup()) {
            // The allocation entry on the home starts the stall picker, whose intent is kept once
            // the home is closed.
            click(main.get(), R.id.rly_allocation);
            stalls = shadowOf(main.get()).getNextStartedActivity();
        }
        InventoryAllocationSelectStallsActivity out = start(InventoryAllocationSelectStallsActivity.class, stalls);
        // 后厨 asks 库房 for 5斤 of 西红柿
        row(out, R.id.rcy_inventory_allocation_select_stalls, 1).performClick();
        InventoryAllocationSelectMaterialActivity pick = start(InventoryAllocationSelectMaterialActivity.class, waitForStarted(out));
        EditText number = row(pick, R.id.rcy_allocation_material_detail, 1).findViewById(R.id.edt_content);
        // The quantity field takes its value only after typing pauses, so the test focuses it,
        // sets it and waits 300 ms of real time before confirming.
        number.requestFocus();
        number.setText("5");
        long typed = System.currentTimeMillis();
        waitFor("the typing to settle", () -> System.currentTimeMillis() > typed + 300);
        click(pick, R.id.txt_allocation_material_confirm);
        InventoryAllocationConfirmActivity confirm = start(InventoryAllocationConfirmActivity.class, waitForStarted(pick));
        click(confirm, R.id.btn_inventory_allocation_confirm);
        // The confirm screen passes the new order's id onward under "allocation_order_id"; 0 would
        // mean it was missing.
        long transferId = waitForStarted(confirm).getLongExtra("allocation_order_id", 0);

        Intent given = routed(newest("13800000001", "boss123"));
        assertEquals(AllocationConfirmActivity.class.getName(), given.getComponent().getClassName());
        assertEquals(11, given.getLongExtra("inDeptId", 0));
        // The allocation id routed from the message must be the order just created.
        assertEquals(transferId, given.getLongExtra("allocationId", 0));
    }

    @Test
    public void aSubmittedCountIsAMessageToTheSupervisor() {
        signIn("13800000002", "store123");
        InventoryActivity home = start(InventoryActivity.class, new Intent());
        row(home, R.id.rcyInventory, 6);
        click(home, R.id.tvInventoryEasy);
        // After the low-value filter the count list shows two rows, which are then submitted.
        waitFor("the low-value count", () -> rows(home, R.id.rcyInventory) == 2);
        click(home, R.id.tvInventorySubmit);
        click(home, R.id.tvInventorySubmitMustSubmit);
        assertEquals("提交成功", waitForToast());

        Intent monitor = routed(newest("13800000001", "boss123"));
        assertEquals(MonitorActivity.class.getName(), monitor.getComponent().getClassName());
        // The supervision screen opens the count the submit just stored, the last entry under
        // invCounts.
        assertEquals(lastId("invCounts", "countId"), monitor.getLongExtra("countId", 0));
    }

    @Test
    public void aSubmittedPurchaseRequestIsAMessageToTheReviewer() {
        PurchaseDishLisActivity request = openRequest();
        addPotatoes(request);
        click(request, R.id.btn_purchase_submit);
        long id = waitForStarted(request).getLongExtra("applyPurchaseId", 0);

        String message = newest("13800000001", "boss123");
        // The message's sourceObjectId, parsed through the app's own bean, is the id of the
        // request just submitted.
        assertEquals(id, new Gson().fromJson(message, MsgPageResponseBean.ResultBean.class).getSourceObjectId());
        Intent route = routed(message);
        assertEquals(PurchaseMsgToExamineActivity.class.getName(), route.getComponent().getClassName());

        // 整单下单 from it orders this request and the seeded one: neither's message remains
        orderAll(route);
        try (ActivityController<MsgOutletActivity> centre = Robolectric.buildActivity(MsgOutletActivity.class).setup()) {
            // mMessages fills asynchronously; the check only runs once some messages are loaded.
            waitFor("the messages", () -> !centre.get().mMessages.isEmpty());
            // After the combined order, no sourceType 3 message (the kind that opens the review
            // screen) remains for either request.
            assertTrue(centre.get().mMessages.stream().noneMatch(m -> m.getSourceType() == 3));
        }
    }

    /** 整单下单 on the review a message opens, with no checker. */
    void orderAll(Intent route) {
        PurchaseMsgToExamineActivity review = start(PurchaseMsgToExamineActivity.class, route);
        // Waits until the first pending request row has bound its amount view, which shows the
        // data is loaded.
        waitFor("the pending requests", () -> row(review, R.id.rcy_purchase_pending_review, 0).findViewById(R.id.tv_purchase_stall_amount) != null);
        click(review, R.id.btn_purchase_confirm_all);
        PurchaseSelectCheckerActivity checker = start(PurchaseSelectCheckerActivity.class, waitForStarted(review));
        // The right-hand button goes on with no checker chosen, and the dialog's OK confirms it.
        click(checker, R.id.lyt_right_btn1);
        click(checker, R.id.btn_common_error_ok);
        // The next started screen shows the order went through.
        waitForStarted(checker);
    }

    @Test
    public void aRequestReviewedFromItsMessageIsAMessageOfItsOrderToTheStore() {
        signIn("13800000001", "boss123");
        // A hand-built sourceType 3 message for object 1001 opens the review of the seeded
        // request.
        orderAll(routed(message(1, 3, 1001, "采购单待审核")));

        Intent order = routed(newest("13800000002", "store123"));
        assertEquals(PurchaseOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The store user's newest message opens the purchase order this review produced, the last
        // one under purchaseOrders.
        assertEquals(lastId("purchaseOrders", "purchaseId"), order.getLongExtra("purchaseId", 0));
    }
}
