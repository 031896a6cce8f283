/*
 * Lists the dishes whose gross rate failed the pre-activation check, built only from intent
 * extras. storeName fills the header, a fixed hint asks for cost cards and prices to be checked,
 * and the dataList extra goes straight to the adapter.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitStoreGrossDetailBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.GrossRateExceptionAdapter;

/**
 * The dishes whose gross rate failed the pre-activation check (the list is handed over by the
 * check screen).
 */
public class ProfitGrossRateExceptionActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the layout of ProfitExceptionDetailActivity, so the same store name, hint and
        // list view ids apply.
        setContentView(R.layout.activity_profit_exception_detail);
        setTitle(R.string.smart_gross_rate_exception);
        ((TextView) findViewById(R.id.txt_store_name)).setText(StringUtils.isEmpty(getIntent().getStringExtra("storeName")));
        ((TextView) findViewById(R.id.txt_hint)).setText("以下菜品毛利率异常，请核对成本卡和售价");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcy_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        GrossRateExceptionAdapter adapter = new GrossRateExceptionAdapter();
        recyclerView.setAdapter(adapter);
        // The abnormal dishes come ready-made under dataList; a missing extra leaves the adapter
        // with null.
        adapter.setData(getIntent().<ProfitStoreGrossDetailBean.GrossProfitAbnormalDishListBean>getParcelableArrayListExtra("dataList"));
    }
}
