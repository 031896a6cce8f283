/*
 * Lets the user pick a start and end date, prefilled from the range stored in the app context.
 * Each text view opens its own date picker dialog, and the picker writes the chosen date back into
 * that view. Submit parses both texts as yyyy-MM-dd and rejects a start later than the end.
 * Otherwise it stores the range, sets the app context's select-time flag and finishes. Screens
 * such as the receivables detail read that flag in onResume and reload.
 */
package com.galrovio.canboss.view.more.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.example.android.dialog.picker.TwoDataPickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MoreSelectTimeActivity extends BaseTitleActivity {

    private TwoDataPickerDialog.Builder mEndDataPickerDialog;
    private TwoDataPickerDialog.Builder mStartDataPickerDialog;
    /**
     * Created on the first submit and reused for later ones.
     */
    private SimpleDateFormat mSimpleDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        setTitle(R.string.select_time);
        initViews();
    }

    private void initViews(){
        TextView mTxtStartTime = $(R.id.txt_more_select_start_time);
        TextView mTxtEndTime = $(R.id.txt_more_select_end_time);
        TextView submitButton = $(R.id.btn_more_select_time_submit);
        mTxtStartTime.setText(mAppContext.getStartTime());
        mTxtEndTime.setText(mAppContext.getEndTime());
        // throttleFirst passes only the first tap in each second, so quick repeated taps open one
        // dialog.
        RxView.clicks(mTxtStartTime)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((view) -> {
                    // Each builder is made once and reused; the listener is set again before every
                    // create so the picked date lands in its own text view.
                    if (mStartDataPickerDialog == null) {
                        mStartDataPickerDialog = new TwoDataPickerDialog.Builder(this);
                    }

                    mStartDataPickerDialog.setOnDateSelectedListener(mTxtStartTime::setText).create().show();
                });

        RxView.clicks(mTxtEndTime)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((view) -> {
                    if (mEndDataPickerDialog == null) {
                        mEndDataPickerDialog = new TwoDataPickerDialog.Builder(this);
                    }

                    mEndDataPickerDialog.setOnDateSelectedListener(mTxtEndTime::setText).create().show();
                });

        submitButton.setOnClickListener(new View.OnClickListener() {
            // These fields outlive a click: if parsing throws, the caught exception leaves the
            // previous click's values, or 0, in place.
            private long startTime;
            private long endTime;
            @Override
            @SuppressLint("SimpleDateFormat")
            public void onClick(View v) {
                if (mSimpleDateFormat == null) {
                    mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                }

                try {
                    startTime = mSimpleDateFormat.parse(mTxtStartTime.getText().toString().trim()).getTime();
                    endTime = mSimpleDateFormat.parse(mTxtEndTime.getText().toString().trim()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The condition reduces to endTime < startTime, so a one-day range with equal
                // start and end is accepted.
                if (endTime <= startTime && endTime != startTime) {
                    // Clearing the flag stops the calling screen from reloading; this screen stays
                    // open for another choice.
                    mAppContext.setmMoreIsSelectTime(false);
                    Toast.makeText(MoreSelectTimeActivity.this, "报告老板,您输入的开始时间大于结束时间", Toast.LENGTH_LONG).show();
                } else {
                    // The range is stored as the trimmed text, not as the parsed milliseconds.
                    mAppContext.setStartTime(mTxtStartTime.getText().toString().trim());
                    mAppContext.setEndTime(mTxtEndTime.getText().toString().trim());
                    mAppContext.setmMoreIsSelectTime(true);
                    // Returns to the calling screen, whose onResume sees the flag and reloads with
                    // the new range.
                    finish();
                }
            }
        });
    }
}
