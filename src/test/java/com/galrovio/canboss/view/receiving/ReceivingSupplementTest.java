/*
 * Tests receiving pork from the meat supplier: a short quantity opens a supplement dialog that
 * books a replenishing purchase, and a full quantity completes to a detail screen where the
 * delivery person's name is saved. Both tests go through receive, which opens the supplier's
 * more-receipts screen, taps its receipt, builds the receiving screen from the intent that tap
 * fires, types the received quantity on the first line and taps receive. Setup reuses
 * ReceivingTest's sign-in and receiving home. Results are checked in the backend's purchases and
 * in receipt().
 */
package com.galrovio.canboss.view.receiving;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.AddAndSubtractView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.galrovio.canboss.view.deliver.DeliverTest.list;
import static com.galrovio.canboss.view.deliver.DeliverTest.row;
import static com.galrovio.canboss.view.deliver.DeliverTest.text;
import static com.galrovio.canboss.view.receiving.ReceivingTest.receipt;
import static org.junit.Assert.assertEquals;

public class ReceivingSupplementTest extends AppTest {

    @Before
    public void signInAtTheStore() throws Exception {
        // signInAtTheStore is an instance method, so a throwaway ReceivingTest is built just to
        // run it.
        new ReceivingTest().signInAtTheStore();
        ReceivingTest.openTheReceivingHome();
    }

    /** The meat supplier's one receipt, merged by a tap, and its 5斤 of pork received as typed. */
    static ActivityController<ReceivingDetailActivity> receive(String quantity) {
        // Supplier 902, with the name that the completed detail's title later shows.
        Intent more = new Intent(RuntimeEnvironment.getApplication(), ReceivingMoreReceiptActivity.class)
                .putExtra("supplierId", 902L).putExtra("supplierName", "鲜达肉业");
        Intent receiving;
        // Closing this controller at the end of the block ends the more-receipts screen once the
        // intent it fired is captured.
        try (ActivityController<ReceivingMoreReceiptActivity> screen = Robolectric.buildActivity(ReceivingMoreReceiptActivity.class, more).setup()) {
            row(list(screen.get().getWindow().getDecorView(), R.id.rcy_receiving_more_receipt_list, 1), 0)
                    .findViewById(R.id.lly_receiving_more_receipt).performClick();
            receiving = waitForStarted(screen.get());
        }
        // The caller owns this controller and must close it; both tests do so with
        // try-with-resources.
        ActivityController<ReceivingDetailActivity> screen = Robolectric.buildActivity(ReceivingDetailActivity.class, receiving).setup();
        // The typed quantity becomes the first line's received amount, and then that line's
        // receive button is tapped.
        RecyclerView lines = list(screen.get().getWindow().getDecorView(), R.id.rcy_receiving_detail_lines, 1);
        ((AddAndSubtractView) row(lines, 0).findViewById(R.id.receiving_material_detail_actual_addorsubtract)).setText(quantity);
        row(lines, 0).findViewById(R.id.receiving_material_detail_receiving).performClick();
        return screen;
    }

    @Test
    public void whatIsReceivedShortIsReplenishedAsANewPurchaseOfTheSupplier() {
        try (ActivityController<ReceivingDetailActivity> screen = receive("3")) {
            // Receiving 3 opens the supplement dialog for 猪肉.
            Dialog supplement = ShadowDialog.getLatestDialog();
            assertEquals("猪肉", ((TextView) supplement.findViewById(R.id.receiving_material_supplement_name)).getText().toString());
            supplement.findViewById(R.id.fly_receiving_material_supplement_delivery_time).performClick();
            Dialog time = ShadowDialog.getLatestDialog();
            // The time dialog hides its note field in this use.
            assertEquals(View.GONE, time.findViewById(R.id.edt_purchase_note_info).getVisibility());
            // Confirming without moving the picker sets today's date.
            time.findViewById(R.id.btn_receiving_time_confirm).performClick();
            TextView deliveryTime = supplement.findViewById(R.id.txt_receiving_material_supplement_delivery_time);
            // Only the first ten characters, the yyyy-MM-dd part, are compared.
            assertEquals(today(), deliveryTime.getText().toString().substring(0, 10));
            supplement.findViewById(R.id.btn_receiving_supplement).performClick();
            RecyclerView lines = list(screen.get().getWindow().getDecorView(), R.id.rcy_receiving_detail_lines, 1);
            // The wait covers both the row being rebound and its received count reading 3.
            waitFor("the line received", () -> lines.findViewHolderForAdapterPosition(0) != null
                    && text(row(lines, 0), R.id.receiving_material_detail_actual_num).equals("3"));
        }
        // The backend is read after the try block has closed the screen.
        JsonArray purchases = backend.state.array("purchases");
        JsonObject replenished = purchases.get(purchases.size() - 1).getAsJsonObject();
        // The booked purchase is the last of 4.
        assertEquals(4, purchases.size());
        // isReplenish 1 marks it as a replenishment, here of supplier 902 and dated today.
        assertEquals(1, replenished.get("isReplenish").getAsInt());
        assertEquals(902, replenished.get("supplierId").getAsLong());
        assertEquals(today(), replenished.get("receiptDate").getAsString());
        JsonObject line = replenished.getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals(302, line.get("materialId").getAsLong());
        // The shortfall: of the 5斤, 3 were received, so 2 are replenished.
        assertEquals(2, line.get("purchaseNum").getAsDouble(), 0);
    }

    static String today() {
        // Today in yyyy-MM-dd form, the shape in which both the dialog's date prefix and the
        // backend's receiptDate are compared.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void aFinishedReceiptShowsItsDetailWhereTheDeliveryPersonIsSet() {
        Intent shown;
        // The full 5 is received, so the completion path is taken.
        try (ActivityController<ReceivingDetailActivity> screen = receive("5")) {
            RecyclerView lines = list(screen.get().getWindow().getDecorView(), R.id.rcy_receiving_detail_lines, 1);
            waitFor("the line received", () -> lines.findViewHolderForAdapterPosition(0) != null
                    && text(row(lines, 0), R.id.receiving_material_detail_actual_num).equals("5"));
            // Completing the receipt fires the intent for the completed detail screen.
            click(screen.get(), R.id.btn_receiving_detail_complete);
            shown = waitForStarted(screen.get());
        }
        assertEquals(ReceivingCompleteDetailActivity.class.getName(), shown.getComponent().getClassName());
        try (ActivityController<ReceivingCompleteDetailActivity> screen = Robolectric.buildActivity(ReceivingCompleteDetailActivity.class, shown).setup()) {
            RecyclerView materials = list(screen.get().getWindow().getDecorView(), R.id.rcy_receiving_complete_detail, 1);
            assertEquals("鲜达肉业", text(screen.get().getWindow().getDecorView(), R.id.base_activity_tv_title));
            // The first material's money reads 80.
            assertEquals("80", text(row(materials, 0), R.id.receiving_complete_detail_money));
            click(screen.get(), R.id.edt_receiving_complete_delivery_name);
            // Tapping the name field opened an appcompat AlertDialog; its EditText is the first
            // child of the dialog's custom view frame.
            AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) edit.findViewById(R.id.custom)).getChildAt(0)).setText("张师傅");
            // The positive button saves the typed name.
            edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The wait ends once the backend's receipt holds a deliveryName.
            waitFor("the delivery person saved", () -> receipt().has("deliveryName"));
        }
        // Checked after the screen has closed.
        assertEquals("张师傅", receipt().get("deliveryName").getAsString());
    }
}
