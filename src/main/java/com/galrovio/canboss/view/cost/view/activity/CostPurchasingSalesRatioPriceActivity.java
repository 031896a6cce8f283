package com.galrovio.canboss.view.cost.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 进销比统计， 来显示进销比数据
 */
public class CostPurchasingSalesRatioPriceActivity extends BaseTitleActivity {
    LineChart mLineChart;
    String purchasingSalesRatioStoreName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_purchasing_sales_ratio_price);
        // Store name passed in by the caller under this extra key.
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
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mLineChart.setDescription("7天走势图");
        //设置图表的数据
        ArrayList<String> xValues = new ArrayList<>();
        // Seven labels, "12/1" to "12/7", one per point.
        for (int i = 1; i < 8; i++) {
            xValues.add("12/" + i);
        }
        Log.e("chart", "" + xValues.size());
        ArrayList<Entry> yValue = new ArrayList<>();
        // Seven points whose second argument runs 0 to 6, matching the seven x labels.
        for (int i = 0; i < 7; i++) {
            yValue.add(new Entry(i, i));
        }
        LineDataSet dataSet = new LineDataSet(yValue, "双色球");

        ArrayList<Entry> yValue1 = new ArrayList<>();
        // A second series over the same seven indexes, 0 to 6.
        yValue1.add(new Entry(7, 0));
        yValue1.add(new Entry(17, 1));
        yValue1.add(new Entry(3, 2));
        yValue1.add(new Entry(5, 3));
        yValue1.add(new Entry(4, 4));
        yValue1.add(new Entry(3, 5));
        yValue1.add(new Entry(7, 6));
        Log.e("chart", "" + yValue.size());
        LineDataSet dataSet1 = new LineDataSet(yValue1, "七星彩");
        dataSet1.setColor(Color.BLACK);
        List<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        dataSets.add(dataSet1);
    }

}
