package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationStallsBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.galrovio.canboss.view.inventory.HistoryAndSupervisionTest.text;
import static com.galrovio.canboss.view.inventory.StocktakeTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 调拨 from another store (the source-store dialog), and the newer stocktake home.
 */
public class AllocationSourceAndHomeTest extends AppTest {

    @Before
    public void signInAsStoreManager() {
        signIn("13800000002", "store123");
    }

    @Test
    public void kitchenPicksAnotherStoresWarehouseAndSeesWhatItHolds() {
        Intent pick;
        Intent stalls = new Intent().putExtra("department_id", 11L);
        try (ActivityController<InventoryAllocationSelectStallsActivity> screen = Robolectric.buildActivity(InventoryAllocationSelectStallsActivity.class, stalls).setup()) {
            waitFor("the other stores button", () -> screen.get().findViewById(R.id.lyt_right_btn1).getVisibility() == View.VISIBLE);
            screen.get().findViewById(R.id.lyt_right_btn1).performClick();
            waitFor("the source-store dialog", () -> screen.get().getSupportFragmentManager().findFragmentByTag("out_store") != null
                    && screen.get().getSupportFragmentManager().findFragmentByTag("out_store").getView() != null);
            View dialog = screen.get().getSupportFragmentManager().findFragmentByTag("out_store").getView();
            RecyclerView list = dialog.findViewById(R.id.rcy_content);
            // 天河城店 has no departments; the user's own store is not offered
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("徐家汇店", text(row(list, 0), R.id.txt_inventory_allocation_select_stalls_name));
            row(list, 0).performClick();
            assertEquals("选择调出部门", text(dialog, R.id.txt_title));
            assertEquals("库房", text(row(list, 1), R.id.txt_inventory_allocation_select_stalls_name));
            row(list, 1).performClick();
            pick = shadowOf(screen.get()).getNextStartedActivity();
        }
        assertEquals(2, pick.getIntExtra("allocation_type", 0));
        InventoryAllocationStallsBean out = pick.getParcelableExtra("out_department_id");
        assertEquals(23L, out.getToProductLineId());
        assertEquals("徐家汇店 库房", out.getName());
        try (ActivityController<InventoryAllocationSelectMaterialActivity> screen = Robolectric.buildActivity(InventoryAllocationSelectMaterialActivity.class, pick).setup()) {
            RecyclerView materials = screen.get().findViewById(R.id.rcy_allocation_material_detail);
            // what 徐家汇店's warehouse holds: 猪肉
            waitFor("the other store's warehouse", () -> materials.getAdapter().getItemCount() == 1);
        }
    }
}
