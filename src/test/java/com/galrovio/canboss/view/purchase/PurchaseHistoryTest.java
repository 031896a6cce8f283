/*
 * Drives the purchase-history path from start to finish. A store user signs in, and the request
 * screen's right header button starts the history screen. The history screen's first row is
 * checked for its supplier and delivery date. Its detail link must then start the order-detail
 * screen for purchase 5001. Each started intent is relaunched by hand with start, so the test
 * follows navigation one screen at a time.
 */
package com.galrovio.canboss.view.purchase;

import android.content.Intent;
import android.view.View;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.purchase.view.PurchaseDetailHistoryActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseDishLisActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseOrderDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PurchaseHistoryTest extends PurchaseTest {

    /** The request screen's 历史 opens the history, which loads its first page; a row opens its order. */
    @Test
    public void theRequestScreensHistoryListsTheOrdersAndOpensOne() {
        signIn("13800000002", "store123");
        PurchaseDishLisActivity request = start(PurchaseDishLisActivity.class, new Intent());
        click(request, R.id.lyt_right_btn1);
        // The click only records an intent, and the next launch reuses that same intent so any
        // extras it carries reach the history screen.
        Intent started = waitForStarted(request);
        assertEquals(PurchaseDetailHistoryActivity.class.getName(), started.getComponent().getClassName());
        PurchaseDetailHistoryActivity history = start(PurchaseDetailHistoryActivity.class, started);
        View order = row(history, R.id.rcy_purchase_history_detail, 0);
        assertEquals("金牌肉业", text(order, R.id.tv_purchase_supplier_name));
        assertEquals("2026-12-17", text(order, R.id.tv_purchase_send_date));
        order.findViewById(R.id.lyt_purchase_see_order_detail).performClick();
        Intent detail = waitForStarted(history);
        assertEquals(PurchaseOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5001L, detail.getLongExtra("purchaseId", 0));
    }
}
