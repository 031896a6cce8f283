/*
 * Lists the dishes that failed one pre-activation check, using only what arrives in the intent.
 * The exceptionType extra picks the title and hint, and storeName fills the header. The dataList
 * extra is given straight to the adapter, and no request is made.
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
import com.galrovio.canboss.view.smartmanage.adapter.ProfitExceptionDetailAdapter;

/**
 * The dishes that failed one pre-activation check: exceptionType 1 without a cost card, 2 without
 * a price (the list is handed over by the check screen).
 */
public class ProfitExceptionDetailActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_exception_detail);
        // A missing extra defaults to 1 and shows the cost-card wording; any value other than 1,
        // not only 2, selects the price wording.
        boolean costCard = getIntent().getIntExtra("exceptionType", 1) == 1;
        setTitle(costCard ? "成本卡缺失" : "菜品售价缺失");
        ((TextView) findViewById(R.id.txt_store_name)).setText(StringUtils.isEmpty(getIntent().getStringExtra("storeName")));
        ((TextView) findViewById(R.id.txt_hint)).setText(costCard ? "以下菜品没有成本卡，请先完善成本卡" : "以下菜品没有售价，请先完善售价");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcy_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ProfitExceptionDetailAdapter adapter = new ProfitExceptionDetailAdapter();
        recyclerView.setAdapter(adapter);
        // The list is taken as it arrives under dataList; if the extra is missing,
        // getParcelableArrayListExtra yields null and that null reaches the adapter.
        adapter.setData(getIntent().<ProfitStoreGrossDetailBean.DishPriceDefectListBean>getParcelableArrayListExtra("dataList"));
    }
}
