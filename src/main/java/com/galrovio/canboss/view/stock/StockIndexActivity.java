package com.galrovio.canboss.view.stock;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.galrovio.canboss.view.BaseActivity;

/**
 * The second home (operations only), where "back home" goes when PermissionsHolder.isMoreShowPi().
 * Its tabs are the home area's; here it is the screen that the purchase screens return to.
 */
public class StockIndexActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
