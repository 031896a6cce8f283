package com.galrovio.canboss.SpringView;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The footer SpringView shows while a list loads its next page.
 */
public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
        setText("正在加载…");
    }
}
