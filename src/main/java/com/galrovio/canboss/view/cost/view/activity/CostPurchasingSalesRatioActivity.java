package com.galrovio.canboss.view.cost.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CostPurchasingSalesRatioBean;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.CostPurchasingSalesRatioAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来显示boss进销比
 */

public class CostPurchasingSalesRatioActivity extends BaseTitleActivity {
    CostPurchasingSalesRatioAdapter mCostPurchasingSalesRatioAdapter;
    List<CostPurchasingSalesRatioBean> mCostPurchasingSalesRatioBean;
    LinearLayoutManager mLinearLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_purchasing_sales_ratio);
        initViews();
    }
    private void initViews(){
        setTitle(R.string.cost_psrp);
        RecyclerView mRecyclerView = $(R.id.rcy_boss_gmr);
        TextView mStoreName = $(R.id.tv_revenue_store_name);
        TextView mDateData = $(R.id.tv_revenue_date);
        // Store name and date come from the shared app context.
        mStoreName.setText(mAppContext.getmStoreName());
        mDateData.setText(mAppContext.getmShowTime());

        mCostPurchasingSalesRatioBean = new ArrayList<>();
        // A single sample row.
        mCostPurchasingSalesRatioBean.add(new CostPurchasingSalesRatioBean("示例餐厅","0.5","0.5","0.5"));
        // Adapter and layout manager are created only when absent, so calling again reuses them.
        if (mCostPurchasingSalesRatioAdapter == null) {
            mCostPurchasingSalesRatioAdapter = new CostPurchasingSalesRatioAdapter(this,mCostPurchasingSalesRatioBean);
        }
        if (mLinearLayoutManager == null) {
            mLinearLayoutManager = new LinearLayoutManager(this);
        }
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mCostPurchasingSalesRatioAdapter);
    }
}
