/*
 * Shows a modal picker for a year, month and day plus a morning or afternoon choice, built through
 * the nested Builder. The Builder constructor splits the seed date and, in check-order mode,
 * today's date into integers. create() inflates the layout and fills three scrolling wheels. It
 * also attaches listeners that push a wheel back when the selection falls before a lower bound,
 * and that force the afternoon button when today is selected and the hour is past 12. The finish
 * button dismisses the dialog and reports the padded date and the period code (1 or 2) to the
 * listener stored in Params.
 */
package com.example.android.dialog.picker;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.example.android.dialog.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Dialog that only holds the Params handed over by Builder.create(); all layout, wheel logic and
 * callbacks are set up by the Builder.
 */
public class PurchaseSendDataPickerDialog extends Dialog {
    private Params params;
    private static int maxDayOfMonth;
    /**
     * First year on the year wheel, so a year's wheel index is year minus 1970; for example 2024
     * sits at index 54.
     */
    private static final int MIN_YEAR = 1970;

    /**
     * The theme is passed straight to Dialog; create() supplies
     * R.style.Theme_Light_NoTitle_Dialog.
     */
    public PurchaseSendDataPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setParams(Params params) {
        this.params = params;
    }

    /**
     * Holds the seed and bound dates read in the constructor; create() builds the views, and its
     * listeners keep mutating these fields while the dialog is open.
     */
    public static class Builder {
        private final Context context;
        private final Params params;

        private View view;
        /**
         * Lower-bound date for purchase mode, "yyyy-MM-dd". It is split into purchaseBoardArray,
         * which the purchase-mode listeners index without a null check, so purchase mode needs a
         * non-null bound.
         */
        private String purchaseDefaultDate;
        private String[] purchaseBoardArray;
        private String currentDate;
        /**
         * Clock time captured once at construction as 24-hour "HH:mm"; the check-order branch of
         * the period listener compares this captured hour, not a fresh reading.
         */
        private String currentHour;
        private String threeMothAgoDate;
        /**
         * Period reported on finish: 1 for the morning button, 2 for the afternoon button. It
         * starts as dayType, so the callback receives dayType if the period is never changed.
         */
        private int amOrPm;
        private int dateType;
        private LoopView loopDay;
        private LoopView loopMonth;
        private LoopView loopYear;
        private RadioGroup mDateContainer;
        /**
         * Seed date parts; in check-order mode the listeners overwrite them with today's year,
         * month and day the first time each wheel is scrolled.
         */
        private int currentYear;
        private int currentMonth;
        private int currentDay;
        private int checkOrderYear;//下单日期当前的年
        private int checkOrderMoth;//下单日期当前的月
        private int checkOrderDay;//下单日期当前的日
        private int mBorderYear;
        private int mBorderMoth;
        private int mBorderDay;
        private boolean isCheckOrder;
        /**
         * Scratch values written by getCurrDateValues() each time it formats the wheels'
         * selection.
         */
        String tempYear;
        String tempMonth;
        String tempDay;

        /**
         * Constructor
         *
         * @param context             上下文
         * @param dayType             日期类型
         * @param currentDate         默认选择的日期
         * @param purchaseDefaultDate 边界日期
         * @param defaultDeliveryDate 日期默认值
         * @param isCheckOrder        true为添加下单日期选择框,false为添加采购日期选择框
         */
        public Builder(Context context, int dayType, String currentDate, String purchaseDefaultDate, String defaultDeliveryDate, boolean isCheckOrder) {
            this.context = context;
            this.dateType = dayType;
            this.isCheckOrder = isCheckOrder;
            this.purchaseDefaultDate = purchaseDefaultDate;
            if (purchaseDefaultDate != null) {
                purchaseBoardArray = this.purchaseDefaultDate.split("-");
            }
            // In check-order mode the seed is defaultDeliveryDate, otherwise currentDate. The
            // chosen string must have at least three dash-separated integers, or the parsing below
            // throws.
            this.currentDate = isCheckOrder ? defaultDeliveryDate : currentDate;
            // "HH" is the 24-hour field, so two in the afternoon is stored as "14:xx"; later code
            // compares the hour part with 12.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date date = new Date(System.currentTimeMillis());
            currentHour = format.format(date);
            amOrPm = dayType;

            params = new Params();
            long time = System.currentTimeMillis();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);

            // For example, "2024-03-09" splits to ["2024","03","09"] and parses to 2024, 3 and 9.
            String[] currentDates = this.currentDate.split("-");

            currentYear = Integer.parseInt(currentDates[0]);
            currentMonth = Integer.parseInt(currentDates[1]);
            currentDay = Integer.parseInt(currentDates[2]);

            // In check-order mode today's date becomes the lower bound that the wheel listeners
            // enforce.
            if (isCheckOrder) {
                String[] checkOrderDate = getCurrentDateArray();
                checkOrderYear = Integer.parseInt(checkOrderDate[0]);
                checkOrderMoth = Integer.parseInt(checkOrderDate[1]);
                checkOrderDay = Integer.parseInt(checkOrderDate[2]);
            }

            // Calendar.add clamps the day to the target month's length, so on 2024-05-31 this
            // yields "2024-02-29".
            this.threeMothAgoDate = getMonthAgo(new Date(System.currentTimeMillis()), -3);
            String[] dateContainer = threeMothAgoDate.split("-");
            mBorderYear = Integer.parseInt(dateContainer[0]);
            mBorderMoth = Integer.parseInt(dateContainer[1]);
            mBorderDay = Integer.parseInt(dateContainer[2]);
        }

        /**
         * Only valid after create() has stored the wheels in params. Month and day are zero-padded
         * to match the yyyy-MM-dd format, so year 2024, month 3, day 9 gives "2024-03-09". That
         * lets callers compare the result with today's formatted date by string equality.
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
         * Stores the callback that the finish button calls; the finish handler calls it directly,
         * so set it before the dialog can be finished.
         */
        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            params.callback = listener;
            return this;
        }

        /**
         * Inflates the layout, seeds the wheels from the constructor's fields, and wires the
         * period, year, month and day listeners. It then sizes the window and hands the wheels to
         * the dialog through Params.
         */
        public PurchaseSendDataPickerDialog create() {
            final PurchaseSendDataPickerDialog dialog = new PurchaseSendDataPickerDialog(
                    context, R.style.Theme_Light_NoTitle_Dialog);
            view = LayoutInflater.from(context).inflate(R.layout.layout_send_date_picker_time, null);
            loopDay = view.findViewById(R.id.loop_day);
            loopMonth = view.findViewById(R.id.loop_month);
            loopYear = view.findViewById(R.id.loop_year);
            mDateContainer = view.findViewById(R.id.rg_data_button_lists);

            // A dateType of 1 checks the morning button; any other value checks the afternoon
            // button.
            if (dateType == 1) {
                mDateContainer.check(R.id.rb_data_select_am);
            } else {
                mDateContainer.check(R.id.rb_data_select_pm);
            }

            lastDateOfYear();
            int year = Calendar.getInstance().get(Calendar.YEAR);

            // The condition is false only when the seed month is 11 or 12, which adds one extra
            // year. With the clock in 2024, seed month 5 gives a count of 55 (1970 to 2024), while
            // seed month 11 gives 56 (1970 to 2025).
            if (currentMonth + 1 != 12 && currentMonth != 12) {
                loopYear.setArrayList(createValueList(MIN_YEAR, year - MIN_YEAR + 1, "年"));
            } else {
                loopYear.setArrayList(createValueList(MIN_YEAR, year - MIN_YEAR + 2, "年"));
            }

            loopYear.setCurrentItem(currentYear - MIN_YEAR);
            loopYear.setTextSize(15);
            loopYear.setNotLoop();

            // Twelve entries starting at 1, so the month index is month minus 1.
            loopMonth.setArrayList(createValueList(1, 12, "月"));
            loopMonth.setCurrentItem(currentMonth - 1);
            loopMonth.setTextSize(15);
            loopMonth.setNotLoop();

            // The day list starts with the seed month's days; the month listener rebuilds it for
            // the shown month.
            loopDay.setArrayList(createValueList(1, new GregorianCalendar(currentYear, currentMonth - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
            // The day index is the day minus 1; day 9 selects index 8.
            loopDay.setCurrentItem(currentDay - 1);
            loopDay.setTextSize(15);
            loopDay.setNotLoop();

            loopDay.setCyclic(true);

            // In both modes the period follows the checked button, except when the wheels show
            // today and the hour is past 12. Then the period is set to 2 and the radio group is
            // moved back to afternoon. Check-order mode uses the hour captured at construction;
            // purchase mode reads the clock on each change.
            mDateContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (isCheckOrder) {//下单日期
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date nowDate = new Date(System.currentTimeMillis());
                        String nowDateStr = format.format(nowDate);
                        String[] mHour = currentHour.split(":");
                        String loopDateStr = getCurrDateValues();
                        if (nowDateStr.equals(loopDateStr)) {//当前日期选中
                            // For "14:05", 14 > 12 forces afternoon; at "12:30", 12 is not greater
                            // than 12, so both buttons stay selectable.
                            if (Integer.parseInt(mHour[0]) > 12) {//中午12点之后
                                amOrPm = 2;
                                group.check(R.id.rb_data_select_pm);
                            } else {//完全可以选择
                                if (checkedId == R.id.rb_data_select_am) {
                                    amOrPm = 1;
                                } else if (checkedId == R.id.rb_data_select_pm) {
                                    amOrPm = 2;
                                }
                            }
                        } else {//今天之后日期
                            if (checkedId == R.id.rb_data_select_am) {
                                amOrPm = 1;
                            } else if (checkedId == R.id.rb_data_select_pm) {
                                amOrPm = 2;
                            }
                        }
                    } else {
                        String dateStr = getCurrentDateStr();
                        String[] hour = getCurrentHourArray();
                        int borderHour = Integer.parseInt(hour[0]);
                        String loopDateStr = getCurrDateValues();
                        if (dateStr.equals(loopDateStr)) {//当前日期选中
                            if (borderHour > 12) {//中午12点之后
                                amOrPm = 2;
                                group.check(R.id.rb_data_select_pm);
                            } else {//完全可以选择
                                if (checkedId == R.id.rb_data_select_am) {
                                    amOrPm = 1;
                                } else if (checkedId == R.id.rb_data_select_pm) {
                                    amOrPm = 2;
                                }
                            }
                        } else {//今天之后日期
                            if (checkedId == R.id.rb_data_select_am) {
                                amOrPm = 1;
                            } else if (checkedId == R.id.rb_data_select_pm) {
                                amOrPm = 2;
                            }
                        }
                    }
                }
            });

            //年循环
            LoopListener maxDaySyncListener = new LoopListener() {
                private int mLoopYear;
                private int mLoopMonth;
                private int mLoopDay;

                // Clamps the year wheel. In check-order mode the bound is today's year; otherwise
                // it is the year from purchaseBoardArray. An earlier year snaps back to the bound
                // year. Reaching the bound year itself resets the month and day wheels to
                // currentMonth and currentDay. The day list is not rebuilt here.
                @Override
                public void onItemSelect(int item) {
                    mLoopYear = Integer.parseInt(loopYear.getCurrentItemValue());
                    mLoopMonth = Integer.parseInt(loopMonth.getCurrentItemValue());
                    mLoopDay = Integer.parseInt(loopDay.getCurrentItemValue());

                    // The assignment persists in the Builder field, so the other listeners also
                    // compare against today's year once this has run in check-order mode.
                    currentYear = isCheckOrder ? checkOrderYear : currentYear;

                    if (isCheckOrder) {//下单日期
                        if (mLoopYear < currentYear) {
                            loopYear.setCurrentItem(currentYear - MIN_YEAR);
                        } else if (mLoopYear == currentYear) {
                            loopMonth.setCurrentItem(currentMonth - 1);
                            loopDay.setCurrentItem(currentDay - 1);
                        }
                    } else {
                        if (mLoopYear < Integer.parseInt(purchaseBoardArray[0])) {
                            loopYear.setCurrentItem(Integer.parseInt(purchaseBoardArray[0]) - MIN_YEAR);
                        } else if (mLoopYear == Integer.parseInt(purchaseBoardArray[0])) {
                            loopMonth.setCurrentItem(currentMonth - 1);
                            loopDay.setCurrentItem(currentDay - 1);
                        }
                    }
                }
            };

            //月循环
            LoopListener monthListener = new LoopListener() {
                private int mLoopYear;
                private int mLoopMonth;
                private int mLoopDay;
                private int maxDayOfMonth;

                // Rebuilds the day list for the shown year and month, keeping the day within
                // range, then applies the month bound. For example, day 31 followed by a switch to
                // February 2023 gives a maximum of 28, so day 28 (index 27) is selected.
                @Override
                public void onItemSelect(int item) {
                    mLoopYear = Integer.parseInt(loopYear.getCurrentItemValue());
                    mLoopMonth = Integer.parseInt(loopMonth.getCurrentItemValue());
                    mLoopDay = Integer.parseInt(loopDay.getCurrentItemValue());
                    maxDayOfMonth = getDaysByYearMonth(mLoopYear, mLoopMonth);
                    mLoopDay = Math.min(mLoopDay, maxDayOfMonth);

                    // updateMothOrDay reads this listener's own maxDayOfMonth field, so that field
                    // must be assigned on the line above first.
                    updateMothOrDay(mLoopDay);

                    currentMonth = isCheckOrder ? checkOrderMoth : currentMonth;

                    if (isCheckOrder) {//下单日期
                        // In check-order mode, when the year is at or before the bound year and
                        // the month is before today's month, the month wheel snaps to today's
                        // month and the day list is rebuilt.
                        if (mLoopYear <= currentYear) {
                            if (mLoopMonth < currentMonth) {
                                loopMonth.setCurrentItem(currentMonth - 1);
                                updateMothOrDay(mLoopDay);
                            }
                        }
                    } else {
                        // In purchase mode, a month before the bound month jumps to the bound
                        // month and day. The bound month with an earlier day jumps only the day
                        // wheel.
                        if (mLoopYear <= Integer.parseInt(purchaseBoardArray[0])) {
                            if (mLoopMonth < Integer.parseInt(purchaseBoardArray[1])) {
                                loopMonth.setCurrentItem(Integer.parseInt(purchaseBoardArray[1]) - 1);
                                loopDay.setCurrentItem(Integer.parseInt(purchaseBoardArray[2]) - 1);
                            } else if (mLoopMonth == Integer.parseInt(purchaseBoardArray[1])) {
                                if (mLoopDay < Integer.parseInt(purchaseBoardArray[2])) {
                                    loopDay.setCurrentItem(Integer.parseInt(purchaseBoardArray[2]) - 1);
                                }
                            }
                        }
                    }
                }

                /**
                 * 通过年份和月份查天数
                 */
                public int getDaysByYearMonth(int year, int month) {
                    Calendar a = Calendar.getInstance();
                    a.set(Calendar.YEAR, year);
                    a.set(Calendar.MONTH, month - 1);
                    a.set(Calendar.DATE, 1);
                    a.roll(Calendar.DATE, -1);
                    int maxDate = a.get(Calendar.DATE);
                    return maxDate;
                }

                /**
                 * 更新月或日时间
                 *
                 * @param currentDay 当前天数
                 */
                private void updateMothOrDay(int currentDay) {
                    loopMonth.setArrayList(createValueList(1, 12, "月"));
                    loopDay.setArrayList(createValueList(1, maxDayOfMonth, "日"));
                    loopDay.setCurrentItem(currentDay - 1);
                }
            };

            //日循环
            LoopListener dayListener = new LoopListener() {
                private int mLoopYear;
                private int mLoopMonth;
                private int mLoopDay;

                // In check-order mode, within today's year and month or earlier, a day before
                // today snaps to today. If the day is today and the fresh clock hour is past 12, a
                // morning choice is switched to afternoon. Purchase mode compares the padded date
                // with today for the same afternoon rule, then raises a day before the bound day
                // to the bound day.
                @Override
                public void onItemSelect(int item) {
                    mLoopYear = Integer.parseInt(loopYear.getCurrentItemValue());
                    mLoopMonth = Integer.parseInt(loopMonth.getCurrentItemValue());
                    mLoopDay = Integer.parseInt(loopDay.getCurrentItemValue());

                    // As in the other listeners, this permanently replaces the seed day with
                    // today's day in check-order mode.
                    currentDay = isCheckOrder ? checkOrderDay : currentDay;

                    if (isCheckOrder) {
                        if (mLoopMonth <= currentMonth) {
                            if (mLoopYear <= currentYear) {
                                if (mLoopDay < currentDay) {
                                    loopDay.setCurrentItem(currentDay - 1);
                                    if (isCheckOrder) {
                                        String[] hours = getCurrentHourArray();
                                        if (Integer.parseInt(hours[0]) > 12) {
                                            if (amOrPm == 1) {
                                                mDateContainer.check(R.id.rb_data_select_pm);
                                                amOrPm = 2;
                                            }
                                        }
                                    }
                                } else if (mLoopDay == currentDay) {
                                    if (isCheckOrder) {
                                        String[] hours = getCurrentHourArray();
                                        if (Integer.parseInt(hours[0]) > 12) {
                                            if (amOrPm == 1) {
                                                mDateContainer.check(R.id.rb_data_select_pm);
                                                amOrPm = 2;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (mLoopMonth <= Integer.parseInt(purchaseBoardArray[1])) {
                            if (mLoopYear <= Integer.parseInt(purchaseBoardArray[0])) {
                                String dateStr = getCurrentDateStr();
                                // 与 yyyy-MM-dd 格式保持一致，月和日补零
                                String loopDateStr = mLoopYear + "-" + (mLoopMonth < 10 ? "0" : "") + mLoopMonth
                                        + "-" + (mLoopDay < 10 ? "0" : "") + mLoopDay;
                                // For example, wheels at 2024, 3, 9 produce "2024-03-09", which
                                // matches today's "yyyy-MM-dd" string only on that date.
                                if (dateStr.equals(loopDateStr)) {
                                    String[] hours = getCurrentHourArray();
                                    if (Integer.parseInt(hours[0]) > 12) {
                                        if (amOrPm == 1) {
                                            mDateContainer.check(R.id.rb_data_select_pm);
                                            amOrPm = 2;
                                        }
                                    }
                                }
                                if (mLoopDay < Integer.parseInt(purchaseBoardArray[2])) {//如果循环日小于返回的默认采购日期的日
                                    loopDay.setCurrentItem(Integer.parseInt(purchaseBoardArray[2]) - 1);
                                }
                            }
                        }
                    }
                }
            };
            // Each wheel gets its own listener; the year and month listeners also move the other
            // wheels, so a single scroll can change several wheels.
            loopYear.setListener(maxDaySyncListener);
            loopMonth.setListener(monthListener);
            loopDay.setListener(dayListener);

            // Cancel only dismisses; the callback is not called, and the Builder's fields keep
            // whatever the listeners last wrote.
            view.findViewById(R.id.tx_abolish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then reports the padded wheel date and the current period
                    // code.
                    dialog.dismiss();
                    params.callback.onDateSelected(getCurrDateValues(), amOrPm);
                }
            });
            Window win = dialog.getWindow();

            // Adds 15dp of horizontal padding to the decor view; with MATCH_PARENT width, the
            // dialog spans the screen minus that padding on each side.
            int tempPadding = CompatUtils.dp2px(context, 15);
            win.getDecorView().setPadding(tempPadding, 0, tempPadding, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.CENTER);

            dialog.setContentView(view);
            // Touches outside never close the dialog; the back key cancels it according to
            // params.canCancel, which defaults to true.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(params.canCancel);

            // getCurrDateValues() reads the wheels through params, so it works only after these
            // assignments.
            params.loopYear = loopYear;
            params.loopMonth = loopMonth;
            params.loopDay = loopDay;
            dialog.setParams(params);

            return dialog;
        }

        /**
         * Repositions the wheels against a border year and month. It uses the Builder fields
         * currentMonth and currentDay for the month and day indexes, not the currentMoth
         * parameter.
         */
        private void initData(int currentYear, int borderYear, int currentMoth,
                              int boarderMonth) {

            int year = Calendar.getInstance().get(Calendar.YEAR);

            if (currentYear != borderYear) {
                loopYear.setCurrentItem(year - MIN_YEAR);
                loopMonth.setCurrentItem(currentMonth);
                loopDay.setCurrentItem(currentDay - 1);
            } else {
                if (currentMoth == boarderMonth) {
                    loopDay.setCurrentItem(currentDay);
                } else {
                    loopYear.setCurrentItem(year - MIN_YEAR);
                    loopMonth.setCurrentItem(currentMonth);
                    loopDay.setCurrentItem(currentDay - 1);
                }
            }
        }

        /**
         * Only acts in the border month with a day at or below the border day. It selects index
         * currentDay, which is the entry one after that day; for example, day 5 selects index 5,
         * showing "06".
         */
        private void resetLoopDay(int currentMonth, int borderMonth, int currentDay,
                                  int borderDay) {
            if (currentMonth == borderMonth) {
                if (currentDay <= borderDay) {
                    loopDay.setCurrentItem(currentDay);
                }
            }
        }

        /**
         * 创建一个数字list
         */
        private static List<String> createValueList(int startNum, int count, String dataType) {
            String[] values = new String[count];
            for (int i = startNum; i < startNum + count; i++) {
                values[i - startNum] = (i < 10 ? "0" : "") + i + dataType;
            }
            return Arrays.asList(values);
        }

        /**
         * Moves the current date to the year's last day (day 365 or 366), so the result is
         * December 31 of this year as "yyyy-MM-dd".
         */
        private String lastDateOfYear() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
            return format.format(calendar.getTime());
        }

        /**
         * 日期是否在边界日期之前（月份或日不超过边界）
         *
         * @param currentYear 当前年
         * @param currentMoth 当前月
         * @param currentDay  当前日
         * @param borderDate  边界日期
         */
        private boolean isOverDate(int currentYear, int currentMoth, int currentDay, String borderDate) {
            // An empty or null border returns false. With border "2024-06-10", the date 2024-06-10
            // gives 10 < 11, which is true, while 2024-06-11 gives false.
            boolean isOver = false;
            if (!TextUtils.isEmpty(borderDate)) {
                String[] dateContainer = borderDate.split("-");
                int borderYear = Integer.parseInt(dateContainer[0]);
                int borderMoth = Integer.parseInt(dateContainer[1]);
                int borderDay = Integer.parseInt(dateContainer[2]);
                if (currentYear < borderYear) {
                    isOver = true;
                } else {
                    if (currentMoth <= borderMoth) {
                        if (currentMoth == borderMoth) {
                            if (currentDay < borderDay + 1) {//日起点从1开始
                                isOver = true;
                            }
                        } else {
                            isOver = true;
                        }
                    }
                }
            }
            return isOver;
        }

        /**
         * 获取前(-2)/后(+2)面月份
         */
        public static String getMonthAgo(Date date, int type) {
            String monthAgo;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, type);
            monthAgo = simpleDateFormat.format(calendar.getTime());
            return monthAgo;
        }

        /**
         * Today's date in the default time zone as strings ["yyyy","MM","dd"], parsed by the
         * constructor as the check-order bound.
         */
        public String[] getCurrentDateArray() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            return format.format(date).split("-");
        }

        /**
         * Current 24-hour time as ["HH","mm"], for example ["14","05"]; callers compare the first
         * element with 12.
         */
        public String[] getCurrentHourArray() {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date date = new Date(System.currentTimeMillis());
            return format.format(date).split(":");
        }

        /**
         * Today's date as "yyyy-MM-dd", compared by string equality with the padded wheel date.
         */
        public String getCurrentDateStr() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            return format.format(date);
        }
    }

    /**
     * State shared between the Builder and the dialog: the callback, the cancel flag and the three
     * wheels that getCurrDateValues() reads.
     */
    private static final class Params {
        private OnDateSelectedListener callback;
        private boolean shadow = true;
        private boolean canCancel = true;
        private LoopView loopYear;
        private LoopView loopMonth;
        private LoopView loopDay;
    }

    /**
     * Receives the date as "yyyy-MM-dd" and the period code: 1 for morning, 2 for afternoon.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String date, int period);
    }
}
