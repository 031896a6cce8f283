/*
 * Robolectric tests of supplier returns: picking a material by class or by search, the return form
 * with its reasons, count, photo and supplier choice, and the history list with its filters and
 * detail screen. Each test notes how many operation-log entries the log host already holds, then
 * reloads the logistics seed and signs in. logged() later scans only the entries past that mark,
 * and the operation log is stopped after every test. Stored returns are read from the backend's
 * supplierReturns array, newest last, while photo, clickText, find and texts are static so other
 * screens' tests reuse them.
 */
package com.galrovio.canboss.view.returns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.galrovio.canboss.log.Info;
import com.galrovio.canboss.utils.log.MLog;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import static com.galrovio.canboss.view.deliver.DeliverTest.list;
import static com.galrovio.canboss.view.deliver.DeliverTest.row;
import static com.galrovio.canboss.view.deliver.DeliverTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReturnsTest extends AppTest {

    /**
     * Number of log host entries present before the test, so logged() skips everything sent
     * earlier.
     */
    private int mLogged;

    @Before
    public void signInAtTheStore() throws Exception {
        // The mark is taken first, before the seed and sign-in, so nothing this test sends can
        // land before it.
        mLogged = logHost.entries().size();
        backend.state.seed("seed-logistics.json");
        signIn("13800000001", "boss123");
    }

    @After
    public void stopTheOperationLog() {
        // MLog.INSTANCE is one shared instance for the whole run, so it is terminated after every
        // test instead of carrying over into the next.
        MLog.INSTANCE.terminate();
    }

    /** The operation log entry the form sends with a return. */
    void logged(String dept) throws Exception {
        // entries other screens queued while no sender ran may arrive first
        Info.LogInfo[] found = new Info.LogInfo[1];
        // Each poll rescans every entry past the mark, parses it as a LogInfo message and keeps
        // the last one whose type is 申请退货. Bytes that do not parse are turned into an
        // AssertionError.
        waitFor("the log entry", () -> {
            for (byte[] bytes : logHost.entries().subList(mLogged, logHost.entries().size())) {
                try {
                    Info.LogInfo entry = Info.LogInfo.parseFrom(bytes);
                    if ("申请退货".equals(entry.getTypeName())) {
                        found[0] = entry;
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    throw new AssertionError(e);
                }
            }
            return found[0] != null;
        });
        Info.LogInfo entry = found[0];
        // The department name must start with the prefix followed by the given department, and the
        // actual name is used as the failure message.
        assertTrue(entry.getDeptName(), entry.getDeptName().startsWith("退货部门:" + dept));
    }

    static JsonArray returns() {
        return backend.state.array("supplierReturns");
    }

    static JsonObject last() {
        return returns().get(returns().size() - 1).getAsJsonObject();
    }

    /** Opens the return form for the material in the given row of the first class, as the picker does. */
    static Intent applyFor(ActivityController<ReturnMaterialActivity> picker, int position, int materials) {
        // list is given the expected row count of the current class, and the form opens from the
        // row's return button, not from the row itself.
        RecyclerView list = list(picker.get().getWindow().getDecorView(), R.id.rcy_materials, materials);
        row(list, position).findViewById(R.id.btn_return).performClick();
        return waitForStarted(picker.get());
    }

    static RadioGroup reasons(Activity form) {
        RadioGroup reasons = (RadioGroup) form.findViewById(R.id.lyt_return_reason);
        // The reasons are added after loading, so the group is treated as ready once it holds
        // three radio buttons.
        waitFor("the reasons", () -> reasons.getChildCount() == 3);
        return reasons;
    }

    static void choose(RadioGroup reasons, String reason) {
        // Every button whose text matches exactly is checked; when nothing matches, the group is
        // left unchanged.
        for (int i = 0; i < reasons.getChildCount(); i++) {
            if (((RadioButton) reasons.getChildAt(i)).getText().toString().equals(reason)) {
                ((RadioButton) reasons.getChildAt(i)).setChecked(true);
            }
        }
    }

    public static String photo() throws Exception {
        // Writes a 60 by 40 ARGB_8888 bitmap as a quality-90 JPEG into the cache directory,
        // overwriting spoiled.jpg on each call, and returns its path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "spoiled.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void aMaterialReturnedWithAPhotoIsStoredAndShownInTheHistory() throws Exception {
        Intent form;
        try (ActivityController<ReturnMaterialActivity> picker = Robolectric.buildActivity(ReturnMaterialActivity.class).setup()) {
            RecyclerView materials = list(picker.get().getWindow().getDecorView(), R.id.rcy_materials, 2);
            assertEquals("土豆", text(row(materials, 0), R.id.txt_name));
            // Row 1's material shows the no-supplier tip. The form is opened for row 0, and its
            // department id 11 travels in the Intent.
            assertEquals(View.VISIBLE, row(materials, 1).findViewById(R.id.tv_return_no_supplier_tips).getVisibility());
            form = applyFor(picker, 0, 2);
            assertEquals(11, form.getLongExtra("deptId", -1));
        }
        try (ActivityController<ReturnApplyActivity> screen = Robolectric.buildActivity(ReturnApplyActivity.class, form).setup()) {
            ReturnApplyActivity apply = screen.get();
            assertEquals("绿源蔬菜", ((TextView) apply.findViewById(R.id.txt_material_supply)).getText().toString());
            choose(reasons(apply), "质量问题");
            type(apply, R.id.txt_return_count, "3");
            click(apply, R.id.btn_take_photo);
            // Taking a photo opens a sheet whose photo option starts the picker, and the picker's
            // result is delivered by hand.
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(R.id.tv_photo).performClick();
            Intent picking = shadowOf(apply).getNextStartedActivity();
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(photo());
            byte[] taken = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(chosen.get(0)));
            shadowOf(apply).receiveResult(picking, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, chosen));
            // With one photo picked, the picture row holds two children.
            assertEquals(2, ((android.view.ViewGroup) apply.findViewById(R.id.lyt_return_pic)).getChildCount());
            click(apply, R.id.btn_submit_return);
            assertEquals(ReturnSuccessActivity.class.getName(), waitForStarted(apply).getComponent().getClassName());
            // the upload is a shrunk copy: the photo itself stays as it was taken
            org.junit.Assert.assertArrayEquals(taken, java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(chosen.get(0))));
            assertTrue(apply.isFinishing());
        }
        logged("热菜档口");
        JsonObject ret = last();
        // The stored return keeps count 3, supplier 901 and reason id 1 for the chosen reason, and
        // its picture path keeps the picked file's name.
        assertEquals(3, ret.get("returnNum").getAsDouble(), 0);
        assertEquals(901, ret.get("supplierId").getAsLong());
        assertEquals(1, ret.get("reasonId").getAsLong());
        assertTrue(ret.getAsJsonArray("pictureList").get(0).getAsString().endsWith("spoiled.jpg"));

        Intent history = new Intent(RuntimeEnvironment.getApplication(), ReturnHistoryActivity.class);
        // The history shows the new return in the first of two rows. Its detail screen fills the
        // reason only after loading, hence the wait.
        try (ActivityController<ReturnHistoryActivity> screen = Robolectric.buildActivity(ReturnHistoryActivity.class, history).setup()) {
            RecyclerView rows = list(screen.get().getWindow().getDecorView(), R.id.rcy_return_history, 2);
            assertEquals("土豆", text(row(rows, 0), R.id.txt_material_name));
            assertEquals("待确定", text(row(rows, 0), R.id.txt_return_status));
            assertEquals("热菜档口", text(row(rows, 0), R.id.tv_dept_name));
            row(rows, 0).performClick();
            Intent detail = waitForStarted(screen.get());
            try (ActivityController<ReturnDetailActivity> shown = Robolectric.buildActivity(ReturnDetailActivity.class, detail).setup()) {
                TextView reason = (TextView) shown.get().findViewById(R.id.txt_return_detail_reason);
                waitFor("the detail", () -> reason.getText().length() > 0);
                assertEquals("质量问题", reason.getText().toString());
                assertEquals("退货:3斤", ((TextView) shown.get().findViewById(R.id.txt_return_detail_count)).getText().toString());
            }
        }
    }

    @Test
    public void theFormAsksForACountAndAnOtherReasonsTextAndSendsTheSupplierPicked() throws Exception {
        Intent form;
        try (ActivityController<ReturnMaterialActivity> picker = Robolectric.buildActivity(ReturnMaterialActivity.class).setup()) {
            list(picker.get().getWindow().getDecorView(), R.id.rcy_materials, 2);
            RecyclerView classes = (RecyclerView) picker.get().findViewById(R.id.rcy_material_classes);
            // Choosing class row 1 swaps the materials list for that class's single material.
            row(classes, 1).performClick();
            RecyclerView meats = list(picker.get().getWindow().getDecorView(), R.id.rcy_materials, 1);
            waitFor("the meat", () -> text(row(meats, 0), R.id.txt_name).equals("猪肉"));
            form = applyFor(picker, 0, 1);
        }
        // Counted before submitting, so the check can show that exactly one return was added.
        int before = returns().size();
        try (ActivityController<ReturnApplyActivity> screen = Robolectric.buildActivity(ReturnApplyActivity.class, form).setup()) {
            ReturnApplyActivity apply = screen.get();
            RadioGroup reasons = reasons(apply);
            // The other-reason choice reveals a text box. The two toasts show the form checks the
            // count before that text.
            choose(reasons, "其他原因");
            assertEquals(View.VISIBLE, apply.findViewById(R.id.fly_other_reasons_content).getVisibility());
            click(apply, R.id.btn_submit_return);
            assertEquals("请输入退货数量", ShadowToast.getTextOfLatestToast());
            type(apply, R.id.txt_return_count, "1.5");
            click(apply, R.id.btn_submit_return);
            assertEquals("请填写其他退货原因", ShadowToast.getTextOfLatestToast());
            type(apply, R.id.txt_return_remark, "送错了");

            // Tapping the supplier opens a picker; clicking the supplier's text and then the
            // confirm text changes the supplier, so the stored return takes supplier 903.
            click(apply, R.id.txt_material_supply);
            waitFor("the supplier picker", () -> texts(apply.getWindow().getDecorView()).contains("城南批发"));
            clickText(apply.getWindow().getDecorView(), "城南批发");
            clickText(apply.getWindow().getDecorView(), "确定");
            assertEquals("城南批发", ((TextView) apply.findViewById(R.id.txt_material_supply)).getText().toString());
            click(apply, R.id.btn_submit_return);
            waitForStarted(apply);
        }
        logged("热菜档口");
        assertEquals(before + 1, returns().size());
        assertEquals(903, last().get("supplierId").getAsLong());
        // The other reason is stored with reason id 0, and the typed text is kept as returnNote.
        assertEquals(0, last().get("reasonId").getAsLong());
        assertEquals("送错了", last().get("returnNote").getAsString());
        assertEquals(1.5, last().get("returnNum").getAsDouble(), 0);
    }

    @Test
    public void searchingFindsMaterialsOfEveryClassAndCancelGoesBack() {
        try (ActivityController<ReturnMaterialActivity> picker = Robolectric.buildActivity(ReturnMaterialActivity.class).setup()) {
            View root = picker.get().getWindow().getDecorView();
            list(root, R.id.rcy_materials, 2);
            // Typing into the search box fills a separate results list from every class and hides
            // the class container; cancel brings the container back.
            click(picker.get(), R.id.txt_view_search_title_search);
            type(picker.get(), R.id.edt_view_search_title_input, "猪");
            RecyclerView found = list(root, R.id.rcy_materials_search, 1);
            assertEquals("猪肉", text(row(found, 0), R.id.txt_name));
            assertEquals(View.GONE, picker.get().findViewById(R.id.lyt_material_container).getVisibility());
            click(picker.get(), R.id.txt_cancel_search);
            waitFor("the classes again", () -> picker.get().findViewById(R.id.lyt_material_container).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void theHistoryFiltersByStatusAndTime() {
        Intent history = new Intent(RuntimeEnvironment.getApplication(), ReturnHistoryActivity.class);
        try (ActivityController<ReturnHistoryActivity> screen = Robolectric.buildActivity(ReturnHistoryActivity.class, history).setup()) {
            View root = screen.get().getWindow().getDecorView();
            // By default the history shows one row. Filtering by the refused status empties it for
            // the default time range, and widening the time range brings back the refused return.
            RecyclerView rows = list(root, R.id.rcy_return_history, 1);
            assertEquals("猪肉", text(row(rows, 0), R.id.txt_material_name));
            clickText(root, "状态(全部)");
            clickText(root, "已拒绝");
            View empty = screen.get().findViewById(R.id.eiv_return_history);
            waitFor("no refused return in the last three days", () -> empty.getVisibility() == View.VISIBLE);
            clickText(root, "时间(近三天)");
            clickText(root, "全部时间");
            list(root, R.id.rcy_return_history, 1);
            waitFor("the refused return", () -> text(row(rows, 0), R.id.txt_material_name).equals("土豆"));
            assertEquals("已拒绝", text(row(rows, 0), R.id.txt_return_status));
        }
    }

    static String texts(View view) {
        // Delegates to DeliverTest.texts so both test classes collect shown text the same way.
        return com.galrovio.canboss.view.deliver.DeliverTest.texts(view);
    }

    /** Clicks the shown view whose text is the given one (a drop-down's row, or a tab). */
    static void clickText(View root, String wanted) {
        View[] shown = new View[1];
        // Waits until a visible view with exactly this text exists, since drop-down rows appear
        // only after the click that opens them.
        waitFor(wanted, () -> (shown[0] = find(root, wanted)) != null);
        View found = shown[0];
        // Rows of a ListView are clicked through performItemClick with their position, because the
        // list's item listener, not the row's own click, handles the choice.
        if (found.getParent() instanceof android.widget.ListView) {
            android.widget.ListView list = (android.widget.ListView) found.getParent();
            list.performItemClick(found, list.getPositionForView(found), 0);
        } else {
            found.performClick();
        }
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals wanted.
     * A view that is not VISIBLE is skipped together with its whole subtree, so hidden pages never
     * match.
     */
    static View find(View view, String wanted) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(wanted)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
