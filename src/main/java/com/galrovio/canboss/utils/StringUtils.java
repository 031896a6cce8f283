package com.galrovio.canboss.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import java.math.BigDecimal;
import java.math.RoundingMode;


public class StringUtils {

    /**
     * The characters from start to end (exclusive) in the given colour and text size (px).
     */
    public static Spannable changeTextViewColorAndSize(String text, int start, int end, int color, int size) {
        SpannableString spannable = new SpannableString(isEmpty(text));
        int to = Math.min(end, spannable.length());
        int from = Math.max(0, Math.min(start, to));
        spannable.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(size), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * "" for null.
     */
    public static String isEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * A number kept to two decimals, rounded half up; "0.00" for an empty text.
     */
    public static String reserveTwoDecimals(String number) {
        if (number == null || number.trim().isEmpty()) {
            return "0.00";
        }
        return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The characters from start to end (exclusive) in the given colour.
     */
    public static SpannableString changeTextViewColor(String text, int start, int end, int color) {
        SpannableString spannable = new SpannableString(isEmpty(text));
        int to = Math.min(end, spannable.length());
        int from = Math.max(0, Math.min(start, to));
        spannable.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Whether the text is all Latin letters (a pinyin search).
     */
    public static boolean isAllLetter(String text) {
        return text != null && text.matches("[a-zA-Z]+");
    }

    /**
     * A fraction as a percentage with two decimals: 0.0256 gives "2.56"; "0.00" for an empty text.
     */
    public static String convert(String fraction) {
        if (fraction == null || fraction.trim().isEmpty()) {
            return "0.00";
        }
        return new BigDecimal(fraction.trim()).movePointRight(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String convert(double fraction) {
        return convert(String.valueOf(fraction));
    }

    public static String reserveTwoDecimals(double number) {
        return reserveTwoDecimals(String.valueOf(number));
    }

    /**
     * "--" for null or an empty text.
     */
    public static String isEmptyToGG(String text) {
        return text == null || text.isEmpty() ? "--" : text;
    }

    /**
     * The characters from start to end (exclusive) in the given text size (px).
     */
    public static Spannable changeTextViewCharSize(String text, int size, int start, int end) {
        SpannableString spannable = new SpannableString(isEmpty(text));
        int to = Math.min(end, spannable.length());
        spannable.setSpan(new AbsoluteSizeSpan(size), Math.max(0, Math.min(start, to)), to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * A yyyy-MM-dd date shown as yyyy年MM月dd日; other text as it is.
     */
    public static String convertStr(String date) {
        String[] parts = isEmpty(date).split("-");
        return parts.length == 3 ? parts[0] + "年" + parts[1] + "月" + parts[2] + "日" : isEmpty(date);
    }
}
