package com.galrovio.canboss.view.purchase;

import android.content.Intent;
import android.view.View;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.purchase.view.PurchaseTemporaryOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class SelfPurchaseTest extends PurchaseTest {

    /** As a row of the self-purchase records opens it. */
    @Test
    public void aReceiptShowsItsLinesAndTheirTotal() {
        signIn("13800000002", "store123");
        PurchaseTemporaryOrderActivity receipt = start(PurchaseTemporaryOrderActivity.class, new Intent().putExtra("receiptId", 7001L));
        View decor = receipt.getWindow().getDecorView();
        waitFor("the receipt", () -> "厨房".equals(text(decor, R.id.tv_purchase_temp_stall_name)));
        assertEquals("采购日期:2026-12-15", text(decor, R.id.tv_purchase_temp_date));
        assertEquals("录入:李店长", text(decor, R.id.tv_purchase_temp_input_person));
        assertEquals("合计:42.50元", text(decor, R.id.txt_total_price));
        View gloves = row(receipt, R.id.rcy_purchase_history_order_lis, 1);
        assertEquals("一次性手套", text(gloves, R.id.tv_purchase_history_name));
    }

    @Test
    public void anUnknownReceiptShowsTheServersMessage() {
        signIn("13800000002", "store123");
        ShadowToast.reset();
        PurchaseTemporaryOrderActivity receipt = start(PurchaseTemporaryOrderActivity.class, new Intent().putExtra("receiptId", 1L));
        waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("自购单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.eiv_view).getVisibility());
    }
}
