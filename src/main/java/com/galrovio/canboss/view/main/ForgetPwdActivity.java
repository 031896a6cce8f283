/*
 * Resets a forgotten password in two steps. The get-code button asks MainPresenter to send a
 * verification code to the phone, and the commit button sends the phone, the code and the new
 * password. Each button checks its input first and shows a toast instead of calling the presenter
 * when a field is too short or empty. Results return through onGetVerificationCode and
 * onForgetPwd, and the other callbacks of the shared contract stay empty here.
 */
package com.galrovio.canboss.view.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.InputFilterUtil;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * 忘记密码: a verification code is sent to the phone, then the code and a new password set it.
 */
public class ForgetPwdActivity extends BaseTitleActivity implements MainContract.View {
    @Inject
    MainPresenter mPresenter;
    EditText mPhone;
    EditText mCode;
    EditText mPwd;
    TextView mGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        setTitle(R.string.forget_pwd);
        // The presenter must be injected before any click can reach it, and this activity is
        // handed over as the view its results return to.
        DaggerMainComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .mainPresenterModule(new MainPresenterModule(this)).build().inject(this);
        mPhone = $(R.id.edt_forget_phone);
        mCode = $(R.id.edt_forget_code);
        mPwd = $(R.id.edt_forget_pwd);
        mGetCode = $(R.id.btn_forget_get_code);
        InputFilterUtil.getInstance().filterSpaceAndChinese(mPwd, 20);
        mGetCode.setOnClickListener(v -> {
            String phone = mPhone.getText().toString().trim();
            // Only the length is checked, so any trimmed text of 11 or more characters passes.
            if (phone.length() < 11) {
                CustomToast.showToastBottom(this, "请输入正确的手机号码");
                return;
            }
            // Stays disabled until onGetVerificationCode runs, so a second code cannot be
            // requested while one request is pending.
            mGetCode.setEnabled(false);
            mPresenter.getVerificationCode(phone);
        });
        $(R.id.btn_forget_commit).setOnClickListener(v -> {
            String phone = mPhone.getText().toString().trim();
            String code = mCode.getText().toString().trim();
            String pwd = mPwd.getText().toString().trim();
            if (phone.length() < 11) {
                CustomToast.showToastBottom(this, "请输入正确的手机号码");
            } else if (TextUtils.isEmpty(code)) {
                CustomToast.showToastBottom(this, "请输入验证码");
            } else if (TextUtils.isEmpty(pwd)) {
                CustomToast.showToastBottom(this, "请输入新密码");
            } else {
                showLoading();
                // The trimmed password is sent Base64-encoded with the DEFAULT flag, so the
                // encoded text ends with a line break; showLoading is matched by hideLoading in
                // onForgetPwd.
                mPresenter.forgetPwd(phone, code, Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's pending requests, so no callback arrives after the activity is
        // gone.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onGetVerificationCode(boolean success, String message) {
        mGetCode.setEnabled(true);
        CustomToast.showToastCenter(this, success ? getString(R.string.code_sent) : message);
    }

    @Override
    public void onForgetPwd(boolean success, String message) {
        hideLoading();
        if (success) {
            // The application context is used because finish() closes this activity right after
            // the toast is shown.
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.pwd_reset));
            finish();
        } else {
            CustomToast.showToastCenter(this, message);
        }
    }

    @Override
    public void onLogin(boolean success, LoginBean loginBean, String message) {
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
    }
}
