/*
 * Robolectric tests that drive the store's receiving screens against the backend state held by
 * AppTest. They cover the home list of waiting and received receipts, and the detail screen where
 * lines are received, split or refused. They also cover merging two receipts from one supplier,
 * examination, and the certificate upload that a supplier without certificates must pass first.
 * Each test opens activities through ActivityController in try-with-resources blocks, feeds every
 * started Intent into the next activity by hand, and then reads back what the screens wrote,
 * mostly through receipt(), the newest entry of "receipts".
 */
package com.galrovio.canboss.view.receiving;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.widget.AddAndSubtractView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import com.galrovio.canboss.view.returns.ReturnsTest;
import me.iwf.photopicker.PhotoPicker;

import static com.galrovio.canboss.view.deliver.DeliverTest.list;
import static com.galrovio.canboss.view.deliver.DeliverTest.row;
import static com.galrovio.canboss.view.deliver.DeliverTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReceivingTest extends AppTest {

    @Before
    public void signInAtTheStore() throws Exception {
        // Every test reloads the same logistics seed and then signs in; the row positions,
        // supplier id 901 and department id 21 asserted below all come from this seeded state.
        backend.state.seed("seed-logistics.json");
        signIn("13800000001", "boss123");
    }

    /** The receiving home, which picks the store's receiving department before any receiving screen opens. */
    static void openTheReceivingHome() {
        // The helper only waits for the two waiting rows to load before closing the controller, so
        // callers rely on the home screen having run, not on the screen itself.
        try (ActivityController<ReceivingManagentActivity> home = Robolectric.buildActivity(ReceivingManagentActivity.class).setup()) {
            list(home.get().getWindow().getDecorView(), R.id.rcy_receiving_list, 2);
        }
    }

    /** 绿源蔬菜's two receipts (the second with a replenishment) merged: the receiving screen that opens. */
    static Intent mergeTheTwoReceipts() {
        openTheReceivingHome();
        // The receipts screen is opened directly with supplier id 901, the supplier the
        // certificate flow later hands on to, instead of by clicking through the home list.
        Intent more = new Intent(RuntimeEnvironment.getApplication(), ReceivingMoreReceiptActivity.class)
                .putExtra("supplierId", 901L).putExtra("supplierName", "绿源蔬菜");
        try (ActivityController<ReceivingMoreReceiptActivity> screen = Robolectric.buildActivity(ReceivingMoreReceiptActivity.class, more).setup()) {
            RecyclerView receipts = list(screen.get().getWindow().getDecorView(), R.id.rcy_receiving_more_receipt_list, 2);
            assertEquals(View.VISIBLE, row(receipts, 1).findViewById(R.id.receiving_more_receipt_supplement_tip).getVisibility());
            // The right title button turns on merge selection, and the check boxes appear only
            // afterwards. The wait therefore needs row 1 bound and row 0's box visible before
            // either box can be ticked.
            click(screen.get(), R.id.lyt_right_btn1);
            waitFor("the check boxes", () -> receipts.findViewHolderForAdapterPosition(1) != null && row(receipts, 0).findViewById(R.id.receiving_more_receipt_merged_selectd).getVisibility() == View.VISIBLE);
            ((CheckBox) row(receipts, 0).findViewById(R.id.receiving_more_receipt_merged_selectd)).setChecked(true);
            ((CheckBox) row(receipts, 1).findViewById(R.id.receiving_more_receipt_merged_selectd)).setChecked(true);
            // Merging starts the receiving detail screen. Its Intent is returned unopened, so each
            // caller builds ReceivingDetailActivity from it after this controller has closed.
            click(screen.get(), R.id.btn_receiving_merge);
            return waitForStarted(screen.get());
        }
    }

    /**
     * The newest receipt is the last array element, and the tests treat it as the receipt just
     * created or changed by the screen under test.
     */
    static JsonObject receipt() {
        JsonArray receipts = backend.state.array("receipts");
        return receipts.get(receipts.size() - 1).getAsJsonObject();
    }

    /**
     * Reads one stored line by its position in the receipt's "lines" array; an index past the end
     * makes JsonArray.get throw.
     */
    static JsonObject line(JsonObject receipt, int index) {
        return receipt.getAsJsonArray("lines").get(index).getAsJsonObject();
    }

    /**
     * Polls through waitFor until more than 400 ms of wall-clock time has passed since the call,
     * for fields that only act once typing has paused.
     */
    static void pause() {
        long since = System.currentTimeMillis();
        waitFor("the field's pause after typing", () -> System.currentTimeMillis() - since > 400);
    }

    @Test
    public void aSupplierWithCertificatesIsReceivedAndThenShownAsReceived() {
        try (ActivityController<ReceivingManagentActivity> home = Robolectric.buildActivity(ReceivingManagentActivity.class).setup()) {
            View root = home.get().getWindow().getDecorView();
            RecyclerView waiting = list(root, R.id.rcy_receiving_list, 2);
            // Department id 21 is already set once the home screen has loaded, before any row is
            // clicked.
            assertEquals(21, PermissionsHolder.departmentId);
            assertEquals("鲜达肉业", text(row(waiting, 1), R.id.receiving_supplier_name));
            // Row 1's supplier goes straight to the detail screen, while row 0's supplier is sent
            // to the certificate screen, as aSupplierWithoutCertificatesHandsThemInFirst shows.
            row(waiting, 1).performClick();
            Intent receiving = waitForStarted(home.get());
            assertEquals(ReceivingDetailActivity.class.getName(), receiving.getComponent().getClassName());
            assertEquals("鲜达肉业", receiving.getStringExtra("supplierName"));

            try (ActivityController<ReceivingDetailActivity> screen = Robolectric.buildActivity(ReceivingDetailActivity.class, receiving).setup()) {
                View detail = screen.get().getWindow().getDecorView();
                assertEquals("猪肉", text(row(list(detail, R.id.rcy_receiving_detail_materials, 1), 0), R.id.txt_material_name));
                RecyclerView lines = list(detail, R.id.rcy_receiving_detail_lines, 1);
                ((AddAndSubtractView) row(lines, 0).findViewById(R.id.receiving_material_detail_actual_addorsubtract)).setText("4");
                row(lines, 0).findViewById(R.id.receiving_material_detail_receiving).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_receiving_no_supplement).performClick();
                waitFor("the line received", () -> text(row(lines, 0), R.id.receiving_material_detail_receiving).equals("再收"));
                assertEquals("4", text(row(lines, 0), R.id.receiving_material_detail_actual_num));
                // Completing the screen moves the stored receipt to status 1; examination below
                // moves it on to 2.
                click(screen.get(), R.id.btn_receiving_detail_complete);
                assertEquals("收货完成", waitForToast());
            }
            assertEquals(1, receipt().get("status").getAsInt());

            ((ViewGroup) home.get().findViewById(R.id.receiving_managent_tabs)).getChildAt(1).performClick();
            RecyclerView received = (RecyclerView) ((ViewGroup) home.get().findViewById(R.id.receiving_managent_viewpager)).getChildAt(1).findViewById(R.id.rcy_receiving_list);
            waitFor("the received receipt", () -> received.getAdapter().getItemCount() == 1 && received.findViewHolderForAdapterPosition(0) != null);
            assertEquals("收货人:王老板", text(row(received, 0), R.id.txt_received_receiving_person));
            assertEquals("待确认", text(row(received, 0), R.id.txt_received_status));
            // Examination is opened as a message would open it, with the receipt id and message id
            // 3, not from the list.
            Intent fromMessage = new Intent(RuntimeEnvironment.getApplication(), ReceivingExamineActivity.class)
                    .putExtra("receiptId", receipt().get("receiptId").getAsLong()).putExtra("msgId", 3L);
            try (ActivityController<ReceivingExamineActivity> examine = Robolectric.buildActivity(ReceivingExamineActivity.class, fromMessage).setup()) {
                RecyclerView materials = list(examine.get().getWindow().getDecorView(), R.id.rcy_receiving_examine, 1);
                ((TextView) row(materials, 0).findViewById(R.id.edt_receiving_examine_detail_num)).setText("3.5");
                click(examine.get(), R.id.btn_receiving_examine_confirm);
                assertEquals("验货完成", waitForToast());
            }
            assertEquals(2, receipt().get("status").getAsInt());
            assertEquals(3.5, line(receipt(), 0).get("receiptNum").getAsDouble(), 0);
            assertEquals("王老板", receipt().get("examineName").getAsString());
            // Clicking the received row after examination opens ReceivedDetailActivity, so its
            // quantity and amount are read after the examined figures were stored.
            row(received, 0).performClick();
            Intent shown = waitForStarted(home.get());
            try (ActivityController<ReceivedDetailActivity> screen = Robolectric.buildActivity(ReceivedDetailActivity.class, shown).setup()) {
                RecyclerView materials = list(screen.get().getWindow().getDecorView(), R.id.rcy_received_detail, 1);
                assertEquals("实收:3.5斤", text(row(materials, 0), R.id.txt_received_detail_material_actual_num));
                assertEquals("¥56", text(row(materials, 0), R.id.txt_received_detail_money));
            }
        }
    }

    @Test
    public void aLineThatComesWithoutAPriceIsReceivedAtThePriceTyped() {
        // Removing the price from the first line of the third seeded purchase makes the detail
        // screen offer an editable price field for that line.
        backend.state.array("purchases").get(2).getAsJsonObject().getAsJsonArray("lines").get(0).getAsJsonObject().remove("price");
        try (ActivityController<ReceivingManagentActivity> home = Robolectric.buildActivity(ReceivingManagentActivity.class).setup()) {
            row(list(home.get().getWindow().getDecorView(), R.id.rcy_receiving_list, 2), 1).performClick();
            try (ActivityController<ReceivingDetailActivity> screen = Robolectric.buildActivity(ReceivingDetailActivity.class, waitForStarted(home.get())).setup()) {
                RecyclerView lines = list(screen.get().getWindow().getDecorView(), R.id.rcy_receiving_detail_lines, 1);
                TextView price = row(lines, 0).findViewById(R.id.receiving_material_detail_price_edt);
                assertEquals(View.VISIBLE, price.getVisibility());
                price.setText("15");
                ((AddAndSubtractView) row(lines, 0).findViewById(R.id.receiving_material_detail_actual_addorsubtract)).setText("4");
                row(lines, 0).findViewById(R.id.receiving_material_detail_receiving).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_receiving_no_supplement).performClick();
                waitFor("the line received", () -> text(row(lines, 0), R.id.receiving_material_detail_receiving).equals("再收"));
                // Once the line is received, a read-only price label with the typed value is
                // shown, and the stored line keeps 15 as its price.
                assertEquals(View.VISIBLE, row(lines, 0).findViewById(R.id.receiving_material_detail_price).getVisibility());
                assertEquals("15", text(row(lines, 0), R.id.receiving_material_detail_price));
            }
        }
        assertEquals(15, line(receipt(), 0).get("price").getAsDouble(), 0);
    }

    @Test
    public void twoReceiptsMergedAreSplitPerPurchaseAndOpenLinesKeepTheReceiptOpen() {
        // The merged receipt starts with two stored lines, the first with purchase quantity 14.
        Intent receiving = mergeTheTwoReceipts();
        JsonObject merged = receipt();
        assertEquals(2, merged.getAsJsonArray("lines").size());
        assertEquals(14, line(merged, 0).get("purchaseNum").getAsDouble(), 0);

        try (ActivityController<ReceivingDetailActivity> screen = Robolectric.buildActivity(ReceivingDetailActivity.class, receiving).setup()) {
            View detail = screen.get().getWindow().getDecorView();
            // Two materials are listed, and only the selected material's single line is shown
            // before the split.
            list(detail, R.id.rcy_receiving_detail_materials, 2);
            RecyclerView lines = list(detail, R.id.rcy_receiving_detail_lines, 1);
            // A split adds a line to the same material, so the shown lines grow from 1 to 2 and
            // the stored receipt from 2 to 3 lines.
            row(lines, 0).findViewById(R.id.receiving_material_detail_split).performClick();
            list(detail, R.id.rcy_receiving_detail_lines, 2);
            assertEquals(3, receipt().getAsJsonArray("lines").size());

            // Refusing a line opens a dialog with three reasons. The first reason is picked and
            // confirmed, then the same no-replenishment dialog as for receiving follows, and the
            // refused line shows the reason text in place of its actual quantity.
            row(lines, 0).findViewById(R.id.receiving_material_detail_reject).performClick();
            waitFor("the reasons", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            android.app.Dialog reasons = ShadowDialog.getLatestDialog();
            RecyclerView choices = (RecyclerView) reasons.findViewById(R.id.rcy_receiving_reject_lack_reason);
            waitFor("the reason rows", () -> choices.findViewHolderForAdapterPosition(0) != null);
            assertEquals(3, choices.getAdapter().getItemCount());
            choices.findViewHolderForAdapterPosition(0).itemView.performClick();
            reasons.findViewById(R.id.receiving_reject_lack_confirm).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_receiving_no_supplement).performClick();
            waitFor("the line refused", () -> lines.findViewHolderForAdapterPosition(0) != null && text(row(lines, 0), R.id.receiving_material_detail_actual_num).equals("质量不合格"));

            // With the other split line still open, the screen refuses to complete and the receipt
            // stays at status 0.
            click(screen.get(), R.id.btn_receiving_detail_complete);
            waitFor("the refusal to finish", () -> "还有未收货的物料".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, receipt().get("status").getAsInt());
        }
        // Exactly one stored line must end with status 2, the refused one; the other lines stay
        // open.
        int refused = 0;
        for (JsonElement line : receipt().getAsJsonArray("lines")) {
            refused += line.getAsJsonObject().get("status").getAsInt() == 2 ? 1 : 0;
        }
        assertEquals(1, refused);
    }

    @Test
    public void aSupplierWithoutCertificatesHandsThemInFirst() throws Exception {
        Intent certify;
        // Row 0's supplier is sent to the certificate screen, carrying a purchaseNum of 2.
        try (ActivityController<ReceivingManagentActivity> home = Robolectric.buildActivity(ReceivingManagentActivity.class).setup()) {
            RecyclerView waiting = list(home.get().getWindow().getDecorView(), R.id.rcy_receiving_list, 2);
            row(waiting, 0).performClick();
            certify = waitForStarted(home.get());
        }
        assertEquals(ReceivingCertifyActivity.class.getName(), certify.getComponent().getClassName());
        assertEquals(2, certify.getIntExtra("purchaseNum", 0));
        try (ActivityController<ReceivingCertifyActivity> screen = Robolectric.buildActivity(ReceivingCertifyActivity.class, certify).setup()) {
            ReceivingCertifyActivity activity = screen.get();
            // Uploading goes through a sheet whose photo option starts the picker. The picker's
            // result is delivered by hand with one JPEG made by ReturnsTest.photo().
            click(activity, R.id.lly_receiving_certify_upload);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
            Intent picking = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            java.util.ArrayList<String> chosen = new java.util.ArrayList<>();
            chosen.add(com.galrovio.canboss.view.returns.ReturnsTest.photo());
            byte[] taken = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(chosen.get(0)));
            org.robolectric.Shadows.shadowOf(activity).receiveResult(picking, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(me.iwf.photopicker.PhotoPicker.KEY_SELECTED_PHOTOS, chosen));
            // Starting receiving hands in the certificates and moves on to the receipts screen for
            // supplier 901.
            click(activity, R.id.btn_receiving_start);
            Intent next = waitForStarted(activity);
            assertEquals(ReceivingMoreReceiptActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(901, next.getLongExtra("supplierId", 0));
            // the upload is a shrunk copy: the photo itself stays as it was taken
            org.junit.Assert.assertArrayEquals(taken, java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(chosen.get(0))));
        }
        // The newest receivingPapers entry is the one just handed in, and its first path keeps the
        // picked file's name.
        JsonArray papers = backend.state.array("receivingPapers");
        JsonObject handedIn = papers.get(papers.size() - 1).getAsJsonObject();
        assertEquals(901, handedIn.get("supplierId").getAsLong());
        assertTrue(handedIn.getAsJsonArray("paperPath").get(0).getAsString().endsWith("spoiled.jpg"));
    }

    @Test
    public void afterASplitEachMaterialOpensItsOwnLines() {
        Intent receiving = mergeTheTwoReceipts();
        try (ActivityController<ReceivingDetailActivity> screen = Robolectric.buildActivity(ReceivingDetailActivity.class, receiving).setup()) {
            View detail = screen.get().getWindow().getDecorView();
            RecyclerView materials = list(detail, R.id.rcy_receiving_detail_materials, 2);
            row(list(detail, R.id.rcy_receiving_detail_lines, 1), 0).findViewById(R.id.receiving_material_detail_split).performClick();
            list(detail, R.id.rcy_receiving_detail_lines, 2);
            // the split 土豆 lines now come after 黄瓜
            assertEquals("黄瓜", text(row(materials, 0), R.id.txt_material_name));
            // Clicking each material reloads the lines list for that material alone: one line for
            // the first, and the two split lines for the second.
            row(materials, 0).performClick();
            list(detail, R.id.rcy_receiving_detail_lines, 1);
            assertEquals("土豆", text(row(materials, 1), R.id.txt_material_name));
            row(materials, 1).performClick();
            list(detail, R.id.rcy_receiving_detail_lines, 2);
        }
    }

    /** Picks in the picker, which hands back the photos already chosen with the new ones. */
    static void pick(ReceivingCertifyActivity activity, String... names) throws Exception {
        click(activity, R.id.lly_receiving_certify_upload);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        Intent picking = shadowOf(activity).getNextStartedActivity();
        // Each round starts from the list the screen put into the picker Intent and appends the
        // new names, as the picker itself does.
        ArrayList<String> chosen = new ArrayList<>(picking.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
        for (String name : names) {
            // Every name gets its own copy of the generated JPEG beside it; REPLACE_EXISTING lets
            // a name be copied again when the file already exists.
            Path photo = Path.of(ReturnsTest.photo());
            chosen.add(Files.copy(photo, photo.resolveSibling(name), StandardCopyOption.REPLACE_EXISTING).toString());
        }
        shadowOf(activity).receiveResult(picking, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, chosen));
    }

    @Test
    public void certificatesPickedInTwoRoundsAreEachHandedInOnce() throws Exception {
        Intent certify;
        try (ActivityController<ReceivingManagentActivity> home = Robolectric.buildActivity(ReceivingManagentActivity.class).setup()) {
            row(list(home.get().getWindow().getDecorView(), R.id.rcy_receiving_list, 2), 0).performClick();
            certify = waitForStarted(home.get());
        }
        try (ActivityController<ReceivingCertifyActivity> screen = Robolectric.buildActivity(ReceivingCertifyActivity.class, certify).setup()) {
            // The second round hands back first, second and third together. The screen must
            // replace its selection with that list, giving 3 photos rather than 2 + 3 = 5, and it
            // must hand in 3 paths.
            pick(screen.get(), "first.jpg", "second.jpg");
            pick(screen.get(), "third.jpg");
            assertEquals(3, ((RecyclerView) screen.get().findViewById(R.id.rcy_receiving_certify_photo_list)).getAdapter().getItemCount());
            click(screen.get(), R.id.btn_receiving_start);
            waitForStarted(screen.get());
        }
        JsonArray papers = backend.state.array("receivingPapers");
        assertEquals(3, papers.get(papers.size() - 1).getAsJsonObject().getAsJsonArray("paperPath").size());
    }
}
