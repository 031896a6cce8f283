/*
 * Checks the self-purchase records screen: the unfiltered list, narrowing to one department,
 * opening a row's receipt, and a time range with no receipts that replaces the list with its empty
 * view.
 */
package com.galrovio.canboss.view.purchase;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity.TitleItem;
import com.galrovio.canboss.view.purchase.view.PurchaseTemporaryLisActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseTemporaryOrderActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class SelfPurchaseRecordsTest extends PurchaseTest {

    /** All departments at first, newest first; a department filters them; a row opens its receipt; 今天 finds none. */
    @Test
    public void theRecordsAreFilteredByDepartmentAndTime() {
        signIn("13800000002", "store123");
        PurchaseTemporaryLisActivity records = start(PurchaseTemporaryLisActivity.class, new Intent().putParcelableArrayListExtra("titleList",
                new ArrayList<>(Arrays.asList(new TitleItem("厨房", 11L), new TitleItem("吧台", 12L)))));
        int list = R.id.rcy_purchase_temp_history_order;
        // Row 0 is the newest receipt and row 1 belongs to 吧台, so both listed departments show
        // before any filter.
        assertEquals("采购日期:2026-12-15", text(row(records, list, 0), R.id.tv_temporary_date));
        assertEquals("吧台", text(row(records, list, 1), R.id.tv_department_name));

        // The filter lists are found by position: two levels above the refresh layout, child 2 is
        // the department list and child 3 is the time list.
        ViewGroup body = (ViewGroup) records.findViewById(R.id.lyt_purchase_refresh).getParent().getParent();
        choose((ListView) body.getChildAt(2), 2);
        // The wait ends when a single row remains and it belongs to 吧台.
        waitFor("the bar's receipts only", () -> rows(records, list) == 1 && "吧台".equals(text(row(records, list, 0), R.id.tv_department_name)));
        row(records, list, 0).findViewById(R.id.lyt_purchase_temp_history_item).performClick();
        Intent receipt = waitForStarted(records);
        assertEquals(PurchaseTemporaryOrderActivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt opened is the one with id 7002.
        assertEquals(7002L, receipt.getLongExtra("receiptId", 0));

        choose((ListView) body.getChildAt(3), 1);
        waitFor("no receipt of today", () -> records.findViewById(R.id.eiv_temporary_view).getVisibility() == View.VISIBLE);
        // With no rows, the list itself is hidden rather than just emptied.
        assertEquals(View.GONE, records.findViewById(list).getVisibility());
    }

    private static void choose(ListView filter, int position) {
        // The item view is built straight from the adapter, so no layout pass is needed; the id
        // passed is the position.
        filter.performItemClick(filter.getAdapter().getView(position, null, filter), position, position);
    }
}
