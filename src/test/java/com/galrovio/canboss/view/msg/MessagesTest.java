package com.galrovio.canboss.view.msg;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.main.LoginActivity;
import com.galrovio.canboss.view.main.MainActivity;
import com.galrovio.canboss.view.main.NotificationReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTest {

    @Test
    public void messageCentreListsTheUnreadMessagesFromMore() {
        Intent outlet;
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001", "boss123")).setup()) {
            click(main.get(), R.id.tab_main_more);
            main.get().getSupportFragmentManager().executePendingTransactions();
            click(main.get(), R.id.rly_more_msg);
            outlet = shadowOf(main.get()).getNextStartedActivity();
        }
        try (ActivityController<MsgOutletActivity> msg = Robolectric.buildActivity(MsgOutletActivity.class, outlet).setup()) {
            RecyclerView list = msg.get().findViewById(R.id.rcy_msg_outlet);
            waitFor("the messages", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
            assertEquals("采购单已下单", ((TextView) list.getChildAt(0).findViewById(R.id.txt_msg_outlet_title)).getText().toString());
            assertEquals(View.GONE, msg.get().findViewById(R.id.eiv_msg_outlet).getVisibility());
        }
    }

    @Test
    public void noUnreadMessagesShowsTheEmptyView() {
        signIn("13800000003", "cost123");
        try (ActivityController<MsgOutletActivity> msg = Robolectric.buildActivity(MsgOutletActivity.class).setup()) {
            waitFor("the empty view", () -> msg.get().findViewById(R.id.eiv_msg_outlet).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void aHandledMessageIsMarkedProcessedAndTheUnreadCountDrops() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn("13800000002", "store123")).setup()) {
            View count = main.get().findViewById(R.id.txt_main_msg_count);
            waitFor("one unread message", () -> count.getVisibility() == View.VISIBLE);
            click(main.get(), R.id.tab_main_more);
            android.view.ViewGroup content = main.get().findViewById(R.id.frm_main_content);
            assertEquals("the count stays over the tab's page", count, content.getChildAt(content.getChildCount() - 1));
            main.get().sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", 3L));
            waitFor("no unread message", () -> count.getVisibility() == View.GONE);
        }
    }

    @Test
    public void aTappedNotificationSignsInAgainAndOpensTheHomeWithTheMessage() {
        signIn("13800000001", "boss123");
        assertTrue(JPushInterface.isInitialized());
        assertEquals("13800000001", JPushInterface.getAlias());
        String message = "{\"id\":2,\"sourceType\":5,\"sourceObjectId\":7,\"title\":\"采购单已下单\"}";
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("message", message));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        try (ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class, login).setup()) {
            Intent home = waitForStarted(again.get());
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(message, home.getStringExtra("message"));
            assertTrue(home.getBooleanExtra("formNotification", false));
        }
    }
}
