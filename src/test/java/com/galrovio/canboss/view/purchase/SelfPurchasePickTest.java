/*
 * Drives the self-purchase entry against the backend: opening an entry from the records, picking a
 * purchase type, counting catalogue materials in the picker and in its search, adding an
 * off-catalogue material, editing a line's amount, saving to a receipt and keeping the receipt
 * date within range. Each next screen is built from the intent the previous one fired, and results
 * go back through returnResult. records and picker open the two usual starting screens. count
 * types a quantity and lets 400 ms pass, and picked reads the list the picker returned when it
 * finished.
 */
package com.galrovio.canboss.view.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.view.BaseTitleActivity.TitleItem;
import com.galrovio.canboss.view.purchase.view.PurchaseAddDishActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseSearchMaterialActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseTempAddMaterialActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseTemporaryActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseTemporaryLisActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseTemporaryOrderActivity;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Entering a self-purchase: its type, the catalogue picker and its search, off-catalogue materials, the date. */
public class SelfPurchasePickTest extends PurchaseTest {
    /**
     * The picker's material list, which most rows in this file are read from.
     */
    private static final int MATERIALS = R.id.rcy_purchase_materials_detail;

    /** Records → 新增 → add → 易耗品 → the consumables' first class → a count → 确定 → its amount edited → 保存 → the receipt, then atop the records. */
    @Test
    public void aCountedConsumableIsSavedAsAReceiptTheRecordsShow() {
        PurchaseTemporaryLisActivity records = records();
        // The second right-hand title button, 新增 in this flow, fires the intent for a new entry.
        click(records, R.id.lyt_right_btn2);
        Intent entryStarted = waitForStarted(records);
        PurchaseTemporaryActivity entry = start(PurchaseTemporaryActivity.class, entryStarted);
        // Tapping the first line offers the purchase types, and tv_purchase_consumption is the 易耗品
        // choice.
        row(entry, R.id.rcy_purchase_temporary, 0).performClick();
        assertEquals(true, entry.getWindow().getDecorView().findViewById(R.id.tv_purchase_consumption).performClick());
        Intent pickerStarted = waitForStarted(entry);
        // 易耗品 launches the picker with categoryId 2, while picker() below opens 原材料 with 1.
        assertEquals(2, pickerStarted.getIntExtra("categoryId", 0));
        PurchaseAddDishActivity picker = start(PurchaseAddDishActivity.class, pickerStarted);
        // The wait ends once the first class's list holds 3 materials.
        waitFor("the tableware", () -> rows(picker, MATERIALS) == 3);
        assertEquals("餐具", text(row(picker, R.id.rcy_purchase_type_lis, 0), R.id.tv_purchase_type_name));
        count(row(picker, MATERIALS, 0), R.id.purchase_add_material_input, "3");
        // The class badge counts materials that have a count, not units: 3 of one material shows
        // 1.
        waitFor("the class badge", () -> "1".equals(text(row(picker, R.id.rcy_purchase_type_lis, 0), R.id.txt_select_count)));
        click(picker, R.id.btn_purchase_confirm_add);
        returnResult(picker, entry, pickerStarted);
        View line = row(entry, R.id.rcy_purchase_temporary, 0);
        assertEquals("一次性筷子", text(line, R.id.tv_purchase_modify_name));
        assertEquals("25.50", text(line, R.id.tv_purchase_modify_amount));
        // Opens the line's edit form, whose amount field and confirm button sit in the entry's own
        // window.
        line.findViewById(R.id.lyt_purchase_history_edit).performClick();
        type(entry, R.id.edt_purchase_modify_amount, "24");
        click(entry, R.id.btn_purchase_modify_confirm);
        // The typed 24 replaces the line's amount and is shown with two decimals as 24.00.
        assertEquals("24.00", text(row(entry, R.id.rcy_purchase_temporary, 0), R.id.tv_purchase_modify_amount));

        click(entry, R.id.btn_purchase_temp_save);
        Intent receiptStarted = waitForStarted(entry);
        PurchaseTemporaryOrderActivity receipt = start(PurchaseTemporaryOrderActivity.class, receiptStarted);
        View decor = receipt.getWindow().getDecorView();
        // The total is 24.00 rather than 25.50, which shows that the saved receipt carries the
        // edited amount.
        waitFor("the receipt", () -> "合计:24.00元".equals(text(decor, R.id.txt_total_price)));
        // 厨房 is the first department that records() passed in titleList, with id 11.
        assertEquals("厨房", text(decor, R.id.tv_purchase_temp_stall_name));
        receipt.onNavBack(decor);
        // Results go back innermost first: the entry is only waited on to finish after the
        // receipt's result has reached it.
        returnResult(receipt, entry, receiptStarted);
        returnResult(entry, records, entryStarted);
        // The top record must carry today's date in the ISO form LocalDate.toString gives, so the
        // new receipt sorts first.
        waitFor("the new receipt first", () -> ("采购日期:" + LocalDate.now()).equals(text(row(records, R.id.rcy_purchase_temp_history_order, 0), R.id.tv_temporary_date)));
    }

    /** The date is picked within the last three months: yesterday is taken, tomorrow goes back to today. */
    @Test
    public void theReceiptDateIsNeitherAfterTodayNorOlderThanThreeMonths() {
        PurchaseTemporaryLisActivity records = records();
        click(records, R.id.lyt_right_btn2);
        PurchaseTemporaryActivity entry = start(PurchaseTemporaryActivity.class, waitForStarted(records));
        click(entry, R.id.tv_purchase_temp_date);
        Dialog alert = ShadowDialog.getLatestDialog();
        DatePicker picker = alert.findViewById(R.id.receiving_delivery_date_picker);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePicker months run 0–11 while LocalDate months run 1–12, hence the minus one on every
        // updateDate here.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Clearing earlier toasts makes the latest toast the one this date change causes.
        ShadowToast.reset();
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        assertEquals("不能选择今天以后的时间", ShadowToast.getTextOfLatestToast());
        // After the refusal the picker's day is today's again.
        assertEquals(LocalDate.now().getDayOfMonth(), picker.getDayOfMonth());
        // Four months back lies outside the three-month window.
        LocalDate old = LocalDate.now().minusMonths(4);
        picker.updateDate(old.getYear(), old.getMonthValue() - 1, old.getDayOfMonth());
        assertEquals("只能选择三个月内的时间", ShadowToast.getTextOfLatestToast());
        // The date goes back to yesterday, the only date here that is accepted, before confirming.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        alert.findViewById(R.id.btn_receiving_time_confirm).performClick();
        // The field shows the date as yyyy-MM-dd, which matches LocalDate.toString.
        assertEquals(yesterday.toString(), text(entry.getWindow().getDecorView(), R.id.tv_purchase_temp_date));
    }

    /** 添加其他物料: every field is asked for, a catalogue name is refused, a new one joins the class counted. */
    @Test
    public void anOffCatalogueMaterialIsCheckedThenJoinsTheClass() {
        signIn("13800000002", "store123");
        PurchaseAddDishActivity picker = picker();
        // Row 3 holds the add-other-material control; the added material takes that position
        // later.
        row(picker, MATERIALS, 3).findViewById(R.id.lyt_purchase_temp_add_material).performClick();
        Intent started = waitForStarted(picker);
        // The launch carries the class that the control belongs to as classId 1.
        assertEquals(1L, started.getLongExtra("classId", 0));
        PurchaseTempAddMaterialActivity add = start(PurchaseTempAddMaterialActivity.class, started);
        ShadowToast.reset();
        // With every field empty, the name is asked for first.
        click(add, R.id.btn_purchase_add_confirm);
        assertEquals("请输入物料名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edt_purchase_material_name, "土豆");
        type(add, R.id.edt_purchase_material_count, "2");
        type(add, R.id.edt_purchase_material_unit, "斤");
        click(add, R.id.btn_purchase_add_confirm);
        // Name, count and unit are filled in, so the missing amount is the one reported.
        assertEquals("请输入物料金额", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edt_purchase_material_amount, "7");
        click(add, R.id.btn_purchase_add_confirm);
        View decor = add.getWindow().getDecorView();
        // The refusal shows in a tips view that exists only once it is shown, so the wait is for
        // the view itself.
        waitFor("the refusal", () -> decor.findViewById(R.id.txt_common_tips) != null);
        assertEquals("物料“土豆”已存在，请在物料列表中选择", text(decor, R.id.txt_common_tips));
        // Only the name changes; count 2, unit 斤 and amount 7 stay as typed.
        type(add, R.id.edt_purchase_material_name, "香菜");
        click(add, R.id.btn_purchase_add_confirm);
        returnResult(add, picker, started);
        // The new material takes position 3 of the class list.
        assertEquals("香菜", text(row(picker, MATERIALS, 3), R.id.tv_purchase_materials_dish_name));
        click(picker, R.id.btn_purchase_confirm_add);
        PurchaseMaterialDetailBean coriander = picked(picker).get(0);
        assertEquals("7", coriander.getTotalAmount());
        // The unit price is derived from the entry: 7 for 2 斤 gives 3.50, kept to two decimals,
        // while the total stays 7 as typed.
        assertEquals("3.50", coriander.getUnitPrice().toPlainString());
    }

    /**
     * The search's counts come back to the picker, which shows the counted first; a count typed
     * after that lands on the row's own material, and zero counts stay off the receipt.
     */
    @Test
    public void countsFromTheSearchAndThePickerLandOnTheirMaterials() {
        signIn("13800000002", "store123");
        PurchaseAddDishActivity picker = picker();
        // The first right-hand title button opens the material search.
        click(picker, R.id.lyt_right_btn1);
        Intent started = waitForStarted(picker);
        PurchaseSearchMaterialActivity search = start(PurchaseSearchMaterialActivity.class, started);
        search(search, "hg");
        // The search's first hit gets a count of 5.
        count(row(search, R.id.rcy_purchase_search_material, 0), R.id.purchase_search_input_view, "5");
        // Leaving the search with back is what returns its counts.
        search.onBackPressed();
        returnResult(search, picker, started);
        // The wait ends once the counted cucumbers show in row 0 with a count of 5.
        waitFor("the cucumbers first", () -> "5".equals(((PurchaseAddAndSubtractView) row(picker, MATERIALS, 0)
                .findViewById(R.id.purchase_add_material_input)).getText()));
        assertEquals("黄瓜", text(row(picker, MATERIALS, 0), R.id.tv_purchase_materials_dish_name));
        // After the reorder, row 1 is 土豆, as the result below confirms, so its count of 2 must not
        // land on the cucumbers.
        count(row(picker, MATERIALS, 1), R.id.purchase_add_material_input, "2");
        count(row(picker, MATERIALS, 2), R.id.purchase_add_material_input, "1");
        // Setting row 2 to 1 and then to 0 leaves it uncounted, so it neither raises the badge nor
        // appears in the result.
        count(row(picker, MATERIALS, 2), R.id.purchase_add_material_input, "0");
        // The badge's 2 is the cucumbers plus 土豆.
        waitFor("two counted", () -> "2".equals(text(row(picker, R.id.rcy_purchase_type_lis, 0), R.id.txt_select_count)));
        click(picker, R.id.btn_purchase_confirm_add);
        List<PurchaseMaterialDetailBean> picked = picked(picker);
        assertEquals(2, picked.size());
        // Materials come back in list order, cucumbers first, each with its total at two decimals.
        assertEquals(Arrays.asList("黄瓜", "15.00", "土豆", "5.00"), Arrays.asList(picked.get(0).getMaterialName(),
                picked.get(0).getTotalAmount(), picked.get(1).getMaterialName(), picked.get(1).getTotalAmount()));
    }

    private PurchaseTemporaryLisActivity records() {
        signIn("13800000002", "store123");
        // Opens the records with two departments, 厨房 as 11 and 吧台 as 12, in that order.
        return start(PurchaseTemporaryLisActivity.class, new Intent().putParcelableArrayListExtra("titleList",
                new ArrayList<>(Arrays.asList(new TitleItem("厨房", 11L), new TitleItem("吧台", 12L)))));
    }

    /** 原材料 as the entry opens it with an empty receipt: the catalogue's first class, 蔬菜. */
    private PurchaseAddDishActivity picker() {
        // Department 11 matches 厨房 in records().
        return start(PurchaseAddDishActivity.class, new Intent().putExtra("categoryId", 1).putExtra("mDepartmentId", 11L)
                .putParcelableArrayListExtra("add_material_lis", new ArrayList<>()));
    }

    private static void count(View row, int input, String count) {
        ((PurchaseAddAndSubtractView) row.findViewById(input)).getEditText().setText(count);
        // The deadline is taken after typing, so count returns no sooner than 400 ms of wall-clock
        // time later.
        long until = System.currentTimeMillis() + 400;
        waitFor("the count", () -> System.currentTimeMillis() > until);
    }

    private static List<PurchaseMaterialDetailBean> picked(Activity picker) {
        waitFor("the picker to finish", picker::isFinishing);
        // 2 is the result code the picker's confirm finishes with; any other code fails here
        // before the list is read.
        assertEquals(2, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getParcelableArrayListExtra("add_material_lis");
    }
}
