package com.galrovio.canboss.view.purchase.adapter;

import android.content.Context;

import com.galrovio.canboss.view.returns.adapters.ReturnHistoryDownAdapter;

/**
 * The time filter of the purchase history lists: the same list as the returns history's.
 */
public class ApplyPurchaseMyHistoryTimeAdapter extends ReturnHistoryDownAdapter {
    public ApplyPurchaseMyHistoryTimeAdapter(Context context, String[] list) {
        super(context, list);
    }
}
