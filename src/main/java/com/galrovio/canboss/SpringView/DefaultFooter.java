package com.galrovio.canboss.SpringView;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The footer SpringView shows while it loads more.
 */
public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("正在加载…");
    }
}
