/*
 * Walks the More tab's meal-time account from its entry to the receivables of one pay method and
 * then to a picked date range. A boss is first sent to the store list, while a store manager goes
 * straight to the account screen of his store. Three static helpers find views by their text,
 * since many rows have no fixed id. The ids of each step reach the next screen as intent extras,
 * which the tests check. A date-range screen is also checked alone for an end before the start.
 */
package com.galrovio.canboss.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.main.MainActivity;
import com.galrovio.canboss.view.main.StoreListActivity;
import com.galrovio.canboss.view.more.view.MoreMealTimeAccountActivity;
import com.galrovio.canboss.view.more.view.MoreReceivablesDetailedActivity;
import com.galrovio.canboss.view.more.view.MoreSelectTimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreAccountTest extends AppTest {

    /** Signs in and taps the More tab's meal-time account row. */
    static Intent openAccount(String mobile, String password) {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn(mobile, password)).setup()) {
            click(main.get(), R.id.tab_main_more);
            // The More tab is a fragment whose transaction is still pending after the click;
            // running it now puts the account row in the view tree before it is tapped.
            main.get().getSupportFragmentManager().executePendingTransactions();
            click(main.get(), R.id.rly_more_account);
            // The activity started depends on the role: a boss gets the store list, while a store
            // manager goes straight to his store's account screen.
            return shadowOf(main.get()).getNextStartedActivity();
        }
    }

    /** The view with this text on the activity's screen, or null. */
    static TextView text(View view, String text) {
        // Each view is checked before its children, so the first match in depth-first order is
        // returned; a TextView nested in another TextView match is never reached.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The first child subtree holding a match ends the search; later children are not
                // visited.
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView waitForText(Activity activity, String text) {
        // A one-element array, because a lambda can only capture effectively final locals, yet the
        // condition has to hand back the view it found.
        TextView[] found = new TextView[1];
        waitFor(text, () -> (found[0] = text(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    static String textOf(Activity activity, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bossPicksAStoreThenAPayMethodsReceivablesThenAnotherRange() {
        Intent list = openAccount("13800000001", "boss123");
        assertEquals(StoreListActivity.class.getName(), list.getComponent().getClassName());
        Intent account;
        try (ActivityController<StoreListActivity> stores = Robolectric.buildActivity(StoreListActivity.class, list).setup()) {
            // The found text is a label inside a row; the click listener is on its parent, and
            // performClick returns true only when a listener ran.
            assertTrue(((View) waitForText(stores.get(), "南京西路店").getParent()).performClick());
            account = shadowOf(stores.get()).getNextStartedActivity();
        }
        Intent detail;
        try (ActivityController<MoreMealTimeAccountActivity> meal = Robolectric.buildActivity(MoreMealTimeAccountActivity.class, account).setup()) {
            // The income is compared exactly, so the wait ends only once the chosen store's
            // figures have loaded.
            waitFor("today's income", () -> "313.50".equals(textOf(meal.get(), R.id.tv_more_activity_income)));
            assertTrue(((View) waitForText(meal.get(), "支付宝").getParent()).performClick());
            detail = shadowOf(meal.get()).getNextStartedActivity();
        }
        // Both extras are strings; the store id is the one picked from the list, not the boss's
        // own.
        assertEquals("1", detail.getStringExtra("pay_method"));
        assertEquals("101", detail.getStringExtra("mCurrentStoreId"));
        try (ActivityController<MoreReceivablesDetailedActivity> receivables = Robolectric.buildActivity(MoreReceivablesDetailedActivity.class, detail).setup()) {
            ListView rows = receivables.get().findViewById(R.id.rcy_more_receivables_detail);
            waitFor("today's receivables", () -> rows.getAdapter().getCount() == 3);
            assertEquals("214.50", textOf(receivables.get(), R.id.tv_more_receivables_detail_gross_income));
            // performItemClick returns true only when the list has an item click listener; tapping
            // row 0 opens the time range screen.
            assertTrue(rows.performItemClick(null, 0, 0));
            Intent select = shadowOf(receivables.get()).getNextStartedActivity();
            try (ActivityController<MoreSelectTimeActivity> time = Robolectric.buildActivity(MoreSelectTimeActivity.class, select).setup()) {
                click(time.get(), R.id.txt_more_select_start_time);
                // The picker dialog is shown from a posted task, so the looper runs before the
                // latest dialog is read.
                ShadowLooper.idleMainLooper();
                Dialog picker = ShadowDialog.getLatestDialog();
                // Finishing without scrolling any wheel leaves today's date as the start.
                assertTrue(picker.findViewById(R.id.tx_finish).performClick());
                assertEquals(LocalDate.now().toString(), textOf(time.get(), R.id.txt_more_select_start_time));
                ((TextView) time.get().findViewById(R.id.txt_more_select_start_time)).setText(LocalDate.now().minusDays(3).toString());
                click(time.get(), R.id.btn_more_select_time_submit);
                assertTrue(time.get().isFinishing());
            }
            // The receivables screen reloads on resume, here with the wider range, which has five
            // rows and the higher total.
            receivables.pause().resume();
            waitFor("the range's receivables", () -> rows.getAdapter().getCount() == 5);
            assertEquals("499.80", textOf(receivables.get(), R.id.tv_more_receivables_detail_gross_income));
        }
    }

    @Test
    public void aStoreManagerOpensAPayMethodsReceivablesOfHisOwnStore() {
        Intent account = openAccount("13800000002", "store123");
        // A store manager is not shown the store list, and the account screen opens at once.
        assertEquals(MoreMealTimeAccountActivity.class.getName(), account.getComponent().getClassName());
        Intent detail;
        try (ActivityController<MoreMealTimeAccountActivity> meal = Robolectric.buildActivity(MoreMealTimeAccountActivity.class, account).setup()) {
            waitFor("today's income", () -> "313.50".equals(textOf(meal.get(), R.id.tv_more_activity_income)));
            assertTrue(((View) waitForText(meal.get(), "支付宝").getParent()).performClick());
            detail = shadowOf(meal.get()).getNextStartedActivity();
        }
        // Without a store pick, the store id comes from the manager's own store, the same one the
        // boss picked above.
        assertEquals("101", detail.getStringExtra("mCurrentStoreId"));
        try (ActivityController<MoreReceivablesDetailedActivity> receivables = Robolectric.buildActivity(MoreReceivablesDetailedActivity.class, detail).setup()) {
            ListView rows = receivables.get().findViewById(R.id.rcy_more_receivables_detail);
            waitFor("today's receivables", () -> rows.getAdapter().getCount() == 3);
            assertEquals("214.50", textOf(receivables.get(), R.id.tv_more_receivables_detail_gross_income));
        }
    }

    @Test
    public void aRangeWithoutPaymentsShowsTheEmptyPage() {
        // The result is unused; signing in only opens the session the screen's call needs.
        signIn("13800000001", "boss123");
        // The intent is built by hand with the extras the account screen would pass, choosing a
        // pay method and store that have no payments in the range.
        Intent detail = new Intent().putExtra("pay_method", "3").putExtra("isChooseStore", true)
                .putExtra("mCurrentStoreId", "201").putExtra("mCurrentStoreName", "天河城店").putExtra("mCurrentDataType", 3);
        try (ActivityController<MoreReceivablesDetailedActivity> receivables = Robolectric.buildActivity(MoreReceivablesDetailedActivity.class, detail).setup()) {
            waitFor("the empty page", () -> receivables.get().findViewById(R.id.lyt_common_have_no_data).getVisibility() == View.VISIBLE);
            // When there is no data, the refresh layout holding the list is hidden and only the
            // empty page shows.
            assertEquals(View.GONE, receivables.get().findViewById(R.id.more_detail_refresh).getVisibility());
        }
    }

    @Test
    public void anEndBeforeTheStartIsRefused() {
        // Built with no intent: the range check needs only the two labels.
        try (ActivityController<MoreSelectTimeActivity> time = Robolectric.buildActivity(MoreSelectTimeActivity.class).setup()) {
            ((TextView) time.get().findViewById(R.id.txt_more_select_start_time)).setText("2026-03-05");
            ((TextView) time.get().findViewById(R.id.txt_more_select_end_time)).setText("2026-03-04");
            click(time.get(), R.id.btn_more_select_time_submit);
            // Read right after the click with no wait, because the check is made locally before
            // anything is submitted.
            assertEquals("报告老板,您输入的开始时间大于结束时间", ShadowToast.getTextOfLatestToast());
            assertFalse(time.get().isFinishing());
        }
    }
}
