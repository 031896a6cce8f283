/*
 * Builds the home screen. The first three tabs are shown or hidden by the permissions in
 * PermissionsHolder, the first visible tab in mTabs order opens, and a tap on any tab swaps its
 * fragment into frm_main_content. On creation the activity also loads the store list, sets up push
 * with the user's mobile number and listens for broadcasts that a message was handled. The unread
 * badge refreshes on every resume and after each processed message. Intents from a tapped
 * notification open MsgDialogActivity, both at creation and on later intents.
 */
package com.galrovio.canboss.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseActivity;
import com.galrovio.canboss.view.more.view.MoreFragment;
import com.galrovio.canboss.view.msg.MsgDialogActivity;
import com.galrovio.canboss.view.smartmanage.view.SmartManageFragment;
import com.galrovio.canboss.view.stock.StockFragment;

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
    /**
     * The order decides which visible tab opens first, and selectTab walks it to mark exactly one
     * tab selected.
     */
    private final int[] mTabs = {R.id.tab_main_stock, R.id.tab_main_finance, R.id.tab_main_smart, R.id.tab_main_more};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DaggerMainComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .mainPresenterModule(new MainPresenterModule(this)).build().inject(this);
        mMsgCount = $(R.id.txt_main_msg_count);
        // Only the first three tabs depend on permissions; this code does not change More's
        // visibility.
        $(R.id.tab_main_stock).setVisibility(PermissionsHolder.hasPiPermission() ? View.VISIBLE : View.GONE);
        $(R.id.tab_main_finance).setVisibility(PermissionsHolder.hasFinancePermission() ? View.VISIBLE : View.GONE);
        $(R.id.tab_main_smart).setVisibility(PermissionsHolder.isSmartManager() || PermissionsHolder.isMoreShowSmartManager() ? View.VISIBLE : View.GONE);
        for (int tab : mTabs) {
            $(tab).setOnClickListener(v -> selectTab(v.getId()));
        }
        // Opens the first visible tab: with no stock permission but finance permission, the
        // finance tab opens. If none is visible, no page is shown.
        for (int tab : mTabs) {
            if ($(tab).getVisibility() == View.VISIBLE) {
                selectTab(tab);
                break;
            }
        }
        mPresenter.getStoreList();
        JPushInterface.init(getApplicationContext());
        // Registers the signed-in mobile number as the push alias, so pushes can be addressed to
        // this user.
        JPushInterface.setAlias(getApplicationContext(), 101, PermissionsHolder.mobile);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(mMsgProcessed, new IntentFilter("ACTION_PUT_MSG_ALREADY_PROCESSED"));
        openMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openMessage(intent);
    }

    /** Signed in again from a tapped notification: its message opens the screen of its source type. */
    void openMessage(Intent intent) {
        // Only intents flagged by a tapped notification open a message; a normal launch passes
        // through untouched.
        if (intent.getBooleanExtra("formNotification", false)) {
            startActivity(new Intent(this, MsgDialogActivity.class).putExtra("message", intent.getStringExtra("message")).putExtra("route", true));
        }
    }

    /** A screen opened from a message has handled it: mark it processed. */
    final BroadcastReceiver mMsgProcessed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing msgId is sent as 0.
            mPresenter.putMsgAlreadyProcessed(intent.getLongExtra("msgId", 0));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // the first page's view is attached only after onCreate, on top of the unread count
        mMsgCount.bringToFront();
        // Refetches the unread count each time the home returns to the front, for example after a
        // message screen closes.
        mPresenter.getMessageNumber();
    }

    /** Shows the tab's page; More's 智能管理 shows the smart-management tab this way. */
    public void selectTab(int id) {
        // Shows the tab even if onCreate hid it for lack of permission.
        $(id).setVisibility(View.VISIBLE);
        for (int tab : mTabs) {
            $(tab).setSelected(tab == id);
        }
        // A new fragment is built on every selection, so a page keeps no state between tab
        // switches; any id other than stock, finance or more opens SmartManageFragment.
        Fragment page = id == R.id.tab_main_stock ? new StockFragment() : id == R.id.tab_main_finance ? new FinanceFragment()
                : id == R.id.tab_main_more ? new MoreFragment() : new SmartManageFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frm_main_content, page).commit();
        // the tab's page goes under the unread count, which frm_main_content holds too
        getSupportFragmentManager().executePendingTransactions();
        mMsgCount.bringToFront();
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
            // Hidden at zero and capped in its text: 5 shows 5, and 150 shows 99+. On failure the
            // badge keeps its last state.
            mMsgCount.setVisibility(publicNumber > 0 ? View.VISIBLE : View.GONE);
            mMsgCount.setText(publicNumber > 99 ? "99+" : String.valueOf(publicNumber));
        }
    }

    @Override
    public void getStoreList(boolean success, List<StoreLisBean> storeLis, String message) {
        if (success) {
            // A failure keeps the previous list and only shows the message.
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
        if (success) {
            // A handled message changes the unread count, so the count is fetched again.
            mPresenter.getMessageNumber();
        }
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
}
