/*
 * Walks the inventory home's three tabs (raw material, low-value consumables and fixed assets)
 * from a draft to a saved or submitted count, and holds static helpers the other inventory tests
 * import. `openHome` opens the home with fixed jurisdiction extras. `count` looks up today's
 * stored count for a department and category, and `row` lays a list out until a position has a
 * view holder. `pause` and `settle` wait out the button throttle and the row debounce, while
 * `alertText` and `clickOk` read and dismiss the shared alert. Submitting before every quantity is
 * filled raises an alert; ticking the edit-zero box fills the rest with 0, and a second submit
 * then goes through.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.inventory.fragment.EasyConsumptionFragment;
import com.galrovio.canboss.view.inventory.fragment.FixedAssetsFragment;
import com.galrovio.canboss.view.inventory.fragment.InventoryRawMaterialFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 盘点: the home with its three tabs, from a draft to a submitted count, and the count's result.
 */
public class StocktakeTest extends AppTest {

    @Before
    public void signInAsStoreManager() {
        // 李店长: store 101, department 11 (后厨)
        signIn("13800000002", "store123");
    }

    /**
     * Every test here opens the home with jurisdiction 2 and the warehouseman flag set.
     */
    static ActivityController<InventoryIndexActivity> openHome() {
        Intent intent = new Intent().putExtra("current_inventory_jurisdiction", 2).putExtra("is_warehouseman", true);
        return Robolectric.buildActivity(InventoryIndexActivity.class, intent).setup();
    }

    /** Today's count of the department and category, as the backend keeps it. */
    static JsonObject count(long departmentId, int categoryId) {
        // Scans every stored count and keeps the last match. It returns null when there is none
        // for today, which the raw-material test relies on before its first save.
        JsonObject found = null;
        for (JsonElement element : backend.state.array("invCounts")) {
            JsonObject c = element.getAsJsonObject();
            if (c.get("departmentId").getAsLong() == departmentId && c.get("categoryId").getAsInt() == categoryId
                    && c.get("countDate").getAsString().equals(java.time.LocalDate.now().toString())) {
                found = c;
            }
        }
        return found;
    }

    /**
     * Rows are not laid out on their own in this test setup, so each check measures and lays the
     * list out at 1080×10000 until the holder exists. A position below that height is never bound,
     * and the wait fails.
     */
    static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            // `MeasureSpec` value 0 means UNSPECIFIED, so the list measures at its natural size.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 10000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The wait has just proved the holder exists, so this second lookup returns it.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Past the buttons' throttle (at most 600 ms), so a second tap counts. */
    static void pause() {
        try {
            // 650 ms clears the 600 ms throttle with 50 ms to spare.
            Thread.sleep(650);
        } catch (InterruptedException e) {
            // An interruption fails the test rather than letting it tap too early.
            throw new AssertionError(e);
        }
    }

    /** Lets the typed text through the rows' 100 ms debounce. */
    static void settle() {
        // 300 ms is three times the 100 ms debounce window.
        long until = System.currentTimeMillis() + 300;
        waitFor("the typing to settle", () -> System.currentTimeMillis() > until);
    }

    /**
     * The text must come from the shared alert's tips view, which is found on the activity's own
     * view tree.
     */
    static String alertText(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_common_tips)).getText().toString();
    }

    static void clickOk(android.app.Activity activity) {
        click(activity, R.id.btn_common_error_ok);
    }

    @Test
    public void rawMaterialCountIsSavedAsDraftThenSubmittedForSupervision() {
        try (ActivityController<InventoryIndexActivity> home = openHome()) {
            View tab = InventoryRawMaterialFragment.getInstance().getView();
            RecyclerView list = tab.findViewById(R.id.rcy_raw_material_content);
            waitFor("the draft", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            assertEquals("后厨", ((TextView) home.get().findViewById(R.id.base_activity_tv_title)).getText().toString());
            assertNull(count(11, 1));
            // the material group: 土豆, 青椒, 猪肉
            row(list, 1).performClick();
            EditText potato = row(list, 2).findViewById(R.id.edt_item_inventory_dish_number);
            assertEquals("土豆", ((TextView) row(list, 2).findViewById(R.id.txt_item_inventory_dish_name)).getText().toString());
            potato.requestFocus();
            potato.setText("12.5");
            settle();
            ShadowToast.reset();
            tab.findViewById(R.id.txt_inventory_raw_material_temporary_save).performClick();
            waitFor("the saved draft", () -> "暂存成功".equals(ShadowToast.getTextOfLatestToast()));
            JsonObject draft = count(11, 1);
            // A saved draft is stored with `statusId` 1, and the typed 12.5 is stored as the first
            // material's quantity.
            assertEquals(1, draft.get("statusId").getAsInt());
            assertEquals(12.5, draft.getAsJsonArray("materialList").get(0).getAsJsonObject().get("quantity").getAsDouble(), 0);

            // 提交 asks for every quantity first
            tab.findViewById(R.id.txt_inventory_raw_material_submit).performClick();
            // The submit is refused because only 土豆 has a quantity so far.
            assertEquals(home.get().getString(R.string.raw_material_please_complete_submit), alertText(home.get()));
            clickOk(home.get());
            // Ticking edit-zero fills every empty quantity with 0, including the second material
            // and the dish checked below.
            tab.findViewById(R.id.cb_inventory_raw_material_edit_zero).performClick();
            // The submit button is tapped a second time, so the throttle must pass first.
            pause();
            tab.findViewById(R.id.txt_inventory_raw_material_submit).performClick();
            clickOk(home.get());
            // `draft` was read before submitting, so this wait relies on the backend updating the
            // same object in place.
            waitFor("the submitted count", () -> draft.get("statusId").getAsInt() == 2);
            assertEquals(0.0, draft.getAsJsonArray("materialList").get(1).getAsJsonObject().get("quantity").getAsDouble(), 0);
            assertEquals(0.0, draft.getAsJsonArray("dishList").get(0).getAsJsonObject().get("quantity").getAsDouble(), 0);
            TextView state = home.get().findViewById(R.id.txt_inventory_index_order_state);
            waitFor("the waiting label", () -> state.getText().toString().equals("待监盘"));
            // Once the count is submitted, the count-again button shows and the bottom bar with
            // save and submit is hidden.
            assertEquals(View.VISIBLE, tab.findViewById(R.id.txt_inventory_raw_material_again_inventory).getVisibility());
            assertEquals(View.GONE, tab.findViewById(R.id.rly_inventory_raw_material_bottom_content).getVisibility());
        }
    }

    /** Picks a tab through the type popup of the title. */
    static void switchTab(InventoryIndexActivity home, int index) {
        home.findViewById(R.id.txt_inventory_index_select_type).performClick();
        // The type list appears in a popup window, so it is reached through the application
        // shadow's most recent popup.
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        row(popup.getContentView().findViewById(R.id.rcy_inventory_select_type), index).performClick();
    }

    /**
     * Uses category 2: the single consumable has no quantity, so the first submit is refused, and
     * edit-zero then lets the count through with 0.
     */
    @Test
    public void lowValueCountIsSubmittedWithTheUncountedSetToZero() {
        try (ActivityController<InventoryIndexActivity> home = openHome()) {
            switchTab(home.get(), 1);
            assertEquals("低值易耗", ((TextView) home.get().findViewById(R.id.txt_inventory_index_select_type)).getText().toString());
            View tab = EasyConsumptionFragment.getInstance().getView();
            RecyclerView list = tab.findViewById(R.id.rcy_easy_consumption);
            waitFor("the draft", () -> list.getAdapter().getItemCount() == 1);
            assertEquals("一次性筷子", ((TextView) row(list, 0).findViewById(R.id.txt_item_inventory_dish_name)).getText().toString());
            tab.findViewById(R.id.txt_raw_material_submit).performClick();
            assertEquals(home.get().getString(R.string.easy_consumption_please_complete_submit), alertText(home.get()));
            clickOk(home.get());
            tab.findViewById(R.id.cb_raw_material_edit_zero).performClick();
            pause();
            tab.findViewById(R.id.txt_raw_material_submit).performClick();
            clickOk(home.get());
            // `count(11, 2)` stays null until the first save of this category, hence the null
            // check inside the wait.
            waitFor("the submitted count", () -> count(11, 2) != null && count(11, 2).get("statusId").getAsInt() == 2);
            assertEquals(0.0, count(11, 2).getAsJsonArray("materialList").get(0).getAsJsonObject().get("quantity").getAsDouble(), 0);
            TextView state = home.get().findViewById(R.id.txt_inventory_index_order_state);
            waitFor("the waiting label", () -> state.getText().toString().equals("待监盘"));
            // the raw material tab keeps its own state
            switchTab(home.get(), 0);
            // The raw-material tab has no submitted count, so switching back to it clears the
            // state label.
            assertEquals("", state.getText().toString());
        }
    }

    /**
     * Uses category 3: saving a draft needs no quantities, unlike submitting.
     */
    @Test
    public void fixedAssetsDraftIsSavedWithoutEveryQuantity() {
        try (ActivityController<InventoryIndexActivity> home = openHome()) {
            switchTab(home.get(), 2);
            View tab = FixedAssetsFragment.getInstance().getView();
            RecyclerView list = tab.findViewById(R.id.rcy_fixed_assets);
            waitFor("the draft", () -> list.getAdapter().getItemCount() == 1);
            assertEquals("电磁炉", ((TextView) row(list, 0).findViewById(R.id.txt_item_inventory_dish_name)).getText().toString());
            ShadowToast.reset();
            tab.findViewById(R.id.txt_raw_material_temporary_save).performClick();
            waitFor("the saved draft", () -> "暂存成功".equals(ShadowToast.getTextOfLatestToast()));
            JsonObject draft = count(11, 3);
            assertEquals(1, draft.get("statusId").getAsInt());
            // An unfilled quantity is stored with no `quantity` key at all rather than as 0.
            assertFalse(draft.getAsJsonArray("materialList").get(0).getAsJsonObject().has("quantity"));
        }
    }
}
