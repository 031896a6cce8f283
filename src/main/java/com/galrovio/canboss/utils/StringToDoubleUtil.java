package com.galrovio.canboss.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Texts with one part set in another colour or size.
 */
public class StringToDoubleUtil {

    /**
     * The characters from start to end (exclusive) in the given colour and text size (px).
     */
    public static Spannable changeTextViewColorAndSize(String text, int start, int end, int color, int size) {
        SpannableString spannable = new SpannableString(StringUtils.isEmpty(text));
        int to = Math.min(end, spannable.length());
        int from = Math.max(0, Math.min(start, to));
        spannable.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(size), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The characters from start to end (exclusive) in the given text size (px).
     */
    public static CharSequence changeTextViewCharSize(String text, int size, int start, int end) {
        SpannableString spannable = new SpannableString(StringUtils.isEmpty(text));
        int to = Math.min(end, spannable.length());
        spannable.setSpan(new AbsoluteSizeSpan(size), Math.max(0, Math.min(start, to)), to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
