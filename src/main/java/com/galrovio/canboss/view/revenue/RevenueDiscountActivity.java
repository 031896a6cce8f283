/*
 * Shows a store's discount (优免) breakdown for a chosen period as a pie chart, a colour legend and
 * a list of discount types, and opens a per-type detail screen when a type is tapped. onCreate
 * reads the period and scope from the launching Intent, asks the injected presenter for data and
 * wires up the views. The presenter answers through setRevenueDiscountData, which switches between
 * the data, no-data and no-network layouts. The retry button and pull-to-refresh re-send the same
 * request, each time with the store and area held by the app context. The returned list is sorted
 * once, largest amount first, and that order feeds the legend, the chart slices and the type list.
 */
package com.galrovio.canboss.view.revenue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.RevenueDiscountBean;
import com.galrovio.canboss.model.bean.RevenueDiscountRootBean;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.RevenueDiscountLegendAdapter;
import com.galrovio.canboss.view.adapter.RevenueDiscountTypeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class RevenueDiscountActivity extends BaseTitleActivity implements RevenueDiscountContract.View {
    /**
     * Drawable resource ids handed to the legend adapter; the pie slices themselves are coloured
     * from chartColors, not from this array.
     */
    int[] colors = {R.drawable.shape_piechart_color_t1, R.drawable.shape_piechart_color_t2,
            R.drawable.shape_piechart_color_t3, R.drawable.shape_piechart_color_t4,
            R.drawable.shape_piechart_color_t5, R.drawable.shape_piechart_color_t6, R.drawable.shape_piechart_color_t7,
            R.drawable.shape_piechart_color_t8, R.drawable.shape_piechart_color_t9, R.drawable.shape_piechart_color_t10};
    /**
     * Hex palette for ordinary pie slices, indexed modulo its length in getPieData, so the
     * eleventh ordinary slice reuses the first colour.
     */
    String[] chartColors = {"#fa7262", "#ffcc66", "#bdb6d5", "#63e8b8", "#909297", "#e2e0e0", "#626aa3", "#b9eb7c", "#56afdc", "#ffe400"};

    RecyclerView mDiscounPieChartLegendRcy;
    TextView mStoreName;
    PieChart mDiscountPieChart;
    TextView mDiscountChartInfo;
    TextView mDiscountDate;
    RecyclerView mDiscountTypeRecy;
    LinearLayout mDiscountHaveNoData;
    FrameLayout mRevenueDiscountChartInfo;
    ScrollView mHaveDataPage;
    RelativeLayout mHaveNoDataPage;
    RelativeLayout mHaveNoNet;
    Button mLoadAgain;
    SpringView mDiscountRefresh;

    @Inject
    RevenueDiscountPresenter mDiscountPresenter;
    @Inject
    CanBossAppContext appContext;


    RevenueDiscountLegendAdapter discountLegendAdapter;
    RevenueDiscountTypeAdapter typeAdapter;
    /**
     * Intent extras from the launching screen; mDate comes from the "data" key. mDate, mGroup,
     * mShowTime, mStoreId and mAreaId are forwarded unchanged to the detail screen, while the
     * requests made here take store and area from appContext instead.
     */
    String mDate;
    String mGroup;
    String mShowTime;
    String mStoreId;
    String mAreaId;
    boolean mIsDayData;

    /**
     * Fixed two-decimal pattern for the total rate shown in the chart centre.
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
    ArrayList<Entry> yValues;
    PieData pieData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_discount);

        DaggerRevenueDiscountComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .revenueDiscountPresenterModule(new RevenueDiscountPresenterModule(this))
                .build().inject(this);

        setTitle("优免金额");

        Intent intent = getIntent();
        mDate = intent.getStringExtra("data");
        mGroup = intent.getStringExtra("group");
        mShowTime = intent.getStringExtra("showTime");
        mStoreId = intent.getStringExtra("storeId");
        mAreaId = intent.getStringExtra("areaId");
        mIsDayData = intent.getBooleanExtra("isDayData", true);

        // Store and area come from the app context, not from the mStoreId/mAreaId extras;
        // showLoading is matched by the hideLoading calls in setRevenueDiscountData.
        mDiscountPresenter.getRevenueDiscountData(mDate, mGroup, appContext.getmStoreId(), appContext.getAreaId());
        showLoading();

        // 获取 view
        mDiscounPieChartLegendRcy = (RecyclerView) $(R.id.rcy_revenue_discount);
        mStoreName = (TextView) $(R.id.tv_revenue_store_name);
        mDiscountPieChart = (PieChart) $(R.id.discount_pie_chart);
        mDiscountChartInfo = (TextView) $(R.id.tv_revenue_discount_chart_count);
        mDiscountDate = (TextView) $(R.id.tv_revenue_date);
        mDiscountTypeRecy = (RecyclerView) $(R.id.rcy_revenue_discount_type);
        mDiscountHaveNoData = (LinearLayout) $(R.id.lly_revenue_discount_no_data);
        mRevenueDiscountChartInfo = (FrameLayout) $(R.id.frm_revenue_discount_chart_info);
        mHaveDataPage = (ScrollView) $(R.id.scr_discount_have_data);
        mHaveNoDataPage = (RelativeLayout) $(R.id.lyt_revenue_discount_no_data);
        mHaveNoNet = (RelativeLayout) $(R.id.lyt_discount_no_net);
        mLoadAgain = (Button) $(R.id.btn_revenue_load_again);
        mDiscountRefresh = (SpringView) $(R.id.revenue_discount_refresh);

        // Retry from the no-network layout sends the same request as onCreate.
        mLoadAgain.setOnClickListener(view -> {
            mDiscountPresenter.getRevenueDiscountData(mDate, mGroup, appContext.getmStoreId(), appContext.getAreaId());
            showLoading();
        });

        mDiscountRefresh.setHeader(new MyRefreshHeader(this));
        mDiscountRefresh.setType(SpringView.Type.FOLLOW);
        // Pull-down refresh re-sends the request; the response handler ends the gesture through
        // onFinishFreshAndLoad on success and failure alike.
        mDiscountRefresh.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mDiscountPresenter.getRevenueDiscountData(mDate, mGroup, appContext.getmStoreId(), appContext.getAreaId());
                showLoading();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // The store name shown comes from the app context, the same source as the store sent with
        // the request.
        mStoreName.setText(appContext.getmStoreName());
        mDiscountDate.setText(mShowTime);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        discountLegendAdapter = new RevenueDiscountLegendAdapter(this);
        mDiscounPieChartLegendRcy.setLayoutManager(manager);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        typeAdapter = new RevenueDiscountTypeAdapter(this);
        mDiscountTypeRecy.setLayoutManager(manager1);
        // 1 px #dbdbdb divider between discount type rows, inset 45 px on the left.
        mDiscountTypeRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .margin(45, 0)
                .color(Color.parseColor("#dbdbdb"))
                .size(1)
                .build());

    }

    /**
     * Makes the chart a display-only donut: the hole takes 85 percent of the radius, a rotation of
     * 270 starts the first slice at the top, and touch and rotation are switched off.
     */
    private void showChart(final PieChart mChart, PieData pieData) {
        mChart.setHoleRadius(85);  //半径
        mChart.setTransparentCircleRadius(64);
        mChart.setDescription("");
        mChart.setDrawCenterText(true);  //饼状图中间可以添加文字
        mChart.setDrawHoleEnabled(true);

        mChart.setRotationAngle(270);  //初始旋转角度
        mChart.setRotationEnabled(false); //禁止手动旋转
        mChart.setTouchEnabled(false);  //禁止点击

        mChart.setNoDataText("");

        mChart.setNoDataTextDescription("");
        // Percent mode sizes each slice as its share of the sum of all entries, so the scaled
        // rates from getPieData need not add up to 100.
        mChart.setUsePercentValues(true);  //显示成百分比
        mChart.setData(pieData); //载入数据

        Legend mLegend = mChart.getLegend(); //设置比例图
        // The chart's own legend is hidden because the RecyclerView legend lists the categories.
        mLegend.setEnabled(false); //不显示比例
        mLegend.setForm(Legend.LegendForm.CIRCLE); // 样式
        mLegend.setXEntrySpace(10f);   //设置距离
        mLegend.setYEntrySpace(2f);
        mChart.animateXY(1000, 1000);  //设置动画
    }

    /**
     * Builds one slice per list entry in list order, with blank x labels because neither labels
     * nor values are drawn; the entries and the result are also kept in the yValues and pieData
     * fields.
     */
    private PieData getPieData(int count, List<RevenueDiscountBean> list) {

        ArrayList<String> xValues = new ArrayList<>();  //xVals用来表示每个饼块上的内容
        for (int i = 0; i < list.size(); i++)
            xValues.add("");

        yValues = new ArrayList<>();  //yVals用来表示封装每个饼块的实际数据
        PieDataSet pieDataSet = new PieDataSet(yValues, "");   // 表示每个饼块中文字的解释
        pieDataSet.setSliceSpace(0);   //设置个饼状图之间的距离
        pieDataSet.setDrawValues(false); //不展示数值
        ArrayList<Integer> colors = new ArrayList<>();
        int k = 0;
        for (int i = 0; i < list.size(); i++) {
            // The rate string is parsed as a fraction and scaled by 100, so "0.25" gives 25; the x
            // index i ties the entry to the i-th blank label. A non-numeric rate makes parseFloat
            // throw NumberFormatException.
            yValues.add(new Entry(Float.parseFloat(list.get(i).getDiscountRate()) * 100, i));  //新建每个饼状图的值

            // 微信、支付宝使用固定颜色，不占用调色板中的颜色
            if (list.get(i).getDiscountMethodName().equals("微信")) {
                colors.add(Color.parseColor("#00d40d"));
                k--;
            } else if (list.get(i).getDiscountMethodName().equals("支付宝")) {
                colors.add(Color.parseColor("#00aaee"));
                k--;
            } else {
                colors.add(Color.parseColor(chartColors[k % chartColors.length]));  //设置颜色
            }

            // k advances only for palette-coloured entries because both fixed-colour branches
            // decrement first: for [A, 微信, B], A takes chartColors[0], 微信 the fixed green and B
            // chartColors[1].
            k++;

        }

        pieDataSet.setColors(colors); //填充每个饼块的颜色

        // Converts 5 dp to pixels, since densityDpi / 160 is the density scale; on a 480 dpi
        // screen this gives 15 px.
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px); // 选中态多出的长度

        pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loading indicator in case a request started with showLoading has not answered
        // yet.
        hideLoading();
    }


    @Override
    public void setRevenueDiscountData(boolean state, RevenueDiscountRootBean data, String... info) {
        // On success the refresh gesture is finished and the no-network layout is cleared; the
        // list contents then choose between the data and no-data layouts.
        if (state) {
            hideLoading();
            mDiscountRefresh.onFinishFreshAndLoad();
            mDiscountRefresh.setVisibility(View.VISIBLE);
            mHaveNoDataPage.setVisibility(View.GONE);
            mHaveNoNet.setVisibility(View.GONE);
            List<RevenueDiscountBean> discountList = data.getDiscountResultList();
            // A null or empty list shows the no-data page and hides the whole refreshable area.
            if (discountList == null || discountList.size() == 0) {
                mHaveNoDataPage.setVisibility(View.VISIBLE);
                mDiscountRefresh.setVisibility(View.GONE);
                mHaveNoNet.setVisibility(View.GONE);
            } else {
                mDiscountHaveNoData.setVisibility(View.GONE);
                mRevenueDiscountChartInfo.setVisibility(View.VISIBLE);

                // Sorts in place, largest amount first, before the legend, the chart and the type
                // list read the list, so all three show the same order.
                Collections.sort(discountList, (lhs, rhs) -> rhs.getDiscountAmount().compareTo(lhs.getDiscountAmount()));
                discountLegendAdapter.setDataAndColor(discountList, colors);
                mDiscounPieChartLegendRcy.setAdapter(discountLegendAdapter);
                showChart(mDiscountPieChart, getPieData(discountList.size(), discountList));

                // The total rate gets two decimals and a percent sign, so 12.5 becomes "12.50%".
                mDiscountChartInfo.setText(String.valueOf(mDecimalFormat.format(data.getTotalDiscountRate()) + "%"));
                String info1 = mDiscountChartInfo.getText().toString().trim();
                if (!info1.equals("")) {
                    Spannable ss = new SpannableString(info1);

                    // Enlarges the digits to 98 px; the span stops one character short so the
                    // trailing "%" keeps the TextView's own size.
                    ss.setSpan(new AbsoluteSizeSpan(98), 0, info1.length() - 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    mDiscountChartInfo.setText(ss);
                }

                typeAdapter.setData(discountList);
                mDiscountTypeRecy.setAdapter(typeAdapter);
                // The listener is set again on every successful response. It forwards the period
                // and scope extras under the keys the detail screen reads, plus the tapped type's
                // id and name.
                typeAdapter.setOnItemTitleClickListener((view, id, typeName) -> {
                    Intent intent = new Intent(this, RevenueDiscountDetailActivity.class);
                    intent.putExtra("data", mDate);
                    intent.putExtra("group", mGroup);
                    intent.putExtra("showTime", mShowTime);
                    intent.putExtra("storeId", mStoreId);
                    intent.putExtra("areaId", mAreaId);
                    intent.putExtra("discountMethodId", id);
                    intent.putExtra("typeName", typeName);
                    startActivity(intent);
                });
            }
        } else {
            // On failure the refreshable area and the no-data page are hidden and the no-network
            // layout with its retry button is shown.
            hideLoading();
            mDiscountRefresh.onFinishFreshAndLoad();
            mHaveNoDataPage.setVisibility(View.GONE);
            mDiscountRefresh.setVisibility(View.GONE);
            mHaveNoNet.setVisibility(View.VISIBLE);
            // Joins the messages without the array brackets, so {"timeout", "retry"} becomes
            // "timeout, retry"; any brackets inside a message are stripped as well.
            Toast.makeText(this, Arrays.toString(info).replace("[", "")
                    .replace("]", ""), Toast.LENGTH_LONG).show();
        }
    }
}
