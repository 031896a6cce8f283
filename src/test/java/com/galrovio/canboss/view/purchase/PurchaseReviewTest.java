/*
 * Tests the review side of purchasing with the boss account signed in. Requests are created
 * through the app's own purchase service and then reviewed on the pending-review hub or on a
 * review message screen. Confirming them all goes through the inspector screen and ends in orders
 * stored in the backend's state, which the tests read directly. A setup step marks every stored
 * request with status 4 so each test reviews only its own. Further tests cover deselecting an
 * inspector, a request handled meanwhile, the orders tab with its paging and drop-down filters,
 * and the limits of the line-change alert.
 */
package com.galrovio.canboss.view.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.PurchaseConfirmAllOrderBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.PurchaseSelectCheckerBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseApplyReq;
import com.galrovio.canboss.view.purchase.view.PurchaseDetailActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseDishLisActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseMsgToExamineActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseOrderDetailActivity;
import com.galrovio.canboss.view.purchase.view.PurchasePendingReviewActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseSelectCheckerActivity;
import com.galrovio.canboss.view.purchase.view.alert.PurchaseModifyOrderInfoAlert;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseReviewTest extends PurchaseTest {

    /** Each test reviews only the requests it makes: the ones left are voided. */
    @Before
    public void voidPendingRequests() {
        signIn("13800000001", "boss123");
        for (JsonElement apply : backend.state.array("applyPurchases")) {
            apply.getAsJsonObject().addProperty("status", 4);
        }
    }

    /** A request as the request screen submits it: lines of {materialId, supplierId, count}. */
    private static long request(long departmentId, Object[]... lines) {
        // Each line array is read by position: index 0 and 1 must be Long ids and index 2 a
        // decimal String, or the casts throw.
        List<PurchaseMaterialListBean.MaterialListBean> materials = new ArrayList<>();
        for (Object[] line : lines) {
            PurchaseMaterialListBean.MaterialListBean material = new PurchaseMaterialListBean.MaterialListBean();
            material.setMaterialId((Long) line[0]);
            material.setSupplierId((Long) line[1]);
            material.setMaterialNum(new BigDecimal((String) line[2]));
            materials.add(material);
        }
        // Submits for delivery tomorrow in time section 1 and blocks on the RxJava observable
        // until the service returns the new request's id.
        return CanBossAppContext.getAppComponent().getPurchaseService().submitPurchase(new PurchaseApplyReq(departmentId,
                LocalDate.now().plusDays(1).toString(), 1, null, materials)).toBlocking().single();
    }

    /**
     * Returns the stored object itself, so callers can both read and change the backend's copy, as
     * the test of a request handled meanwhile does.
     */
    private static JsonObject apply(long id) {
        for (JsonElement apply : backend.state.array("applyPurchases")) {
            if (apply.getAsJsonObject().get("applyPurchaseId").getAsLong() == id) {
                return apply.getAsJsonObject();
            }
        }
        throw new AssertionError("no request " + id);
    }

    /** Confirms on the inspector screen, after choosing the row at that position (-1: 跳过). */
    private PurchaseSelectCheckerActivity confirm(Intent checkerIntent, int checkerRow) {
        PurchaseSelectCheckerActivity checker = start(PurchaseSelectCheckerActivity.class, checkerIntent);
        // A negative row taps the header's skip button instead of choosing an inspector. Either
        // way, the alert's OK is tapped afterwards.
        if (checkerRow < 0) {
            click(checker, R.id.lyt_right_btn1);
        } else {
            assertTrue(row(checker, R.id.purchase_select_checker_lis, checkerRow).findViewById(R.id.lyt_purchase_checker_container).performClick());
            click(checker, R.id.btn_purchase_select_checker_complete);
        }
        click(checker, R.id.btn_common_error_ok);
        return checker;
    }

    @Test
    public void theHubConfirmsThePendingRequestsIntoOrdersPerSupplier() {
        long kitchen = request(11, new Object[]{101L, 1L, "10"}, new Object[]{103L, 3L, "2"});
        long bar = request(12, new Object[]{105L, 4L, "1"});
        PurchasePendingReviewActivity hub = start(PurchasePendingReviewActivity.class, new Intent());
        // The kitchen request for department 11 is listed first with its amount, and the bar
        // request makes the second row.
        View first = firstRequest(hub);
        assertEquals("厨房-王老板", text(first, R.id.tv_purchase_stall_name));
        assertEquals("金额 101元", text(first, R.id.tv_purchase_stall_amount));
        assertEquals(2, rows(hub, R.id.rcy_purchase_pending_review));
        click(hub, R.id.lyt_right_btn1);
        assertEquals(PurchaseDishLisActivity.class.getName(), waitForStarted(hub).getComponent().getClassName());

        click(hub, R.id.btn_purchase_confirm_all);
        Intent checkerIntent = waitForStarted(hub);
        // Confirming all passes every pending id in list order, along with page code 13. The
        // message-screen path passes 14 instead.
        assertArrayEquals(new long[]{kitchen, bar}, checkerIntent.getLongArrayExtra("applyPurchaseIdList"));
        assertEquals(13, checkerIntent.getIntExtra("orderCheckPage", 0));
        // the inspectors by pinyin under their letters: C 陈厨师长, L 李店长, Z 赵新人
        PurchaseSelectCheckerActivity checker = confirm(checkerIntent, 3);
        Intent done = waitForStarted(checker);
        assertEquals(PurchaseDetailActivity.class.getName(), done.getComponent().getClassName());
        ArrayList<PurchaseConfirmAllOrderBean> orders = done.getParcelableArrayListExtra("confirmAllOrderBeen");
        assertEquals("厨房", orders.get(0).getDepartmentName());
        assertEquals("牛腩", orders.get(0).getMaterialList().get(1).getMaterialName());
        // The kitchen's second line, beef, keeps its count 2 as text in the order bean.
        assertEquals("2", orders.get(0).getMaterialList().get(1).getMaterialNum());

        // The kitchen request moves to status 3, and the bar request records who reviewed it.
        assertEquals(3, apply(kitchen).get("status").getAsInt());
        assertEquals("王老板", apply(bar).get("verifiedUserName").getAsString());
        int made = 0;
        for (JsonElement order : backend.state.array("purchaseOrders")) {
            // Orders without a checker id are skipped when counting.
            if (order.getAsJsonObject().get("checkerId") != null) {
                made++;
                assertEquals(2, order.getAsJsonObject().get("checkerId").getAsLong());
                assertEquals(7, order.getAsJsonObject().get("status").getAsInt());
            }
        }
        // Suppliers 1 and 3 from the kitchen and supplier 4 from the bar give three orders.
        assertEquals("one order per supplier", 3, made);
    }

    /** As MsgDialogActivity opens it for a 采购单审核 message (type 3). */
    @Test
    public void aReviewMessageOpensThePendingRequestsAndIsProcessedByTheirConfirmation() {
        // One line of 3 units gives the amount of 9 shown below, 3 per unit.
        long kitchen = request(11, new Object[]{102L, 1L, "3"});
        PurchaseMsgToExamineActivity review = start(PurchaseMsgToExamineActivity.class, new Intent().putExtra("msgId", 1L));
        assertEquals("金额 9元", text(firstRequest(review), R.id.tv_purchase_stall_amount));
        click(review, R.id.btn_purchase_confirm_all);
        Intent checkerIntent = waitForStarted(review);
        assertEquals(14, checkerIntent.getIntExtra("orderCheckPage", 0));
        // Skipping the inspector stores checker id 0 on the request.
        confirm(checkerIntent, -1);
        waitFor("the request ordered", () -> apply(kitchen).get("status").getAsInt() == 3);
        assertEquals(0, apply(kitchen).get("checkerId").getAsLong());
        // After the confirmation, a broadcast carrying message id 1 must report the message as
        // processed. It is polled because it arrives later.
        waitFor("the message told processed", () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "ACTION_PUT_MSG_ALREADY_PROCESSED".equals(i.getAction()) && i.getLongExtra("msgId", 0) == 1));
    }

    @Test
    public void anInspectorTappedAgainIsNoInspector() {
        PurchaseSelectCheckerBean li = new PurchaseSelectCheckerBean();
        li.setCheckerId(2);
        li.setCheckerName("李店长");
        li.setCheckerPinYin("lidianzhang");
        PurchaseSelectCheckerActivity checker = start(PurchaseSelectCheckerActivity.class, new Intent()
                .putParcelableArrayListExtra("selectCheckerData", new ArrayList<>(Arrays.asList(li)))
                .putExtra("applyPurchaseIdList", new long[]{1}));
        // With one inspector, row 0 is the letter header and row 1 the inspector.
        View row = row(checker, R.id.purchase_select_checker_lis, 1);
        row.findViewById(R.id.lyt_purchase_checker_container).performClick();
        // A second tap on the same inspector clears the choice, so completing without one shows a
        // toast and goes no further.
        row(checker, R.id.purchase_select_checker_lis, 1).findViewById(R.id.lyt_purchase_checker_container).performClick();
        click(checker, R.id.btn_purchase_select_checker_complete);
        assertEquals("请选择验货人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestHandledMeanwhileSendsTheReviewerBackToTheList() {
        long kitchen = request(11, new Object[]{101L, 2L, "4"});
        PurchaseSelectCheckerBean li = new PurchaseSelectCheckerBean();
        li.setCheckerId(2);
        li.setCheckerPinYin("lidianzhang");
        // The request is changed in the backend after it was submitted, so the confirmation meets
        // a request that is no longer pending.
        apply(kitchen).addProperty("status", 4);
        PurchaseSelectCheckerActivity checker = confirm(new Intent()
                .putParcelableArrayListExtra("selectCheckerData", new ArrayList<>(Arrays.asList(li)))
                .putExtra("applyPurchaseIdList", new long[]{kitchen}).putExtra("orderCheckPage", 13), 1);
        // The alert's OK button is reused with different text, so the test waits until it reads
        // 马上处理 before tapping it.
        waitFor("the blocking alert", () -> checker.findViewById(R.id.btn_common_error_ok) != null
                && "马上处理".equals(text(checker.getWindow().getDecorView(), R.id.btn_common_error_ok)));
        click(checker, R.id.btn_common_error_ok);
        assertTrue(checker.isFinishing());
        // Tapping it finishes the inspector screen with RESULT_OK, returning to the list.
        assertEquals(Activity.RESULT_OK, shadowOf(checker).getResultCode());
    }

    private static JsonObject order(long id, long supplierId, int status, String createDate) {
        // Builds a stored order from a string. The supplier name is S plus its id, and creation
        // and delivery fall on the same date, with creation at 08:00.
        return new JsonParser().parse("{\"purchaseId\":" + id + ",\"supplierId\":" + supplierId + ",\"supplierName\":\"S" + supplierId
                + "\",\"createDate\":\"" + createDate + " 08:00:00\",\"deliveryDateText\":\"" + createDate
                + "\",\"deliveryTimeSection\":1,\"status\":" + status + "}").getAsJsonObject();
    }

    private static void pick(ViewGroup body, int menu, int position) {
        // Child 2 + menu of the drop-down body is taken as that menu's list, and an item click
        // picks the row at position.
        ListView list = (ListView) body.getChildAt(2 + menu);
        list.performItemClick(null, position, position);
    }

    private static void pullUp(SpringView spring) {
        long t = SystemClock.uptimeMillis();
        // A down at y 2000 and an up at y 0 twenty milliseconds later form an upward drag, which
        // the SpringView reads as a pull for the next page.
        spring.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 2000, 0));
        spring.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    @Test
    public void theOrdersTabPagesTwentyAndFiltersBySupplierStatusAndTime() {
        String today = LocalDate.now().toString();
        // The stored orders are cleared first, so the counts below depend only on the orders added
        // here.
        while (backend.state.array("purchaseOrders").size() > 0) {
            backend.state.array("purchaseOrders").remove(0);
        }
        // The orders added are 21 from supplier 1 and four from supplier 3 today, plus one from
        // supplier 3 ten days old, 26 in all.
        for (int i = 0; i < 21; i++) {
            backend.state.array("purchaseOrders").add(order(6000 + i, 1, 7, today));
        }
        for (int status : new int[]{3, 4, 5, 7}) {
            backend.state.array("purchaseOrders").add(order(6100 + status, 3, status, today));
        }
        backend.state.array("purchaseOrders").add(order(6200, 3, 6, LocalDate.now().minusDays(10).toString()));
        PurchasePendingReviewActivity hub = start(PurchasePendingReviewActivity.class, new Intent());
        ((ViewPager) hub.findViewById(R.id.vp_purchase_view)).setCurrentItem(1);
        row(hub, R.id.rcy_purchase_review_order_lis, 0);
        assertEquals(20, rows(hub, R.id.rcy_purchase_review_order_lis));
        SpringView spring = hub.findViewById(R.id.purchase_refresh_data_view);
        pullUp(spring);
        // Two pages reach 25, not 26, because the order dated ten days back is outside the default
        // time range.
        waitFor("the second page", () -> rows(hub, R.id.rcy_purchase_review_order_lis) == 25);
        pullUp(spring);
        // A third pull finds no more rows and shows a toast, while the list stays visible.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, spring.getVisibility());

        ViewGroup body = (ViewGroup) ((ViewGroup) hub.findViewById(R.id.purchaseOrderDropDownMenu)).getChildAt(1);
        // The first menu's choice leaves the four recent orders of supplier 3.
        pick(body, 0, 3);
        waitFor("the supplier's orders", () -> rows(hub, R.id.rcy_purchase_review_order_lis) == 4);
        // The third menu narrows these four by status, leaving three.
        pick(body, 2, 5);
        waitFor("the supplier's confirmed orders", () -> rows(hub, R.id.rcy_purchase_review_order_lis) == 3);
        // Another choice in the third menu leaves none within the current time range, so the empty
        // view shows.
        pick(body, 2, 3);
        waitFor("none overdue in three days", () -> hub.findViewById(R.id.purchase_order_no_data_view).getVisibility() == View.VISIBLE);
        // The second menu's first entry widens the time range. Only the ten-day-old order returns,
        // shown as overdue, and its detail link carries purchase id 6200.
        pick(body, 1, 0);
        waitFor("the overdue order of all time", () -> spring.getVisibility() == View.VISIBLE
                && rows(hub, R.id.rcy_purchase_review_order_lis) == 1);
        assertEquals("已逾期", text(row(hub, R.id.rcy_purchase_review_order_lis, 0), R.id.btn_purchase_order_status));
        row(hub, R.id.rcy_purchase_review_order_lis, 0).findViewById(R.id.lyt_purchase_see_order_detail).performClick();
        Intent detail = waitForStarted(hub);
        assertEquals(PurchaseOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6200, detail.getLongExtra("purchaseId", 0));
    }

    @Test
    public void aLineIsChangedWithinItsCountAndDecimalLimits() {
        PurchaseDetailActivity host = start(PurchaseDetailActivity.class, new Intent());
        PurchaseModifyOrderInfoAlert alert = new PurchaseModifyOrderInfoAlert(host);
        String[] changed = new String[2];
        alert.setPurchaseModifyOrderListener((count, amount) -> {
            changed[0] = count;
            changed[1] = amount;
        });
        alert.setAlertData("香菜", "2", "斤", "12.5");
        alert.show();
        EditText count = host.findViewById(R.id.edt_purchase_modify_count);
        // Keys are appended one at a time so each keystroke is checked as typed, and split("")
        // yields single characters.
        for (String key : "5.123".split("")) {
            count.getText().append(key);
        }
        // Starting from the preset 2, typing 5.123 gives 25.12 because the third decimal is
        // refused.
        assertEquals("two decimals at most", "25.12", count.getText().toString());
        count.setText("");
        for (String key : "1000000".split("")) {
            count.getText().append(key);
        }
        // Typing 1000000 stops at 10000, since a sixth integer digit would exceed 99999.99.
        assertEquals("no more than 99999.99", "10000", count.getText().toString());
        click(host, R.id.btn_purchase_modify_confirm);
        // Confirm hands the count and the unchanged amount to the listener, and the alert stays
        // showing afterwards.
        assertArrayEquals(new String[]{"10000", "12.5"}, changed);
        assertTrue(alert.isShowing());
    }

    /** The first pending request, once the list shows requests rather than its empty row. */
    private static View firstRequest(Activity screen) {
        // Waits until row 0 has an amount view, which the empty row lacks, then fetches the row
        // again.
        waitFor("the pending requests", () -> row(screen, R.id.rcy_purchase_pending_review, 0).findViewById(R.id.tv_purchase_stall_amount) != null);
        return row(screen, R.id.rcy_purchase_pending_review, 0);
    }
}
