/*
 * The sales ranking page of RevenueTodaySellFragment with period group "3"; all loading and
 * display is inherited.
 */
package com.galrovio.canboss.view.revenue.fragment;

/**
 * 销售榜：本周：日期所在的一周。
 */
public class RevenueWeekSellFragment extends RevenueTodaySellFragment {

    public static RevenueWeekSellFragment newInstance() {
        return new RevenueWeekSellFragment();
    }

    @Override
    String group() {
        return "3";
    }
}
