/*
 * Covers the unread side of the message centre: an account with no unread messages sees the empty
 * view without a reload button, and the home's unread badge follows the processed-message
 * broadcast and stays above the tab pages.
 */
package com.galrovio.canboss.view.msg;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class MessagesTest extends AppTest {

    @Test
    public void noUnreadMessagesShowsTheEmptyView() {
        signIn("13800000003", "cost123");
        try (ActivityController<MsgOutletActivity> msg = Robolectric.buildActivity(MsgOutletActivity.class).setup()) {
            ViewGroup empty = msg.get().findViewById(R.id.eiv_msg_outlet);
            // The list loads asynchronously, so the empty view only turns visible once the load
            // comes back empty.
            waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
            assertEquals("暂无数据", ((TextView) empty.getChildAt(0)).getText().toString());
            // The empty view's second child is its reload button, which stays hidden here.
            assertEquals("no reload button", View.GONE, empty.getChildAt(1).getVisibility());
        }
    }

    @Test
    public void aHandledMessageIsMarkedProcessedAndTheUnreadCountDrops() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn("13800000002", "store123")).setup()) {
            View count = main.get().findViewById(R.id.txt_main_msg_count);
            waitFor("two unread messages", () -> count.getVisibility() == View.VISIBLE && "2".contentEquals(((TextView) count).getText()));
            click(main.get(), R.id.tab_main_more);
            ViewGroup content = main.get().findViewById(R.id.frm_main_content);
            // After switching tabs the badge must be the last child of the content frame, so the
            // newly added page is drawn beneath it.
            assertEquals("the count stays over the tab's page", count, content.getChildAt(content.getChildCount() - 1));
            // Broadcasting that message 3 was processed makes the badge recount, from 2 to 1.
            main.get().sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", 3L));
            waitFor("one unread message", () -> "1".contentEquals(((TextView) count).getText()));
        }
    }
}
