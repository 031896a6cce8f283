package com.galrovio.canboss.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date in a pattern, and durations shown as minutes'seconds".
 */
public class DateUtils {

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
