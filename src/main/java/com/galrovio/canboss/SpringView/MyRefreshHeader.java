/*
 * A centred text view with 24 pixels of top and bottom padding reading 正在刷新…; SpringView keeps it
 * hidden until a refresh.
 */
package com.galrovio.canboss.SpringView;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The header SpringView shows while it refreshes.
 */
public class MyRefreshHeader extends TextView {

    public MyRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("正在刷新…");
    }
}
