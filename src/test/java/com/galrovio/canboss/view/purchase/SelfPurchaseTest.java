/*
 * Checks the self-purchase receipt screen for a known and an unknown id, and the records' summary.
 * The summary test first adds three receipts dated today to the backend's tempReceipts, one each
 * for departments 11, 12 and 21, each holding 1.5 斤 of 柠檬 for 6.5. It then opens the records with
 * only 11 and 12 listed and polls the summary for the 柠檬 line.
 */
package com.galrovio.canboss.view.purchase;

import android.content.Intent;
import android.view.View;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity.TitleItem;
import com.galrovio.canboss.view.purchase.view.PurchaseSummaryActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseTemporaryLisActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseTemporaryOrderActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class SelfPurchaseTest extends PurchaseTest {

    /** As a row of the self-purchase records opens it. */
    @Test
    public void aReceiptShowsItsLinesAndTheirTotal() {
        signIn("13800000002", "store123");
        PurchaseTemporaryOrderActivity receipt = start(PurchaseTemporaryOrderActivity.class, new Intent().putExtra("receiptId", 7001L));
        View decor = receipt.getWindow().getDecorView();
        // The stall name appearing marks the receipt as loaded.
        waitFor("the receipt", () -> "厨房".equals(text(decor, R.id.tv_purchase_temp_stall_name)));
        assertEquals("采购日期:2026-12-15", text(decor, R.id.tv_purchase_temp_date));
        assertEquals("录入:李店长", text(decor, R.id.tv_purchase_temp_input_person));
        assertEquals("合计:42.50元", text(decor, R.id.txt_total_price));
        // Row 1 is the receipt's second line.
        View gloves = row(receipt, R.id.rcy_purchase_history_order_lis, 1);
        assertEquals("一次性手套", text(gloves, R.id.tv_purchase_history_name));
    }

    @Test
    public void anUnknownReceiptShowsTheServersMessage() {
        signIn("13800000002", "store123");
        ShadowToast.reset();
        // Id 1 names no receipt, so the backend's error text is expected.
        PurchaseTemporaryOrderActivity receipt = start(PurchaseTemporaryOrderActivity.class, new Intent().putExtra("receiptId", 1L));
        // Any toast ends the wait; the next line checks that it carries the backend's message.
        waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("自购单不存在", ShadowToast.getTextOfLatestToast());
        // The empty view shows in place of the receipt.
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.eiv_view).getVisibility());
    }

    /** The records' 汇总 sums this month's receipts of the listed departments by material. */
    @Test
    public void theSummarySumsTheListedDepartmentsReceiptsByMaterial() {
        // Each receipt id joins 80 and the department number: 8011, 8012 and 8021.
        for (long department : new long[]{11, 12, 21}) {
            // Gson's JsonParser parses leniently, which lets the keys go unquoted and the strings
            // use single quotes.
            backend.state.array("tempReceipts").add(new JsonParser().parse("{oddReceiptId: 80" + department + ", departmentId: " + department
                    + ", receiptDate: '" + LocalDate.now() + "', oddReceiptDetailList: [{materialName: '柠檬', quantity: 1.5, unitName: '斤', amount: 6.5}]}"));
        }
        signIn("13800000002", "store123");
        PurchaseTemporaryLisActivity records = start(PurchaseTemporaryLisActivity.class, new Intent().putParcelableArrayListExtra("titleList",
                new ArrayList<>(Arrays.asList(new TitleItem("厨房", 11L), new TitleItem("吧台", 12L)))));
        click(records, R.id.lyt_right_btn1);
        PurchaseSummaryActivity summary = start(PurchaseSummaryActivity.class, waitForStarted(records));
        waitFor("the lemons", () -> {
            // The row count is read again on every pass, so lines that arrive late are still
            // searched, and the check returns false until a 柠檬 line shows.
            for (int i = 0; i < rows(summary, R.id.rcy_purchase_summary); i++) {
                View line = row(summary, R.id.rcy_purchase_summary, i);
                if ("柠檬".equals(text(line, R.id.tv_purchase_summary_name))) {
                    // Only departments 11 and 12 are summed: 1.5 斤 twice is 3斤 and 6.5 twice is
                    // 13.00, and department 21's receipt is left out.
                    assertEquals("采购:3斤", text(line, R.id.tv_purchase_count_unit));
                    assertEquals("¥13.00", text(line, R.id.tv_purchase_summary_amount));
                    return true;
                }
            }
            return false;
        });
    }
}
