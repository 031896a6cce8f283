/*
 * Covers two stocktake flows as a store manager. In the first, a kitchen picks a department of
 * another store in the source-store dialog and the material picker then loads that warehouse. In
 * the second, the stocktake home lists a category's materials and blocks submitting while
 * must-count materials are uncounted. Results from the screens that home starts are fed back with
 * receiveResult and the captured intents, so home's list and the submitted count in backend.state
 * can be checked without running those screens.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationStallsBean;

import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.galrovio.canboss.view.inventory.HistoryAndSupervisionTest.text;
import static com.galrovio.canboss.view.inventory.StocktakeTest.count;
import static com.galrovio.canboss.view.inventory.StocktakeTest.row;
import static com.galrovio.canboss.view.inventory.StocktakeTest.settle;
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
        // Department 11 is the kitchen that asks for stock.
        Intent stalls = new Intent().putExtra("department_id", 11L);
        try (ActivityController<InventoryAllocationSelectStallsActivity> screen = Robolectric.buildActivity(InventoryAllocationSelectStallsActivity.class, stalls).setup()) {
            waitFor("the other stores button", () -> screen.get().findViewById(R.id.lyt_right_btn1).getVisibility() == View.VISIBLE);
            screen.get().findViewById(R.id.lyt_right_btn1).performClick();
            // Both the fragment tagged out_store and its view must exist before the dialog's list
            // can be read.
            waitFor("the source-store dialog", () -> screen.get().getSupportFragmentManager().findFragmentByTag("out_store") != null
                    && screen.get().getSupportFragmentManager().findFragmentByTag("out_store").getView() != null);
            View dialog = screen.get().getSupportFragmentManager().findFragmentByTag("out_store").getView();
            RecyclerView list = dialog.findViewById(R.id.rcy_content);
            // 天河城店 has no departments; the user's own store is not offered
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("徐家汇店", text(row(list, 0), R.id.txt_inventory_allocation_select_stalls_name));
            // Clicking a store switches the same dialog and list to that store's departments,
            // which start at position 1 under the new title.
            row(list, 0).performClick();
            assertEquals("选择调出部门", text(dialog, R.id.txt_title));
            assertEquals("库房", text(row(list, 1), R.id.txt_inventory_allocation_select_stalls_name));
            row(list, 1).performClick();
            // The started intent is taken while the screen is still open, and the closed
            // controller does not affect it.
            pick = shadowOf(screen.get()).getNextStartedActivity();
        }
        // allocation_type 2 marks a pick from another store, while the same-store flow in
        // AllocationTest sends 1.
        assertEquals(2, pick.getIntExtra("allocation_type", 0));
        InventoryAllocationStallsBean out = pick.getParcelableExtra("out_department_id");
        assertEquals(23L, out.getToProductLineId());
        // The picked department arrives as a parcel holding its id, 23, and a name that joins the
        // store and department names with a space.
        assertEquals("徐家汇店 库房", out.getName());
        try (ActivityController<InventoryAllocationSelectMaterialActivity> screen = Robolectric.buildActivity(InventoryAllocationSelectMaterialActivity.class, pick).setup()) {
            RecyclerView materials = screen.get().findViewById(R.id.rcy_allocation_material_detail);
            // what 徐家汇店's warehouse holds: 猪肉
            waitFor("the other store's warehouse", () -> materials.getAdapter().getItemCount() == 1);
        }
    }

    /**
     * Writes a quantity into the row's field; the row must already be bound, as after the count
     * waits below.
     */
    private static void typeInto(RecyclerView list, int position, String quantity) {
        ((android.widget.EditText) row(list, position).findViewById(R.id.edt_item_inventory_dish_number)).setText(quantity);
    }

    /**
     * Builds a bean from lenient JSON that has only materialId and quantity, so all other fields
     * keep Gson's defaults; for example, counted(1011, 7) parses "{materialId: 1011, quantity:
     * 7.0}".
     */
    private static InventoryRawBean.MaterialListBean counted(long materialId, double quantity) {
        return new com.google.gson.Gson().fromJson("{materialId: " + materialId + ", quantity: " + quantity + "}", InventoryRawBean.MaterialListBean.class);
    }

    @Test
    public void stockTabsHomeNamesTheUncountedMustCountMaterialsBeforeItSubmits() {
        try (ActivityController<InventoryActivity> home = Robolectric.buildActivity(InventoryActivity.class).setup()) {
            RecyclerView list = home.get().findViewById(R.id.rcyInventory);
            // 后厨's raw materials: 菜品 with two dishes, 物料 with 土豆, 青椒, 猪肉
            waitFor("the kitchen's count", () -> list.getAdapter().getItemCount() == 7);
            assertEquals("物料", text(row(list, 3), R.id.txt_raw_material_title_name));
            // an uncounted material shows empty, not 0
            assertEquals("", text(row(list, 6), R.id.edt_item_inventory_dish_number));
            // Both dishes and material 1001 get counts, which leaves the two must-count materials
            // at 5 and 6 empty, as the prompt's count of 2 shows.
            typeInto(list, 1, "2");
            typeInto(list, 2, "1");
            typeInto(list, 4, "12");
            settle();
            home.get().findViewById(R.id.tvInventorySubmit).performClick();
            assertEquals("还有2个待盘物料尚未盘点，您确定要提交盘点单吗？（未盘的物料系统将自动补0）", text(home.get().getWindow().getDecorView(), R.id.tvInventorySubmitMust));
            home.get().findViewById(R.id.tvInventorySubmitMustLook).performClick();
            settle();
            Intent must = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(WaitingInventoryActivity.class.getName(), must.getComponent().getClassName());
            // filterIds carries 1001, the material already typed, and materialList carries the two
            // uncounted must-count materials.
            assertEquals("1001", must.getStringExtra("filterIds"));
            assertEquals(2, must.getParcelableArrayListExtra("materialList").size());
            // the must-count list hands back 猪肉 counted (result code 3: raw material)
            ArrayList<InventoryRawBean.MaterialListBean> pork = new ArrayList<>();
            pork.add(counted(1011, 7));
            // Result code 3 routes the returned bean to the raw-material list, where it fills row
            // 6 with 7.
            shadowOf(home.get()).receiveResult(must, 3, new Intent().putParcelableArrayListExtra("select_material_lists", pork));
            assertEquals("7", text(row(list, 6), R.id.edt_item_inventory_dish_number));
            home.get().findViewById(R.id.tvInventorySubmit).performClick();
            assertEquals("还有1个待盘物料尚未盘点，您确定要提交盘点单吗？（未盘的物料系统将自动补0）", text(home.get().getWindow().getDecorView(), R.id.tvInventorySubmitMust));
            // Submitting despite the one remaining material fills it in as 0 in the saved count.
            home.get().findViewById(R.id.tvInventorySubmitMustSubmit).performClick();
            settle();
            waitFor("the submitted count", () -> count(11, 1) != null && count(11, 1).get("statusId").getAsInt() == 2);
        }
        // Joining "id=quantity " in list order lets one assertion check the order, the typed 12,
        // the returned 7 and the 0 filled in for 1002.
        StringBuilder quantities = new StringBuilder();
        for (JsonElement m : count(11, 1).getAsJsonArray("materialList")) {
            JsonObject material = m.getAsJsonObject();
            quantities.append(material.get("materialId").getAsLong()).append('=').append(material.get("quantity").getAsDouble()).append(' ');
        }
        assertEquals("1001=12.0 1002=0.0 1011=7.0 ", quantities.toString());
    }

    @Test
    public void pickedMaterialsJoinTheirCategorysCountAndTickedOnesAreDeleted() {
        try (ActivityController<InventoryActivity> home = Robolectric.buildActivity(InventoryActivity.class).setup()) {
            RecyclerView list = home.get().findViewById(R.id.rcyInventory);
            waitFor("the kitchen's count", () -> list.getAdapter().getItemCount() == 7);
            // Switching to the consumables category replaces home's list with its header and one
            // material.
            home.get().findViewById(R.id.tvInventoryEasy).performClick();
            // 低值易耗: 物料 with 一次性筷子
            waitFor("the consumables", () -> list.getAdapter().getItemCount() == 2);
            home.get().findViewById(R.id.tvInventorySearch).performClick();
            Intent search = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(InventoryIndexSearchActivity.class.getName(), search.getComponent().getClassName());
            // The search screen gets just the current category's single material.
            assertEquals(1, search.getParcelableArrayListExtra("materialList").size());
            home.get().findViewById(R.id.tvInventoryAdd).performClick();
            Intent picker = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(1, picker.getIntExtra("inventoryType", -1));
            ArrayList<InventoryRawBean.MaterialListBean> picked = new ArrayList<>();
            picked.add(counted(2001, 5));
            picked.add(counted(2002, 3));
            // a result for a category not loaded yet (5: fixed assets) changes nothing
            shadowOf(home.get()).receiveResult(picker, 5, new Intent().putParcelableArrayListExtra("select_material_lists", picked));
            assertEquals(2, list.getAdapter().getItemCount());
            // Result code 4 matches the loaded consumables: material 2001, already listed, takes
            // quantity 5, and 2002 is added as a new row.
            shadowOf(home.get()).receiveResult(picker, 4, new Intent().putParcelableArrayListExtra("select_material_lists", picked));
            // 一次性筷子 takes the count, 餐巾纸 joins
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("5", text(row(list, 1), R.id.edt_item_inventory_dish_number));
            View delete = home.get().findViewById(R.id.tvInventoryDelete);
            assertEquals(false, delete.isEnabled());
            // Clicking a row ticks it, which enables the delete button; deleting it leaves the
            // added material at position 1 with its 3.
            row(list, 1).performClick();
            assertEquals(true, delete.isEnabled());
            delete.performClick();
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("3", text(row(list, 1), R.id.edt_item_inventory_dish_number));
        }
    }
}
