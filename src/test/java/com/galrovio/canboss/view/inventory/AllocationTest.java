package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.galrovio.canboss.view.inventory.HistoryAndSupervisionTest.text;
import static com.galrovio.canboss.view.inventory.StocktakeTest.openHome;
import static com.galrovio.canboss.view.inventory.StocktakeTest.row;
import static com.galrovio.canboss.view.inventory.StocktakeTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 调拨: a department asks another for stock, from the stocktake home to the placed order.
 */
public class AllocationTest extends AppTest {

    @Before
    public void signInAsStoreManager() {
        signIn("13800000002", "store123");
    }

    @Test
    public void kitchenAsksTheWarehouseForMaterialsAndTheOrderIsPlaced() {
        Intent stalls;
        try (ActivityController<InventoryIndexActivity> home = openHome()) {
            waitFor("the allocation button", () -> home.get().findViewById(R.id.lyt_right_btn2).getVisibility() == View.VISIBLE);
            home.get().findViewById(R.id.lyt_right_btn2).performClick();
            stalls = shadowOf(home.get()).getNextStartedActivity();
        }
        assertEquals(11L, stalls.getLongExtra("department_id", 0));
        Intent pick;
        try (ActivityController<InventoryAllocationSelectStallsActivity> screen = Robolectric.buildActivity(InventoryAllocationSelectStallsActivity.class, stalls).setup()) {
            RecyclerView list = screen.get().findViewById(R.id.rcy_inventory_allocation_select_stalls);
            waitFor("the other departments", () -> list.getAdapter().getItemCount() == 2);
            assertEquals("吧台", text(row(list, 0), R.id.txt_inventory_allocation_select_stalls_name));
            assertEquals("库房领料", text(row(list, 1), R.id.txt_inventory_allocation_select_stalls_name));
            row(list, 1).performClick();
            pick = shadowOf(screen.get()).getNextStartedActivity();
        }
        assertEquals(1, pick.getIntExtra("allocation_type", 0));
        Intent confirm;
        try (ActivityController<InventoryAllocationSelectMaterialActivity> screen = Robolectric.buildActivity(InventoryAllocationSelectMaterialActivity.class, pick).setup()) {
            RecyclerView materials = screen.get().findViewById(R.id.rcy_allocation_material_detail);
            // what the warehouse holds of 蔬菜: 土豆, 西红柿
            waitFor("the warehouse's 蔬菜", () -> materials.getAdapter().getItemCount() == 2);
            EditText number = row(materials, 1).findViewById(R.id.edt_content);
            number.requestFocus();
            number.setText("5");
            settle();
            assertEquals("已选：物料 1", text(screen.get().getWindow().getDecorView(), R.id.txt_allocation_material_count));
            screen.get().findViewById(R.id.txt_allocation_material_confirm).performClick();
            confirm = shadowOf(screen.get()).getNextStartedActivity();
        }
        try (ActivityController<InventoryAllocationConfirmActivity> screen = Robolectric.buildActivity(InventoryAllocationConfirmActivity.class, confirm).setup()) {
            assertEquals("调入 : 后厨", text(screen.get().getWindow().getDecorView(), R.id.txt_in_stalls));
            assertEquals("调出 : 库房", text(screen.get().getWindow().getDecorView(), R.id.txt_out_stalls));
            screen.get().findViewById(R.id.btn_inventory_allocation_confirm).performClick();
            waitFor("the order", screen.get()::isFinishing);
            assertTrue(shadowOf(screen.get().getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> "ACTION_FINISH_ACTIVITY".equals(i.getAction())));
            Intent placed = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(6, placed.getIntExtra("jump_type", 0));
            try (ActivityController<InventoryRefuseOrConfirmActivity> order = Robolectric.buildActivity(InventoryRefuseOrConfirmActivity.class, placed).setup()) {
                View page = order.get().getWindow().getDecorView();
                waitFor("the order", () -> text(page, R.id.txt_refuse_or_confirm_state).equals("配货中"));
                assertEquals("调出 : 南京西路店 库房", text(page, R.id.txt_refuse_or_confirm_out));
            }
        }
        JsonObject order = backend.state.array("invAllocations").get(0).getAsJsonObject();
        assertEquals(11, order.get("inDeptId").getAsLong());
        assertEquals(13, order.get("outDeptId").getAsLong());
        JsonObject material = order.getAsJsonArray("materialList").get(0).getAsJsonObject();
        assertEquals(1003, material.get("materialId").getAsLong());
        assertEquals(5.0, material.get("applyQuantity").getAsDouble(), 0);
    }
}
