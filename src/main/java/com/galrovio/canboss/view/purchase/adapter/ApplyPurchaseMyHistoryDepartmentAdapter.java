package com.galrovio.canboss.view.purchase.adapter;

import android.content.Context;

import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.returns.adapters.ReturnHistoryDeptAdapter;

import java.util.List;

/**
 * The department filter of the purchase history lists: the same list as the returns history's.
 */
public class ApplyPurchaseMyHistoryDepartmentAdapter extends ReturnHistoryDeptAdapter {
    public ApplyPurchaseMyHistoryDepartmentAdapter(Context context, List<BaseTitleActivity.TitleItem> list) {
        super(context, list);
    }
}
