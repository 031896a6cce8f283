/*
 * Runs the inventory screens under Robolectric and checks both what they show and what ends up in
 * `backend.state`. One test reopens a submitted count by id, counts it again and resubmits it.
 * Another picks a new material and folds it into the raw-material draft. A third filters the
 * in-count search by pinyin and hands the edited row back, and the last lists only the
 * department's uncounted classes. Every test signs in first through the `@Before` method. The
 * tests share `StocktakeTest`'s static helpers: `row` renders list rows, `settle` and `pause` wait
 * out input debounce and tap throttling, `clickOk` dismisses alerts, and `count` reads stored
 * counts.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.inventory.fragment.InventoryRawMaterialFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.galrovio.canboss.view.inventory.StocktakeTest.alertText;
import static com.galrovio.canboss.view.inventory.StocktakeTest.clickOk;
import static com.galrovio.canboss.view.inventory.StocktakeTest.count;
import static com.galrovio.canboss.view.inventory.StocktakeTest.openHome;
import static com.galrovio.canboss.view.inventory.StocktakeTest.pause;
import static com.galrovio.canboss.view.inventory.StocktakeTest.row;
import static com.galrovio.canboss.view.inventory.StocktakeTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 盘点结果 (a count opened by its id, counted again and submitted) and 选择物料 (materials added to a
 * count).
 */
public class CountResultAndPickerTest extends AppTest {

    /**
     * Runs before every test, so each screen's backend calls are made under the store manager's
     * sign-in.
     */
    @Before
    public void signInAsStoreManager() {
        signIn("13800000002", "store123");
    }

    /**
     * Reopens stored count 9002 of department 11 and expects the second entry of invCounts to be
     * rewritten with status 2 and its first material at 18. It also expects a broadcast that
     * reloads the home's category-1 tab.
     */
    @Test
    public void submittedCountIsCountedAgainAndResubmitted() {
        // The extras name the count and its department; `inventory_type_id` 1 is the value the
        // reload broadcast is expected to carry back as `inventory_type`.
        Intent intent = new Intent().putExtra("inventory_id", 9002L).putExtra("department_name", "后厨")
                .putExtra("inventory_date", "2026-12-12").putExtra("inventory_type_id", 1).putExtra("department_id", 11L);
        // Try-with-resources closes the controller, which tears the activity down when the block
        // ends.
        try (ActivityController<InventoryConfirmOkActivity> result = Robolectric.buildActivity(InventoryConfirmOkActivity.class, intent).setup()) {
            TextView button = result.get().findViewById(R.id.txt_inventory_history_submit_or_regain_inventory);
            // The button reads 再次盘点 only once the stored count has loaded in its read-only state,
            // so the test waits for that label before tapping.
            waitFor("the count", () -> button.getText().toString().equals("再次盘点"));
            assertEquals("待监盘", ((TextView) result.get().findViewById(R.id.txt_inventory_history_order_state)).getText().toString());
            // The first tap makes the count editable, which changes the button's label; the next
            // wait watches for that change.
            button.performClick();
            waitFor("the editable count", () -> !button.getText().toString().equals("再次盘点"));
            // The same button is tapped twice in quick succession, so `pause()` waits out the tap
            // throttle or the second tap would be ignored.
            pause();
            // The second tap submits, which first raises the confirmation alert whose text is
            // checked next.
            button.performClick();
            assertEquals(result.get().getString(R.string.inventory_are_you_submit_inventory), alertText(result.get()));
            clickOk(result.get());
            // The wait below rereads fields of this one object, so it relies on the backend
            // updating the stored count in place.
            JsonObject stored = backend.state.array("invCounts").get(1).getAsJsonObject();
            // Waits until `createdDate` no longer ends in 21:00:00; the test takes the changed
            // time as the sign that the resubmission was stored.
            waitFor("the resubmitted count", () -> !stored.get("createdDate").getAsString().endsWith("21:00:00"));
            assertEquals(2, stored.get("statusId").getAsInt());
            // No quantity was typed during the recount, so 18 is the quantity carried over from
            // the loaded count.
            assertEquals(18.0, stored.getAsJsonArray("materialList").get(0).getAsJsonObject().get("quantity").getAsDouble(), 0);
            // Reads back the broadcasts the application has sent, so the test can find the home's
            // reload signal among them.
            List<Intent> sent = shadowOf(result.get().getApplication()).getBroadcastIntents();
            waitFor("the home's reload", () -> sent.stream().anyMatch(i -> "update_inventory_index_data".equals(i.getAction())));
            // The first reload broadcast must carry `inventory_type` 1; `getIntExtra` would give 0
            // if the extra were missing.
            assertEquals(1, sent.stream().filter(i -> "update_inventory_index_data".equals(i.getAction())).findFirst().get().getIntExtra("inventory_type", 0));
        }
    }

    /**
     * Adds a material through the picker, then saves the raw-material draft. The stored draft must
     * then hold four materials, the fourth being 1003 with quantity 6.
     */
    @Test
    public void pickedMaterialJoinsTheRawCountWithItsQuantity() {
        try (ActivityController<InventoryIndexActivity> home = openHome()) {
            View tab = InventoryRawMaterialFragment.getInstance().getView();
            RecyclerView list = tab.findViewById(R.id.rcy_raw_material_content);
            // The raw-material tab's draft has loaded once its adapter holds two items.
            waitFor("the draft", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            tab.findViewById(R.id.txt_inventory_add_material_btn).performClick();
            // The add button starts the picker for a result. Robolectric does not launch started
            // activities, so the test builds the picker itself from the captured intent.
            Intent open = shadowOf(home.get()).getNextStartedActivityForResult().intent;
            // The three materials already in the count reach the picker through `addMaterialList`.
            assertEquals(3, open.getParcelableArrayListExtra("addMaterialList").size());
            try (ActivityController<InventorySelectMaterialActivity> picker = Robolectric.buildActivity(InventorySelectMaterialActivity.class, open).setup()) {
                RecyclerView materials = picker.get().findViewById(R.id.rcy_select_material_list);
                waitFor("the 蔬菜 class", () -> materials.getAdapter() != null && materials.getAdapter().getItemCount() == 3);
                TextView count = picker.get().findViewById(R.id.lly_inventory_select_material_confirm_count);
                // Before anything is typed, the counter shows the three materials passed in.
                assertEquals("已选：物料 3", count.getText().toString());
                // 西红柿, not in the count yet
                View tomato = row(materials, 2);
                assertEquals("西红柿", ((TextView) tomato.findViewById(R.id.txt_material_detail_name)).getText().toString());
                android.widget.EditText number = tomato.findViewById(R.id.edt_content);
                // The field is focused before the text is set, as a user would type into it, and
                // `settle()` then lets the debounced change reach the counter.
                number.requestFocus();
                number.setText("6");
                settle();
                // A quantity typed into a row not yet in the count raises the counter from 3 to 4.
                assertEquals("已选：物料 4", count.getText().toString());
                picker.get().findViewById(R.id.txt_inventory_select_material_confirm).performClick();
                // Confirming ends the picker with result code 3, the code the home is then handed
                // along with the picked list.
                assertEquals(3, shadowOf(picker.get()).getResultCode());
                Intent picked = shadowOf(picker.get()).getResultIntent();
                // The result is delivered to the home by hand, against the same request intent,
                // because the two activities were built separately.
                shadowOf(home.get()).receiveResult(open, 3, picked);
            }
            // Resetting the toasts means the wait below only passes on the toast from this save.
            ShadowToast.reset();
            tab.findViewById(R.id.txt_inventory_raw_material_temporary_save).performClick();
            waitFor("the saved draft", () -> "暂存成功".equals(ShadowToast.getTextOfLatestToast()));
            // `count(11, 1)` finds today's raw-material count of department 11 in the backend
            // state.
            JsonArray saved = count(11, 1).getAsJsonArray("materialList");
            assertEquals(4, saved.size());
            // The picked material is appended after the three already in the draft, so it sits at
            // index 3.
            assertEquals(1003, saved.get(3).getAsJsonObject().get("materialId").getAsLong());
            assertEquals(6.0, saved.get(3).getAsJsonObject().get("quantity").getAsDouble(), 0);
        }
    }

    /**
     * Builds the search screen straight from two parceled materials and types "tu". Only 土豆 should
     * match, by its pinyin, and its quantity field should start empty even though the material
     * carried 2. Leaving the screen must then return just that row with quantity 3.
     */
    @Test
    public void inCountSearchFindsByPinyinAndHandsTheCountedMaterialBack() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        java.util.ArrayList<com.galrovio.canboss.model.bean.inventory.InventoryRawBean.MaterialListBean> materials = new java.util.ArrayList<>();
        // `Gson.fromJson` parses leniently, so these unquoted keys and single-quoted strings are
        // accepted.
        for (String json : new String[]{"{materialId: 1001, materialName: '土豆', pinyin: 'tudou', unitName: '斤', itemType: 4, quantity: 2}",
                "{materialId: 1002, materialName: '青椒', pinyin: 'qingjiao', unitName: '斤', itemType: 4}"}) {
            materials.add(gson.fromJson(json, com.galrovio.canboss.model.bean.inventory.InventoryRawBean.MaterialListBean.class));
        }
        // An empty `addMaterialList` is passed along with the materials being counted;
        // `inventoryType` 0 is the value this screen is opened with here.
        Intent intent = new Intent().putParcelableArrayListExtra("materialList", materials)
                .putParcelableArrayListExtra("addMaterialList", new java.util.ArrayList<android.os.Parcelable>()).putExtra("inventoryType", 0);
        try (ActivityController<InventoryIndexSearchActivity> search = Robolectric.buildActivity(InventoryIndexSearchActivity.class, intent).setup()) {
            android.view.ViewGroup field = search.get().findViewById(R.id.nsv_search);
            android.widget.EditText input = null;
            // The input field is found by scanning the container's children. The last `EditText`
            // found wins, and if none is found `input` stays null and `setText` fails.
            for (int i = 0; i < field.getChildCount(); i++) {
                if (field.getChildAt(i) instanceof android.widget.EditText) {
                    input = (android.widget.EditText) field.getChildAt(i);
                }
            }
            // "tu" is a prefix of tudou but does not occur in qingjiao, so only one row is left.
            input.setText("tu");
            RecyclerView list = search.get().findViewById(R.id.rcyInventoryIndexSearch);
            assertEquals(1, list.getAdapter().getItemCount());
            View potato = row(list, 0);
            assertEquals("土豆", ((TextView) potato.findViewById(R.id.txt_item_inventory_dish_name)).getText().toString());
            // an editable count starts the search from empty quantities
            assertEquals("", ((TextView) potato.findViewById(R.id.edt_item_inventory_dish_number)).getText().toString());
            ((android.widget.EditText) potato.findViewById(R.id.edt_item_inventory_dish_number)).setText("3");
            // Calling `onNavBack` directly ends the screen with its result, which is then read
            // back from the shadow.
            search.get().onNavBack(null);
            assertEquals(3, shadowOf(search.get()).getResultCode());
            java.util.ArrayList<com.galrovio.canboss.model.bean.inventory.InventoryRawBean.MaterialListBean> counted =
                    shadowOf(search.get()).getResultIntent().getParcelableArrayListExtra("select_material_lists");
            // Only the material given a quantity comes back, with the typed 3 replacing the 2 it
            // was opened with.
            assertEquals(1, counted.size());
            assertEquals(3.0, counted.get(0).getQuantity(), 0);
        }
    }
    /**
     * Checks that a class whose materials are all filtered out is hidden, leaving one 肉类 row
     * holding 猪肉. The quantity 7 typed into that row must come back with result code 3.
     */
    @Test
    public void mustCountListShowsTheDepartmentsUncountedClassesAndHandsBackTheCount() {
        // the home's department (后厨, 11) is the one the list is asked for
        com.galrovio.canboss.common.PermissionsHolder.sInventoryDepartmentId = 0;
        // The home is opened and closed only for that side effect on `PermissionsHolder`.
        try (ActivityController<InventoryIndexActivity> home = openHome()) {
            waitFor("the department", () -> com.galrovio.canboss.common.PermissionsHolder.sInventoryDepartmentId == 11);
        }
        com.galrovio.canboss.model.bean.inventory.InventoryRawBean.MaterialListBean pork = new com.google.gson.Gson().fromJson(
                "{materialId: 1011, materialName: '猪肉', pinyin: 'zhurou', unitName: '斤', materialClassId: 2}",
                com.galrovio.canboss.model.bean.inventory.InventoryRawBean.MaterialListBean.class);
        // `filterIds` is a single comma-separated string naming the materials already counted,
        // 1001 and 1002.
        Intent intent = new Intent().putParcelableArrayListExtra("materialList", new java.util.ArrayList<>(java.util.Collections.singletonList(pork)))
                .putExtra("filterIds", "1001,1002").putExtra("inventoryType", 0);
        try (ActivityController<WaitingInventoryActivity> waiting = Robolectric.buildActivity(WaitingInventoryActivity.class, intent).setup()) {
            RecyclerView materials = waiting.get().findViewById(R.id.rcyWaitingInventoryMaterialList);
            // A non-null adapter means the must-count data has been bound to the list.
            waitFor("the must-count classes", () -> materials.getAdapter() != null);
            RecyclerView types = waiting.get().findViewById(R.id.rcyWaitingInventoryType);
            // 蔬菜's stocked materials are both counted (filtered), so only 肉类 is left
            assertEquals(1, types.getAdapter().getItemCount());
            assertEquals("肉类", ((TextView) row(types, 0).findViewById(R.id.txt_material_type_name)).getText().toString());
            // 合计 1 counts the one material left after filtering.
            assertEquals("合计 1", ((TextView) waiting.get().findViewById(R.id.tvWaitingInventoryMaterialCount)).getText().toString());
            android.widget.EditText number = row(materials, 0).findViewById(R.id.edt_content);
            number.requestFocus();
            number.setText("7");
            settle();
            assertEquals("已选：物料 1", ((TextView) waiting.get().findViewById(R.id.tvWaitingInventorySelectCount)).getText().toString());
            waiting.get().findViewById(R.id.tvWaitingInventoryConfirmAdd).performClick();
            settle();
            assertEquals(3, shadowOf(waiting.get()).getResultCode());
            java.util.ArrayList<com.galrovio.canboss.model.bean.inventory.InventoryRawBean.MaterialListBean> counted =
                    shadowOf(waiting.get()).getResultIntent().getParcelableArrayListExtra("select_material_lists");
            // The list of uncounted materials hands its count back under the same
            // `select_material_lists` extra as the search screen.
            assertEquals(7.0, counted.get(0).getQuantity(), 0);
        }
    }
}
