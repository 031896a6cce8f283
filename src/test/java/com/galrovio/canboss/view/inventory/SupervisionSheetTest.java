/*
 * Opens the supervision sheet for count 9002, corrects the first material to 16 and attaches a
 * remark through the remarks screen. After confirming, the completion screen must be started and
 * the stored count supervised with both values. Each activity is built on its own, so the remarks
 * result is handed back to the sheet by hand.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.galrovio.canboss.view.inventory.StocktakeTest.clickOk;
import static com.galrovio.canboss.view.inventory.StocktakeTest.row;
import static com.galrovio.canboss.view.inventory.StocktakeTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 监盘单 (the older supervision sheet): the supervisor corrects a quantity, adds a remark and
 * confirms; the count is then supervised with what was entered.
 */
public class SupervisionSheetTest extends AppTest {

    @Test
    public void supervisorCorrectsRemarksAndConfirmsTheCount() {
        // This class has no `@Before` method, so the test signs in itself.
        signIn("13800000002", "store123");
        Intent intent = new Intent().putExtra("inventory_monitor_id", 9002L).putExtra("jump_back_type", 7);
        try (ActivityController<InventoryMonitorIndexActivity> sheet = Robolectric.buildActivity(InventoryMonitorIndexActivity.class, intent).setup()) {
            RecyclerView list = sheet.get().findViewById(R.id.rcy_inventory_monitor_index);
            waitFor("the submitted count", () -> list.getAdapter().getItemCount() == 1);
            View potato = row(list, 0);
            EditText number = potato.findViewById(R.id.edt_inventory_monitor_item_index_number);
            number.requestFocus();
            number.setText("16");
            settle();
            // Tapping the row starts the remarks screen for a result.
            potato.performClick();
            Intent open = shadowOf(sheet.get()).getNextStartedActivityForResult().intent;
            // A start for a result is also recorded as the next started activity, so both lookups
            // must give the same intent.
            assertEquals(open, shadowOf(sheet.get()).getNextStartedActivity());
            try (ActivityController<InventoryMonitorAddRemarksActivity> remarks = Robolectric.buildActivity(InventoryMonitorAddRemarksActivity.class, open).setup()) {
                ((EditText) remarks.get().findViewById(R.id.edt_inventory_monitor_remarks)).setText("坏了两斤");
                remarks.get().findViewById(R.id.txt_inventory_monitor_remarks_save).performClick();
                // The remarks screen's result code and intent are delivered to the sheet against
                // the original request.
                shadowOf(sheet.get()).receiveResult(open, shadowOf(remarks.get()).getResultCode(), shadowOf(remarks.get()).getResultIntent());
            }
            sheet.get().findViewById(R.id.txt_inventory_monitor_index_confirm).performClick();
            clickOk(sheet.get());
            // Confirming starts the completion screen once the backend has answered, and the test
            // waits for that start.
            Intent complete = waitForStarted(sheet.get());
            assertEquals(InventoryMonitorCompleteActivity.class.getName(), complete.getComponent().getClassName());
            assertEquals(9002L, complete.getLongExtra("inventory_monitor_id", 0));
        }
        JsonObject count = backend.state.array("invCounts").get(1).getAsJsonObject();
        assertEquals(3, count.get("statusId").getAsInt());
        JsonObject potato = count.getAsJsonArray("materialList").get(0).getAsJsonObject();
        // The typed 16 replaces the submitted quantity of 18.
        assertEquals(16.0, potato.get("quantity").getAsDouble(), 0);
        assertEquals("坏了两斤", potato.get("remarks").getAsString());
    }
}
