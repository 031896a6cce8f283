/*
 * The sales ranking page of RevenueTodaySellFragment with period group "4"; all loading and
 * display is inherited.
 */
package com.galrovio.canboss.view.revenue.fragment;

/**
 * 销售榜：本月：日期所在的月。
 */
public class RevenueMothSellFragment extends RevenueTodaySellFragment {

    public static RevenueMothSellFragment newInstance() {
        return new RevenueMothSellFragment();
    }

    @Override
    String group() {
        return "4";
    }
}
