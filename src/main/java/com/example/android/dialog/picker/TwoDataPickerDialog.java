/*
 * Shows a dialog with year, month and day wheels that only offer dates up to today, and hands the
 * chosen date to a listener as a "yyyy-MM-dd" string. The Builder records today's date when it is
 * constructed. create() fills the wheels, attaches one listener to the year and month wheels that
 * rebuilds the month and day lists, and wires the two buttons. The wheels are then stored in
 * Params so the finish button can read them back. maxDayOfMonth is static, so every dialog shares
 * it, and the listener overwrites it on each year or month change.
 */
package com.example.android.dialog.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.android.dialog.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TwoDataPickerDialog extends Dialog {

    /**
     * First entry of the year wheel, which runs from here to the current year: if the year were
     * 2000, the wheel would hold 31 entries and index 30 would be 2000.
     */
    private static final int MIN_YEAR = 1970;
    /**
     * Written only by the year/month listener, just before it is used to size the day list.
     */
    private static int maxDayOfMonth;//当前最大的天数

    /**
     * Receives the string built by getCurrDateValues, with month and day zero-padded.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String selected);
    }

    public TwoDataPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Assigned at the end of create(), once the wheels and callback are in place.
     */
    private Params params;

    private void setParams(Params params) {
        this.params = params;
    }

    /**
     * Today's year, month and day are fixed in the constructor, so every dialog built from one
     * Builder caps its wheels at that date.
     */
    public static class Builder {
        private final Params params;
        private final Context context;

        /**
         * Overwritten on every getCurrDateValues call; they hold the last formatted parts.
         */
        String tempDay;
        String tempMonth;
        String tempYear;
        /**
         * currentMonth comes from Calendar.MONTH and is zero-based (January is 0), which is why it
         * gets +1 wherever a month count or label is needed.
         */
        private int currentYear;
        private int  currentMonth;
        private int currentDay;
        public Builder(Context context) {
            this.context = context;
            this.params = new Params();
            long time=System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            currentYear = cal.get(Calendar.YEAR);
            currentMonth = cal.get(Calendar.MONTH);
            currentDay = cal.get(Calendar.DAY_OF_MONTH);

        }



        /**
         * Reads the wheels through params, so it only works after create() has stored them; month
         * and day below 10 get a leading zero, e.g. year 2000, month 3, day 5 gives "2000-03-05".
         */
        private String getCurrDateValues() {
            int currDay = Integer.parseInt(params.loopDay.getCurrentItemValue());
            int currYear = Integer.parseInt(params.loopYear.getCurrentItemValue());
            int currMonth = Integer.parseInt(params.loopMonth.getCurrentItemValue());

            if (currDay < 10) {
                tempDay = "0" + currDay;
            } else {
                tempDay = String.valueOf(currDay);
            }
            if (currMonth < 10) {
                tempMonth = "0" + currMonth;
            } else {
                tempMonth = String.valueOf(currMonth);
            }
            tempYear = String.valueOf(currYear);
            return tempYear + "-" + tempMonth + "-" + tempDay;
        }

        /**
         * Set this before the finish button can be tapped, because its handler calls the callback
         * without checking for null.
         */
        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            params.callback = listener;
            return this;
        }
        /**
         * Assigned in create() and read later by the wheel listener, which is why they are Builder
         * fields and not locals.
         */
        private View view;
        private LoopView loopDay;
        private LoopView loopMonth;
        private LoopView loopYear;

        public TwoDataPickerDialog create() {
            final TwoDataPickerDialog dialog = new TwoDataPickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);
            view = LayoutInflater.from(context).inflate(R.layout.layout_two_picker_time, null);
            loopDay = ((LoopView) view.findViewById(R.id.loop_day));
            loopMonth = ((LoopView) view.findViewById(R.id.loop_month));
            loopYear = ((LoopView) view.findViewById(R.id.loop_year));
            // lastDateOfYear is zero-padded but curr is not. They can match only when month and
            // day are both two digits, which holds on 31 December. Both branches give the same
            // year list: 1970..2024 in 2024.
            String date=lastDateOfYear();
            Calendar c=Calendar.getInstance();
            int year=c.get(Calendar.YEAR);
            // Month is made one-based here but not zero-padded, unlike the value from
            // lastDateOfYear.
            String curr=currentYear+"-"+(currentMonth+1)+"-"+currentDay;
             if (curr.equals(date)){
                 loopYear.setArrayList(createDataList(MIN_YEAR, year - MIN_YEAR+1,"年") );
             }else{
                 loopYear.setArrayList(createDataList(MIN_YEAR, year - MIN_YEAR+1,"年") );
             }
            // Selects the last entry, the current year.
            loopYear.setCurrentItem(year - MIN_YEAR);
            loopYear.setTextSize(15);
            loopYear.setNotLoop();

            // In March currentMonth is 2, so the list is "01月","02月","03月" and index 2 selects
            // March.
            loopMonth.setArrayList(createDataList(1, currentMonth+1,"月"));
            loopMonth.setCurrentItem(currentMonth);
            loopMonth.setTextSize(15);
            loopMonth.setNotLoop();

            // The day list stops at today; index currentDay - 1 selects today.
            loopDay.setArrayList(createDataList(1, currentDay,"日"));
            loopDay.setCurrentItem(currentDay - 1);
            loopDay.setTextSize(15);
            loopDay.setNotLoop();
            loopDay.setCyclic(true);

           // The item argument is not used; each call re-reads the year and month wheels and
           // rebuilds the month and day lists from them.
           final LoopListener maxDaySyncListener = new LoopListener() {
               	/** 临时记录当前天的索引. */
	  private int tempDayCurr;

    /** 最大月份. */
     private int maxMonth;

                @Override
                public void onItemSelect(int item) {

                    Calendar c = Calendar.getInstance();

                    // Sets the first day of the chosen month; the month label is one-based, so 1
                    // is subtracted for Calendar.
                    c.set(Integer.parseInt(loopYear.getCurrentItemValue()), Integer.parseInt(loopMonth.getCurrentItemValue()) - 1, 1);
                    // Rolling day 1 down wraps inside the same month to its last day without
                    // changing the month: a leap-year February gives 29.
                    c.roll(Calendar.DAY_OF_MONTH, false);// 返回当前年月的最后一天
                    maxDayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                    // Keeps the selected day index so it can survive the list being rebuilt.
                    tempDayCurr = loopDay.getCurrentItem();
                    if(c.get(Calendar.YEAR) == currentYear){// 当前年
                        loopMonth.setArrayList(createDataList(1, currentMonth+1,"月"));// 最大旧是当前月份
                        maxMonth = c.get(Calendar.MONTH);// 从日期中取最大月份
                        // Inside the current year the month list stays capped at the current
                        // month; only the chosen month decides how far the day list goes.
                        if(maxMonth == currentMonth){// 当前月，设置当前月份索引为当前天,和最大天
                            updateMothOrDay();
                        }else if(maxMonth < currentMonth){// 过去的月份，设置当前月份索引为
                            // An earlier month of this year shows all its days, and the day index
                            // is clamped: a day index of 30 (the 31st) in a 30-day month becomes
                            // 29.
                            loopDay.setArrayList(createDataList(1, maxDayOfMonth,"日"));
                            // 比较当前日期和最大天的大小
                            if(tempDayCurr > maxDayOfMonth - 1){
                                tempDayCurr = maxDayOfMonth - 1;
                            }
                            loopDay.setCurrentItem(tempDayCurr);
                        }else{
                            // 未来的月份
                            updateMothOrDay();
                        }
                    }else{
                            // Any other year gets every day of the chosen month, with the same
                            // clamping, and all twelve months.
                            int fixedCurr = loopDay.getCurrentItem();
                            loopDay.setArrayList(createDataList(1, maxDayOfMonth,"日"));
                            if(fixedCurr > maxDayOfMonth - 1){
                                fixedCurr = maxDayOfMonth - 1;
                            }
                            loopDay.setCurrentItem(fixedCurr);
                            loopMonth.setArrayList(createDataList(1, 12,"月"));// 重置月份
                        }
                }
                // Caps months at the current month and days at today, and pulls the day index back
                // to today's index if it lies beyond.
                private void updateMothOrDay() {
                    loopMonth.setArrayList(createDataList(1, currentMonth+1,"月"));// 重置
                    loopDay.setArrayList(createDataList(1, currentDay,"日"));
                    if(tempDayCurr > (currentDay-1)){
                        tempDayCurr = currentDay - 1;
                    }
                    loopDay.setCurrentItem(tempDayCurr);
                }

        };
                  // Both wheels share this one instance, so tempDayCurr and maxMonth are shared
                  // too; changing only the day does not trigger it.
                  loopYear.setListener(maxDaySyncListener);
        loopMonth.setListener(maxDaySyncListener);

            // Cancel closes the dialog without calling the listener.
            view.findViewById(R.id.tx_abolish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Finish closes the dialog and then reports the wheels' current values.
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    params.callback.onDateSelected(getCurrDateValues());
                }
            });
            // The window spans the full width minus 15dp on each side, takes its content's height
            // and is centered.
            Window win = dialog.getWindow();
            int tempPadding = CompatUtils.dp2px(context, 15);
            win.getDecorView().setPadding(tempPadding, 0, tempPadding, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.CENTER);
            dialog.setContentView(view);
            // A touch outside does not close the dialog; whether back closes it follows
            // params.canCancel.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(params.canCancel);
            // getCurrDateValues reads the wheels only through params, so they must be stored here.
            params.loopYear =loopYear;
            params.loopMonth =loopMonth;
            params.loopDay =loopDay;
             dialog.setParams(params);
            return dialog;
        }
        /**
         * Jumps to the year's last day (day 366 in a leap year) and formats it as "yyyy-MM-dd",
         * which always ends in "-12-31".
         */
        private String lastDateOfYear(){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal= Calendar.getInstance();
            cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
            return sdf.format(cal.getTime());
        }
        /**
         * Builds count labels from startNum on, with a leading zero below 10 and the suffix
         * appended: (1, 3, "月") gives "01月","02月","03月". A count of 0 gives an empty list, and a
         * negative count throws NegativeArraySizeException.
         */
        private static List<String> createDataList(int startNum, int count,String dataType) {
            String[] dataArray = new String[count];
            for (int i = startNum; i < startNum + count; i++) {
                dataArray[i - startNum] = (i < 10 ? "0" : "") + i + dataType;
            }
            return Arrays.asList(dataArray);
        }
    }

    /**
     * Carries the callback, the wheels and the cancel flag from the Builder to the dialog.
     */
    private static final class Params {
        private OnDateSelectedListener callback;
        private LoopView loopYear;
        private LoopView loopMonth;
        private LoopView loopDay;
        private boolean shadow = true;
        /**
         * Defaults to true and is passed to setCancelable in create().
         */
        private boolean canCancel = true;
    }

}
