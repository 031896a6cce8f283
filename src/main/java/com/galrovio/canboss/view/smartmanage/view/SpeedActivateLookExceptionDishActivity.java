/*
 * Lists the dishes that blocked speed-management activation, with the store name, the ideal serve
 * time and a dish count. The user can either go back to set a new time or activate anyway. The
 * store details and the dish list both arrive as intent extras from the previous step, and only
 * activation goes through the presenter. Going back and a successful activation each send
 * ACTION_PROFIT_ACTIVATE_CONFIRM, so a previous screen listening for it closes too. A successful
 * activation then opens the success screen with the store name and time.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;
import com.galrovio.canboss.model.bean.smart.SpeedActivateExceptionDishBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.SpeedDishMakeTimeExceptionAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SpeedActivateLookExceptionDishActivity extends BaseTitleActivity implements SpeedActivateLookExceptionDishContract.View {

    @Inject
    SpeedActivateLookExceptionDishPresenter mPresenter;

    private long mStoreId;
    private String mStoreName;
    private String mIdealDishMakeTime;
    private SmartStoreSpeedBean mTimeBean;
    /**
     * Dishes received as the dataList extra. This may be null, in which case the count shows 0.
     */
    private ArrayList<SpeedActivateExceptionDishBean> mDishBeans;

    private int mRed;

    private SpeedDishMakeTimeExceptionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_activate_loog_exception_dish);
        setTitle(getString(R.string.speed_manager));
        DaggerSpeedActivateLookExceptionDishComponent.builder().appComponent(CanBossAppContext.getAppComponent()).speedActivateLookExceptionDishPresenterModule(new SpeedActivateLookExceptionDishPresenterModule(this)).build().inject(this);

        Intent intent = getIntent();
        if (null != intent) {
            mStoreId = intent.getLongExtra("storeId", -1);
            mStoreName = intent.getStringExtra("storeName");
            mIdealDishMakeTime = intent.getStringExtra("idealDishMakeTime");
            mTimeBean = intent.getParcelableExtra("timeBean");
            mDishBeans = intent.getParcelableArrayListExtra("dataList");
        }
        // Loaded before initViews, which uses it to color the time and the count.
        mRed = getResources().getColor(R.color.d4342f);
        initViews();
    }


    private void initViews() {
        TextView txtResetTime = (TextView) findViewById(R.id.txt_reset_time);
        TextView txtStoreName = (TextView) findViewById(R.id.txt_store_name);
        TextView txtCurrentTime = (TextView) findViewById(R.id.txt_current_time);
        TextView txtConfirmActivate = (TextView) findViewById(R.id.txt_confirm_activate);
        TextView txtDishNameAndCount = (TextView) findViewById(R.id.txt_dish_name_and_count);


        txtStoreName.setText(TextUtils.isEmpty(mStoreName) ? "" : mStoreName);
        String currentTimeText = String.format("理想上菜时间 %s 分钟", TextUtils.isEmpty(mIdealDishMakeTime) ? "--" : mIdealDishMakeTime);
        // Colors and enlarges only the value. The prefix and its space fill indices 0 to 6, so a
        // time of "15" spans 7 to 9, and so does the "--" placeholder.
        txtCurrentTime.setText(StringUtils.changeTextViewColorAndSize(currentTimeText, 7, 7 + (TextUtils.isEmpty(mIdealDishMakeTime) ? 2 : mIdealDishMakeTime.length()), mRed, DensityUtils.sp2px(this, 17)));

        //创建适配器
        RecyclerView rcyContent = (RecyclerView) findViewById(com.galrovio.canboss.time.R.id.rcy_content);
        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        rcyContent.setAdapter(mAdapter = new SpeedDishMakeTimeExceptionAdapter());
        rcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .colorResId(R.color.ededed)
                .size(1)
                .showLastDivider()
                .build());

        //重新设定
        RxView.clicks(txtResetTime).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The exception screen listens for this action and closes, so both screens of this
            // step close together.
            sendBroadcast(new Intent("ACTION_PROFIT_ACTIVATE_CONFIRM"));
            finish();
        });

        //确认激活
        RxView.clicks(txtConfirmActivate).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Activation needs a store id and the time settings passed from the previous step;
            // without either, the tap does nothing.
            if (mPresenter != null && mStoreId != -1 && mTimeBean != null) {
                mPresenter.speedSaveTimeOrActivate(mTimeBean, mStoreId, 2L);
            }
        });
        mAdapter.setData(mDishBeans);
        String dishContent = String.format("菜品名称(%s)", mDishBeans == null ? 0 : mDishBeans.size());
        // Index 4 is the opening bracket after the four-character label, so only the bracketed
        // count is colored: with 3 dishes, "(3)" turns red.
        txtDishNameAndCount.setText(StringUtils.changeTextViewColor(dishContent, 4, dishContent.length(), mRed));
    }


    @Override
    public void speedSaveTimeOrActivateResponse(CommonResult result) {
        hideLoading();
        // Closes the exception screen as well as this one, and shows the activated store.
        sendBroadcast(new Intent("ACTION_PROFIT_ACTIVATE_CONFIRM"));
        // Only the store id, name and time are passed on.
        startActivity(new Intent(this, SpeedActivateSuccessActivity.class).putExtra("storeId", mStoreId)
                .putExtra("storeName", mStoreName).putExtra("idealDishMakeTime", mIdealDishMakeTime));
        finish();
    }

    @Override
    public void onError(String errorMessage) {
        hideLoading();
        // A failure only shows the message, and the user stays on the list and can tap activate
        // again.
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorMessage);
    }
}
