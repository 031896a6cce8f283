/*
 * Covers the path from launch to the home: the splash delay, sign-in checks made locally and by
 * the backend, the choice of tabs from the signed-in user's authorities, resetting the password
 * with a code, and the return to login when a call is refused with 401. Toasts are read through
 * ShadowToast. Tests that wait for a toast from a backend call reset it just before the click, so
 * the wait cannot end on an older toast. The backend's own state supplies the sent code and opens
 * a second session.
 */
package com.galrovio.canboss.view.main;

import android.content.Intent;
import android.view.View;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndSignInTest extends AppTest {

    @Test
    public void launcherShowsSplashThenLogin() {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // Nothing is started while the splash is up; this check proves the login screen waits
            // for the delay and is not started at once.
            assertNull(shadowOf(splash.get()).getNextStartedActivity());
            // Running the main looper two seconds ahead fires the delayed start of the login
            // screen.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // The splash finishes as it starts login, so Back does not return to it.
            assertTrue(splash.get().isFinishing());
        }
    }

    @Test
    public void bossSignsInAndHomeShowsTheTabsOfHisAuthorities() {
        Intent home = signIn("13800000001", "boss123");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // signIn fills the static flags of PermissionsHolder, so they can be checked before
        // MainActivity is built.
        assertTrue(PermissionsHolder.hasPiPermission());
        assertTrue(PermissionsHolder.hasFinancePermission());
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup()) {
            assertEquals(View.VISIBLE, main.get().findViewById(R.id.tab_main_stock).getVisibility());
            assertEquals(View.VISIBLE, main.get().findViewById(R.id.tab_main_finance).getVisibility());
            // With both operations and finance authority, the home opens on the operations tab;
            // the finance-only test below gets the finance tab instead.
            assertTrue(main.get().findViewById(R.id.tab_main_stock).isSelected());
            waitFor("the unread count", () -> main.get().findViewById(R.id.txt_main_msg_count).getVisibility() == View.VISIBLE);
            // The count is awaited first because it comes from a call that finishes after setup;
            // its text is the backend's unread total.
            assertEquals("5", ((android.widget.TextView) main.get().findViewById(R.id.txt_main_msg_count)).getText().toString());
        }
    }

    @Test
    public void financeOnlyUserSeesNoOperationsTab() {
        Intent home = signIn("13800000003", "cost123");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup()) {
            assertEquals(View.GONE, main.get().findViewById(R.id.tab_main_stock).getVisibility());
            assertTrue(main.get().findViewById(R.id.tab_main_finance).isSelected());
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            type(login.get(), R.id.app_edit_phone, "13800000001");
            type(login.get(), R.id.app_edit_pwd, "wrong");
            // Reset just before the click, so the wait below ends only on a toast from this
            // sign-in attempt.
            ShadowToast.reset();
            click(login.get(), R.id.app_btn_commit);
            waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
            // A refused sign-in starts no activity and leaves the user on login.
            assertNull(shadowOf(login.get()).getNextStartedActivity());
        }
    }

    @Test
    public void emptyOrShortPhoneIsRefusedBeforeAnyCall() {
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            type(login.get(), R.id.app_edit_pwd, "boss123");
            // These checks are local: the toast is read right after each click with no wait, which
            // only works because no backend call is made.
            click(login.get(), R.id.app_btn_commit);
            assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
            // Seven digits counts as a phone number that is present but too short, which gets its
            // own message.
            type(login.get(), R.id.app_edit_phone, "1380000");
            click(login.get(), R.id.app_btn_commit);
            assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
            // With both fields empty a third message is used, different from the one for a missing
            // phone alone.
            type(login.get(), R.id.app_edit_pwd, "");
            type(login.get(), R.id.app_edit_phone, "");
            click(login.get(), R.id.app_btn_commit);
            assertEquals("请输入手机号码和密码", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void userWithoutAuthorityStaysOnLogin() {
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            type(login.get(), R.id.app_edit_phone, "13800000004");
            type(login.get(), R.id.app_edit_pwd, "none123");
            ShadowToast.reset();
            click(login.get(), R.id.app_btn_commit);
            // The password is right, but an account with no authority is refused only after the
            // backend replies, hence the wait.
            waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("没有任何操作权限，请联系公司管理员！", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login.get()).getNextStartedActivity());
        }
    }

    @Test
    public void forgotPasswordSetsANewOneThatSignsIn() {
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            click(login.get(), R.id.app_forget_pwd);
            Intent forget = shadowOf(login.get()).getNextStartedActivity();
            try (ActivityController<ForgetPwdActivity> reset = Robolectric.buildActivity(ForgetPwdActivity.class, forget).setup()) {
                type(reset.get(), R.id.edt_forget_phone, "13800000002");
                ShadowToast.reset();
                click(reset.get(), R.id.btn_forget_get_code);
                waitFor("the code to be sent", () -> ShadowToast.getTextOfLatestToast() != null);
                assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
                // The backend's state records the code it sent to that number, so the test types
                // the real code without reading any message.
                type(reset.get(), R.id.edt_forget_code, backend.state.codeSentTo("13800000002"));
                type(reset.get(), R.id.edt_forget_pwd, "fresh456");
                click(reset.get(), R.id.btn_forget_commit);
                // Finishing the reset screen is the sign that the backend accepted the new
                // password.
                waitFor("the reset", reset.get()::isFinishing);
            }
        }
        // Signing in with the new password after the reset screen closes proves the change took
        // effect on the backend.
        Intent home = signIn("13800000002", "fresh456");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void wrongVerificationCodeKeepsTheOldPassword() {
        // Built with no intent: the reset screen works without being started from login.
        try (ActivityController<ForgetPwdActivity> reset = Robolectric.buildActivity(ForgetPwdActivity.class).setup()) {
            type(reset.get(), R.id.edt_forget_phone, "13800000001");
            ShadowToast.reset();
            click(reset.get(), R.id.btn_forget_get_code);
            waitFor("the code", () -> ShadowToast.getTextOfLatestToast() != null);
            type(reset.get(), R.id.edt_forget_code, "not-it");
            type(reset.get(), R.id.edt_forget_pwd, "other789");
            // Reset a second time so the wait below cannot end on the earlier toast for the sent
            // code.
            ShadowToast.reset();
            click(reset.get(), R.id.btn_forget_commit);
            waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        }
        // The old password still signs in, so a wrong code changed nothing on the backend.
        assertEquals(MainActivity.class.getName(), signIn("13800000001", "boss123").getComponent().getClassName());
    }

    @Test
    public void callAnswered401TakesTheUserBackToLogin() {
        Intent home = signIn("13800000001", "boss123");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup()) {
            // The first calls must finish before the session is replaced; otherwise the 401 could
            // hit a call that was still loading.
            waitFor("the home's first calls", () -> main.get().findViewById(R.id.txt_main_msg_count).getVisibility() == View.VISIBLE);
            // the same user signs in on another device: this session stops working
            backend.state.openSession(backend.state.userByMobile("13800000001"));
            // Resuming makes the home call the backend again, and that call is the one refused
            // with 401.
            main.pause().resume();
            Intent next = waitForStarted(main.get());
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
