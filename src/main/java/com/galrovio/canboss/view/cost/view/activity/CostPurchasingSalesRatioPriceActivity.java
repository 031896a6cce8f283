/*
 * Draws one store's daily purchase-to-sales and stock-to-sales figures as two lines on a chart.
 * onCreate injects a presenter for this view, reads the store name from the intent and calls
 * initView, which fills the header, sets up the chart and requests data for the store id, date and
 * group in the intent. The presenter answers through setStorePurchaseRate, which builds the x
 * labels and both data sets, or shows the error.
 */
package com.galrovio.canboss.view.cost.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.cost.CostStorePurchaseRateBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 进销比统计， 来显示进销比数据
 */
public class CostPurchasingSalesRatioPriceActivity extends BaseTitleActivity implements CostPurchasingSalesRatioPriceContract.View {
    @Inject
    CostPurchasingSalesRatioPricePresenter mPresenter;
    LineChart mLineChart;
    String purchasingSalesRatioStoreName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_purchasing_sales_ratio_price);
        DaggerCostPurchasingSalesRatioPriceComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .costPurchasingSalesRatioPricePresenterModule(new CostPurchasingSalesRatioPricePresenterModule(this))
                .build().inject(this);
        // Set by the list screen when a store is tapped.
        purchasingSalesRatioStoreName = getIntent().getStringExtra("purchasing_sales_ratio_store_name");
        initView();
    }

    private void initView(){
        setTitle(R.string.cost_purchase_accounting);

        TextView mStoreName = $(R.id.tv_member_recharge_store_name);
        TextView mDateData = $(R.id.tv_member_recharge_date);
        mStoreName.setText(purchasingSalesRatioStoreName);
        mDateData.setText(mAppContext.getmShowTime());

        //Cost Purchasing Sales chart contents
        mLineChart = (LineChart) findViewById(R.id.cost_member_recharge_line_chart);
        XAxis xAxis = mLineChart.getXAxis() ;
        // Day labels are drawn under the chart.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mLineChart.setDescription("7天走势图");
        showLoading();
        // If the id extra is missing, 0 is sent as the store id.
        mPresenter.getStorePurchaseRate(getIntent().getLongExtra("purchasing_sales_ratio_store_id", 0),
                getIntent().getStringExtra("date"), getIntent().getStringExtra("group"));
    }

    //设置图表的数据: one point a day, purchase/sales and stock/sales in percent
    @Override
    public void setStorePurchaseRate(boolean success, List<CostStorePurchaseRateBean> list, String... message) {
        // The loader is hidden before the branch, so it closes on both outcomes.
        hideLoading();
        if (!success) {
            CustomToast.showToastCenter(this, message[0]);
            return;
        }
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Entry> yValue = new ArrayList<>();
        ArrayList<Entry> yValue1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CostStorePurchaseRateBean day = list.get(i);
            // Drops the first five characters and swaps dashes for slashes, so a "yyyy-MM-dd"
            // value becomes "MM/dd".
            xValues.add(day.getDate().substring(5).replace('-', '/'));
            // Point i is tied to label i; parseFloat throws if a proportion is not numeric.
            yValue.add(new Entry(Float.parseFloat(day.getPurchaseSaleProportion()), i));
            yValue1.add(new Entry(Float.parseFloat(day.getStockSaleProportion()), i));
        }
        LineDataSet dataSet = new LineDataSet(yValue, "进销比");
        LineDataSet dataSet1 = new LineDataSet(yValue1, "存销比");
        // Only the second line gets an explicit color, black, so the two lines can be told apart.
        dataSet1.setColor(Color.BLACK);
        List<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        dataSets.add(dataSet1);
        // Labels and both sets go in together; an empty list gives a chart with no points.
        mLineChart.setData(new LineData(xValues, dataSets));
    }

}
