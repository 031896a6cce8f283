/*
 * Shared helpers for the purchase screen tests. start builds each screen with Robolectric from a
 * given intent and keeps its controller, so closeScreens can pause, stop and destroy every screen
 * after each test. row forces a layout of a RecyclerView to reach a bound row, and returnResult
 * carries a finished screen's result code and intent into the screen that launched it.
 * openRequest, openAddMaterial and addPotatoes chain these steps: sign in, open the request list,
 * build the add-material screen from the intent the request fired, count one material and hand it
 * back.
 */
package com.galrovio.canboss.view.purchase;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.purchase.view.ApplyPurchaseAddMaterialActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseDishLisActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the purchase tests: rows of a list, the search field, and a screen that returns its
 * result to the screen that started it.
 */
public abstract class PurchaseTest extends AppTest {
    /**
     * Every controller built through start, in start order; JUnit makes a new instance for each
     * test, so each test winds down only its own screens.
     */
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * JUnit runs this after every test, including one that failed, so no screen outlives its test.
     */
    @org.junit.After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /** The row of the list at that position, once the list shows it. */
    protected static View row(Activity activity, int listId, int position) {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    protected static View row(RecyclerView list, int position) {
        // A one-element array carries the found view out of the lambda, because a lambda cannot
        // assign a local variable.
        View[] row = new View[1];
        waitFor("row " + position, () -> {
            // Each check re-measures and re-lays the list at a fixed 1080×4000 px, because view
            // holders are only bound during layout; without this pass
            // findViewHolderForAdapterPosition stays null even when the adapter has the item, and
            // a row lying below 4000 px is never reached.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // The holder is null until the adapter has that position and the position lies in the
            // laid-out area; the assignment keeps the view for the return below.
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        return row[0];
    }

    protected static int rows(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        // A list whose adapter is not yet set counts as 0 rows instead of throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Types into the first child of the nsv_search group; the cast fails if that child is not an
     * EditText.
     */
    protected static void search(Activity activity, String text) {
        ((EditText) ((ViewGroup) activity.findViewById(R.id.nsv_search)).getChildAt(0)).setText(text);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    protected static void returnResult(Activity from, Activity to, Intent started) {
        waitFor("the screen to finish", from::isFinishing);
        // receiveResult matches the started intent against what the target launched for a result
        // to find its request code, then delivers the code and intent the finished screen set.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    protected PurchaseDishLisActivity openRequest() {
        signIn("13800000001", "boss123");
        PurchaseDishLisActivity request = start(PurchaseDishLisActivity.class, new Intent());
        // The screen is returned only once its title reads 厨房, so callers act on a screen whose
        // departments have loaded.
        waitFor("the departments", () -> "厨房".equals(text(request.getWindow().getDecorView(), R.id.base_activity_tv_title)));
        return request;
    }

    /**
     * started must have at least one slot; started[0] receives the launch intent so the caller can
     * pass it to returnResult later.
     */
    protected ApplyPurchaseAddMaterialActivity openAddMaterial(PurchaseDishLisActivity request, Intent[] started) {
        click(request, R.id.frm_select_material_btn);
        click(request, R.id.tv_purchase_add);
        started[0] = waitForStarted(request);
        assertEquals(ApplyPurchaseAddMaterialActivity.class.getName(), started[0].getComponent().getClassName());
        // The new screen is built from the very intent the request fired, so it sees the extras
        // the request put there.
        return start(ApplyPurchaseAddMaterialActivity.class, started[0]);
    }

    /** Taps + on the row; the quantity reaches the screen after the view's debounce. */
    protected static void plus(View row) {
        assertTrue(row.findViewById(R.id.imagbtn_add).performClick());
    }

    /** 1 jin of potatoes (two suppliers, the first chosen) on the request's material list. */
    protected View addPotatoes(PurchaseDishLisActivity request) {
        Intent[] started = new Intent[1];
        ApplyPurchaseAddMaterialActivity addMaterial = openAddMaterial(request, started);
        plus(row(addMaterial, R.id.rcy_material, 0));
        // Only the end of the confirm label is checked, so any text before the count is ignored; a
        // count of 11 would also match.
        waitFor("1 material", () -> text(addMaterial.getWindow().getDecorView(), R.id.lly_purchase_select_material_confirm_count).endsWith("1"));
        click(addMaterial, R.id.tv_confirm_add);
        returnResult(addMaterial, request, started[0]);
        // The returned view is the first row of the request's material list, read after the result
        // has been handed back.
        return row(request, R.id.rcy_purchase_material_lis, 0);
    }
}
