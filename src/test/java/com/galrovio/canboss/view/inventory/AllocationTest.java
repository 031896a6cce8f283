/*
 * Follows one allocation from the stocktake home to the placed order, then checks the order in
 * backend.state and the operation log entry it produced. Two further tests seed orders straight
 * into invAllocations: one where the warehouse sends less than asked and stock moves between
 * departments, and a refused order between two stalls. Screens are chained by reading each started
 * intent with getNextStartedActivity and building the next activity from it. The stock helper
 * reads invStock, so stock changes are checked at the data level.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.log.MLog;
import com.google.gson.JsonObject;

import cn.galrovio.canboss.log.Info;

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
    public void kitchenAsksTheWarehouseForMaterialsAndTheOrderIsPlaced() throws Exception {
        // The log is started and its size recorded before any action, so only entries added by
        // this flow are counted and read.
        MLog.INSTANCE.init();
        int logged = logHost.entries().size();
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
            // Two other departments are offered, and picking the warehouse row gives
            // allocation_type 1.
            waitFor("the other departments", () -> list.getAdapter().getItemCount() == 2);
            assertEquals("吧台", text(row(list, 0), R.id.txt_inventory_allocation_select_stalls_name));
            assertEquals("库房领料", text(row(list, 1), R.id.txt_inventory_allocation_select_stalls_name));
            row(list, 1).performClick();
            pick = shadowOf(screen.get()).getNextStartedActivity();
        }
        assertEquals(1, pick.getIntExtra("allocation_type", 0));
        Intent confirm;
        long transferId;
        try (ActivityController<InventoryAllocationSelectMaterialActivity> screen = Robolectric.buildActivity(InventoryAllocationSelectMaterialActivity.class, pick).setup()) {
            RecyclerView materials = screen.get().findViewById(R.id.rcy_allocation_material_detail);
            // what the warehouse holds of 蔬菜: 土豆, 西红柿
            waitFor("the warehouse's 蔬菜", () -> materials.getAdapter().getItemCount() == 2);
            EditText number = row(materials, 1).findViewById(R.id.edt_content);
            // The field is focused before the text is set and the UI settles, after which the
            // footer counts one selected material.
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
            // Placing the order broadcasts ACTION_FINISH_ACTIVITY and starts the order screen with
            // jump_type 6 and the new order's id.
            assertTrue(shadowOf(screen.get().getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> "ACTION_FINISH_ACTIVITY".equals(i.getAction())));
            Intent placed = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(6, placed.getIntExtra("jump_type", 0));
            transferId = placed.getLongExtra("allocation_order_id", 0);
            try (ActivityController<InventoryRefuseOrConfirmActivity> order = Robolectric.buildActivity(InventoryRefuseOrConfirmActivity.class, placed).setup()) {
                View page = order.get().getWindow().getDecorView();
                waitFor("the order", () -> text(page, R.id.txt_refuse_or_confirm_state).equals("配货中"));
                assertEquals("调出 : 南京西路店 库房", text(page, R.id.txt_refuse_or_confirm_out));
            }
        }
        // The last element with the placed transferId wins; if none matches, order stays null and
        // the next assertion throws.
        JsonObject order = null;
        for (com.google.gson.JsonElement element : backend.state.array("invAllocations")) {
            if (element.getAsJsonObject().get("transferId").getAsLong() == transferId) {
                order = element.getAsJsonObject();
            }
        }
        // The kitchen (11) asks the warehouse (13) for material 1003, which was row 1 of the
        // picker, at the typed 5.
        assertEquals(11, order.get("inDeptId").getAsLong());
        assertEquals(13, order.get("outDeptId").getAsLong());
        JsonObject material = order.getAsJsonArray("materialList").get(0).getAsJsonObject();
        assertEquals(1003, material.get("materialId").getAsLong());
        assertEquals(5.0, material.get("applyQuantity").getAsDouble(), 0);
        // the operation log has the order
        waitFor("the log entry", () -> logHost.entries().size() == logged + 1);
        // The logger is terminated before the entry is parsed, and the entry read is the first one
        // added since the count was taken.
        MLog.INSTANCE.terminate();
        Info.LogInfo entry = Info.LogInfo.parseFrom(logHost.entries().get(logged));
        assertEquals("发起调拨-确认下单", entry.getTypeName());
        assertEquals("调出部门:库房,调入部门:后厨", entry.getDeptName());
    }

    @Test
    public void warehouseGivesLessThanAskedAndTheStockMoves() {
        // An order in state 1 asking for 10 of material 1012 from department 13 for department 11,
        // added directly to the backend.
        JsonObject order = new com.google.gson.JsonParser().parse("{\"transferId\": 7100, \"orderType\": 1, \"state\": 1, \"inDeptId\": 11, \"outDeptId\": 13,"
                + " \"applyDate\": \"2026-12-17 10:00:00\", \"applyMan\": \"李店长\", \"materialList\": [{\"materialId\": 1012, \"applyQuantity\": 10,"
                + " \"sendQuantity\": 0, \"returnQuantity\": 0}]}").getAsJsonObject();
        backend.state.array("invAllocations").add(order);
        // The extras are those a message would carry, including msgId 3, which must come back in
        // the processed broadcast.
        Intent message = new Intent().putExtra("inDeptId", 11L).putExtra("allocationId", 7100L).putExtra("msgId", 3L);
        try (ActivityController<AllocationConfirmActivity> screen = Robolectric.buildActivity(AllocationConfirmActivity.class, message).setup()) {
            View page = screen.get().getWindow().getDecorView();
            RecyclerView list = screen.get().findViewById(R.id.rcyAllocationConfirm);
            waitFor("the order", () -> list.getAdapter().getItemCount() == 1);
            assertEquals("南京西路店 库房", text(page, R.id.tvAllocationConfirmOutDeptName));
            assertEquals("10斤", text(row(list, 0), R.id.txt_allocation_confirm_num));
            row(list, 0).performClick();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // The edit dialog shows the source department's stock of 30 next to its name.
            assertEquals("30 (南京西路店 库房)", ((android.widget.TextView) dialog.findViewById(R.id.letAllocationModifyDialogStock)).getText().toString());
            ((EditText) dialog.findViewById(R.id.letAllocationModifyDialogNumber)).setText("4");
            dialog.findViewById(R.id.tvAllocationModifyDialogSave).performClick();
            waitFor("the changed row", () -> text(row(list, 0), R.id.txt_allocation_confirm_num).equals("4斤"));
            screen.get().findViewById(R.id.tvAllocationConfirmConfirm).performClick();
            waitFor("the alert", () -> screen.get().findViewById(R.id.btn_common_error_ok) != null);
            // Confirming raises an alert, and only its OK button sends the allocation and closes
            // the screen.
            screen.get().findViewById(R.id.btn_common_error_ok).performClick();
            waitFor("the allocation", screen.get()::isFinishing);
            assertTrue(shadowOf(screen.get().getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> "ACTION_PUT_MSG_ALREADY_PROCESSED".equals(i.getAction()) && i.getLongExtra("msgId", 0) == 3));
            assertEquals(AllocationDetailActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        }
        // The seeded JsonObject itself is read here, so the test expects the backend to update
        // that object to state 2. Stock moves by the 4 given: the source's 30 becomes 26 and the
        // kitchen holds 4.
        assertEquals(2, order.get("state").getAsInt());
        assertEquals(26.0, stock(13, 1012), 0);
        assertEquals(4.0, stock(11, 1012), 0);
    }

    @Test
    public void aRefusedOrderBetweenTwoStallsShowsItsMaterials() {
        // A refused (state 6) type-2 order from stall 12 to 11 for 3 of material 1012.
        backend.state.array("invAllocations").add(new com.google.gson.JsonParser().parse("{\"transferId\": 7101, \"orderType\": 2, \"state\": 6,"
                + " \"inDeptId\": 11, \"outDeptId\": 12, \"applyDate\": \"2026-12-17 10:00:00\", \"applyMan\": \"李店长\","
                + " \"materialList\": [{\"materialId\": 1012, \"applyQuantity\": 3, \"sendQuantity\": 0, \"returnQuantity\": 0}]}"));
        Intent opened = new Intent().putExtra("in_department_id", 11L).putExtra("allocation_order_id", 7101L);
        try (ActivityController<InventoryRefuseOrConfirmActivity> screen = Robolectric.buildActivity(InventoryRefuseOrConfirmActivity.class, opened).setup()) {
            View page = screen.get().getWindow().getDecorView();
            waitFor("the order", () -> text(page, R.id.txt_refuse_or_confirm_state).equals("已拒绝"));
            RecyclerView list = screen.get().findViewById(R.id.rcy_inventory_refuse_or_confirm);
            // The unit column of the material row is expected to be empty for this order.
            assertEquals("", text(row(list, 0), R.id.txt_allocation_material_detail_company));
        }
    }

    /**
     * Returns the quantity of the first invStock record matching both ids; with no record it
     * returns 0, so a missing record reads as zero stock.
     */
    static double stock(long departmentId, long materialId) {
        for (com.google.gson.JsonElement element : backend.state.array("invStock")) {
            JsonObject s = element.getAsJsonObject();
            if (s.get("departmentId").getAsLong() == departmentId && s.get("materialId").getAsLong() == materialId) {
                return s.get("quantity").getAsDouble();
            }
        }
        return 0;
    }
}
