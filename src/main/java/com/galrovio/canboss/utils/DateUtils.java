package com.galrovio.canboss.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public class DateUtils {

    /** Now, in the given pattern. */
    public static String getNowDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** A "yyyy-MM-dd HH:mm:ss" date in another pattern; text in another form is shown as it is. */
    public static String getDateFormat(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date));
        } catch (java.text.ParseException e) {
            return date;
        }
    }
}
