/*
 * Change-password screen: checks the three fields, then sends the old and new passwords, each
 * Base64-encoded, through MoreModifyPwdPresenter. Its onCreate must set the layout before looking
 * up views and inject before the button can be pressed, since the click handler uses mPresenter.
 * showLoading on submit is paired with hideLoading in onModifyPwd, which the presenter calls once
 * for either outcome; success closes the screen, failure stays on it with the message.
 */
package com.galrovio.canboss.view.more.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.InputFilterUtil;
import com.galrovio.canboss.view.BaseTitleActivity;

import javax.inject.Inject;

/**
 * 修改密码: the current password and the new one twice; the backend changes it.
 */
public class MoreModifyPwdActivity extends BaseTitleActivity implements MoreModifyPwdContract.View {
    @Inject
    MoreModifyPwdPresenter mPresenter;
    EditText mOldPwd;
    EditText mNewPwd;
    EditText mConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_modify_pwd);
        setTitle(R.string.modify_pwd);
        // Builds the component with the app's AppComponent and a module holding this activity as
        // the view; this fills mPresenter.
        DaggerMoreModifyPwdComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .moreModifyPwdPresenterModule(new MoreModifyPwdPresenterModule(this))
                .build().inject(this);
        mOldPwd = $(R.id.edt_modify_old_pwd);
        mNewPwd = $(R.id.edt_modify_new_pwd);
        mConfirmPwd = $(R.id.edt_modify_confirm_pwd);
        // Only the new and confirm fields get this filter, with 20 passed as its limit; the old
        // password is taken as typed.
        InputFilterUtil.getInstance().filterSpaceAndChinese(mNewPwd, 20);
        InputFilterUtil.getInstance().filterSpaceAndChinese(mConfirmPwd, 20);
        $(R.id.btn_modify_pwd_commit).setOnClickListener(v -> {
            String oldPwd = mOldPwd.getText().toString().trim();
            String newPwd = mNewPwd.getText().toString().trim();
            // Checks run in order and stop at the first failure: empty old, empty new, then new
            // not equal to the confirm field, all after trimming, so "abc " and "abc" match.
            if (TextUtils.isEmpty(oldPwd)) {
                CustomToast.showToastBottom(this, "请输入原密码");
            } else if (TextUtils.isEmpty(newPwd)) {
                CustomToast.showToastBottom(this, "请输入新密码");
            } else if (!newPwd.equals(mConfirmPwd.getText().toString().trim())) {
                CustomToast.showToastBottom(this, "两次输入的新密码不一致");
            } else {
                showLoading();
                // Base64.DEFAULT ends the encoded text with a newline, and getBytes uses the
                // platform's default charset; the backend receives exactly these strings.
                mPresenter.modifyPwd(Base64.encodeToString(oldPwd.getBytes(), Base64.DEFAULT),
                        Base64.encodeToString(newPwd.getBytes(), Base64.DEFAULT));
            }
        });
    }

    @Override
    public void onModifyPwd(boolean isSuccess, CommonResult result, String message) {
        hideLoading();
        if (isSuccess) {
            // The application context is used because the activity finishes right after showing
            // the toast.
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.pwd_modified));
            finish();
        } else {
            CustomToast.showToastCenter(this, message);
        }
    }
}
