package com.galrovio.canboss.SpringView;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The header SpringView shows while a list refreshes.
 */
public class MyRefreshHeader extends TextView {

    public MyRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
        setText("正在刷新…");
    }
}
