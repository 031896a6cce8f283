/*
 * Gathers a date picker's settings through chained setters, each returning this builder, and
 * build() hands the builder to TimePickerView. The view reads the layout, visible wheels,
 * wrapping, outside-tap dismissal, background colour and first date once, in its constructor. It
 * keeps the builder, though, and reads startDate, endDate and listener again each time it limits
 * the wheels or returns a date, so changing those fields later still affects a built view.
 */
package com.galrovio.canboss.widget.timepicker.builder;

import android.content.Context;

import com.galrovio.canboss.widget.timepicker.listener.CustomListener;
import com.galrovio.canboss.widget.timepicker.listener.OnTimeSelectListener;
import com.galrovio.canboss.widget.timepicker.view.TimePickerView;

import java.util.Calendar;

/**
 * Sets up a date picker: its layout (with a FrameLayout "timepicker" that takes the wheels), which
 * of year/month/day/hour/minute/second show, the date shown and the range that may be chosen.
 */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;
    public int layoutRes;
    public CustomListener customListener;
    /**
     * One flag per wheel, in the order year, month, day, hour, minute, second; by default only the
     * three date wheels show.
     */
    public boolean[] type = {true, true, true, false, false, false};
    public boolean outSideCancelable = true;
    public boolean cyclic;
    public int bgColor = 0xFFFFFFFF;
    public Calendar date;
    /**
     * Either bound may be null; the view's year wheel then falls back to 1900 or 2100, and months
     * and days on that side are bounded only by the calendar.
     */
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = {"", "", "", "", "", ""};
    public boolean centerLabel;
    public boolean dialog;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The view casts the child with id timepicker to FrameLayout, so it must be one; a non-null
     * customListener gets the inflated root.
     */
    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    /**
     * The array is kept, not copied, and the view reads indexes 0 to 2, so it needs at least three
     * entries.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        bgColor = color;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
