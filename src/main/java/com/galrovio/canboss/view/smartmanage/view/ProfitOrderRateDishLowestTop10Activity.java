/*
 * Shows a store's lowest-ranked dishes by order rate for one chosen day, in a pull-to-refresh list
 * with a date picker. Loading runs in two steps: the presenter first returns the store's available
 * date range, and its end becomes the selected day. That answer then triggers the list request for
 * that day. mErrorType records which of the two requests was sent last, so onError can show either
 * a full-page error, retried through errorLoadAgain, or an in-list error, retried through the
 * list's own load-again hook. The date picker exists only after the range arrives, and every pick
 * re-runs the list request.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.smart.ProfitLv3ActivationDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitOrderRateDishLowestBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.OrderRateDishLowestAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.galrovio.canboss.widget.timepicker.builder.TimePickerBuilder;
import com.galrovio.canboss.widget.timepicker.view.TimePickerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ProfitOrderRateDishLowestTop10Activity extends BaseTitleActivity implements ProfitOrderRateDishLowestTop10Contract.View {

    @Inject
    ProfitOrderRateDishLowestTop10Presenter mPresenter;

    private TextView mTvDate; //显示的日期
    private ErrorInfoView mListErrorView;
    private SpringView mSpringView; //下拉和上拉控件
    /**
     * Holds -1 when the intent has no store id, and both requests are skipped in that case.
     */
    private long mStoreId;
    private String mStoreName;
    private TimePickerView mTimePickerView;
    /**
     * The selected day as year, month and day joined by '-'. Both the list request and the
     * picker's tap handler rely on this form, and it stays null until the date range arrives.
     */
    private String mCurrentSelectData;
    private OrderRateDishLowestAdapter mAdapter;
    /**
     * Set just before each request is sent, and read by onError to choose which error view to
     * show.
     */
    private int mErrorType; //标志那个先请求失败 0 为日期   1为数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_profit_order_rate_dish_lowest_top_10);
        // Injection must run before initActivationDate, which sends the first request through
        // mPresenter.
        DaggerProfitOrderRateDishLowestTop10Component.builder().appComponent(CanBossAppContext.getAppComponent()).profitOrderRateDishLowestTop10PresenterModule(new ProfitOrderRateDishLowestTop10PresenterModule(this)).build().inject(this);
        Intent intent = getIntent();
        if (null != intent) {
            mStoreName = intent.getStringExtra("storeName");
            mStoreId = intent.getLongExtra("storeId", -1);
        }
        initViews();
        // Starts the chain: the date range comes first, then the list once a day is known.
        initActivationDate();
    }

    private void initActivationDate() {
        if (mPresenter != null && mStoreId != -1) {
            showLoading();
            mErrorType = 0;
            mPresenter.getLv3ActivationDate(mStoreId);
        }
    }

    private void initData() {
        // Also called from pull-to-refresh, the picker and the list's retry. It does nothing until
        // a day has been taken from the range response.
        if (mPresenter != null && mStoreId != -1 && !TextUtils.isEmpty(mCurrentSelectData)) {
            showLoading();
            mErrorType = 1;
            mPresenter.getOrderRateDishLowest(mStoreId, mCurrentSelectData);
        }
    }

    private void initViews() {
        setTitle(R.string.dish);
        TextView tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        tvStoreName.setText(StringUtils.isEmpty(mStoreName));
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mListErrorView = (ErrorInfoView) findViewById(R.id.eiv_content);
        // Retrying from the list error skips the date-range step and reloads the list for the day
        // already selected.
        mListErrorView.setLoadAgain(integer -> initData());
        mSpringView = (SpringView) findViewById(R.id.spring_view);
        mSpringView.setHeader(new MyRefreshHeader(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(com.galrovio.canboss.time.R.id.rcy_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .margin(DensityUtils.dp2px(this, 15), 0)
                .color(getResources().getColor(R.color.e5e5e5))
                .size(1)
                .showLastDivider()
                .build());
        recyclerView.setAdapter(mAdapter = new OrderRateDishLowestAdapter());
        // throttleFirst keeps only the first tap in each 500 ms window, so a quick double tap
        // opens the picker once. Taps are ignored until the range response has built the picker
        // and set a day.
        RxView.clicks(mTvDate).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            //选择时间
            if (mTimePickerView != null && !TextUtils.isEmpty(mCurrentSelectData)) {
                String[] subData = mCurrentSelectData.split("-");
                Calendar calendar = Calendar.getInstance();
                // Calendar months start at zero, so the month part is lowered by one: a month part
                // of 3 becomes index 2. The picker reopens on the day currently shown.
                calendar.set(Integer.parseInt(subData[0]), Integer.parseInt(subData[1]) - 1, Integer.parseInt(subData[2]));
                mTimePickerView.setDate(calendar);
                mTimePickerView.show();
            }

        });
    }


    @Override
    public void getLv3ActivationDateResponse(ProfitLv3ActivationDateBean date) {
        if (null != date) {
            String startDate = date.getStartDate();
            String endDate = date.getEndDate();
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                hideErrorView();
                // The end of the range is the default day, so the first list shows the latest
                // available date.
                mCurrentSelectData = endDate;
                mTvDate.setText(StringUtils.convertStr(endDate));
                // The list request goes out before the picker is built, since the picker is only
                // needed later, on a tap.
                initData(); //成功了
                //初始化日期
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate2 = Calendar.getInstance();
                Calendar endDate2 = Calendar.getInstance();
                String[] endData = endDate.split("-");
                String[] startData = startDate.split("-");
                String[] enSelectData = mCurrentSelectData.split("-");
                // Each date string is split on '-' into year, month and day, and the month is
                // lowered by one for Calendar's zero-based months.
                selectedDate.set(Integer.parseInt(enSelectData[0]), Integer.parseInt(enSelectData[1]) - 1, Integer.parseInt(enSelectData[2]));
                startDate2.set(Integer.parseInt(startData[0]), Integer.parseInt(startData[1]) - 1, Integer.parseInt(startData[2]));
                endDate2.set(Integer.parseInt(endData[0]), Integer.parseInt(endData[1]) - 1, Integer.parseInt(endData[2]));
                mTimePickerView = new TimePickerBuilder(this, (pickedDate, v) -> {
                    //选择时间选中时间
                    mTvDate.setText(new SimpleDateFormat("yyyy年MM月dd日").format(pickedDate));
                    mCurrentSelectData = new SimpleDateFormat("yyyy-MM-dd").format(pickedDate);
                    initData();
                }).setLayoutRes(R.layout.view_select_time, v -> {
                    TextView txtCancel = (TextView) v.findViewById(R.id.txt_cancel);
                    TextView txtConfirm = (TextView) v.findViewById(R.id.txt_confirm);
                    // Cancel only closes the dialog, so the shown day and the list stay as they
                    // were.
                    txtCancel.setOnClickListener(cancelView -> {
                        if (mTimePickerView != null) {
                            mTimePickerView.dismiss();
                        }
                    });
                    // 确定时间选择
                    txtConfirm.setOnClickListener(confirmView -> {
                        if (mTimePickerView != null) {
                            mTimePickerView.returnData();
                            mTimePickerView.dismiss();
                        }
                    });
                }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .setOutSideCancelable(false)// 点击外部不消失
                        .isCyclic(false)// 不是循环滚动
                        .setBgColor(getResources().getColor(R.color.ffffff))
                        .setDate(selectedDate)
                        .setRangDate(startDate2, endDate2)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .isDialog(true)// 是否显示为对话框样式
                        .build();
            } else {
                //请求失败
                hideLoading();
                // A range with an empty start or end is treated like a failed request.
                showErrorView(false);
            }
        } else {
            //请求失败
            hideLoading();
            showErrorView(false);
        }
    }

    @Override
    public void getOrderRateDishLowestResponse(List<ProfitOrderRateDishLowestBean> result) {
        // Ends the pull-to-refresh animation whether or not rows came back.
        mSpringView.onFinishFreshAndLoad();
        hideLoading();
        if (!result.isEmpty()) {
            mListErrorView.setVisibility(View.GONE);
            mAdapter.setData(result);
        } else {
            mListErrorView.setVisibility(View.VISIBLE);
            // Style 1 is used for an empty result, while onError uses style 0 for a failed
            // request.
            mListErrorView.setStyle(1);
        }
    }

    @Override
    public void onError(String errorMessage) {
        hideLoading();
        // A value of 0 means the date-range request failed, so nothing can be listed yet and the
        // whole page shows an error.
        if (mErrorType == 0) {
            showErrorView(false);
        } else {
            // For a list failure the refresh animation has to be stopped here, since no response
            // will arrive to stop it.
            mSpringView.onFinishFreshAndLoad();
            mListErrorView.setVisibility(View.VISIBLE);
            mListErrorView.setStyle(0);
        }
    }

    @Override
    public void errorLoadAgain() {
        //重试
        initActivationDate();
    }
}
