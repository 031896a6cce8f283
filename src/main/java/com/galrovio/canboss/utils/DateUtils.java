package com.galrovio.canboss.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the backend sends them ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd").
 */
public class DateUtils {
    private static final String[] INPUT = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** The date in another pattern; a text that is no date comes back as it is. */
    public static String getDateFormat(String date, String pattern) {
        if (date == null) {
            return "";
        }
        for (String input : INPUT) {
            try {
                Date parsed = new SimpleDateFormat(input, Locale.CHINA).parse(date);
                return new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
            } catch (ParseException ignored) {
                // the next pattern
            }
        }
        return date;
    }

    /** "yyyy-MM-dd" of the date moved by the given number of months. */
    public static String getMonthAgo(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }


    public static String getNowDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * A duration in seconds as 12'05"; "--" when there is none.
     */
    public static String formatData(long seconds) {
        return seconds <= 0 ? "--" : String.format(Locale.CHINA, "%d'%02d\"", seconds / 60, seconds % 60);
    }
}
