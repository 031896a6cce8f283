/*
 * Confirms that speed management is on, showing the store name and ideal serve time passed in the
 * intent; the confirm button only closes the screen.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.concurrent.TimeUnit;

public class SpeedActivateSuccessActivity extends BaseTitleActivity {

    private long mStoreId;
    private String mStoreName;

    private String mIdealDishMakeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_activate_success);
        setTitle("速度管理");
        Intent intent = getIntent();
        if (null != intent) {
            mStoreId = intent.getLongExtra("storeId", -1);
            mStoreName = intent.getStringExtra("storeName");
            mIdealDishMakeTime = intent.getStringExtra("idealDishMakeTime");
        }
        TextView txtStoreName = (TextView) findViewById(R.id.txt_store_name);
        TextView txtCurrentSetTime = (TextView) findViewById(R.id.txt_current_set_time);

        txtStoreName.setText(TextUtils.isEmpty(mStoreName) ? "" : mStoreName);
        // Uses the same minute and second marks as the earlier step, so "15" shows as 15'00", and
        // an empty time shows nothing.
        txtCurrentSetTime.setText(!TextUtils.isEmpty(mIdealDishMakeTime) ? String.format("%s'00\"", mIdealDishMakeTime) : "");

        TextView txtConfirm = (TextView) findViewById(R.id.txt_confirm);
        // throttleFirst ignores further taps within one second of the first.
        RxView.clicks(txtConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            //确定
            finish();
        });
    }
}
