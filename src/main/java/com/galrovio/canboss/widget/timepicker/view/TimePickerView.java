/*
 * Shows three NumberPicker wheels for year, month and day inside the builder's inflated layout, as
 * an OverLayer. setDate fills the wheels in the order year, month, day. A value-change listener on
 * the year and month wheels reruns limit, which narrows the month and day ranges to the builder's
 * start and end dates and to the length of the shown month. returnData reads the three wheels back
 * into a Date at midnight and passes it to the builder's listener.
 */
package com.galrovio.canboss.widget.timepicker.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.OverLayer;
import com.galrovio.canboss.widget.timepicker.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * A year/month/day picker over the screen, kept within the builder's range; returnData hands the
 * chosen date to the builder's listener.
 */
public class TimePickerView extends OverLayer {
    private TimePickerBuilder mBuilder;
    private View mView;
    private NumberPicker mYear;
    private NumberPicker mMonth;
    private NumberPicker mDay;

    /** The builder of the picker being made: OverLayer asks for the view before the constructor runs. */
    private static TimePickerBuilder sBuilding;

    public TimePickerView(TimePickerBuilder builder) {
        // mBuilder is still null while the super constructor runs, so getView falls back to
        // sBuilding, which is cleared right after.
        super(building(builder));
        mBuilder = builder;
        sBuilding = null;
        if (!builder.outSideCancelable) {
            disableFadeDismiss();
        }
        mView.setBackgroundColor(builder.bgColor);
        if (builder.customListener != null) {
            builder.customListener.customLayout(mView);
        }
        LinearLayout wheels = new LinearLayout(builder.context);
        mYear = wheel(wheels, 0);
        mMonth = wheel(wheels, 1);
        mDay = wheel(wheels, 2);
        ((FrameLayout) mView.findViewById(R.id.timepicker)).addView(wheels);
        // Day changes need no listener, since only the year and month decide which days are
        // allowed.
        NumberPicker.OnValueChangeListener limit = (picker, oldVal, newVal) -> limit();
        mYear.setOnValueChangedListener(limit);
        mMonth.setOnValueChangedListener(limit);
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    private NumberPicker wheel(LinearLayout wheels, int field) {
        NumberPicker picker = new NumberPicker(wheels.getContext());
        picker.setWrapSelectorWheel(mBuilder.cyclic);
        // GONE rather than INVISIBLE, so a hidden wheel gives its weighted width to the wheels
        // that remain.
        picker.setVisibility(mBuilder.type[field] ? View.VISIBLE : View.GONE);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        TimePickerBuilder builder = mBuilder != null ? mBuilder : sBuilding;
        return mView = LayoutInflater.from(context).inflate(builder.layoutRes, parent, false);
    }

    private static Context building(TimePickerBuilder builder) {
        sBuilding = builder;
        return builder.context;
    }

    public void setDate(Calendar date) {
        Calendar start = mBuilder.startDate;
        Calendar end = mBuilder.endDate;
        mYear.setMinValue(start != null ? start.get(Calendar.YEAR) : 1900);
        mYear.setMaxValue(end != null ? end.get(Calendar.YEAR) : 2100);
        mYear.setValue(date.get(Calendar.YEAR));
        // limit runs after each value so that the next wheel's range is set before its value.
        // NumberPicker pulls its current value inside a new min or max, so the month and day end
        // up clamped to the range.
        limit();
        mMonth.setValue(date.get(Calendar.MONTH) + 1);
        limit();
        mDay.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    /** Keeps month and day within the range and the month's length. */
    private void limit() {
        Calendar start = mBuilder.startDate;
        Calendar end = mBuilder.endDate;
        int year = mYear.getValue();
        boolean firstYear = start != null && year == start.get(Calendar.YEAR);
        boolean lastYear = end != null && year == end.get(Calendar.YEAR);
        mMonth.setMinValue(firstYear ? start.get(Calendar.MONTH) + 1 : 1);
        mMonth.setMaxValue(lastYear ? end.get(Calendar.MONTH) + 1 : 12);
        int month = mMonth.getValue();
        Calendar days = Calendar.getInstance();
        // Day 1 keeps the calendar inside the chosen month, so getActualMaximum gives that month's
        // length, for example 29 for February of a leap year.
        days.set(year, month - 1, 1);
        // Example: if start is the 10th of March of the shown year, months run 3 to 12, and days
        // start at 10 only while month 3 is shown.
        mDay.setMinValue(firstYear && month == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1);
        mDay.setMaxValue(lastYear && month == end.get(Calendar.MONTH) + 1 ? end.get(Calendar.DAY_OF_MONTH)
                : days.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void returnData() {
        Calendar chosen = Calendar.getInstance();
        // The month wheel runs 1 to 12 while Calendar counts from 0, hence the minus one; time
        // fields and milliseconds are zeroed so that equal days give equal Dates.
        chosen.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue(), 0, 0, 0);
        chosen.set(Calendar.MILLISECOND, 0);
        mBuilder.listener.onTimeSelect(chosen.getTime(), mView);
    }
}
