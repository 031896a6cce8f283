/*
 * Builds a centered dialog for choosing a date range with year, month and day wheels.
 * Builder.create inflates the layout, fills the wheels with today selected, and attaches one
 * listener to the year and month wheels that resizes and clamps the day wheel. The confirm-select
 * control alternates between writing the wheel date into the start field and into the end field,
 * tracked by inputType. It enables the finish control only when the start is not after the end.
 * Finishing dismisses the dialog and passes both yyyy-MM-dd strings to the OnDateSelectedListener.
 */
package com.example.android.dialog.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.android.dialog.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Instances are configured by Builder.create, which hands over the Params holding the three wheels
 * and the callback.
 */
public class PurchaseSummaryDataPickerDialog extends Dialog {
    /**
     * Earliest year on the year wheel; wheel index i stands for year MIN_YEAR + i.
     */
    private static final int MIN_YEAR = 1970;
    private Params params;
    /**
     * Static, so it is shared by every instance of the dialog; the wheel listener writes the
     * selected month's length here and reads it back when clamping the day wheel.
     */
    private static int maxDayOfMonth;

    public PurchaseSummaryDataPickerDialog(Context context,int themeResId) {
        super(context,themeResId);
    }

    /**
     * Called once, at the end of Builder.create.
     */
    private void setParams(Params params) {
        this.params = params;
    }

    public static class Builder {
        private final Context context;
        private final Params params;

        private LoopView loopDay;
        private LoopView loopMonth;
        private LoopView loopYear;
        /**
         * These three are captured once in the constructor; currentMonth is zero-based as Calendar
         * returns it, so it also serves as the month wheel index.
         */
        private int currentYear;
        private int currentMonth;
        private int currentDay;
        private TextView mStartTime;
        private TextView mEndTime;
        private TextView mSelectTip;
        private TextView mConfirmSelect;
        /**
         * 1 while the start date is being picked, 2 while the end date is; the two mode buttons
         * and the confirm-select control switch it.
         */
        private int inputType = 1;
        private View view;
        private Button mStartTimeBtn;
        private Button mEndTimeBtn;


        public Builder(Context context) {
            this.context = context;
            params = new Params();
            //获取当前的年月日
            long time = System.currentTimeMillis();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            currentYear = calendar.get(Calendar.YEAR);
            currentMonth = calendar.get(Calendar.MONTH);
            currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        /**
         * Scratch fields overwritten by each getCurrDateValues call.
         */
        String tempDay ;
        String tempMonth ;
        String tempYear ;
        /**
         * Reads the wheels through params, so it works only after create has stored them there.
         * Day and month below 10 get a leading zero, so month 3 and day 12 produce yyyy-03-12.
         */
        private String getCurrDateValues(){
            int currDay = Integer.parseInt(params.loopDay.getCurrentItemValue());
            int currYear = Integer.parseInt(params.loopYear.getCurrentItemValue());
            int currMonth = Integer.parseInt(params.loopMonth.getCurrentItemValue());
            if (currDay < 10){
                tempDay = "0" +currDay;
            }else {
                tempDay = String.valueOf(currDay);
            }

            if (currMonth < 10){
                tempMonth = "0" + currMonth;
            }else {
                tempMonth = String.valueOf(currMonth);
            }
            tempYear = String.valueOf(currYear);
            return tempYear+"-"+tempMonth+"-"+tempDay;
        }
        
        /**
         * The callback is invoked on finish without a null check, so it must be set before the
         * user can finish.
         */
        public Builder setOnDateSelectedListener(OnDateSelectedListener onTimeSelectedListener) {
            params.callback = onTimeSelectedListener;
            return this;
        }

        public PurchaseSummaryDataPickerDialog create() {
            final PurchaseSummaryDataPickerDialog dialog = new PurchaseSummaryDataPickerDialog(context,R.style.Theme_Light_NoTitle_Dialog);
            //初始化View
            view = LayoutInflater.from(context).inflate(R.layout.layout_purchase_summary_picker_time,null);
            loopDay = (LoopView) view.findViewById(R.id.loop_day);
            loopMonth = (LoopView) view.findViewById(R.id.loop_month);
            loopYear = (LoopView) view.findViewById(R.id.loop_year);
            mStartTime = (TextView) view.findViewById(R.id.tv_purchase_summary_start_time);
            mEndTime = (TextView) view.findViewById(R.id.tv_purchase_summary_end_time);
            mStartTimeBtn = (Button) view.findViewById(R.id.btn_select_start_time);
            mEndTimeBtn = (Button) view.findViewById(R.id.btn_select_end_time);
            mSelectTip = (TextView)view.findViewById(R.id.tv_purchase_select_tip);
            mConfirmSelect = (TextView) view.findViewById(R.id.tx_finish);

            //初始化开始时间
            mSelectTip.setText("选择开始时间");
            // Today's date seeds the start field; the end field is not set here.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date=new Date(System.currentTimeMillis());
            String currentDate = sdf.format(date);
            mStartTime.setText(currentDate);
            String lastDay = lastDateOfYear();
            int year = Calendar.getInstance().get(Calendar.YEAR);

            // The left side is not zero-padded, but December and day 31 both have two digits, so
            // it equals lastDateOfYear only on the last day of the year. On that day the year
            // wheel gets one extra entry past the current year. Otherwise, for current year Y, the
            // list has Y - 1969 entries ending at Y.
            if (!(currentYear+"-"+(currentMonth+1)+"-"+currentDay).equals(lastDay)){
                loopYear.setArrayList(createNumberList(MIN_YEAR,year-MIN_YEAR+1,"年"));
            }else {
                loopYear.setArrayList(createNumberList(MIN_YEAR,year-MIN_YEAR+2,"年"));
            }
            // Selects the current year at index year - MIN_YEAR.
            loopYear.setCurrentItem(year - MIN_YEAR);
            loopYear.setTextSize(15);
            loopYear.setNotLoop();

            loopMonth.setArrayList(createNumberList(1, 12, "月"));
            // The zero-based currentMonth is exactly the index of today's month in the 1 to 12
            // list.
            loopMonth.setCurrentItem(currentMonth);
            loopMonth.setTextSize(15);
            loopMonth.setNotLoop();

            // The day wheel starts sized to the current month's length, with today at index
            // currentDay - 1.
            loopDay.setArrayList(createNumberList(1, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
            loopDay.setCurrentItem(currentDay - 1);
            loopDay.setTextSize(15);//设置选项字体大小
            loopDay.setNotLoop();

            loopDay.setCyclic(true);//是否循环
            // One instance serves both the year and month wheels. It recomputes the selected
            // month's length and rebuilds the day wheel so the selected day stays in range.
            LoopListener maxDaySyncListener = new LoopListener() {
                // 限制最大天数
                private int maxMonth;
                private int tempDayCurr;

                @Override
                public void onItemSelect(int item) {
                    Calendar c = Calendar.getInstance();
                    // Subtracting one converts the month label to Calendar's zero-based month; the
                    // day is set to 1.
                    c.set(Integer.parseInt(loopYear.getCurrentItemValue()), Integer.parseInt(loopMonth.getCurrentItemValue()) - 1, 1);
                    // roll does not carry into the month, so stepping back from day 1 wraps to the
                    // last day of the same month, e.g. 29 for month 2 of a leap year.
                    c.roll(Calendar.DAY_OF_MONTH, false);//从1号往回滚动一天，即本月最后一天
                    maxDayOfMonth = c.get(Calendar.DAY_OF_MONTH);//获得本月最大天数
                    // Captured before the day list is replaced so the selection can be restored
                    // and clamped afterwards.
                    tempDayCurr = loopDay.getCurrentItem();

                    // Within the current year, the day is clamped to today's day index and to the
                    // month's length for the current month and for later months. For earlier months
                    // it is clamped to that month's length.
                    if (c.get(Calendar.YEAR) == currentYear){
                        loopMonth.setArrayList(createNumberList(1, 12, "月"));
                        // Zero-based selected month, comparable with currentMonth.
                        maxMonth = c.get(Calendar.MONTH);//获得所选月份
                        if (maxMonth == currentMonth){
                            updateMothOrDay();
                        }else if (maxMonth < currentMonth) {
                            loopDay.setArrayList(createNumberList(1, maxDayOfMonth, "日"));
                            if (tempDayCurr > maxDayOfMonth - 1) {
                                tempDayCurr = maxDayOfMonth - 1;
                            }
                            loopDay.setCurrentItem(tempDayCurr);//设置当前日
                        }else {
                            updateMothOrDay();
                        }

                    }else {//减少显示的天数
                        // Clamping example: index 30, day 31, in a 30-day month becomes index 29.
                        int fixedCurr = loopDay.getCurrentItem();
                        loopDay.setArrayList(createNumberList(1, maxDayOfMonth, "日"));
                        if (fixedCurr > maxDayOfMonth - 1) {
                            fixedCurr = maxDayOfMonth - 1;
                        }
                        loopDay.setCurrentItem(fixedCurr);
                        loopMonth.setArrayList(createNumberList(1, 12, "月"));
                    }

                }

                // Rebuilds the month list and sizes the day wheel to the selected month. It then
                // clamps the day index first to today's index and then to the month's last index.
                // With today as the 15th, index 20 becomes 14, and a 30-day month leaves it at 14.
                private void updateMothOrDay() {
                    loopMonth.setArrayList(createNumberList(1, 12, "月"));
                    loopDay.setArrayList(createNumberList(1, maxDayOfMonth, "日"));
                    if (tempDayCurr > currentDay-1){
                        tempDayCurr = currentDay-1;
                    }
                    tempDayCurr = Math.min(tempDayCurr, maxDayOfMonth - 1);
                    loopDay.setCurrentItem(tempDayCurr);
                }

            };
            // Registering the same listener on both wheels makes any year or month change rerun
            // the sync.
            loopYear.setListener(maxDaySyncListener);
            loopMonth.setListener(maxDaySyncListener);
            // Enters start mode and restyles both buttons; the wheels and fields are left
            // unchanged.
            mStartTimeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputType = 1;
                    mStartTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary_select);
                    mStartTimeBtn.setTextColor(context.getResources().getColor(R.color.ffffff));
                    mEndTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary);
                    mEndTimeBtn.setTextColor(context.getResources().getColor(R.color.d4342f));
                }
            });

            // Mirror of the start button: enters end mode and swaps the two button styles.
            mEndTimeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputType = 2;
                    mStartTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary);
                    mStartTimeBtn.setTextColor(context.getResources().getColor(R.color.d4342f));
                    mEndTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary_select);
                    mEndTimeBtn.setTextColor(context.getResources().getColor(R.color.ffffff));
                }
            });

            // Each press records the wheel date into the field for the current mode, then flips
            // the mode, so presses alternate between start and end.
            view.findViewById(R.id.tv_purchase_confirm_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inputType == 1){
                        inputType = 2;
                        mSelectTip.setText("选择结束时间");
                        mStartTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary);
                        mStartTimeBtn.setTextColor(context.getResources().getColor(R.color.d4342f));
                        mEndTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary_select);
                        mEndTimeBtn.setTextColor(context.getResources().getColor(R.color.ffffff));
                        mStartTime.setText(getCurrDateValues());
                    }else {
                        inputType = 1;
                        mSelectTip.setText("选择开始时间");
                        mStartTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary_select);
                        mStartTimeBtn.setTextColor(context.getResources().getColor(R.color.ffffff));
                        mEndTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary);
                        mEndTimeBtn.setTextColor(context.getResources().getColor(R.color.d4342f));
                        mEndTime.setText(getCurrDateValues());
                    }
                    // While the end field still holds this placeholder text, finish stays
                    // disabled.
                    if (mEndTime.getText().toString().equals("请选择")){
                        mConfirmSelect.setClickable(false);
                        mConfirmSelect.setFocusable(false);
                        mConfirmSelect.setBackgroundResource(R.drawable.shape_left_right_bottom_conner_dcd6d6);
                        mConfirmSelect.setText("确定");
                    }else {
                        // When start is on or before end, finish is enabled; setOnClickListener
                        // replaces any listener attached by an earlier press.
                        if (isDate2Bigger(mStartTime.getText().toString(),mEndTime.getText().toString())){
                            mConfirmSelect.setBackgroundResource(R.drawable.shape_left_right_bottom_conner_common);
                            mConfirmSelect.setText("确定");
                            mConfirmSelect.setClickable(true);
                            mConfirmSelect.setFocusable(true);
                            mConfirmSelect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The dialog is dismissed before the callback runs; both texts
                                    // are trimmed.
                                    params.callback.onDateSelected(mStartTime.getText().toString().trim(),mEndTime.getText().toString().trim());
                                }
                            });
                        }else {
                            // A start after the end leaves finish disabled and shows the message
                            // that the start must be before the end.
                            mConfirmSelect.setClickable(false);
                            mConfirmSelect.setFocusable(false);
                            if (mEndTime.getText().equals("请选择")){
                                mConfirmSelect.setBackgroundResource(R.drawable.shape_left_right_bottom_conner_dcd6d6);
                                mConfirmSelect.setText("确定");
                            }else {
                                mConfirmSelect.setBackgroundResource(R.drawable.shape_left_right_bottom_conner_dcd6d6);
                                mConfirmSelect.setText("开始时间须小于结束时间");
                            }
                        }
                    }
                }
            });
            Window win = dialog.getWindow();
            // Adds 15dp of horizontal padding on the decor view; the window then spans the full
            // width, wraps its content and is centered.
            int tempPadding = CompatUtils.dp2px(context, 15);
            win.getDecorView().setPadding(tempPadding, 0, tempPadding, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.CENTER);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            // canCancel defaults to true, and nothing shown changes it.
            dialog.setCancelable(params.canCancel);
            // The wheels are stored before the dialog is returned, and so before any click, which
            // lets getCurrDateValues read them through params.
            params.loopYear = loopYear;
            params.loopMonth = loopMonth;
            params.loopDay = loopDay;
            dialog.setParams(params);
            return dialog;
        }

        /**
         * Setting DAY_OF_YEAR to the year's actual maximum, 365 or 366, gives the last day of the
         * current year as yyyy-MM-dd.
         */
        private String lastDateOfYear(){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
            return sdf.format(c.getTime());
        }

        /**
         * Returns count labels counting up from startNum, zero-padding values below 10 and
         * appending postfix. For example, (1, 3, "日") gives 01日, 02日, 03日, and count 0 gives an
         * empty list. Arrays.asList returns a fixed-size list backed by the array.
         */
        private static List<String> createNumberList(int startNum, int count, String postfix) {
            String[] values = new String[count];
            for (int i = startNum; i < startNum + count; i++) {
                values[i - startNum] = (i < 10 ? "0" : "") + i + postfix;
            }
            return Arrays.asList(values);
        }

        /**
         * Both strings must be in yyyy-MM-dd form. Returns true when the start is earlier than or
         * equal to the end, so a one-day range is accepted. A start of yyyy-03-05 with an end of
         * yyyy-03-04 gives false.
         */
        public static boolean isDate2Bigger(String startDate, String endDate){
            boolean isBigger = false;
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date dt1 = null;
            Date dt2 = null;
            try {
                dt1 = df.parse(startDate);
                dt2 = df.parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dt1.getTime() > dt2.getTime()) {
                isBigger = false;
            } else if (dt1.getTime() <= dt2.getTime()) {
                isBigger = true;
            }
            return isBigger;
        }
    }

    /**
     * Carries settings and the wheel references from the Builder to the dialog.
     */
    private static final class Params {
        private boolean shadow = true;
        private boolean canCancel = true;
        private LoopView loopDay;
        private LoopView loopMonth;
        private LoopView loopYear;
        private OnDateSelectedListener callback;
    }

    /**
     * Receives the start and end strings exactly as displayed, each in yyyy-MM-dd form.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String startTime,String endTime);
    }

}
