package com.galrovio.canboss;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import canboss.backend.BackendServer;
import canboss.backend.LogReceiver;
import com.galrovio.canboss.view.main.LoginActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in-process on a free port, and the app is
 * pointed at it through the canboss.baseUrl setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer backend;
    /** Started once: MLog reads the log host's address once. */
    protected static LogReceiver logHost;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(0).start();
        if (logHost == null) {
            logHost = new LogReceiver(0);
            System.setProperty("canboss.logPort", String.valueOf(logHost.port()));
        }
        System.setProperty("canboss.baseUrl", backend.baseUrl());
        System.setProperty("canboss.logHost", "127.0.0.1");
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (the app's calls run on Rx's io threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String waitForToast() {
        ShadowToast.reset();
        waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
    }

    /** The next screen the activity started, or fails after a while. */
    public static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor("a screen to start", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Signs in through the login screen and returns the intent of the screen it opens. */
    public static Intent signIn(String mobile, String password) {
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            type(login.get(), R.id.app_edit_phone, mobile);
            type(login.get(), R.id.app_edit_pwd, password);
            click(login.get(), R.id.app_btn_commit);
            return waitForStarted(login.get());
        }
    }
}
