/*
 * Tests the purchase-request draft and its editors. The line editor dialog changes a line's
 * supplier, quantity and remarks. The draft list survives closing and reopening the request
 * screen, and is cleared by submitting, by another user signing in or by logging out. The older
 * PurchaseOrderAddDishActivity picker returns chosen dishes or materials as parcelable results.
 * reopen, open and close mimic leaving and re-entering the screen by tearing down the tracked
 * controller and starting a fresh activity. save clicks the dialog's save button and waits for it
 * to close; settle and confirm wait out the quantity fields' typing delay before reading the
 * picker's result.
 */
package com.galrovio.canboss.view.purchase;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean.MaterialListBean;
import com.galrovio.canboss.view.more.view.MoreSettingActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseDishLisActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseOrderAddDishActivity;
import com.galrovio.canboss.widget.PurchaseDetailItemDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseDraftAndDialogTest extends PurchaseTest {

    /** Closes the screen as leaving it does, then opens the request again as its caller does. */
    private PurchaseDishLisActivity reopen(PurchaseDishLisActivity request) {
        close(request);
        return open();
    }

    private PurchaseDishLisActivity open() {
        PurchaseDishLisActivity again = start(PurchaseDishLisActivity.class, new Intent());
        // The title turns to 厨房 once the departments have loaded, which is when the screen is
        // ready to use.
        waitFor("the departments", () -> "厨房".equals(text(again.getWindow().getDecorView(), R.id.base_activity_tv_title)));
        return again;
    }

    private void close(android.app.Activity screen) {
        // Finds the controller that owns the screen and runs the rest of its lifecycle; a screen
        // not in the list is left alone.
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == screen) {
                // The loop returns right after removing, so the list is never iterated after it
                // changes.
                controllers.remove(controller);
                controller.pause().stop().destroy();
                return;
            }
        }
    }

    private static void save(Dialog dialog) {
        // performClick returns true only when a click listener ran, so a missing save handler
        // fails here.
        assertTrue(dialog.findViewById(R.id.tvPurchaseDetailDialogSave).performClick());
        waitFor("the dialog to close", () -> !dialog.isShowing());
    }

    @Test
    public void theLineEditorChangesSupplierAndQuantityOfTheRequest() {
        PurchaseDishLisActivity request = openRequest();
        View potato = addPotatoes(request);
        assertTrue(potato.findViewById(R.id.lyt_purchase_supplier_lis).performClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("土豆", ((android.widget.TextView) dialog.findViewById(R.id.tvPurchaseDetailDialogName)).getText().toString());
        // Picks the second supplier row in the dialog.
        assertTrue(row((RecyclerView) dialog.findViewById(R.id.rcySupplier), 1).performClick());
        ((EditText) dialog.findViewById(R.id.letPurchaseDetailDialogNumber)).setText("3");
        ((EditText) dialog.findViewById(R.id.etPurchaseDetailDialogRemarks)).setText("要新的");
        save(dialog);
        View line = row(request, R.id.rcy_purchase_material_lis, 0);
        // The line now shows the supplier chosen in the dialog.
        assertEquals("城南农贸", text(line, R.id.tv_purchase_supplier_name));

        click(request, R.id.btn_purchase_submit);
        long id = waitForStarted(request).getLongExtra("applyPurchaseId", 0);
        JsonObject saved = PurchaseRequestTest.savedRequest(id).getAsJsonArray("materialList").get(0).getAsJsonObject();
        assertEquals("城南农贸", saved.get("supplierName").getAsString());
        // The saved line carries the chosen supplier's price and the quantity 3 typed in the
        // dialog.
        assertEquals(new BigDecimal("2.2"), saved.get("materialPrice").getAsBigDecimal());
        assertEquals(new BigDecimal("3"), saved.get("materialNum").getAsBigDecimal());
    }

    @Test
    public void theListBeingBuiltSurvivesReopeningAndSubmittingEndsIt() {
        // Reopening before anything is added checks that an empty draft reopens cleanly; the later
        // reopen checks the added line is kept.
        PurchaseDishLisActivity request = reopen(openRequest());
        addPotatoes(request);
        request = reopen(request);
        assertEquals("土豆", text(row(request, R.id.rcy_purchase_material_lis, 0), R.id.tv_purchase_materials_name));
        PurchaseDishLisActivity shown = request;
        click(shown, R.id.btn_purchase_submit);
        waitForStarted(shown);
        // After the submit, reopening shows an empty list.
        assertEquals(0, rows(reopen(shown), R.id.rcy_purchase_material_lis));
    }

    @Test
    public void anotherUsersSignInAndLoggingOutClearTheList() {
        PurchaseDishLisActivity request = openRequest();
        addPotatoes(request);
        close(request);
        // Signing in as a different account must clear the draft left by the first.
        signIn("13800000002", "store123");
        assertEquals(0, rows(open(), R.id.rcy_purchase_material_lis));

        request = openRequest();
        addPotatoes(request);
        close(request);
        MoreSettingActivity setting = start(MoreSettingActivity.class, new Intent());
        // Logs out through the settings screen and its confirmation dialog.
        click(setting, R.id.btn_more_log_out);
        click(setting, R.id.btn_common_error_ok);
        // the same user again: only the logout can have cleared it
        assertEquals(0, rows(openRequest(), R.id.rcy_purchase_material_lis));
    }

    @Test
    public void savingTheLineEditorWithNoSupplierChosenKeepsTheLinesSupplier() {
        PurchaseDishLisActivity request = openRequest();
        // Gson's fromJson on a string reads leniently, so the unquoted names and single quotes
        // parse. The line has supplier 1, and its list offers only supplier 2.
        MaterialListBean bean = new com.google.gson.Gson().fromJson("{materialName:'土豆', supplierId:1, supplierName:'鲜丰蔬菜',"
                + " materialNum:1, supplierList:[{supplierId:2, supplierName:'城南农贸'}]}", MaterialListBean.class);
        boolean[] called = new boolean[1];
        // The dialog takes a Kotlin function, so the callback returns Unit; the flag records that
        // saving called it.
        PurchaseDetailItemDialog dialog = new PurchaseDetailItemDialog(request, bean, () -> {
            called[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        dialog.show();
        ((EditText) dialog.findViewById(R.id.letPurchaseDetailDialogNumber)).setText("2");
        save(dialog);
        assertTrue(called[0]);
        // No supplier row was clicked, so the supplier stays 1 while the quantity becomes 2.
        assertEquals(1, bean.getSupplierId());
        assertEquals(new BigDecimal("2"), bean.getMaterialNum());
    }

    /** The older picker, opened as an order's caller would (activityFlag 1). */
    private PurchaseOrderAddDishActivity openOlderPicker(int model) {
        signIn("13800000001", "boss123");
        // mPurchaseModel chooses what the picker returns: 1 hands back dishes and 2 hands back
        // materials, as the two tests below show.
        return start(PurchaseOrderAddDishActivity.class, new Intent().putExtra("departmentId", 11L)
                .putExtra("materialIdList", new long[0]).putExtra("mPurchaseModel", model).putExtra("activityFlag", 1)
                .putExtra("deliveryDate", "2026-12-20").putExtra("defaultDeliveryTimeSection", 2));
    }

    /** Lets the quantity fields report what they show (they wait for typing to pause). */
    private static void settle() {
        // Waits 600 ms of real time.
        long until = System.currentTimeMillis() + 600;
        waitFor("the fields to report", () -> System.currentTimeMillis() > until);
    }

    /** Confirms; the picker hands back one line under that result code and extra. */
    private static <T extends android.os.Parcelable> T confirm(PurchaseOrderAddDishActivity picker, int code, String extra) {
        settle();
        click(picker, R.id.btn_purchase_confirm_add);
        // A successful confirm finishes the picker with the given result code.
        assertTrue(picker.isFinishing());
        assertEquals(code, shadowOf(picker).getResultCode());
        java.util.List<T> lines = shadowOf(picker).getResultIntent().getParcelableArrayListExtra(extra);
        // Exactly one line is expected back.
        assertEquals(1, lines.size());
        return lines.get(0);
    }

    @Test
    public void theOlderPickerHandsBackTheDishesChosenInAGroup() {
        PurchaseOrderAddDishActivity picker = openOlderPicker(1);
        // The first group shows two dishes; clicking the second group switches to its single dish.
        waitFor("热菜's dishes", () -> rows(picker, R.id.rcy_purchase_materials_detail) == 2);
        assertEquals("凉菜", text(row(picker, R.id.rcy_purchase_type_lis, 1), R.id.tv_purchase_type_name));
        assertTrue(row(picker, R.id.rcy_purchase_type_lis, 1).performClick());
        waitFor("凉菜's dish", () -> rows(picker, R.id.rcy_purchase_materials_detail) == 1);
        View cucumber = row(picker, R.id.rcy_purchase_materials_detail, 0);
        assertEquals("拍黄瓜", text(cucumber, R.id.tv_purchase_materials_dish_name));
        // Two presses of plus give the dish a quantity of 2, checked after the confirm.
        plus(cucumber);
        plus(cucumber);
        PurchaseAddDishGetDishDetailBean dish = confirm(picker, PurchaseOrderAddDishActivity.PURCHASE_ORDER_ADD_DISH, "add_dish_lis");
        assertEquals(202, dish.getDishId());
        assertEquals(new BigDecimal("2"), dish.getDishNum());
    }

    @Test
    public void theOlderPickerHandsBackMaterialsFoundBySearchWithTheirUsualSupplier() {
        PurchaseOrderAddDishActivity picker = openOlderPicker(2);
        waitFor("蔬菜's materials", () -> rows(picker, R.id.rcy_purchase_materials_detail) > 0);
        org.robolectric.shadows.ShadowToast.reset();
        settle();
        click(picker, R.id.btn_purchase_confirm_add);
        // Confirming with nothing added is refused with a "please add material" toast.
        assertEquals("请添加物料", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        EditText search = picker.findViewById(R.id.edt_view_search_title_input);
        search.setText("TD");
        // The search text matches one material, 土豆, in the search list.
        waitFor("the search", () -> rows(picker, R.id.rcy_purchase_search_lis) == 1);
        View potato = row(picker, R.id.rcy_purchase_search_lis, 0);
        assertEquals("土豆", text(potato, R.id.tv_purchase_search_name));
        plus(potato);
        MaterialListBean material = confirm(picker, PurchaseOrderAddDishActivity.PURCHASE_ORDER_ADD_MATERIAL, "add_material_lis");
        assertEquals(1, material.getSupplierId());
        assertEquals(new BigDecimal("2.5"), material.getMaterialPrice());
        // The delivery date joins the deliveryDate passed in with 14:00 for time section 2, and
        // the supplier and price are the material's usual ones.
        assertEquals("2026-12-20 14:00", material.getDeliveryDate());
    }
}
