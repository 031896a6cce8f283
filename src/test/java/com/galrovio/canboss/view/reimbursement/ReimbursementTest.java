/*
 * Robolectric tests of the reimbursement web screen: whether the More tab offers its entry, what
 * the page bridge returns and calls back, and how the page's file input is filled from the photo
 * picker. Bridge methods such as info, speechRecognizer, showMessage and quit are called on the
 * activity directly. Every answer sent to the page is read back with lastScript, which returns the
 * last URL the inner WebView loaded.
 */
package com.galrovio.canboss.view.reimbursement;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.cloud.SpeechRecognizer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReimbursementTest extends AppTest {

    /**
     * Signs in, opens the More tab and runs the pending fragment transaction so the entry's view
     * exists. It then checks the entry's visibility against shown, clicks the entry either way and
     * returns whatever activity it started.
     */
    static Intent openFromMore(String mobile, String password, boolean shown) {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn(mobile, password)).setup()) {
            click(main.get(), R.id.tab_main_more);
            main.get().getSupportFragmentManager().executePendingTransactions();
            View entry = main.get().findViewById(R.id.rly_more_reimbursement);
            assertEquals(shown, entry.getVisibility() == View.VISIBLE);
            entry.performClick();
            return shadowOf(main.get()).getNextStartedActivity();
        }
    }

    /**
     * The screen's WebView wraps a platform WebView. Both the page load and every javascript:
     * callback go through loadUrl, so the last loaded URL is the last thing sent to the page.
     */
    static String lastScript(ReimbursementActivity activity) {
        WebView web = activity.findViewById(R.id.main_view);
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    @Test
    public void bossOpensThePageWhichGetsHisSessionAndSpokenExpenses() {
        Intent intent = openFromMore("13800000001", "boss123", true);
        // Permissions are granted before the activity is built, and the main looper is idled so
        // work posted at startup has run before the first check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ActivityController<ReimbursementActivity> page = Robolectric.buildActivity(ReimbursementActivity.class, intent).setup()) {
            ShadowLooper.idleMainLooper();
            assertEquals(backend.baseUrl() + "finance/index.html", lastScript(page.get()));
            JsonObject info = new JsonParser().parse(page.get().info()).getAsJsonObject();
            assertEquals(1, info.get("userId").getAsLong());
            assertEquals(1001, info.get("tenantId").getAsLong());
            assertEquals(3, info.getAsJsonArray("piStoreList").size());
            assertFalse(info.get("sessionId").getAsString().isEmpty());

            // The first argument is echoed as the callback's first argument. In mode "0", the
            // heard fragments "打车" and "15元" give subject 打车, pinyin dc and amount 15; in mode "1"
            // they are joined, so 三月 then 出差 give 三月出差. The answer is JSON inside a JavaScript
            // string, hence the double escaping.
            page.get().speechRecognizer("p1", "0");
            SpeechRecognizer.hear("打车", "15元");
            assertEquals("javascript:onSpeechRecognizer(\"p1\", \"{\\\"success\\\": true, \\\"text\\\": "
                    + "{\\\"subject\\\":\\\"打车\\\",\\\"pinyin\\\":\\\"dc\\\",\\\"amount\\\":\\\"15\\\"}}\")", lastScript(page.get()));
            page.get().speechRecognizer("p3", "1");
            SpeechRecognizer.hear("三月", "出差");
            assertEquals("javascript:onSpeechRecognizer(\"p3\", \"{\\\"success\\\": true, \\\"text\\\": \\\"三月出差\\\"}\")", lastScript(page.get()));

            page.get().showMessage("已提交");
            assertEquals("已提交", ShadowToast.getTextOfLatestToast());
            page.get().quit();
            assertTrue(page.get().isFinishing());
        }
    }

    @Test
    public void anAmountWithoutASubjectOrSilenceAnswersFailure() {
        signIn("13800000001", "boss123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        try (ActivityController<ReimbursementActivity> page = Robolectric.buildActivity(ReimbursementActivity.class).setup()) {
            ShadowLooper.idleMainLooper();
            page.get().speechRecognizer("p1", "0");
            // An amount heard without a subject in mode "0" answers success false, and silence in
            // mode "1" answers with the message checked below.
            SpeechRecognizer.hear("15元");
            assertEquals("javascript:onSpeechRecognizer(\"p1\", \"{\\\"success\\\": false}\")", lastScript(page.get()));
            page.get().speechRecognizer("p2", "1");
            SpeechRecognizer.silence();
            assertTrue(lastScript(page.get()), lastScript(page.get()).contains("您好像没有说话哦"));
        }
    }

    @Test
    public void theFileInputTakesThePhotosChosenInThePicker() {
        signIn("13800000001", "boss123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ActivityController<ReimbursementActivity> page = Robolectric.buildActivity(ReimbursementActivity.class).setup()) {
            WebView web = page.get().findViewById(R.id.main_view);
            Uri[][] chosen = new Uri[1][];
            // The callback stores the chosen Uris in a one-slot array so the lambda can write
            // them. Returning true means the screen takes over calling that callback later.
            assertTrue(web.getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null));
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.findViewById(R.id.tv_photo).performClick());
            ShadowLooper.idleMainLooper();
            Intent picker = shadowOf(page.get()).getNextStartedActivityForResult().intent;
            assertEquals("me.iwf.photopicker.PhotoPickerActivity", picker.getComponent().getClassName());
            shadowOf(page.get()).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList("/sdcard/Pictures/a.jpg"))));
            assertEquals(Uri.parse("file:///sdcard/Pictures/a.jpg"), chosen[0][0]);
        }
    }

    @Test
    public void aUserWithoutReimbursementRightsSeesNoEntry() {
        // For this user the More tab must hide the entry; the returned Intent is not needed.
        openFromMore("13800000002", "store123", false);
    }
}
