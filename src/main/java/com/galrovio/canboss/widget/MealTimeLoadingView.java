package com.galrovio.canboss.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrovio.canboss.R;

/**
 * The loading indicator shown while a call is under way: a spinner with 加载中 over the screen.
 */
public class MealTimeLoadingView {
    private final Dialog mDialog;
    private final Activity mActivity;

    public MealTimeLoadingView(Activity activity) {
        mActivity = activity;
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(40, 40, 40, 40);
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(R.string.loading);
        text.setTextColor(Color.WHITE);
        content.addView(text);
        mDialog.setContentView(content);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showLoading() {
        if (!mActivity.isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideLoading() {
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
    }

    public void dismissLoading() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
