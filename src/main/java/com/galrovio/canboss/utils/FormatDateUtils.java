package com.galrovio.canboss.utils;

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss") shown by their day.
 */
public class FormatDateUtils {

    public static String FormatDate(String date) {
        if (date == null) {
            return "";
        }
        return date.length() > 10 ? date.substring(0, 10) : date;
    }
}
