/*
 * Shows a store's name and gross profit rate target taken from the launching intent, and draws
 * that target on a circular scale. The store id and name are kept in fields so the click handlers
 * can forward them to the next screens. The title bar's right button opens the store's gross rate
 * history, and the confirm button moves on to the next profit screen and closes this one.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.circularscale.CircularScaleBar;

public class ProfitLv1FirstActivity extends BaseTitleActivity {
    /**
     * Defaults to -1 when the intent has no "storeId" extra, and is forwarded unchanged to both
     * follow-up screens.
     */
    private long mStoreId;
    private String mStoreName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_lv1_first);
        setTitle(R.string.smart_meal_time_smart_manager);
        TextView mTvStoreName = findViewById(R.id.txt_store_name);
        TextView mTvStoreGrossRate = findViewById(R.id.txt_gross_rate);
        CircularScaleBar mCsbTarget = findViewById(R.id.csb_progress);

        Intent intent = getIntent();
        if (intent != null) {
            mStoreId = intent.getLongExtra("storeId", -1);
            mStoreName = intent.getStringExtra("storeName");
            String storeGrossRateTarget = intent.getStringExtra("storeGrossRateTarget");

            mTvStoreName.setText(mStoreName);
            // A null or empty target shows "--" with zero progress instead of being parsed.
            if (TextUtils.isEmpty(storeGrossRateTarget)) {
                mTvStoreGrossRate.setText("--");
                mCsbTarget.setProgress(0, false);
            } else {
                String targetProfitRate = "--";
                if (!TextUtils.isEmpty(storeGrossRateTarget)) {
                    // Double.parseDouble throws NumberFormatException if the extra is not numeric.
                    targetProfitRate = DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(storeGrossRateTarget));
                }
                // For example, "35.5" has its dot at index 2, so characters 2 to 4 (".5") are
                // drawn at 14sp.
                if (targetProfitRate.contains(".")) {
                    // Shrink the decimal part of the rate
                    mTvStoreGrossRate.setText(StringUtils.changeTextViewCharSize(targetProfitRate,
                            DensityUtils.sp2px(this, 14), targetProfitRate.indexOf("."), targetProfitRate.length()));
                } else {
                    mTvStoreGrossRate.setText(targetProfitRate);
                }

                Resources resources = getResources();
                // The scale is driven by the raw extra parsed as a float, not by the formatted
                // text above.
                mCsbTarget.setProgressColorAndThumbIco(Float.parseFloat(storeGrossRateTarget), resources.getColor(R.color.smart_05b14a),
                        BitmapFactory.decodeResource(resources, R.mipmap.ico_thumb_green));
            }
            // The history button is only added when an intent is present.
            setRightBtn1(R.layout.view_inventory_allocation_history, view -> {
                Intent jumpHistory = new Intent(ProfitLv1FirstActivity.this, ProfitHistoryGrossRateActivity.class);
                jumpHistory.putExtra("storeId", mStoreId);
                jumpHistory.putExtra("storeName", mStoreName);
                startActivity(jumpHistory);
            });
        }

        findViewById(R.id.btn_ok).setOnClickListener(view -> {
            Intent intent1 = new Intent(ProfitLv1FirstActivity.this, ProfitLv1Activity.class);
            intent1.putExtra("storeId", mStoreId);
            intent1.putExtra("storeName", mStoreName);
            startActivity(intent1);
            // Finishing removes this screen from the back stack, so Back from the next screen does
            // not return here.
            finish();
        });

    }
}
