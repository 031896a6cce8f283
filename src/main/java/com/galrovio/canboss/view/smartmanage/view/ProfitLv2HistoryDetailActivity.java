/*
 * Shows one gross-profit optimisation as two pager tabs, the price comparison and the dish
 * material adjustment. It resolves the store id and optimisation id, passes both to each fragment,
 * and shares one date label between them. When a msgId is given, it reports that message as
 * processed. No presenter is involved; loading is left to the fragments.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.view.fragment.ProfitDishMaterialAdjustFragment;
import com.galrovio.canboss.view.smartmanage.view.fragment.ProfitPriceAdjustFragment;

/**
 * One gross-profit optimisation (extras optimizationId, msgId, and storeId; without one, the store
 * chosen for smart management is taken): its price adjustment and the
 * materials of its dishes, a tab each.
 */
public class ProfitLv2HistoryDetailActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_lv2_history_detail);
        setTitle("毛利优化");
        // The optimisation id is passed to the fragments as is, -1 included.
        long optimizationId = getIntent().getLongExtra("optimizationId", -1);
        long storeId = getIntent().getLongExtra("storeId", -1);
        // The fallback store is parsed from a string; it is used only when there is no storeId
        // extra and the string is not empty.
        String selected = CanBossAppContext.getInstance().getSmartManageCurrentSelectStoreId();
        if (storeId == -1 && !TextUtils.isEmpty(selected)) {
            storeId = Long.parseLong(selected);
        }
        TextView date = (TextView) findViewById(R.id.txt_date);
        ProfitPriceAdjustFragment price = new ProfitPriceAdjustFragment();
        // Both fragments write the optimisation date into the same label through their callbacks,
        // so whichever reports last sets the text.
        price.setData(storeId, optimizationId, optimizationDate -> date.setText(optimizationDate));
        ProfitDishMaterialAdjustFragment material = new ProfitDishMaterialAdjustFragment();
        material.setData(storeId, optimizationId, optimizationDate -> date.setText(optimizationDate));
        // The fragments are created once and kept in this array, and the pager adapter returns
        // these same instances by position; the tab titles below follow this order.
        Fragment[] pages = {price, material};
        ViewPager pager = (ViewPager) findViewById(R.id.vp_content);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        ((SlidingTabLayout) findViewById(R.id.stl_title)).setViewPager(pager, new String[]{"调价对比", "菜品用料调整"});
        // The broadcast is sent on opening, whatever the tabs later load; with no msgId nothing is
        // sent.
        long msgId = getIntent().getLongExtra("msgId", -1);
        if (msgId != -1) {
            sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", msgId));
        }
    }
}
