package com.galrovio.canboss.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * The home: one tab per part of the app the user's authorities open (operations, finance, smart
 * management) and More, with the unread-message count.
 */
public class MainActivity extends BaseActivity implements MainContract.View {
    @Inject
    MainPresenter mPresenter;
    TextView mMsgCount;
    List<StoreLisBean> mStoreList;
    private final int[] mTabs = {R.id.tab_main_stock, R.id.tab_main_finance, R.id.tab_main_smart, R.id.tab_main_more};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DaggerMainComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .mainPresenterModule(new MainPresenterModule(this)).build().inject(this);
        mMsgCount = $(R.id.txt_main_msg_count);
        $(R.id.tab_main_stock).setVisibility(PermissionsHolder.hasPiPermission() ? View.VISIBLE : View.GONE);
        $(R.id.tab_main_finance).setVisibility(PermissionsHolder.hasFinancePermission() ? View.VISIBLE : View.GONE);
        $(R.id.tab_main_smart).setVisibility(PermissionsHolder.isSmartManager() ? View.VISIBLE : View.GONE);
        for (int tab : mTabs) {
            $(tab).setOnClickListener(v -> selectTab(v.getId()));
        }
        for (int tab : mTabs) {
            if ($(tab).getVisibility() == View.VISIBLE) {
                selectTab(tab);
                break;
            }
        }
        mPresenter.getStoreList();
        registerReceiver(mMsgProcessed, new IntentFilter("ACTION_PUT_MSG_ALREADY_PROCESSED"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getMessageNumber();
    }

    void selectTab(int id) {
        for (int tab : mTabs) {
            $(tab).setSelected(tab == id);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mMsgProcessed);
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onGetMessageNumber(boolean success, int publicNumber, String message) {
        if (success) {
            mMsgCount.setVisibility(publicNumber > 0 ? View.VISIBLE : View.GONE);
            mMsgCount.setText(publicNumber > 99 ? "99+" : String.valueOf(publicNumber));
        }
    }

    @Override
    public void getStoreList(boolean success, List<StoreLisBean> storeLis, String message) {
        if (success) {
            mStoreList = storeLis;
        } else {
            CustomToast.showToastCenter(this, message);
        }
    }

    @Override
    public void getCostGetStoreLis(boolean success, List<StoreLisBean> storeLis, String message) {
    }

    @Override
    public void putMsgAlreadyProcessed(boolean success, String msg, CommonResult commonResult) {
    }

    @Override
    public void onGetVerificationCode(boolean success, String message) {
    }

    @Override
    public void onForgetPwd(boolean success, String message) {
    }

    @Override
    public void onLogin(boolean success, LoginBean loginBean, String message) {
    }

    /** A screen that handled a message (a count confirmed, an allocation given) marks it processed. */
    private final BroadcastReceiver mMsgProcessed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.putMsgAlreadyProcessed(intent.getLongExtra("msgId", -1));
        }
    };
}
