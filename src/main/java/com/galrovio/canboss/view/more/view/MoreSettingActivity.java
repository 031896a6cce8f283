/*
 * A settings screen with four rows that share one click handler. Change password opens another
 * screen. Clear cache reads the cache size, asks for confirmation, clears the cache and shows a
 * toast with the size read before clearing. Log out also asks first; on confirmation it resets the
 * static PermissionsHolder state, deletes the JPush alias, clears purchase data through
 * RealmUtils, rewrites two preference files, blanks the selected store ids held by
 * CanBossAppContext, then opens LoginActivity and finishes. Both destructive actions run only
 * inside the alert callbacks, never on the first tap.
 */
package com.galrovio.canboss.view.more.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.utils.MyDataCleanManagerUtils;
import com.galrovio.canboss.utils.RealmUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.main.LoginActivity;
import com.galrovio.canboss.widget.CommonErrorAlert;

public class MoreSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    RelativeLayout mVersionUpdate;
    RelativeLayout mChangePwd;
    RelativeLayout mClearCache;
    TextView mLogOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting);
        setTitle("设置");
        // initView has to run before initEvent, because initEvent calls methods on the fields
        // initView assigns; in the other order the first setOnClickListener call would throw a
        // NullPointerException.
        initView();
        initEvent();
    }

    private void initView() {
        mVersionUpdate = (RelativeLayout) $(R.id.rel_more_set_version_update);
        mChangePwd = (RelativeLayout) $(R.id.rel_more_set_change_pwd);
        mClearCache = (RelativeLayout) $(R.id.rel_more_set_clear_cache);
        mLogOut = (TextView) $(R.id.btn_more_log_out);
    }

    private void initEvent() {
        mChangePwd.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mLogOut.setOnClickListener(this);
        mVersionUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than else-ifs, but each view has its own id, so only
        // one branch can match a click.
        final int id = v.getId();
        if (id == R.id.rel_more_set_change_pwd) {
            startActivity(new Intent(this, MoreModifyPwdActivity.class));
        }
        if (id == R.id.rel_more_set_clear_cache) {
            try {
                // The size is read before the dialog opens, so the toast reports the amount
                // present when the row was tapped, not what is left after clearing. If reading the
                // size throws, the catch only logs the exception and no dialog appears.
                String sCache = MyDataCleanManagerUtils.getTotalCacheSize(this);
                final CommonErrorAlert alert = new CommonErrorAlert(this, "是否清理缓存？");
                alert.setBtnColor("#df302b");
                alert.setOnEmptyListener(() -> {
                    MyDataCleanManagerUtils.clearAllCache(MoreSettingActivity.this);
                    alert.dismiss();
                    // A size string beginning with "0" is treated as nothing cleared and gets the
                    // plain message; any other string is put into the text.
                    if (sCache.startsWith("0")) {
                        Toast.makeText(MoreSettingActivity.this, "已清除缓存", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MoreSettingActivity.this, "已清除" + sCache + "缓存", Toast.LENGTH_SHORT).show();
                    }
                });
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (id == R.id.btn_more_log_out) {
            // Nothing is reset on the tap itself; the whole sign-out sequence runs in setEmpty,
            // only once the user confirms.
            final CommonErrorAlert alert = new CommonErrorAlert(this, getResources().getString(R.string.quit_info));
            alert.setOnEmptyListener(new CommonErrorAlert.OnEmptyListener() {
                @Override
                public void setEmpty() {
                    /**
                     PermissionsHolder,相关数据清空，可直接复制
                     **/
                    //1、总的权限
                    PermissionsHolder.sRevenuePermission = false;
                    // These static fields live for the whole process, so they are set back to
                    // defaults. Otherwise the next account to sign in without a restart would keep
                    // this account's permissions, ids and lists.
                    PermissionsHolder.sCostPermission = false;
                    PermissionsHolder.sExpensePermission = false;

                    //2、运营的权限
                    PermissionsHolder.sPiPermission = false;
                    PermissionsHolder.sFinancePermission = false;
                    PermissionsHolder.sRawCountId = 00L;
                    PermissionsHolder.sFixedCountId = 0L;
                    PermissionsHolder.sEasyCountId = 0L;

                    //3、运营的门店权限
                    PermissionsHolder.piStoreId = 0L;

                    //4、角色的相关信息
                    PermissionsHolder.departmentId = 0L;
                    PermissionsHolder.departmentName = "";
                    PermissionsHolder.departmentType = 0;
                    PermissionsHolder.topDepartmentId = 0L;
                    PermissionsHolder.topDepartmentType = 0;
                    PermissionsHolder.mobile = "";
                    PermissionsHolder.userName = "";
                    PermissionsHolder.roleId = "";

                    //5、权限相关的定义
                    PermissionsHolder.isCheckForPurchase = false;
                    PermissionsHolder.operatingAuthority = null;
                    PermissionsHolder.piAuthority = null;
                    PermissionsHolder.roleResponseList = null;

                    PermissionsHolder.areaList = null;
                    PermissionsHolder.piStoreList = null;

                    PermissionsHolder.storePermission = null;
                    PermissionsHolder.sCurrentInventoryJurisdiction = 0;
                    /**
                     * 清空极光推送ALIAS设置
                     */
                    JPushInterface.deleteAlias(MoreSettingActivity.this, 101);
                    RealmUtils.clearAllPurchaseData();
                    // is_landings is set to false so the stored login state reads as signed out,
                    // and the guide flag is turned off as well. apply() writes in the background,
                    // so the LoginActivity that opens next may start before the write finishes.
                    SharedPreferences login = getSharedPreferences("loginParameter", MODE_PRIVATE);
                    SharedPreferences.Editor loginEditor = login.edit();
                    //保存登录状态在SharedPreferences中
                    loginEditor.putBoolean("is_landings", false);
                    //保存运营主页的第一次进入标识符
                    loginEditor.putBoolean("isFirstShowMainGuide", false);
                    loginEditor.apply();

                    PermissionsHolder.setMoreShowPi(false);
                    PermissionsHolder.setMoreShowSmartManager(false);
                    PermissionsHolder.setHeadquarters(false);
                    PermissionsHolder.setSmartManager(false);
                    // Both smart-profit flags are set to true on sign-out, the opposite value from
                    // the login flags above.
                    SharedPreferences smartManagerScreening = MoreSettingActivity.this.getSharedPreferences("smart_manager_config", MODE_PRIVATE);
                    SharedPreferences.Editor editor = smartManagerScreening.edit();
                    editor.putBoolean("smart_profit_first_show_reach_lv2", true);
                    editor.putBoolean("smart_profit_first_show_reach_lv3", true);
                    editor.apply();
                    // The empty store selections mean the next session starts with no store chosen
                    // on the main, operations or smart-management screens.
                    CanBossAppContext.getInstance().setMainCurrentSelectStoreId("");
                    CanBossAppContext.getInstance().setPiCurrentSelectStoreId("");
                    CanBossAppContext.getInstance().setSmartManageCurrentSelectStoreId("");
                    Intent login_activity = new Intent(MoreSettingActivity.this, LoginActivity.class);
                    // With CLEAR_TOP, if LoginActivity is already in the task, every activity
                    // above it is closed; finish() removes this screen either way.
                    login_activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(login_activity);
                    finish();
                }
            });
            alert.show();

        }
    }

}
