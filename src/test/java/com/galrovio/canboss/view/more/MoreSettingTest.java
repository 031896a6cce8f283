/*
 * Drives the settings screen under Robolectric, going from each started intent to the next screen.
 * Each test signs in through the shared helpers and reaches settings from the home's More tab with
 * openSettings. The tests check four things: a changed password is the one sign-in then accepts;
 * the old-password and confirmation checks refuse bad input with their toasts; clearing the cache
 * deletes files under the cache directory and reports their size; and logging out clears
 * permissions, the push alias and the saved sign-in flag before returning to login.
 */
package com.galrovio.canboss.view.more;

import android.content.Context;
import android.content.Intent;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.view.main.LoginActivity;
import com.galrovio.canboss.view.main.MainActivity;
import com.galrovio.canboss.view.more.view.MoreModifyPwdActivity;
import com.galrovio.canboss.view.more.view.MoreSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreSettingTest extends AppTest {

    /** Signs in, opens the home's More tab and its settings row. */
    static Intent openSettings(String mobile, String password) {
        // The home screen is torn down at the end of the block, but the returned intent survives
        // it, so callers build the settings activity from that intent themselves.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn(mobile, password)).setup()) {
            click(main.get(), R.id.tab_main_more);
            // The tab switch commits a fragment transaction, and the settings row lives in the
            // More page, so the transaction is run now to put that row in the view tree before it
            // is clicked.
            main.get().getSupportFragmentManager().executePendingTransactions();
            click(main.get(), R.id.rly_more_setting);
            Intent settings = shadowOf(main.get()).getNextStartedActivity();
            // Checking the target here makes a wrong row fail at the navigation step rather than
            // somewhere later in the calling test.
            assertEquals(MoreSettingActivity.class.getName(), settings.getComponent().getClassName());
            return settings;
        }
    }

    @Test
    public void changedPasswordIsTheOneThatSignsIn() {
        Intent settings = openSettings("13800000003", "cost123");
        try (ActivityController<MoreSettingActivity> setting = Robolectric.buildActivity(MoreSettingActivity.class, settings).setup()) {
            click(setting.get(), R.id.rel_more_set_change_pwd);
            Intent modify = shadowOf(setting.get()).getNextStartedActivity();
            try (ActivityController<MoreModifyPwdActivity> pwd = Robolectric.buildActivity(MoreModifyPwdActivity.class, modify).setup()) {
                type(pwd.get(), R.id.edt_modify_old_pwd, "cost123");
                type(pwd.get(), R.id.edt_modify_new_pwd, "cost456");
                type(pwd.get(), R.id.edt_modify_confirm_pwd, "cost456");
                // Resetting means the toast read afterwards is the commit's own, not one left over
                // from typing or an earlier screen.
                ShadowToast.reset();
                click(pwd.get(), R.id.btn_modify_pwd_commit);
                // The change completes asynchronously, and the screen finishing is the sign of
                // success, so the toast is only read after it.
                waitFor("the password change", () -> pwd.get().isFinishing());
                assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
            }
        }
        // signIn returns the intent it started, so landing on the home with the new password
        // proves the change reached the sign-in check.
        assertEquals(MainActivity.class.getName(), signIn("13800000003", "cost456").getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordOrMismatchedNewOneIsRefused() {
        signIn("13800000002", "store123");
        // The password screen is built with no intent; it relies only on the session signIn left
        // behind.
        try (ActivityController<MoreModifyPwdActivity> pwd = Robolectric.buildActivity(MoreModifyPwdActivity.class).setup()) {
            type(pwd.get(), R.id.edt_modify_old_pwd, "store123");
            type(pwd.get(), R.id.edt_modify_new_pwd, "a1");
            type(pwd.get(), R.id.edt_modify_confirm_pwd, "a2");
            click(pwd.get(), R.id.btn_modify_pwd_commit);
            // The mismatch is reported without waiting, so it is caught before any request, and
            // the toast is read straight after the click.
            assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
            // On the second attempt the confirmation now matches the new password "a1", so the
            // only remaining fault is the old password.
            type(pwd.get(), R.id.edt_modify_old_pwd, "wrong");
            type(pwd.get(), R.id.edt_modify_confirm_pwd, "a1");
            ShadowToast.reset();
            click(pwd.get(), R.id.btn_modify_pwd_commit);
            // That refusal comes back asynchronously, unlike the mismatch, hence the wait for a
            // toast after the reset.
            waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
            // A refused change keeps the screen open.
            assertFalse(pwd.get().isFinishing());
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        Intent settings = openSettings("13800000002", "store123");
        try (ActivityController<MoreSettingActivity> setting = Robolectric.buildActivity(MoreSettingActivity.class, settings).setup()) {
            File cached = new File(setting.get().getCacheDir(), "page.bin");
            // 3 * 1024 = 3072 bytes, which the toast shows as 3072 / 1024 = "3.00KB" with two
            // decimals.
            Files.write(cached.toPath(), new byte[3 * 1024]);
            click(setting.get(), R.id.rel_more_set_clear_cache);
            // Clearing only happens once the confirmation dialog's OK is pressed.
            click(setting.get(), R.id.btn_common_error_ok);
            assertFalse(cached.exists());
            assertEquals("已清除3.00KB缓存", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void logoutClearsTheSessionsStateAndReturnsToLogin() {
        Intent settings = openSettings("13800000001", "boss123");
        // Signing in set the push alias to the account's mobile number.
        assertEquals("13800000001", JPushInterface.getAlias());
        try (ActivityController<MoreSettingActivity> setting = Robolectric.buildActivity(MoreSettingActivity.class, settings).setup()) {
            click(setting.get(), R.id.btn_more_log_out);
            click(setting.get(), R.id.btn_common_error_ok);
            Intent login = shadowOf(setting.get()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // The login intent must carry FLAG_ACTIVITY_CLEAR_TOP so the screens above login are
            // dropped from the back stack.
            assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(setting.get().isFinishing());
        }
        // These are read after the settings screen is closed, so they reflect the process-wide
        // state that logout left behind.
        assertFalse(PermissionsHolder.hasPiPermission());
        assertFalse(PermissionsHolder.hasFinancePermission());
        assertNull(PermissionsHolder.piStoreList);
        assertNull(JPushInterface.getAlias());
        // The read defaults to true, so false means the flag was written as false, not merely
        // missing.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("loginParameter", Context.MODE_PRIVATE).getBoolean("is_landings", true));
    }
}
