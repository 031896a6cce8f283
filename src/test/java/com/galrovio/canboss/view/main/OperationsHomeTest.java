/*
 * Checks which entries the operations home shows for each signed-in role and which activity each
 * entry starts. Entry visibility is compared in the fixed order of ENTRIES, and each target is
 * read from the Robolectric queue of started intents. The same home is reached from the stock tab
 * of MainActivity, from the More tab through StockIndexActivity, and from the purchase detail's
 * back-home button. Finance-only users are also checked for the smart-management route in More.
 */
package com.galrovio.canboss.view.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.view.deliver.DeliverMngrActivity;
import com.galrovio.canboss.view.inventory.InventoryActivity;
import com.galrovio.canboss.view.inventory.InventoryAllocationSelectStallsActivity;
import com.galrovio.canboss.view.inventory.InventoryMonitorHistoryActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseDetailActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseDishLisActivity;
import com.galrovio.canboss.view.purchase.view.PurchasePendingReviewActivity;
import com.galrovio.canboss.view.receiving.ReceivingManagentActivity;
import com.galrovio.canboss.view.returns.ReturnMaterialActivity;
import com.galrovio.canboss.view.stock.StockFragment;
import com.galrovio.canboss.view.stock.StockIndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OperationsHomeTest extends AppTest {
    /**
     * The order is the contract for assertShown: its i-th flag is compared with the i-th id here.
     */
    static final int[] ENTRIES = {R.id.rly_Apply, R.id.rly_receiving, R.id.rly_return, R.id.rly_deliver, R.id.rly_inventory,
            R.id.rly_allocation, R.id.rly_confirm_inventory};

    /** The screen an entry of the operations home opens. */
    static String opened(Activity home, int entry) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call reads only
        // what its own click started. If nothing was started it returns null, and getComponent
        // then fails the test.
        click(home, entry);
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    static void assertShown(Activity home, boolean... shown) {
        // shown must have at least as many values as ENTRIES, or indexing it throws; extra values
        // are ignored. The "entry i" message tells which position did not match.
        for (int i = 0; i < ENTRIES.length; i++) {
            assertEquals("entry " + i, shown[i] ? View.VISIBLE : View.GONE, home.findViewById(ENTRIES[i]).getVisibility());
        }
    }

    @Test
    public void theOperationsTabOpensEachJobOfTheBoss() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001", "boss123")).setup()) {
            // The boss has both operations and finance authority, and the home opens on the
            // operations tab.
            assertTrue(main.get().findViewById(R.id.tab_main_stock).isSelected());
            assertShown(main.get(), true, true, true, true, true, true, true);
            // For the boss, the purchase entry opens pending review; the last test shows a user
            // without review authority getting the request list instead.
            assertEquals(PurchasePendingReviewActivity.class.getName(), opened(main.get(), R.id.rly_Apply));
            assertEquals(ReceivingManagentActivity.class.getName(), opened(main.get(), R.id.rly_receiving));
            assertEquals(ReturnMaterialActivity.class.getName(), opened(main.get(), R.id.rly_return));
            assertEquals(DeliverMngrActivity.class.getName(), opened(main.get(), R.id.rly_deliver));
            assertEquals(InventoryActivity.class.getName(), opened(main.get(), R.id.rly_inventory));
            assertEquals(InventoryAllocationSelectStallsActivity.class.getName(), opened(main.get(), R.id.rly_allocation));
            assertEquals(InventoryMonitorHistoryActivity.class.getName(), opened(main.get(), R.id.rly_confirm_inventory));
        }
    }

    @Test
    public void moreOpensTheOperationsHomeThatPurchasesReturnTo() {
        // Kept outside the try block so the intent started from More can be used after the main
        // controller is closed.
        Intent second;
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn("13800000002", "store123")).setup()) {
            click(main.get(), R.id.tab_main_more);
            // This store-manager account has no finance authority, so More hides the
            // smart-management row.
            assertEquals(View.GONE, main.get().findViewById(R.id.rly_more_smart).getVisibility());
            click(main.get(), R.id.rly_more_pi);
            second = shadowOf(main.get()).getNextStartedActivity();
        }
        assertEquals(StockIndexActivity.class.getName(), second.getComponent().getClassName());
        try (ActivityController<StockIndexActivity> home = Robolectric.buildActivity(StockIndexActivity.class, second).setup()) {
            // StockIndexActivity hosts the same entries as the stock tab, so the receiving entry
            // opens the same activity.
            assertEquals(ReceivingManagentActivity.class.getName(), opened(home.get(), R.id.rly_receiving));
        }
        // Built without an intent: only the back-home button is tested, and it must lead to the
        // operations home rather than to MainActivity.
        try (ActivityController<PurchaseDetailActivity> detail = Robolectric.buildActivity(PurchaseDetailActivity.class).setup()) {
            click(detail.get(), R.id.btn_purchase_back_home);
            assertEquals(StockIndexActivity.class.getName(), shadowOf(detail.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void moreOpensSmartManagementForAFinanceUserOnly() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn("13800000003", "cost123")).setup()) {
            // A finance-only user has no smart tab in the tab bar; the next steps reach it only
            // through More.
            assertEquals(View.GONE, main.get().findViewById(R.id.tab_main_smart).getVisibility());
            click(main.get(), R.id.tab_main_more);
            assertEquals(View.GONE, main.get().findViewById(R.id.rly_more_pi).getVisibility());
            click(main.get(), R.id.rly_more_smart);
            // The tap sets a flag in PermissionsHolder before the smart tab is selected, and that
            // tab then shows the profit entry.
            assertTrue(PermissionsHolder.isMoreShowSmartManager());
            assertTrue(main.get().findViewById(R.id.tab_main_smart).isSelected());
            assertEquals(View.VISIBLE, main.get().findViewById(R.id.rly_profit).getVisibility());
        }
    }

    @Test
    public void entriesFollowThePermissionCodes() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn("13800000002", "store123")).setup()) {
            // codes 1, 3, 6, 7, 8, 10: no supervision (9), stocktake alone; without review (2) the
            // purchase entry opens the requests
            assertShown(main.get(), true, true, true, true, true, true, false);
            // The store manager's stocktake-only authority makes the stocktake jurisdiction
            // INVENTORY, held in a static field of PermissionsHolder.
            assertEquals(StockFragment.INVENTORY, PermissionsHolder.sCurrentInventoryJurisdiction);
            assertEquals(PurchaseDishLisActivity.class.getName(), opened(main.get(), R.id.rly_Apply));
        }
    }
}
