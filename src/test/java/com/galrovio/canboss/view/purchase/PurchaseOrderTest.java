/*
 * Checks two read-only views of purchase orders. The order-detail screen is opened with a purchase
 * id and a message id and waits for the order to load. It then reads the header, the
 * per-department split of a line and the change note behind that line's title. The
 * confirmed-orders screen gets a department bean parsed from JSON through an intent extra, with no
 * backend call. It must list a department header row followed by that department's materials.
 */
package com.galrovio.canboss.view.purchase;

import android.content.Intent;
import android.view.View;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseConfirmAllOrderBean;
import com.galrovio.canboss.view.purchase.view.PurchaseDetailActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseOrderDetailActivity;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PurchaseOrderTest extends PurchaseTest {

    /** As a purchase-order message (type 5) or the 采购单 tab opens it. */
    @Test
    public void orderDetailShowsTheDepartmentsPartsAndWhatTheReviewerChanged() {
        signIn("13800000001", "boss123");
        PurchaseOrderDetailActivity order = start(PurchaseOrderDetailActivity.class,
                new Intent().putExtra("purchaseId", 5001L).putExtra("msgId", 2L));
        View decor = order.getWindow().getDecorView();
        // The screen fills asynchronously, so every later read waits on the supplier name as the
        // sign that loading finished.
        waitFor("the order", () -> "金牌肉业".equals(text(decor, R.id.tv_purchase_order_supplier_name)));
        assertEquals("送货时间: 2026-12-17 上午", text(decor, R.id.tv_purchase_order_send_date));
        assertEquals("供应商未确认", text(decor, R.id.txt_state));
        assertEquals("总计:45.6", text(decor, R.id.txt_total_price));
        View beef = row(order, R.id.rcy_purchase_order_detail_lis, 0);
        assertEquals("1.2", text(beef, R.id.tv_purchase_material_count));
        // The line total 1.2 is the sum of the two departments' amounts, 0.8 + 0.4, each listed
        // with its unit.
        assertEquals("南京西路店厨房:0.8斤、天河城店厨房:0.4斤", text(beef, R.id.tv_purchase_order_stall_name));
        // the kitchen's quantity was changed from 1 to 0.8: the row tells who changed it
        assertEquals(View.VISIBLE, beef.findViewById(R.id.img_purchase_data_change_icon).getVisibility());
        // Tapping the title brings up the change list, and this line has exactly one change row.
        assertTrue(beef.findViewById(R.id.lyt_purchase_order_detail_title).performClick());
        waitFor("the change note", () -> PurchaseRequestTest.findText(decor, "王老板 于 2026-12-16 10:20 下单时修改"));
        View note = decor.findViewById(R.id.rcy_purchase_change_lis);
        assertEquals(1, ((android.support.v7.widget.RecyclerView) note).getAdapter().getItemCount());
    }

    @Test
    public void confirmedOrdersAreListedByDepartment() {
        PurchaseConfirmAllOrderBean kitchen = new Gson().fromJson("{\"departmentName\":\"厨房\",\"materialList\":["
                + "{\"materialName\":\"土豆\",\"materialNum\":\"2.50\",\"purchaseUnitName\":\"斤\"}]}", PurchaseConfirmAllOrderBean.class);
        PurchaseDetailActivity orders = start(PurchaseDetailActivity.class, new Intent()
                .putParcelableArrayListExtra("confirmAllOrderBeen", new ArrayList<>(Arrays.asList(kitchen))).putExtra("pageFlag", 1));
        // Row 0 is the department header and row 1 its first material, so headers and materials
        // share one list.
        assertEquals("厨房", text(row(orders, R.id.rcy_purchase_order_detail, 0), R.id.tv_purchase_order_detail_stall_name));
        View potato = row(orders, R.id.rcy_purchase_order_detail, 1);
        assertEquals("土豆", text(potato, R.id.tv_purchase_dish_name));
        // The JSON count "2.50" is shown as 2.5, with the trailing zero dropped.
        assertEquals("2.5", text(potato, R.id.tv_purchase_dish_count));
    }
}
