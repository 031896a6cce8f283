package com.galrovio.canboss.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action2;

/**
 * SearchTitleView of the purchase pickers: a start label of its own, and a callback that tells
 * typed text and a search closed (type 0) from a field emptied while searching (type 1).
 */
public class PurchaseSearchTitleView extends SearchTitleView {

    public PurchaseSearchTitleView(@NonNull Context context) {
        super(context);
    }

    public PurchaseSearchTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartHint(@StringRes int id) {
        ((TextView) findViewById(R.id.txt_view_search_title_search)).setText(id);
    }

    public void setTextChangedListener(Action2<String, Integer> callBack) {
        setTextChangedListener(text -> {
            if ("cancel_search".equals(text)) {
                callBack.call("", 0);
            } else {
                callBack.call(text, TextUtils.isEmpty(text) ? 1 : 0);
            }
        });
    }
}
