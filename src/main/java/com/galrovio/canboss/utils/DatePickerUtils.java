/*
 * Helpers that work on the NumberPicker wheels inside system date and time pickers.
 * findNumberPicker collects them, and its list then goes to setDividerColor or resizeTimerPicker.
 */
package com.galrovio.canboss.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The wheels inside the system DatePicker and TimePicker.
 */
public class DatePickerUtils {

    /**
     * Walks the view tree depth first, so the wheels come back in layout order: for a date picker,
     * usually the year, month and day wheels as laid out.
     */
    public static List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> pickers = new ArrayList<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof NumberPicker) {
                pickers.add((NumberPicker) child);
            } else if (child instanceof ViewGroup) {
                pickers.addAll(findNumberPicker((ViewGroup) child));
            }
        }
        return pickers;
    }

    /** The wheels' divider colour; a platform without the divider field keeps its own. */
    public static void setDividerColor(int color, List<NumberPicker> pickers) {
        for (NumberPicker picker : pickers) {
            try {
                // The divider drawable is a private field, so it can only be reached by
                // reflection. Its name depends on the platform, which is why failures are
                // swallowed.
                Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
                divider.setAccessible(true);
                divider.set(picker, new ColorDrawable(color));
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // left as it is
            }
        }
    }

    /**
     * Each picker gets its own new LayoutParams, since sharing one instance would tie the wheels'
     * sizes together. LinearLayout params assume each wheel sits in a LinearLayout.
     */
    public static void resizeTimerPicker(List<NumberPicker> pickers, int width, int height,
                                         int left, int top, int right, int bottom) {
        for (NumberPicker picker : pickers) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(left, top, right, bottom);
            picker.setLayoutParams(params);
        }
    }

    /** The calendar of "yyyy年MM月dd日 HH:mm"; now if the text is no such date. */
    public static Calendar getCalendarByInintData(String initDateTime) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Locale.CHINA fixes how the pattern's digits and the literal 年月日 characters are
            // parsed, whatever the device locale.
            calendar.setTime(new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).parse(initDateTime));
        } catch (Exception ignored) {
            // now
        }
        return calendar;
    }
}
