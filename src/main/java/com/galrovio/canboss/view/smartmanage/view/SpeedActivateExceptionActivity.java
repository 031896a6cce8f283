/*
 * Shows the store and its current ideal serve time as one step of turning on speed management. On
 * "next" it asks the presenter whether any dishes block activation. If the answer is a
 * confirmation, it broadcasts ACTION_PROFIT_ACTIVATE_CONFIRM, shows a toast and closes. Otherwise
 * it opens the exception-dish list with its own extras plus the returned dishes. A receiver for
 * the same action, registered in onCreate and removed in onDestroy, closes this screen whenever
 * the action is broadcast.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;
import com.galrovio.canboss.model.bean.smart.SpeedActivateExceptionDishBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SpeedActivateExceptionActivity extends BaseTitleActivity implements SpeedActivateExceptionContract.View {

    @Inject
    SpeedActivateExceptionPresenter mPresenter;

    private long mStoreId;
    private String mStoreName;

    private String mIdealDishMakeTime;
    private SmartStoreSpeedBean mTimeBean;

    /**
     * Finishes this screen on ACTION_PROFIT_ACTIVATE_CONFIRM, and is kept in a field so onDestroy
     * can unregister it.
     */
    private BroadcastReceiver mRefreshDataReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_activate_exception);
        DaggerSpeedActivateExceptionComponent.builder().appComponent(CanBossAppContext.getAppComponent()).speedActivateExceptionPresenterModule(new SpeedActivateExceptionPresenterModule(this)).build().inject(this);
        setTitle(R.string.speed_manager);
        //动态注册接收关闭速度管理的广播类
        mRefreshDataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(mRefreshDataReceiver, new IntentFilter("ACTION_PROFIT_ACTIVATE_CONFIRM"));

        Intent intent = getIntent();
        if (null != intent) {
            // A value of -1 marks a missing store id and stops the next button from sending its
            // request.
            mStoreId = intent.getLongExtra("storeId", -1);
            mStoreName = intent.getStringExtra("storeName");
            mIdealDishMakeTime = intent.getStringExtra("idealDishMakeTime");
            // Passed on unchanged to the exception-dish screen, which needs it to activate.
            mTimeBean = intent.getParcelableExtra("timeBean");
        }

        TextView txtStoreName = (TextView) findViewById(R.id.txt_store_name);
        TextView txtCurrentSetTime = (TextView) findViewById(R.id.txt_current_set_time);
        TextView txtResetTimeOne = (TextView) findViewById(R.id.txt_reset_time_one);

        txtStoreName.setText(TextUtils.isEmpty(mStoreName) ? "" : mStoreName);
        // Appends minute and second marks, so a time of "15" shows as 15'00".
        txtCurrentSetTime.setText(!TextUtils.isEmpty(mIdealDishMakeTime) ? String.format("%s'00\"", mIdealDishMakeTime) : "");

        TextView txtNext = (TextView) findViewById(R.id.txt_next);
        // throttleFirst drops taps within one second of the first, so a double tap sends a single
        // request.
        RxView.clicks(txtNext).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            //下一步
            if (mPresenter != null && mStoreId != -1) {
                showLoading();
                mPresenter.speedActivateExceptionDish(mStoreId);
            }
        });

        // Going back to set a new time only means closing this screen.
        RxView.clicks(txtResetTimeOne).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            //结束页面(重新设定)
            finish();
        });
    }

    @Override
    public void speedActivateExceptionResponse(boolean isConfirm, List<SpeedActivateExceptionDishBean> result) {
        hideLoading();
        if (isConfirm) {
            // This screen's own receiver also gets this broadcast, as does any other screen
            // registered for the action.
            sendBroadcast(new Intent("ACTION_PROFIT_ACTIVATE_CONFIRM"));
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "Hi,boss!速度管理已被激活");
            finish();
        } else {
            Intent intent = new Intent(this, SpeedActivateLookExceptionDishActivity.class);
            intent.putExtra("storeId", mStoreId);
            intent.putExtra("storeName", mStoreName);
            intent.putExtra("idealDishMakeTime", mIdealDishMakeTime);
            intent.putExtra("timeBean", mTimeBean);
            // The cast needs the presenter to hand over an ArrayList of Parcelable beans, or it
            // throws ClassCastException.
            intent.putParcelableArrayListExtra("dataList", (ArrayList<? extends Parcelable>) result);
            startActivity(intent);
        }
    }


    @Override
    public void onError(String errorMessage) {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorMessage);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the receiver from outliving the activity.
        if (null != mRefreshDataReceiver) {
            unregisterReceiver(mRefreshDataReceiver);
        }
        super.onDestroy();
    }
}
