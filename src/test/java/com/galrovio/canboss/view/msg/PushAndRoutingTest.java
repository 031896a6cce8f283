/*
 * Exercises how a message reaches the user and which screen it opens. message builds the JSON that
 * a push or a row carries, always with storeId 101. pushed delivers that JSON through the push
 * interface and returns whatever activity the application started. routed runs MsgDialogActivity
 * with route set, returns the screen it starts, and checks that screen received the message id as
 * msgId. The tests cover a push with the home open, a push that leads to a notification, a tap in
 * the message centre, the case of several unread messages and the screen each sourceType maps to.
 */
package com.galrovio.canboss.view.msg;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.MsgPageResponseBean;
import com.galrovio.canboss.view.deliver.DeliverSubmitActivity;
import com.galrovio.canboss.view.inventory.AllocationConfirmActivity;
import com.galrovio.canboss.view.inventory.InventoryHistoryDetailActivity;
import com.galrovio.canboss.view.inventory.MonitorActivity;
import com.galrovio.canboss.view.main.LoginActivity;
import com.galrovio.canboss.view.main.MainActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseOrderDetailActivity;
import com.galrovio.canboss.view.receiving.ReceivingExamineActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitDishAdjustNoticeActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitGrossRateOptimizeNoticeActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitLv2HistoryDetailActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushAndRoutingTest extends AppTest {

    static String message(long id, int sourceType, long objectId, String title) {
        // Example: message(8, 5, 7, "t") gives
        // {"id":8,"sourceType":5,"sourceObjectId":7,"storeId":101,"title":"t"}.
        return "{\"id\":" + id + ",\"sourceType\":" + sourceType + ",\"sourceObjectId\":" + objectId + ",\"storeId\":101,\"title\":\"" + title + "\"}";
    }

    /** The screen the new-message dialog opens when asked to route the message straight away. */
    static Intent routed(String message) {
        // With route set to true, the dialog starts the target at once instead of waiting for its
        // OK button.
        Intent route = new Intent(RuntimeEnvironment.getApplication(), MsgDialogActivity.class).putExtra("message", message).putExtra("route", true);
        try (ActivityController<MsgDialogActivity> dialog = Robolectric.buildActivity(MsgDialogActivity.class, route).setup()) {
            Intent next = waitForStarted(dialog.get());
            // The id is parsed through the app's bean, so it is compared exactly as the app reads
            // it.
            assertEquals(new Gson().fromJson(message, MsgPageResponseBean.ResultBean.class).getId(), next.getLongExtra("msgId", 0));
            return next;
        }
    }

    static Intent pushed(String message) {
        Application app = RuntimeEnvironment.getApplication();
        JPushInterface.deliver(app, message);
        // Idling the main looper runs the work the push posted before the started activity is
        // read.
        ShadowLooper.idleMainLooper();
        // This is null when nothing was started, as happens when no screen is open.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPushInTheForegroundOpensTheDialogWhoseOkOpensTheMessage() {
        Intent home = signIn("13800000003", "cost123");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup()) {
            // With the home open, a sourceType 5 push starts the dialog instead of posting a
            // notification.
            Intent alert = pushed(message(8, 5, 7, "采购单已下单"));
            assertEquals(MsgDialogActivity.class.getName(), alert.getComponent().getClassName());
            try (ActivityController<MsgDialogActivity> dialog = Robolectric.buildActivity(MsgDialogActivity.class, alert).setup()) {
                // a second push while the dialog shows: the dialog takes the newer message
                dialog.newIntent(pushed(message(3, 1, 55, "入库单待验收")));
                click(dialog.get(), R.id.btn_msg_alert_ok);
                Intent examine = waitForStarted(dialog.get());
                assertEquals(ReceivingExamineActivity.class.getName(), examine.getComponent().getClassName());
                assertEquals(55, examine.getLongExtra("receiptId", 0));
                assertEquals(3, examine.getLongExtra("msgId", 0));
            }
        }
    }

    @Test
    public void aPushInTheBackgroundPostsTheNotificationWhoseTapOpensTheMessage() throws Exception {
        signIn("13800000001", "boss123");
        // Without an open screen nothing starts; a notification is posted instead.
        assertNull(pushed(message(2, 5, 7, "采购单已下单")));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Both pushes in this test are read from notification id 2, though their message ids are 2
        // and 9, so the later push replaces the earlier one's text.
        Notification notification = shadowOf(manager).getNotification(2);
        // A sourceType 5 message shows the generic text, whereas an 82 shows its own title (see
        // the end of this test).
        assertEquals("您有新的消息需要处理！", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the content intent runs the notification tap, which starts login.
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Intent home;
        try (ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class, login).setup()) {
            // Login signs in again and starts the home.
            home = waitForStarted(again.get());
            // back from the home: the login screen stays, signed in once for the notification
            again.pause().resume();
            // The sleep and the idle give any delayed start a chance to appear before the test
            // checks that none did.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertNull(shadowOf(again.get()).getNextStartedActivity());
        }
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup()) {
            // The home starts the dialog with the pending message, whose routing opens purchase
            // order 7, the object id from the push.
            Intent route = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(MsgDialogActivity.class.getName(), route.getComponent().getClassName());
            Intent order = routed(route.getStringExtra("message"));
            assertEquals(PurchaseOrderDetailActivity.class.getName(), order.getComponent().getClassName());
            assertEquals(7, order.getLongExtra("purchaseId", 0));
        }
        // an optimisation (82) tells its own title
        pushed(message(9, 82, 4, "毛利优化已完成"));
        assertEquals("毛利优化已完成", shadowOf(manager).getNotification(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aRowOfTheMessageCentreOpensItsMessage() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001", "boss123")).setup()) {
            TextView count = main.get().findViewById(R.id.txt_main_msg_count);
            // The home's unread badge must first reach 5, the same number the centre's list is
            // then expected to hold.
            waitFor("five unread messages", () -> "5".contentEquals(count.getText()));
            click(main.get(), R.id.tab_main_more);
            click(main.get(), R.id.rly_more_msg);
            Intent outlet = shadowOf(main.get()).getNextStartedActivity();
            try (ActivityController<MsgOutletActivity> msg = Robolectric.buildActivity(MsgOutletActivity.class, outlet).setup()) {
                RecyclerView list = msg.get().findViewById(R.id.rcy_msg_outlet);
                // Waits until all five items are loaded and at least one row is laid out to click.
                waitFor("the messages", () -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0);
                list.getChildAt(0).performClick();
                Intent route = shadowOf(msg.get()).getNextStartedActivity();
                // the newest, an optimisation (82), opens for its own store
                Intent optimisation = routed(route.getStringExtra("message"));
                assertEquals(ProfitLv2HistoryDetailActivity.class.getName(), optimisation.getComponent().getClassName());
                assertEquals(101, optimisation.getLongExtra("storeId", 0));
                assertEquals(9001, optimisation.getLongExtra("optimizationId", 0));
                // opening it handles the message: the badge drops by one and its row goes
                Robolectric.buildActivity(ProfitLv2HistoryDetailActivity.class, optimisation).setup();
                waitFor("four unread messages", () -> "4".contentEquals(count.getText()));
                // Pausing and resuming makes the centre reload, which drops the handled row.
                msg.pause().resume();
                waitFor("four rows", () -> list.getAdapter().getItemCount() == 4);
            }
        }
    }

    @Test
    public void moreThanOneUnreadMessageOpensTheMessageCentre() {
        signIn("13800000001", "boss123");
        // Without the route extra, the dialog waits for OK; because the signed-in account has more
        // than one unread message, OK opens the centre instead of the message.
        Intent alert = new Intent().putExtra("message", message(2, 5, 7, "采购单已下单"));
        try (ActivityController<MsgDialogActivity> dialog = Robolectric.buildActivity(MsgDialogActivity.class, alert).setup()) {
            click(dialog.get(), R.id.btn_msg_alert_ok);
            assertEquals(MsgOutletActivity.class.getName(), waitForStarted(dialog.get()).getComponent().getClassName());
        }
    }

    @Test
    public void eachSourceTypeOpensItsScreen() {
        signIn("13800000001", "boss123");
        // Allocation and delivery messages carry a second id in their title. message(9, 2, 12,
        // "31") gives inDeptId 12 from the object id and allocationId 31 from the title.
        // message(9, 6, 40, "11") gives transferId 40 and departmentId 11.
        Intent allocation = routed(message(9, 2, 12, "31"));
        assertEquals(AllocationConfirmActivity.class.getName(), allocation.getComponent().getClassName());
        assertEquals(12, allocation.getLongExtra("inDeptId", 0));
        assertEquals(31, allocation.getLongExtra("allocationId", 0));
        Intent deliver = routed(message(9, 6, 40, "11"));
        assertEquals(DeliverSubmitActivity.class.getName(), deliver.getComponent().getClassName());
        assertEquals(40, deliver.getLongExtra("transferId", 0));
        assertEquals(11, deliver.getLongExtra("departmentId", 0));
        // a count (4) opens by its sheet's state: supervised (3) its history, waiting (2) the supervision
        assertEquals(InventoryHistoryDetailActivity.class.getName(), routed(message(9, 4, 9001, "盘点")).getComponent().getClassName());
        Intent monitor = routed(message(9, 4, 9002, "盘点"));
        assertEquals(MonitorActivity.class.getName(), monitor.getComponent().getClassName());
        assertEquals(9002, monitor.getLongExtra("countId", 0));
        // A sourceType 80 notice takes storeId 101 from the message and its object id 4 as
        // optimizationId.
        Intent notice = routed(message(9, 80, 4, "毛利优化"));
        assertEquals(ProfitGrossRateOptimizeNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(101, notice.getLongExtra("storeId", 0));
        assertEquals(4, notice.getLongExtra("optimizationId", 0));
        assertEquals(ProfitDishAdjustNoticeActivity.class.getName(), routed(message(9, 81, 4, "调价")).getComponent().getClassName());
        assertEquals(ProfitLv2HistoryDetailActivity.class.getName(), routed(message(9, 82, 4, "毛利优化")).getComponent().getClassName());
    }
}
