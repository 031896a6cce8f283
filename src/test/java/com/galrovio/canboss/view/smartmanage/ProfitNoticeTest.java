/*
 * Robolectric tests for the two profit notices opened from a message, signed in as the boss.
 * message builds the extras for store 101 and an optimisation id. Optimisation 9001 has adjusted
 * prices, so its price notice lists two dishes with old and new prices and marks message 77 as
 * processed by broadcast. Optimisation 9002 has no price notice and shows the server's error
 * instead, but its optimise notice shows the gross rate goal and two proposed dishes.
 */
package com.galrovio.canboss.view.smartmanage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.smartmanage.view.ProfitDishAdjustNoticeActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitGrossRateOptimizeNoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.galrovio.canboss.view.smartmanage.ProfitManagementTest.text;
import static com.galrovio.canboss.view.smartmanage.SpeedManagementTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfitNoticeTest extends AppTest {

    @Before
    public void signInAsBoss() {
        signIn("13800000001", "boss123");
    }

    /** The extras MsgDialogActivity sends for a notice message. */
    static Intent message(long storeId, long optimizationId) {
        // The message id is always 77, which the broadcast check below looks for.
        return new Intent().putExtra("storeId", storeId).putExtra("optimizationId", optimizationId).putExtra("msgId", 77L);
    }

    @Test
    public void priceAdjustNoticeShowsTheChangedPricesAndMarksTheMessage() {
        try (ActivityController<ProfitDishAdjustNoticeActivity> notice = Robolectric.buildActivity(ProfitDishAdjustNoticeActivity.class,
                message(101, 9001)).setup()) {
            // tv_people is filled once the notice has loaded.
            waitFor("the notice", () -> !text(notice.get(), R.id.tv_people).isEmpty());
            assertEquals("南京西路店的各位同事：", text(notice.get(), R.id.tv_store_name));
            assertEquals("调价人：张店长", text(notice.get(), R.id.tv_people));
            RecyclerView dishes = notice.get().findViewById(R.id.rcy_content);
            assertEquals(2, dishes.getAdapter().getItemCount());
            // The first dish's price went from 36 to 38.
            assertEquals("36", text(row(dishes, 0), R.id.tv_dish_original_price));
            assertEquals("38", text(row(dishes, 0), R.id.tv_dish_current_price));
            // Robolectric records every broadcast the app sends, and the test looks for one with
            // this action that carries message 77.
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            assertTrue(sent.stream().anyMatch(i -> "ACTION_PUT_MSG_ALREADY_PROCESSED".equals(i.getAction()) && i.getLongExtra("msgId", 0) == 77));
        }
    }

    @Test
    public void anOptimisationNotYetAdjustedHasNoPriceNotice() {
        // Old toasts are cleared so only the error raised by this screen can end the wait.
        ShadowToast.reset();
        try (ActivityController<ProfitDishAdjustNoticeActivity> notice = Robolectric.buildActivity(ProfitDishAdjustNoticeActivity.class,
                message(101, 9002)).setup()) {
            waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("该优化尚未调价", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void optimiseNoticeShowsTheGoalAndTheProposedDishes() {
        try (ActivityController<ProfitGrossRateOptimizeNoticeActivity> notice = Robolectric.buildActivity(
                ProfitGrossRateOptimizeNoticeActivity.class, message(101, 9002)).setup()) {
            RecyclerView dishes = notice.get().findViewById(R.id.rcy_content);
            waitFor("the notice", () -> dishes.getAdapter().getItemCount() == 2);
            // The text states the achieved rate 66.73% and the missed target of 70%.
            assertTrue(text(notice.get(), R.id.tv_notice_content).contains("毛利率 66.73%，未达到目标 70%"));
            assertEquals("扬州炒饭", text(row(dishes, 1), R.id.tv_dish_name));
        }
    }
}
