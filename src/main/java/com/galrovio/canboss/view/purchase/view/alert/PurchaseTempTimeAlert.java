/*
 * Shows a dialog with a date picker for choosing a purchase date, starting from a given date-time,
 * and hands the chosen day to a callback as a yyyy-MM-dd string on confirm. The constructor turns
 * the incoming yyyy-MM-dd HH:mm text into the labeled form that init reads back through
 * DatePickerUtils. onCreate then computes the earliest allowed day, sets up the picker and wires
 * the two buttons. The dialog is its own date listener: each change is checked against today and
 * against the three-month limit, and an out-of-range pick is reset to today with a toast.
 */
package com.galrovio.canboss.view.purchase.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DatePickerUtils;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PurchaseTempTimeAlert extends Dialog implements TimePicker.OnTimeChangedListener, DatePicker.OnDateChangedListener {
    private Button btnReceivingTimeCancel;
    private Button btnReceivingTimeConfirm;
    private DatePicker receivingDeliveryDatePicker;
    private Context mContext;
    private List<NumberPicker> mTimePickers;
    private Action1<String> mSelectDateCallBack;
    /**
     * Holds the start date in the labeled yyyy年MM月dd日 HH:mm form; it stays null when the
     * constructor's parse fails, which makes init fall back to today.
     */
    private String initDateTime;
    private String dateTime;
    /**
     * Earliest-date limit used by isOverDate, which splits it on '-'; it is set in onCreate before
     * the date listener is attached.
     */
    private String threeMothAgoDate;
    private List<NumberPicker> mDatePickers;


    public PurchaseTempTimeAlert(Context context, String initDateTime, Action1<String> action1) {
        super(context, R.style.TimeDialog);
        mContext = context;
        this.mSelectDateCallBack = action1;
        try {
            // Any failure here, including a null or differently formatted initDateTime, is only
            // logged, leaving this.initDateTime null so init starts the picker on today.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(initDateTime);
            this.initDateTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_purchase_temp_time_alert);
        receivingDeliveryDatePicker = (DatePicker) findViewById(R.id.receiving_delivery_date_picker);
        btnReceivingTimeCancel = (Button) findViewById(R.id.btn_receiving_time_cancle);
        btnReceivingTimeConfirm = (Button) findViewById(R.id.btn_receiving_time_confirm);
        // Keeps the picker's inner number fields from taking focus, so no soft keyboard opens for
        // them and values change only by scrolling.
        receivingDeliveryDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //获得三个月前当前系统时间
        threeMothAgoDate = DateUtils.getMonthAgo(new Date(System.currentTimeMillis()), -3);
        // Must run after threeMothAgoDate is set, since init registers this dialog as the date
        // listener and onDateChanged reads that limit.
        init(receivingDeliveryDatePicker);


        // The picker's inner NumberPickers are collected so each gets the divider color and a 57dp
        // width.
        mDatePickers = DatePickerUtils.findNumberPicker(receivingDeliveryDatePicker);
        DatePickerUtils.setDividerColor(getContext().getResources().getColor(R.color.df302b), mDatePickers);
        DatePickerUtils.resizeTimerPicker(mDatePickers, DensityUtils.dp2px(getContext(), 57), ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 1, 0);


        btnReceivingTimeCancel.setOnClickListener(view -> {
            dismiss();
        });

        btnReceivingTimeConfirm.setOnClickListener(view -> {

            // Calendar.getInstance keeps the current time of day, but only year, month and day
            // survive the yyyy-MM-dd format, so the callback receives a date with no time.
            Calendar calendar = Calendar.getInstance();
            calendar.set(receivingDeliveryDatePicker.getYear(),
                    receivingDeliveryDatePicker.getMonth(),
                    receivingDeliveryDatePicker.getDayOfMonth());
            dateTime = new SimpleDateFormat("yyyy-MM-dd")
                    .format(calendar.getTime());

            if (mSelectDateCallBack != null) {
                mSelectDateCallBack.call(dateTime);
            }

            dismiss();
        });

    }

    /**
     * Starts the picker from initDateTime when it is set, otherwise from today, and passes this
     * dialog as listener so every change goes through onDateChanged.
     */
    public void init(DatePicker datePicker) {
        Calendar calendar = Calendar.getInstance();

        if (initDateTime == null || "".equals(initDateTime)) {
            initDateTime = calendar.get(Calendar.YEAR) + "年"
                    + calendar.get(Calendar.MONTH) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日 ";
        } else {
            calendar = DatePickerUtils.getCalendarByInintData(initDateTime);
        }

        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
    }



    /**
     * Resets the time picker to the current hour and minute when the selected date is before now;
     * otherwise it reruns the date checks with zero arguments, where year 0 makes isOverDate true,
     * so a date earlier than today is still reset to today.
     */
    @Override
    public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        if (isTimeBefore()) {
            Calendar calendar = Calendar.getInstance();
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

            CustomToast.showToastBottom(getContext(), mContext.getResources().getString(R.string.receiving_delivery_time_before));
        } else {
            onDateChanged(null, 0, 0, 0);
        }

    }


    /**
     * The before/after tests read the picker's current value, while isOverDate uses the callback's
     * arguments. A day after today is reset to today with one toast; a day before today that
     * isOverDate marks as at or past the limit is reset with another. Calling init on the picker
     * passes this listener again, so later changes keep being checked.
     */
    @Override
    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        if (isDateAfter()) {
            CustomToast.showToastBottom(getContext(), mContext.getResources().getString(R.string.purchase_time_after_tip));
            Calendar calendar = Calendar.getInstance();

            receivingDeliveryDatePicker.init(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                    , this);

        } else if (isDateBefore() && isOverDate(year, month, day, threeMothAgoDate)) {
            CustomToast.showToastBottom(getContext(), mContext.getResources().getString(R.string.purchase_only_three_moth_tip));
            Calendar calendar = Calendar.getInstance();

            receivingDeliveryDatePicker.init(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                    , this);
        }
    }

    /**
     * 选择日期小于系统当前时间
     */
    private boolean isDateBefore() {
        // The calendar is not cleared, so it keeps the time of day read just after currentCal;
        // today's date therefore normally does not count as before, only earlier days do.
        Calendar currentCal = Calendar.getInstance();

        Calendar calendar = Calendar.getInstance();
        calendar.set(receivingDeliveryDatePicker.getYear(),
                receivingDeliveryDatePicker.getMonth(),
                receivingDeliveryDatePicker.getDayOfMonth());
        if (calendar.before(currentCal)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 选择日期大于当前系统时间
     */
    private boolean isDateAfter() {
        Calendar currentCal = Calendar.getInstance();

        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes the time fields, so the picked day sits at midnight; today at midnight
        // is before now, so only a later day counts as after.
        calendar.clear();
        calendar.set(receivingDeliveryDatePicker.getYear(),
                receivingDeliveryDatePicker.getMonth(),
                receivingDeliveryDatePicker.getDayOfMonth());
        if (calendar.after(currentCal)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isTimeBefore() {
        // Compares the picked day, at the current time of day, with now, the same way isDateBefore
        // does.
        Calendar currentCal = Calendar.getInstance();

        Calendar calendar = Calendar.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            calendar.set(receivingDeliveryDatePicker.getYear(),
                    receivingDeliveryDatePicker.getMonth(),
                    receivingDeliveryDatePicker.getDayOfMonth());
        } else {
            calendar.set(receivingDeliveryDatePicker.getYear(),
                    receivingDeliveryDatePicker.getMonth(),
                    receivingDeliveryDatePicker.getDayOfMonth());
        }
        if (calendar.before(currentCal)) {
            return true;
        } else {
            return false;
        }

    }

    //规定只能选择近三个月的时间
    private boolean isOverDate(int year, int month, int day, String date) {
        // An empty limit turns the three-month check off.
        if (TextUtils.isEmpty(date)) return false;
        //获得threeMothAgoDate时间
        String[] dates = date.split("-");
        // The limit's month is one-based while the picker's month is zero-based, hence month + 1
        // below; text that does not split into at least three numeric parts throws here.
        int _year = Integer.parseInt(dates[0]);
        int _month = Integer.parseInt(dates[1]);
        int _day = Integer.parseInt(dates[2]);

        if (year < _year) {
            return true;
        } else if (year > _year) {
            return false;
        } else {
            if (month + 1 > _month) return false;
            else if (month + 1 < _month) return true;
            else {
                // The limit day itself counts as over: with a limit day of 15 in the same year and
                // month, day 15 returns true and day 16 returns false.
                if (day >= _day + 1) return false;
                else return true;
            }
        }

    }
}
