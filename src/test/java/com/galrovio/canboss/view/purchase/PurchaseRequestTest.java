/*
 * Walks through building a purchase request on the request screen. Dishes are picked on the dish
 * search screen and materials on the add-material screen, and each screen returns its choice as an
 * activity result. Submitting starts the confirm screen with the new request's id. Assertions then
 * read the stored request from the backend's state through savedRequest, so they check what was
 * saved and not only what was shown. Other tests cover the supplier chosen in a line editor,
 * materials refused for lack of a supplier, the delivery-time picker, deleting a dish and
 * fractional portions. findText is a recursive text search over a view tree that PurchaseOrderTest
 * also uses.
 */
package com.galrovio.canboss.view.purchase;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.purchase.view.ApplyPurchaseAddMaterialActivity;
import com.galrovio.canboss.view.purchase.view.ApplyPurchaseSearchDishActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseConfirmActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseDishLisActivity;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseRequestTest extends PurchaseTest {

    @Test
    public void buildAndSubmitARequestOfDishesAndMaterials() {
        PurchaseDishLisActivity request = openRequest();

        // a dish, found by its pinyin, 2 portions
        click(request, R.id.tv_purchase_add);
        Intent dishIntent = waitForStarted(request);
        ApplyPurchaseSearchDishActivity dishSearch = start(ApplyPurchaseSearchDishActivity.class, dishIntent);
        // The search is retyped on each poll because the dish list may not have loaded when it is
        // first typed, and the pinyin initials must match exactly one dish.
        waitFor("the dishes", () -> { search(dishSearch, "tddnr"); return rows(dishSearch, R.id.rcy_content) == 1; });
        View dish = row(dishSearch, R.id.rcy_content, 0);
        assertEquals("土豆炖牛肉", text(dish, R.id.tv_purchase_search_name));
        plus(dish);
        plus(dish);
        // The total counts distinct dishes chosen, so it reads 1 after two portions of one dish.
        waitFor("2 chosen", () -> "1".equals(text(dishSearch.getWindow().getDecorView(), R.id.tv_dish_total_count)));
        click(dishSearch, R.id.tv_confirm_add);
        // The chosen dishes come back as the result of the intent that opened the search, and the
        // request screen shows them as a row with count 2.
        returnResult(dishSearch, request, dishIntent);
        assertEquals("2", text(row(request, R.id.rcy_purchase_dish_lis, 0), R.id.edt_content));

        // a material, 1 jin of potatoes from its first supplier
        Intent[] materialIntent = new Intent[1];
        ApplyPurchaseAddMaterialActivity addMaterial = openAddMaterial(request, materialIntent);
        View potato = row(addMaterial, R.id.rcy_material, 0);
        assertEquals("土豆", text(potato, R.id.tv_purchase_materials_dish_name));
        plus(potato);
        // The confirm bar's count text ends with the number of materials chosen.
        waitFor("1 material", () -> text(addMaterial.getWindow().getDecorView(), R.id.lly_purchase_select_material_confirm_count).endsWith("1"));
        click(addMaterial, R.id.tv_confirm_add);
        returnResult(addMaterial, request, materialIntent[0]);
        View line = row(request, R.id.rcy_purchase_material_lis, 0);
        assertEquals("鲜丰蔬菜", text(line, R.id.tv_purchase_supplier_name));

        click(request, R.id.btn_purchase_submit);
        Intent confirm = waitForStarted(request);
        assertEquals(PurchaseConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirm screen is given only the new request's id, which is also the key used to
        // find the request in the backend's state.
        long id = confirm.getLongExtra("applyPurchaseId", 0);
        JsonObject saved = savedRequest(id);
        // potatoes: 1 asked + 2 portions × 0.5; beef: 2 × 0.3
        JsonArray materials = saved.getAsJsonArray("materialList");
        // The dish's potatoes merge into the requested line: 1 + 2 × 0.5 = 2. Trailing zeros are
        // stripped so the stored scale does not matter.
        assertEquals(new BigDecimal("2"), materials.get(0).getAsJsonObject().get("materialNum").getAsBigDecimal().stripTrailingZeros());
        assertEquals("牛腩", materials.get(1).getAsJsonObject().get("materialName").getAsString());
        // Beef comes only from the dish, 2 portions × 0.3 = 0.6, and forms a second line.
        assertEquals(new BigDecimal("0.6"), materials.get(1).getAsJsonObject().get("materialNum").getAsBigDecimal());

        PurchaseConfirmActivity shown = start(PurchaseConfirmActivity.class, confirm);
        waitFor("the request", () -> rows(shown, R.id.rcy_purchase_order_detail) > 0);
        assertEquals("未下单", text(shown.getWindow().getDecorView(), R.id.tv_purchase_check_name));
        // After this button, the list's first row is the potatoes with the merged count of 2.
        click(shown, R.id.frm_select_material_btn);
        View potatoes = row(shown, R.id.rcy_purchase_order_detail, 0);
        assertEquals("土豆", text(potatoes, R.id.tv_purchase_name));
        assertEquals("2", text(potatoes, R.id.tv_purchase_count));
    }

    @Test
    public void theSupplierChosenForAMaterialWinsOverItsDishCostCard() {
        PurchaseDishLisActivity request = openRequest();
        click(request, R.id.tv_purchase_add);
        Intent dishIntent = waitForStarted(request);
        ApplyPurchaseSearchDishActivity dishSearch = start(ApplyPurchaseSearchDishActivity.class, dishIntent);
        waitFor("the dish", () -> { search(dishSearch, "tddnr"); return rows(dishSearch, R.id.rcy_content) == 1; });
        plus(row(dishSearch, R.id.rcy_content, 0));
        waitFor("1 chosen", () -> "1".equals(text(dishSearch.getWindow().getDecorView(), R.id.tv_dish_total_count)));
        click(dishSearch, R.id.tv_confirm_add);
        returnResult(dishSearch, request, dishIntent);
        // 土豆 from 城南农贸, its second supplier, in the line editor
        assertTrue(addPotatoes(request).findViewById(R.id.lyt_purchase_supplier_lis).performClick());
        Dialog editor = ShadowDialog.getLatestDialog();
        // Row 1 of the supplier list is the second supplier. Saving closes the editor, and the
        // test waits for that before submitting.
        assertTrue(row((RecyclerView) editor.findViewById(R.id.rcySupplier), 1).performClick());
        assertTrue(editor.findViewById(R.id.tvPurchaseDetailDialogSave).performClick());
        waitFor("the editor to close", () -> !editor.isShowing());

        click(request, R.id.btn_purchase_submit);
        JsonObject potatoes = savedRequest(waitForStarted(request).getLongExtra("applyPurchaseId", 0))
                .getAsJsonArray("materialList").get(0).getAsJsonObject();
        assertEquals("土豆", potatoes.get("materialName").getAsString());
        assertEquals("城南农贸", potatoes.get("supplierName").getAsString());
        assertEquals(new BigDecimal("2.2"), potatoes.get("materialPrice").getAsBigDecimal());
        // The count 1.5 combines the line with one portion's 0.5. The supplier and the price 2.2
        // come from the editor's choice, not from the dish's cost card.
        assertEquals(new BigDecimal("1.5"), potatoes.get("materialNum").getAsBigDecimal());
    }

    @Test
    public void materialsWithoutSupplierAreDroppedAndAnEmptyRequestIsRefused() {
        PurchaseDishLisActivity request = openRequest();
        Intent[] started = new Intent[1];
        ApplyPurchaseAddMaterialActivity addMaterial = openAddMaterial(request, started);
        // 松露 (truffle), the third vegetable, has no supplier
        View truffle = row(addMaterial, R.id.rcy_material, 2);
        assertEquals("松露", text(truffle, R.id.tv_purchase_materials_dish_name));
        plus(truffle);
        waitFor("1 material", () -> text(addMaterial.getWindow().getDecorView(), R.id.lly_purchase_select_material_confirm_count).endsWith("1"));
        click(addMaterial, R.id.tv_confirm_add);
        // Confirming with a material that has no supplier shows an alert naming that material.
        waitFor("the alert", () -> findText(addMaterial.getWindow().getDecorView(), "松露、没有配置供应商，不能添加至采购单"));
        ShadowToast.reset();
        click(addMaterial, R.id.btn_common_error_ok);
        // After the alert the material is dropped and nothing is left chosen, so the screen shows
        // a toast and stays open.
        assertEquals("请添加物料", ShadowToast.getTextOfLatestToast());
        assertEquals(false, addMaterial.isFinishing());

        ShadowToast.reset();
        click(request, R.id.btn_purchase_submit);
        assertEquals("请添加菜品或物料", ShadowToast.getTextOfLatestToast());
        // An empty request is refused before any screen starts, so no intent is recorded.
        assertEquals(null, shadowOf(request).getNextStartedActivity());
    }

    @Test
    public void theDeliveryDateAndTimeSectionChosenInThePickerGoWithTheRequest() {
        PurchaseDishLisActivity request = openRequest();
        // The expected default is tomorrow by the local clock, computed as 24 hours from now.
        String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd")
                .format(new java.util.Date(System.currentTimeMillis() + 24L * 3600 * 1000));
        assertEquals("送货时间: " + tomorrow + " 上午", text(request.getWindow().getDecorView(), R.id.tv_purchase_delivery_date));
        click(request, R.id.tv_purchase_delivery_date);
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Choosing the afternoon radio button and then finishing changes the label from 上午 to 下午.
        picker.findViewById(R.id.rb_data_select_pm).performClick();
        assertTrue(picker.findViewById(R.id.tx_finish).performClick());
        assertEquals("送货时间: " + tomorrow + " 下午", text(request.getWindow().getDecorView(), R.id.tv_purchase_delivery_date));

        addPotatoes(request);
        click(request, R.id.btn_purchase_submit);
        long id = waitForStarted(request).getLongExtra("applyPurchaseId", 0);
        JsonObject saved = savedRequest(id);
        assertEquals(tomorrow, saved.get("defaultDeliveryDate").getAsString());
        // The afternoon section is stored as 2, and each line's delivery time becomes 14:00 on
        // that date.
        assertEquals(2, saved.get("defaultDeliveryTimeSection").getAsInt());
        assertEquals(tomorrow + " 14:00", saved.getAsJsonArray("materialList").get(0).getAsJsonObject().get("deliveryDate").getAsString());
    }

    @Test
    public void aDeletedDishLeavesTheRequestAndTheDishSearch() {
        PurchaseDishLisActivity request = openRequest();
        click(request, R.id.tv_purchase_add);
        Intent dishIntent = waitForStarted(request);
        ApplyPurchaseSearchDishActivity dishSearch = start(ApplyPurchaseSearchDishActivity.class, dishIntent);
        // A different dish, found by other pinyin initials.
        waitFor("the dishes", () -> { search(dishSearch, "phg"); return rows(dishSearch, R.id.rcy_content) == 1; });
        plus(row(dishSearch, R.id.rcy_content, 0));
        waitFor("1 chosen", () -> "1".equals(text(dishSearch.getWindow().getDecorView(), R.id.tv_dish_total_count)));
        click(dishSearch, R.id.tv_confirm_add);
        returnResult(dishSearch, request, dishIntent);

        assertTrue(row(request, R.id.rcy_purchase_dish_lis, 0).findViewById(R.id.btn_delete_item).performClick());
        assertEquals(0, rows(request, R.id.rcy_purchase_dish_lis));
        ShadowToast.reset();
        click(request, R.id.btn_purchase_submit);
        assertEquals("请添加菜品或物料", ShadowToast.getTextOfLatestToast());
        // the dish search no longer counts it
        click(request, R.id.tv_purchase_add);
        Intent again = waitForStarted(request);
        // The dish search is reopened with the already-added dishes passed in, so after the
        // deletion that list is empty.
        assertEquals(0, again.getParcelableArrayListExtra("mAfterAddDishList").size());
    }

    @Test
    public void halfAPortionFoundBySearchIsChosen() {
        PurchaseDishLisActivity request = openRequest();
        click(request, R.id.tv_purchase_add);
        ApplyPurchaseSearchDishActivity dishSearch = start(ApplyPurchaseSearchDishActivity.class, waitForStarted(request));
        waitFor("the dish", () -> { search(dishSearch, "tddnr"); return rows(dishSearch, R.id.rcy_content) == 1; });
        ((PurchaseAddAndSubtractView) row(dishSearch, R.id.rcy_content, 0).findViewById(R.id.purchase_search_input_view)).getEditText().setText("0.5");
        waitFor("half a portion chosen", () -> "1".equals(text(dishSearch.getWindow().getDecorView(), R.id.tv_dish_total_count)));
    }

    /** The request as the backend keeps it. */
    static JsonObject savedRequest(long id) {
        // Scans every stored request for the id and fails the test with an AssertionError when
        // none matches, rather than returning null.
        for (Object apply : backend.state.array("applyPurchases")) {
            if (((JsonObject) apply).get("applyPurchaseId").getAsLong() == id) {
                return (JsonObject) apply;
            }
        }
        throw new AssertionError("no request " + id);
    }

    /**
     * Depth-first search that is true when this view or any descendant is a TextView whose whole
     * text equals the string. Partial matches do not count.
     */
    static boolean findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (findText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
