/*
 * Robolectric tests for the order-modification notice screens, signed in as the boss before each
 * test. ModifySummaryActivity is built for message 3001. The test reads each modification type's
 * total and record count, then opens two types. Each detail screen is built from the intent the
 * summary started, while the summary controller stays open. A second test builds the summary for
 * an unknown message and expects the server's error as a toast.
 */
package com.galrovio.canboss.view.smartmanage;

import android.content.Intent;
import android.view.View;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.smartmanage.view.ModifyNotificationActivity;
import com.galrovio.canboss.view.smartmanage.view.ModifySummaryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.galrovio.canboss.view.smartmanage.ProfitManagementTest.text;
import static com.galrovio.canboss.view.smartmanage.SpeedManagementTest.row;
import static org.junit.Assert.assertEquals;

public class ModifyNotificationTest extends AppTest {

    @Before
    public void signInAsBoss() {
        signIn("13800000001", "boss123");
    }

    @Test
    public void summaryShowsEachTypesRowAndOpensItsRecords() {
        try (ActivityController<ModifySummaryActivity> summary = Robolectric.buildActivity(ModifySummaryActivity.class,
                new Intent().putExtra("msgId", 3001L).putExtra("title", "单据修改通知")).setup()) {
            // The supplement row becomes visible only after the summary has loaded, so it signals
            // that every count below can be read.
            waitFor("the summary", () -> summary.get().findViewById(R.id.lyt_supplement).getVisibility() == View.VISIBLE);
            assertEquals("59.50元", text(summary.get(), R.id.txt_recv_price));
            assertEquals("修改记录  2条", text(summary.get(), R.id.txt_recv_count));
            assertEquals("60.00元", text(summary.get(), R.id.txt_return_price));
            assertEquals("修改记录  1条", text(summary.get(), R.id.txt_return_count));
            assertEquals("修改记录  1条", text(summary.get(), R.id.txt_price_count));
            assertEquals("新增记录  1条", text(summary.get(), R.id.txt_supplement_count));
            click(summary.get(), R.id.lyt_return);
            // The return row starts the detail screen with typeId 2. That intent, replayed, builds
            // ModifyNotificationActivity.
            Intent returns = waitForStarted(summary.get());
            assertEquals(2, returns.getIntExtra("typeId", 0));
            // The detail screen is nested inside the summary's try block, so the summary is still
            // alive for the second click.
            try (ActivityController<ModifyNotificationActivity> detail = Robolectric.buildActivity(ModifyNotificationActivity.class, returns).setup()) {
                // txt_price stays empty until the records have loaded.
                waitFor("the records", () -> !text(detail.get(), R.id.txt_price).isEmpty());
                assertEquals("60.00元", text(detail.get(), R.id.txt_price));
                // The first record shows the old return quantity 5 and a new value of 90.00 in the
                // third slot.
                View fish = row(detail.get().findViewById(R.id.rcy_detail), 0);
                assertEquals("退货数量", text(fish, R.id.txt_old_label1));
                assertEquals("5", text(fish, R.id.txt_old_val1));
                assertEquals("90.00", text(fish, R.id.txt_new_val3));
            }
            click(summary.get(), R.id.lyt_supplement);
            // waitForStarted now returns the intent started by the supplement click, not the
            // earlier return intent.
            try (ActivityController<ModifyNotificationActivity> detail = Robolectric.buildActivity(ModifyNotificationActivity.class,
                    waitForStarted(summary.get())).setup()) {
                waitFor("the records", () -> !text(detail.get(), R.id.txt_price).isEmpty());
                assertEquals("356.00", text(row(detail.get().findViewById(R.id.rcy_detail), 0), R.id.txt_amount));
            }
        }
    }

    @Test
    public void anUnknownMessageShowsTheServersError() {
        // Message 9 has no matching record, and no title extra is given.
        try (ActivityController<ModifySummaryActivity> summary = Robolectric.buildActivity(ModifySummaryActivity.class,
                new Intent().putExtra("msgId", 9L)).setup()) {
            waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
        }
    }
}
