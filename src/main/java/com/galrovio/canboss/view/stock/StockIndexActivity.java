package com.galrovio.canboss.view.stock;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseActivity;

/**
 * The second home (operations only), opened from More's 进销存: it hosts the operations home, and
 * "back home" returns here when PermissionsHolder.isMoreShowPi().
 */
public class StockIndexActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.frm_main_content);
        setContentView(content);
        getSupportFragmentManager().beginTransaction().replace(R.id.frm_main_content, new StockFragment()).commit();
    }
}
