/*
 * Signs a user in by phone number and password, then fills the shared permission and store holders
 * from the server response and opens MainActivity. initData binds the views, shows clear icons
 * while a field has text, and pre-fills both fields from the "loginParameter" preferences. onClick
 * checks the input and passes the phone and the Base64 password to the injected MainPresenter,
 * which answers through onLogin. When started with the "formNotification" extra, onResume signs in
 * at once with the pre-filled fields and forwards the notification message. An IsLoginEvent
 * received over EventBus is kept in loginMsg and shown as a toast the next time the activity
 * restarts.
 */
package com.galrovio.canboss.view.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.model.event.IsLoginEvent;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.InputFilterUtil;
import com.galrovio.canboss.utils.RealmUtils;
import com.galrovio.canboss.view.BaseActivity;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, MainContract.View {
    //获取弹框信息，作出相应的操作
    private String loginMsg = "";
    /**
     * onResume reads the "formNotification" flag from getIntent(), so the stored Intent must be
     * replaced. Otherwise a relaunch into an existing instance would still see the old extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //替换为新的Intent
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Injection must run before initData and any click, since this is the only place
        // mPresenter, mStoreHolder and appContext get filled.
        DaggerMainComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent()).
                mainPresenterModule(new MainPresenterModule(this)).build().inject(this);
        initData();
        // The check avoids registering the same subscriber twice; onDestroy unregisters behind the
        // matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * login
     * forgetPwd
     * phone
     * pwd
     */
    EditText mPhone;
    EditText mPwd;
    TextView mLogin;
    TextView mForgetPwd;
    /**
     * Both are created in initData and used later by onClick, onLogin and onBackPressed, so those
     * depend on onCreate having run.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    InputFilterUtil inputFilterUtil;
    @Inject
    CanBossAppContext appContext;

    private void initData() {
        mPhone = $(R.id.app_edit_phone);
        mPwd = $(R.id.app_edit_pwd);
        mLogin = $(R.id.app_btn_commit);
        mForgetPwd = $(R.id.app_forget_pwd);
        final ImageView imgClearPhone = $(R.id.img_clear_phone);
        final ImageView imgClearPwd = $(R.id.img_clear_pwd);
        RxTextView
                .textChanges(mPhone)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        // The clear icon shows for any non-empty text, including text of only
                        // spaces, and hides once the field is emptied, for example after the clear
                        // icon itself sets it to "".
                        if (!TextUtils.isEmpty(charSequence) && !charSequence.equals("")){
                            imgClearPhone.setVisibility(View.VISIBLE);
                        }else {
                            imgClearPhone.setVisibility(View.GONE);
                        }
                    }
                });
        RxTextView.textChanges(mPwd).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (!TextUtils.isEmpty(charSequence) && !charSequence.equals("")){
                    imgClearPwd.setVisibility(View.VISIBLE);
                }else {
                    imgClearPwd.setVisibility(View.GONE);
                }
            }
        });
        mLogin.setOnClickListener(this);
        mForgetPwd.setOnClickListener(this);
        imgClearPhone.setOnClickListener(this);
        imgClearPwd.setOnClickListener(this);
        inputFilterUtil = InputFilterUtil.getInstance();
        inputFilterUtil.filterSpaceAndChinese(mPwd, 20);
        sp = getSharedPreferences("loginParameter", MODE_PRIVATE);
        editor = sp.edit();
        String userName = sp.getString("userName", "");
        String pwd = sp.getString("pwd", "");
        // Pre-fill only when both a stored user name and a stored password exist; if only one is
        // stored, both fields stay empty.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
            mPhone.setText(userName);
            mPwd.setText(pwd);
        }

    }

    @Override
    protected void onResume() {
        // Reset before the auto sign-in below. onRestart runs ahead of onResume, so a pending
        // IsLoginEvent message has already been shown by this point.
        loginMsg = "";
        super.onResume();
        // When opened from a notification, signs in straight away with the pre-filled fields.
        // onLogin removes the extra on success and also when the account has no permissions. A
        // failed sign-in leaves the extra in place, so each resume tries again.
        if (getIntent().getBooleanExtra("formNotification", false)) {
            // Only the length is checked here; unlike the login button there is no empty-password
            // check.
            if (mPhone.getText().toString().trim().length() < 11) {
                CustomToast.showToastBottom(this, "请输入正确的手机号码");
                return;
            } else {
                mPresenter.Login(mPhone.getText().toString().trim(), base64(mPwd.getText().toString().trim()));
                showLoading();
            }
        }
    }

    @Override
    protected void onRestart() {
        // onEvent fills loginMsg while the activity is stopped; clearing it after the toast shows
        // the message once per event.
        if (loginMsg.equals("isLogin")){
            CustomToast.showToastBottom(this,"您的账号在另一个地方登录");
            loginMsg = "";
        }
        super.onRestart();
    }

    /**
     * Values copied from the last successful LoginBean before they are pushed into mStoreHolder
     * and appContext.
     */
    String storeName;
    String storeId;
    String userName;
    String mobile;
    /**
     * Running total built by getStoreList; nothing resets it, so repeated store-list results add
     * up.
     */
    int mStoreCount;
    String mSessionId;
    /**
     * Last trimmed inputs; only the commit click and onBackPressed refresh them.
     */
    String mInputPhone;
    String mInputPwd;
    @Inject
    MainPresenter mPresenter;
    @Inject
    StoreHolder mStoreHolder;
    String userId;
    boolean haveAccount;

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    @Subscribe
    @Override
    public void onEvent(IsLoginEvent loginMsg){
        this.loginMsg = loginMsg.getLoginMsg();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.app_btn_commit == id) {
            mInputPhone = mPhone.getText().toString().trim();
            mInputPwd = mPwd.getText().toString().trim();
            // The single & evaluates both isEmpty calls. The order of checks picks the most
            // specific prompt; for example, an empty phone with a password gives the phone-only
            // prompt.
            if (TextUtils.isEmpty(mInputPhone) & TextUtils.isEmpty(mInputPwd)) {
                CustomToast.showToastBottom(this, "请输入手机号码和密码");
            } else if (TextUtils.isEmpty(mInputPhone)) {
                CustomToast.showToastBottom(this, "请输入手机号码");
            } else if (TextUtils.isEmpty(mInputPwd)) {
                CustomToast.showToastBottom(this, "请输入密码");
            } else if (mInputPhone.length() < 11) {
                CustomToast.showToastBottom(this, "请输入正确的手机号码");
            } else {
                showLoading();
                // The password is sent Base64-encoded, and the response arrives in onLogin.
                mPresenter.Login(mInputPhone, base64(mInputPwd));
            }
        } else if (R.id.app_forget_pwd == id) {
            Intent toForgetPwd = new Intent(this,ForgetPwdActivity.class);
            startActivity(toForgetPwd);
        } else if (R.id.img_clear_phone == id) {
            mPhone.setText("");
        }else if (R.id.img_clear_pwd == id){
            mPwd.setText("");
        }
        // Runs after every branch, including forget-password and the clear icons. The holder
        // therefore gets whatever mInputPhone and mInputPwd last held, which is null before the
        // first commit click.
        mStoreHolder.setPwd(mInputPwd);
        mStoreHolder.setUserName(mInputPhone);
        // Credentials are saved for pre-filling only when both are non-empty, so clearing a field
        // never erases the stored pair.
        if (!TextUtils.isEmpty(mInputPhone) && !TextUtils.isEmpty(mInputPwd)) {
            editor.putString("userName", mInputPhone);
            editor.putString("pwd", mInputPwd);
            editor.commit();
        }
    }

    /**
     * Encodes the default-charset bytes of keyword. Base64.DEFAULT also ends the output with a
     * line break, so "abc" becomes "YWJj" followed by a newline.
     */
    public String base64(String keyword) {
        return Base64.encodeToString(keyword.getBytes(), Base64.DEFAULT);
    }

    /**
     * Left empty, along with the other unused callbacks: this screen only reacts to login and
     * store-list results.
     */
    @Override
    public void onGetVerificationCode(boolean success, String message) {

    }

    @Override
    public void onForgetPwd(boolean success, String message) {

    }

    @Override
    public void onLogin(boolean success, LoginBean loginBean, String message) {
        if (success) {
            hideLoading();
            // Records a successful sign-in in the same preferences that hold the saved
            // credentials.
            editor.putBoolean("is_landings", true);
            editor.apply();
            // On the first sign-in, lastLoginUser is simply stored. When a different mobile signs
            // in, the locally kept purchase data is cleared before the new mobile is stored; the
            // same user keeps the data.
            String lastLoginUser = sp.getString("lastLoginUser", "");
            if (TextUtils.isEmpty(lastLoginUser)) {
                if (null != editor) {
                    editor = sp.edit();
                }
                editor.putString("lastLoginUser", loginBean.getMobile());
                editor.apply();
            } else if (!lastLoginUser.equals(loginBean.getMobile())) {
                //清空数据
                RealmUtils.clearAllPurchaseData();
                RealmUtils.clearAllMyApplyPurchaseData();
                if (null != editor) {
                    editor = sp.edit();
                }
                editor.putString("lastLoginUser", loginBean.getMobile());
                editor.apply();
            }
            //设置权限
            PermissionsHolder.operatingAuthority = loginBean.getOperatingAuthority();
            PermissionsHolder.piAuthority = loginBean.getPiAuthority();
            PermissionsHolder.reimbursementAuthority = loginBean.getReimbursementAuthority();
            // With neither operating nor pi authority, the sign-in stops here. No other holder
            // value is set and MainActivity is not opened. The notification extra is removed so
            // onResume does not retry.
            if ((PermissionsHolder.operatingAuthority == null || PermissionsHolder.operatingAuthority.size() < 1) && (PermissionsHolder.piAuthority == null || PermissionsHolder.piAuthority.size() < 1)){
                CustomToast.showToastCenter(CanBossAppContext.getInstance(), "没有任何操作权限，请联系公司管理员！");
                getIntent().removeExtra("formNotification");
                return;
            }
            PermissionsHolder.mobile = loginBean.getMobile();
            PermissionsHolder.userName = loginBean.getUserName();
            String roleId = loginBean.getRoleId();
            PermissionsHolder.roleId = roleId;
            // Counts as headquarters only when roleId is exactly "1".
            PermissionsHolder.setHeadquarters(!TextUtils.isEmpty(roleId) && "1".equals(roleId));
            //此处根据操作权限的配置检查权限
            if (PermissionsHolder.operatingAuthority == null || PermissionsHolder.operatingAuthority.size() <= 0) {
                PermissionsHolder.sFinancePermission = false;
                PermissionsHolder.sRevenuePermission = false;
                PermissionsHolder.sCostPermission = false;
                PermissionsHolder.sExpensePermission = false;
                PermissionsHolder.setSmartManager(false);
                if (PermissionsHolder.piAuthority != null && PermissionsHolder.piAuthority.size() > 0) {
                    PermissionsHolder.sPiPermission = true;
                } else {
                    PermissionsHolder.sPiPermission = false;
                }
            } else {
                if (PermissionsHolder.piAuthority != null && PermissionsHolder.piAuthority.size() > 0) {
                    PermissionsHolder.sPiPermission = true;
                } else {
                    PermissionsHolder.sPiPermission = false;
                }
                //收入权限
                if (PermissionsHolder.operatingAuthority.contains(1)) {
                    PermissionsHolder.sRevenuePermission = true;
                    //财务权限
                    PermissionsHolder.sFinancePermission = true;
                } else {
                    PermissionsHolder.sRevenuePermission = false;
                }
                //成本权限
                if (PermissionsHolder.operatingAuthority.contains(2)) {
                    PermissionsHolder.sCostPermission = true;
                    //财务权限
                    PermissionsHolder.sFinancePermission = true;
                } else {
                    PermissionsHolder.sCostPermission = false;
                }
                //费用权限
                if (PermissionsHolder.operatingAuthority.contains(3)) {
                    PermissionsHolder.sExpensePermission = true;
                    //财务权限
                    PermissionsHolder.sFinancePermission = true;
                } else {
                    PermissionsHolder.sExpensePermission = false;
                }
                PermissionsHolder.setSmartManager(false);
            }
            // MainActivity is started before the remaining holder fields below are filled; all of
            // them are still set within this same call.
            Intent intent = new Intent(this, MainActivity.class);
            if (getIntent().getBooleanExtra("formNotification", false)) {
                intent.putExtra("message", getIntent().getStringExtra("message"));
                intent.putExtra("formNotification", true);
                // signed in once for the notification: coming back here does not sign in again
                getIntent().removeExtra("formNotification");
            }
            startActivity(intent);
            PermissionsHolder.departmentId = loginBean.getDepartmentId();
            PermissionsHolder.departmentType = loginBean.getDepartmentType();
            PermissionsHolder.roleResponseList = loginBean.getRoleResponseList();
            PermissionsHolder.piStoreList = loginBean.getPiStoreList();
            PermissionsHolder.areaList = loginBean.getAreaList();
            PermissionsHolder.setUserStoreId(loginBean.getUserStoreId());
            PermissionsHolder.setFinanceFileUrl(loginBean.getFinanceFileUrl());
            // The first pi store becomes the current store and its permission entry.
            if(PermissionsHolder.piStoreList != null && PermissionsHolder.piStoreList.size() > 0){
                LoginBean.PiStoreListBean storeBean = PermissionsHolder.piStoreList.get(0);
                PermissionsHolder.piStoreId = storeBean.getStoreId();
                PermissionsHolder.piStoreName = storeBean.getStoreName();
                PermissionsHolder.storePermission = storeBean;
            }
            mSessionId = loginBean.getSessionId();
            userId = loginBean.getUserId();
            userName = loginBean.getUserName();
            mobile = loginBean.getMobile();
            storeId = loginBean.getStoreId();
            // A single pi store gives its own name, and more than one gives the fixed all-stores
            // label. With a null or empty list, storeName keeps its earlier value, which is null
            // on a first sign-in.
            if (loginBean.getPiStoreList() != null && loginBean.getPiStoreList().size() == 1) {
                storeName = loginBean.getPiStoreList().get(0).getStoreName();
            } else if (loginBean.getPiStoreList() != null && loginBean.getPiStoreList().size() > 1) {
                storeName = "所有门店";
            }
            haveAccount = loginBean.isHaveAccount();
            mStoreHolder.setTenantId(loginBean.getTenantId());
            mStoreHolder.setStoreName(storeName);
            mStoreHolder.setStoreId(storeId);
            mStoreHolder.setRoleId(loginBean.getRoleId());
            mStoreHolder.setMobile(mobile);
            mStoreHolder.setUserId(userId);
            mStoreHolder.setUserName(userName);
            mStoreHolder.setSessionId(mSessionId);
            mStoreHolder.setPwd(mInputPwd);
            mStoreHolder.setTenantId(loginBean.getTenantId());
            appContext.setmStoreId(storeId);
            // More than one pi store marks the user as boss with store data type 1; otherwise not
            // boss, with type 3. For example, two stores give setBoss(true) and type 1.
            if (loginBean.getPiStoreList() != null && loginBean.getPiStoreList().size() > 1) {
                appContext.setBoss(true);
                appContext.setmStoreDataType(1);
            } else {
                appContext.setBoss(false);
                appContext.setmStoreDataType(3);
            }
            appContext.setmStoreName(storeName);
            appContext.setmStoreId(storeId);
        } else {
            hideLoading();
            // Square brackets are stripped from the server message, so "[Wrong password]" shows as
            // "Wrong password".
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), message.replace("[", "").replace("]", ""));
        }
    }

    @Override
    public void onGetMessageNumber(boolean success, int publicNumber, String message) {

    }

    @Override
    public void getCostGetStoreLis(boolean success, List<StoreLisBean> storeLis, String message) {

    }

    @Override
    public void putMsgAlreadyProcessed(boolean success, String msg, CommonResult commonResult) {

    }


    @Override
    public void getStoreList(boolean success, List<StoreLisBean> storeLis, String message) {
        if (success) {
            // Adds the size of each group's inner store list; for example, groups with 3 and 2
            // stores add 5 to mStoreCount.
            for (int i = 0; i < storeLis.size(); i++) {
                for (int j = 0; j < storeLis.get(i).getStoreList().size(); j++) {
                    mStoreCount++;
                }
            }
        } else {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), message.replace("[", "").replace("]", ""));
        }
    }

    @Override
    public void onBackPressed() {
        // Saves the fields under the same rule as a login click. It then finishes and brings up
        // the home screen instead of returning to an earlier activity.
        mInputPhone = mPhone.getText().toString().trim();
        mInputPwd = mPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(mInputPhone) && !TextUtils.isEmpty(mInputPwd)) {
            editor.putString("userName", mInputPhone);
            editor.putString("pwd", mInputPwd);
            editor.commit();
        }
        finish();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }
}
