/*
 * Fills the gross-profit detail screen with fixed header values and the app-wide display time,
 * then lists five rows built in memory in a vertical RecyclerView. No data is loaded from
 * elsewhere; initView does all the work once, from onCreate.
 */
package com.galrovio.canboss.view.cost.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CostGainOrLossStatementItemBean;
import com.galrovio.canboss.utils.StringToDoubleUtil;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.CostGainOrLossStatementItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来显示分类毛利率明细
 */

public class CostGainOrLossStatementItemActivity extends BaseTitleActivity {
    /**
     * Filled by initView with five rows and handed to the adapter.
     */
    List<CostGainOrLossStatementItemBean> mCostGainOrLossStatementItemBean;
    CostGainOrLossStatementItemAdapter mCostGainOrLossStatementItemAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_boss_profit_detail_item);

        initView();

    }
    private void initView(){
        setTitle(R.string.cost_profit_details);
        // Views are looked up after setContentView, so this must run after the layout is set.
        RecyclerView mProfitDetailsRcy = $(R.id.rcy_return_detail);
        TextView mCategoryName= $(R.id.tv_boss_profit_detail_name_item);
        TextView mProfitAndLossDetailsItemTime = $(R.id.tv_revenue_date);

        TextView mProfitAndLossItemCost = $(R.id.tv_activity_profit_measure_gmr_cost);
        String artnoSaleAmount = "100.0";
        String imt = "+";
        // The cost text is the amount with a plus sign in front, "+100.0".
        String artnoSaleAmount_imt = imt + artnoSaleAmount;
        mProfitAndLossItemCost.setText(artnoSaleAmount_imt);

        TextView mProfitAndLossItemMoney = $(R.id.tv_activity_profit_money_gmr_profit);
        // The profit text is formatted from the same fixed amount.
        mProfitAndLossItemMoney.setText(StringToDoubleUtil.reserveTwoDecimals(artnoSaleAmount));

        TextView mProfitAndLossItemRatio = $(R.id.tv_gross_profit_ratio_count);
        mProfitAndLossItemRatio.setText(StringToDoubleUtil.convert("1"));

        // The date text comes from the shared app context, so it matches what other screens show.
        mProfitAndLossDetailsItemTime.setText(mAppContext.getmShowTime());
            mCostGainOrLossStatementItemBean = new ArrayList<>();
        // Five rows that differ only in their third value, "20.0" to "20.4".
        for (int i = 0; i < 5; i++) {
            mCostGainOrLossStatementItemBean.add(new CostGainOrLossStatementItemBean("灵感鱼","32","20."+i));
        }
        // The adapter is created only once and then reused.
        if (mCostGainOrLossStatementItemAdapter == null) {
            mCostGainOrLossStatementItemAdapter = new CostGainOrLossStatementItemAdapter(this, mCostGainOrLossStatementItemBean);
        }
        mProfitDetailsRcy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mProfitDetailsRcy.setAdapter(mCostGainOrLossStatementItemAdapter);
    }

}
