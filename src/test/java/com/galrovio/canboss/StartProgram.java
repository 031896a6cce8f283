/*
 * Each screen is built from the intent the previous one started, taken from Robolectric's record
 * of started activities. Between screens the main looper is advanced by fixed times so that
 * delayed work can run. show() lays out and draws the whole window at a fixed size into a bitmap.
 */
package com.galrovio.canboss;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric (README): the backend stand-in, then the app from its
 * launcher; with canboss.mobile and canboss.password set it also signs in. It prints the texts on
 * screen and saves a screenshot of each screen it reaches. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity the package declares for MAIN with the LAUNCHER category is used;
        // get(0) throws if there is none.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        // The class is loaded by name from the resolved component, and the activity receives the
        // launch intent just as a launcher would give it.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(screen, "1-launcher");
        // Advances the main looper's clock by two seconds, so work the launcher posted with a
        // delay, such as starting the next screen, runs before next() looks for it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        screen = next(screen);
        show(screen, "2-login");
        String mobile = System.getProperty("canboss.mobile");
        if (mobile != null) {
            type(screen, R.id.app_edit_phone, mobile);
            type(screen, R.id.app_edit_pwd, System.getProperty("canboss.password", ""));
            click(screen, R.id.app_btn_commit);
            Intent home = waitForStarted(screen);
            screen = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            TextView unread = screen.findViewById(R.id.txt_main_msg_count);
            // The unread count is filled in only after a network answer, so the screenshot waits
            // until it is non-empty.
            waitFor("the home's unread count", () -> unread.getText().length() > 0);
            show(screen, "3-home");
        }
    }

    /**
     * Throws a NullPointerException if the screen started nothing, since getNextStartedActivity
     * then returns null.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // The decor view is measured and laid out at exactly 480 by 800 pixels, the bitmap's size,
        // so draw covers the whole image; the NATIVE graphics mode on the class makes draw render
        // real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Written under the canboss.screenshots directory, by default target/screenshots relative
        // to the working directory; missing parents are created and an existing file of that name
        // is replaced.
        File file = new File(System.getProperty("canboss.screenshots", "target/screenshots"), name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Both INVISIBLE and GONE views are skipped, together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A non-empty text wins; otherwise a non-null hint is printed in parentheses, even an
            // empty one.
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            } else if (hint != null) {
                System.out.println("   (" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
