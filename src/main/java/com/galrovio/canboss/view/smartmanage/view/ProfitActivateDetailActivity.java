/*
 * Runs a store's pre-activation check for profit management and shows the result. onCreate reads
 * the store id and name from the intent and asks the injected presenter for the store's gross
 * detail. The presenter answers through storeGrossDetailAndroidActivateResponse or onError. The
 * response sets four pass/fail flags and fills four checking rows. A one-second interval ticker
 * then animates the rows in turn and decides the outcome on its fifth tick. If every check passed,
 * it broadcasts ACTION_PROFIT_ACTIVATE_CONFIRM, shows the gross rate and lets the button close the
 * screen. Otherwise the button restarts the whole check, and failing rows open their detail
 * screens. close() stops the ticker, both when the sequence ends and on destroy.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitStoreGrossDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.widget.ProfitCheckingView;
import com.galrovio.canboss.widget.circularscale.CircularScaleBar;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProfitActivateDetailActivity extends BaseTitleActivity implements ProfitActivateDetailContract.View {
    /**
     * Action broadcast only when all four checks pass. It carries no extras; the receivers are
     * registered elsewhere.
     */
    public static final String                            ACTION_PROFIT_ACTIVATE_CONFIRM = "ACTION_PROFIT_ACTIVATE_CONFIRM";

    /**
     * Set by the Dagger component built in onCreate. It is null until inject runs, which is why
     * initData checks it.
     */
    @Inject
    ProfitActivateDetailPresenter mPresenter;
    /**
     * Holds -1 when the intent has no "storeId" extra, and initData then skips loading.
     */
    private long mStoreId;
    private String mStoreName;

    private ImageView          mImgPeople;
    private TextView           mTxtHint;
    private CircularScaleBar   mProgress; // 饼状图
    private TextView           mTxtGrossRate;
    private TextView           mBtnActivate;
    private ProfitCheckingView mPcvCostCard; // 成本卡
    private ProfitCheckingView mPcvDishGross; // 菜品毛利
    private ProfitCheckingView mPcvDishPrice; // 菜品售价
    private ProfitCheckingView mPcvBusinessData; // 营业数据
    /**
     * Index of the step the ticker runs on its next tick, from 0 to 4. It is reset to 0 for each
     * response and increased after every tick except the last.
     */
    private int                mCheckingItem;
    /**
     * Subscription of the interval ticker, kept so close() can stop it.
     */
    private Subscription       mSubscribe;

    // 预激活数据状态<有异常/缺失--false 正常--true>
    boolean costCard;
    boolean dishGross;
    boolean dishPrice;
    boolean business;

    /**
     * Set true only by the retry click and false by the final ticker step. While it is true,
     * tapping a failing row does nothing.
     */
    boolean isChecking; // 是否正在检查中


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_activate_detail);
        setTitle(R.string.smart_profit_manager);
        // Builds the Dagger graph on top of the app-wide component and injects mPresenter. The
        // module receives this activity as the view that the presenter calls back.
        DaggerProfitActivateDetailComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                                           .profitActivateDetailPresenterModule(new ProfitActivateDetailPresenterModule(this)).build().inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            mStoreId = intent.getLongExtra("storeId", -1);
            mStoreName = intent.getStringExtra("storeName");
        }
        // The views must be bound before initData, because the presenter's callback writes into
        // them.
        initViews();
        initData();
    }

    private void initData() {
        // Loads only with a real store id and an injected presenter. Otherwise no request is made
        // and no loading indicator is shown.
        if (mStoreId != -1 && mPresenter != null) {
            showLoading();
            mPresenter.storeGrossDetailAndroidActivate(mStoreId);
        }
    }

    private void initViews() {
        TextView txtStoreName = (TextView) findViewById(R.id.txt_store_name);
        mImgPeople = (ImageView) findViewById(R.id.img_people);
        mTxtHint = (TextView) findViewById(R.id.txt_hint);
        mProgress = (CircularScaleBar) findViewById(R.id.progress);
        mTxtGrossRate = (TextView) findViewById(R.id.txt_gross_rate);
        mBtnActivate = (TextView) findViewById(R.id.btn_activate);
        mPcvCostCard = (ProfitCheckingView) findViewById(R.id.pcv_cost_card);
        mPcvDishGross = (ProfitCheckingView) findViewById(R.id.pcv_dish_gross_profit);
        mPcvDishPrice = (ProfitCheckingView) findViewById(R.id.pcv_dish_sale);
        mPcvBusinessData = (ProfitCheckingView) findViewById(R.id.pcv_business_data);
        // A missing or empty store name is shown as blank text rather than passed through.
        txtStoreName.setText(TextUtils.isEmpty(mStoreName)?"":mStoreName);
        mTxtHint.setText(R.string.smart_profit_activate_title);
        // Each row gets its fixed label here. The response later sets only its state and defect
        // text.
        mPcvCostCard.setData("成本卡");
        mPcvDishGross.setData("菜品毛利");
        mPcvDishPrice.setData("菜品售价");
        mPcvBusinessData.setData("营业数据");
    }

    /**
     * Turns the presenter's result into the four row states and starts the animated check. A null
     * bean only hides loading and leaves the screen as it was. For each list area, a non-empty
     * list puts its row in state 1 with a label of the prefix plus the count, and sets that area's
     * flag false. For example, three dishes without cost cards give "缺失3". A null or empty list
     * puts the row in state 0 with no text and sets the flag true.
     */
    @Override
    public void storeGrossDetailAndroidActivateResponse(final ProfitStoreGrossDetailBean storeGrossDetailBean) {
        hideLoading();
        if (storeGrossDetailBean != null) {
            hideErrorView();
            // Restarts the ticker sequence at the first row for this response, including after a
            // retry.
            mCheckingItem = 0;
            // Kept final so the row click handlers, created later inside the ticker callback, can
            // pass this list to the detail screen.
            final ArrayList<ProfitStoreGrossDetailBean.CostCardDefectDishListBean> costCardDefectDishList = storeGrossDetailBean
                    .getCostCardDefectDishList();
            if (costCardDefectDishList != null && costCardDefectDishList.size() > 0) {
                mPcvCostCard.setResponseData(1, String.format("缺失%s", costCardDefectDishList.size()), 0);
                costCard = false;
            } else {
                mPcvCostCard.setResponseData(0, "", 0);
                costCard = true;
            }
            final ArrayList<ProfitStoreGrossDetailBean.GrossProfitAbnormalDishListBean> grossProfitAbnormalDishList = storeGrossDetailBean
                    .getGrossProfitAbnormalDishList();
            if (grossProfitAbnormalDishList != null && grossProfitAbnormalDishList.size() > 0) {
                dishGross = false;
                mPcvDishGross.setResponseData(1, String.format("异常%s", grossProfitAbnormalDishList.size()), 0);
            } else {
                mPcvDishGross.setResponseData(0, "", 0);
                dishGross = true;
            }
            final ArrayList<ProfitStoreGrossDetailBean.DishPriceDefectListBean> dishPriceDefectList = storeGrossDetailBean.getDishPriceDefectList();
            if (dishPriceDefectList != null && dishPriceDefectList.size() > 0) {
                dishPrice = false;
                mPcvDishPrice.setResponseData(1, String.format("缺失%s", dishPriceDefectList.size()), 0);
            } else {
                dishPrice = true;
                mPcvDishPrice.setResponseData(0, "", 0);
            }
            //  业务数据缺失
            int dataDefectType = storeGrossDetailBean.getDataDefectType();
            if (dataDefectType == 0) { // 0-正常
                business = true;
                mPcvBusinessData.setResponseData(0, "", 0);
            } else {
                business = false;
                mPcvBusinessData.setResponseData(1, "缺失", dataDefectType);
            }
            // Emits once a second, starting one second after subscription, and delivers on the
            // main thread so the views can be changed. Each tick runs the case for mCheckingItem
            // and then increments it. Tick 0 starts the cost card row, ticks 1 to 3 stop the
            // previous row and start the next, and tick 4, about five seconds in, stops the last
            // row and decides the outcome.
            mSubscribe = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    switch (mCheckingItem) {
                        case 0:
                            mPcvCostCard.startCheck();
                            break;
                        case 1:
                            mPcvCostCard.stopCheck();
                            mPcvDishGross.startCheck();
                            break;
                        case 2:
                            mPcvDishGross.stopCheck();
                            mPcvDishPrice.startCheck();
                            break;
                        case 3:
                            mPcvDishPrice.stopCheck();
                            mPcvBusinessData.startCheck();
                            break;
                        case 4:
                            mPcvBusinessData.stopCheck();
                            // Checking is over, so taps on failing rows can open their detail
                            // screens again.
                            isChecking = false;

                            // Re-enables the button in the red style whatever the outcome. The
                            // retry handler greys and disables it again.
                            mBtnActivate.setTextColor(getResources().getColor(R.color.ffffff));
                            mBtnActivate.setBackgroundResource(R.drawable.sel_solid_red_5dp_cover);
                            mBtnActivate.setEnabled(true);
                            // Activation is possible only when all four flags are true.
                            if (costCard && dishGross && dishPrice && business) {
                                sendBroadcast(new Intent(ACTION_PROFIT_ACTIVATE_CONFIRM)); // 可以激活
                                // The gross profit arrives as a string. An empty value shows 0
                                // progress and the text "0" instead of being parsed.
                                String grossProfit = storeGrossDetailBean.getGrossProfit();
                                if (TextUtils.isEmpty(grossProfit)) {
                                    mProgress.setProgress(0, false);
                                    mTxtGrossRate.setText("0");
                                } else {
                                    //  设置绿色
                                    mProgress.setProgressColorAndThumbIco(Float.parseFloat(grossProfit), getResources().getColor(
                                            R.color
                                                    .smart_05b14a),
                                                                          BitmapFactory.decodeResource(getResources(), R.mipmap
                                                                                  .ico_thumb_green));
                                    // Trailing zeros are removed first. If a decimal point
                                    // remains, the text from the point to the end is sized to
                                    // 14sp, so "35.50" becomes "35.5" with ".5" drawn smaller,
                                    // while "35.00" becomes a plain "35".
                                    String grossProfitStr = DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble
                                                                                                             (grossProfit));
                                    mTxtGrossRate.setText(grossProfitStr.contains(".")
                                                                  ? StringUtils.changeTextViewCharSize(grossProfitStr, DensityUtils.sp2px(ProfitActivateDetailActivity.this, 14),
                                                                                                       grossProfitStr.indexOf("."), grossProfitStr.length())
                                                                  : grossProfitStr);
                                }
                                mImgPeople.setImageResource(R.mipmap.ico_smart_excitement);
                                mBtnActivate.setText(R.string.purchase_complete);
                                mTxtHint.setText("赞！数据都准备OK了，点击完成，开始毛利率的进击之旅吧~");
                                // throttleFirst keeps the first tap and drops any further taps
                                // within the following second. Here a tap finishes the activity.
                                RxView.clicks(mBtnActivate).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        finish();
                                    }
                                });
                            } else {
                                // Failure branch: the button becomes a retry button, and the
                                // failing rows become links to their defect lists.
                                mImgPeople.setImageResource(R.mipmap.ico_smart_cry);
                                mBtnActivate.setText(R.string.smart_reset_activate);
                                mTxtHint.setText("请先完善数据再来激活哦，要不然本宝宝也无能为力啦！");
                                mProgress.setProgress(0, false);
                                // Retry restores the initial hint, image and disabled grey button,
                                // and resets every row. It clears all four flags and sets
                                // isChecking so row taps are ignored. It then reloads, and the new
                                // response restarts the ticker from the first row.
                                RxView.clicks(mBtnActivate).throttleFirst(1, TimeUnit.SECONDS).subscribe(new
                                                                                                                 Action1<Void>() {
                                                                                                                     @Override
                                                                                                                     public void call(Void aVoid) {
                                                                                                                         mImgPeople.setImageResource(R.mipmap.ico_smart_normal);
                                                                                                                         mTxtHint.setText(R.string.smart_profit_activate_title);
                                                                                                                         mBtnActivate.setEnabled(false);
                                                                                                                         mBtnActivate.setTextColor(getResources().getColor(R.color.a777777));
                                                                                                                         mBtnActivate.setBackground(null);
                                                                                                                         mBtnActivate.setText(R.string
                                                                                                                                                      .smart_begin_activate);
                                                                                                                         mPcvCostCard.reset();
                                                                                                                         mPcvDishGross.reset();
                                                                                                                         mPcvDishPrice.reset();
                                                                                                                         mPcvBusinessData.reset();
                                                                                                                         costCard = false;
                                                                                                                         dishGross = false;
                                                                                                                         dishPrice = false;
                                                                                                                         business = false;
                                                                                                                         isChecking = true;
                                                                                                                         initData();
                                                                                                                     }
                                                                                                                 });
                                // Cost card and dish price rows both open
                                // ProfitExceptionDetailActivity, told apart by exceptionType 1 or
                                // 2. The dish gross row opens ProfitGrossRateExceptionActivity.
                                // Each handler acts only while its own flag is false and no check
                                // is running.
                                RxView.clicks(mPcvCostCard).throttleFirst(1, TimeUnit.SECONDS).subscribe(new
                                                                                                                 Action1<Void>() {
                                                                                                                     @Override
                                                                                                                     public void call(Void aVoid) {
                                                                                                                         if (!costCard && !isChecking) {
                                                                                                                             Intent    intent = new Intent(ProfitActivateDetailActivity.this,
                                                                                                                                                                   ProfitExceptionDetailActivity.class);
                                                                                                                             intent.putExtra("exceptionType", 1);
                                                                                                                             intent.putExtra("storeName", mStoreName);
                                                                                                                             intent.putParcelableArrayListExtra("dataList", costCardDefectDishList);
                                                                                                                             startActivity(intent);
                                                                                                                         }
                                                                                                                     }
                                                                                                                 });
                                RxView.clicks(mPcvDishGross).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        if (!dishGross && !isChecking) {
                                            Intent intent = new Intent(ProfitActivateDetailActivity.this, ProfitGrossRateExceptionActivity.class);
                                            intent.putParcelableArrayListExtra("dataList",
                                                                               grossProfitAbnormalDishList);
                                            intent.putExtra("storeName", mStoreName);
                                            startActivity(intent);
                                        }
                                    }
                                });
                                RxView.clicks(mPcvDishPrice).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        if (!dishPrice && !isChecking) {
                                            Intent intent = new Intent(ProfitActivateDetailActivity.this, ProfitExceptionDetailActivity.class);
                                            intent.putExtra("exceptionType", 2);
                                            intent.putExtra("storeName", mStoreName);
                                            intent.putParcelableArrayListExtra("dataList",
                                                                               dishPriceDefectList);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                            // Stops the ticker after the final step. The return skips the
                            // increment, so mCheckingItem stays at 4 until the next response.
                            close();
                            return;
                    }
                    mCheckingItem++;
                }
            });
        }
    }

    /**
     * Unsubscribes the ticker if one was started. Calling it again after the ticker has ended has
     * no further effect.
     */
    public void close() {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker before the views are torn down, so no further step runs on this
        // activity.
        close();
        super.onDestroy();
    }

    /**
     * The error view's reload action repeats the request for the same store.
     */
    @Override
    public void errorLoadAgain() {
        initData();
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }
}
