/*
 * A single shared instance that installs input filters on an EditText.
 */
package com.galrovio.canboss.utils;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input filters for text fields.
 */
public class InputFilterUtil {
    /**
     * Matches one whitespace character or one character in the common CJK block U+4E00 to U+9FA5.
     */
    private static final Pattern SPACE_OR_CHINESE = Pattern.compile("[\\s\\u4e00-\\u9fa5]");
    private static InputFilterUtil sInstance;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized InputFilterUtil getInstance() {
        if (sInstance == null) {
            sInstance = new InputFilterUtil();
        }
        return sInstance;
    }

    /**
     * Drops spaces and Chinese characters as they are typed, and keeps at most maxLength characters.
     */
    public void filterSpaceAndChinese(EditText editText, int maxLength) {
        InputFilter noSpaceOrChinese = (source, start, end, dest, dstart, dend) -> {
            CharSequence typed = source.subSequence(start, end);
            String kept = SPACE_OR_CHINESE.matcher(typed).replaceAll("");
            // Returning null keeps the typed text as it is. Otherwise the stripped text replaces
            // it, so pasting "a b中c" inserts "abc".
            return kept.length() == typed.length() ? null : kept;
        };
        // setFilters replaces any earlier filters on the field. The stripping filter runs first,
        // so the length limit counts only the characters that are kept.
        editText.setFilters(new InputFilter[]{noSpaceOrChinese, new InputFilter.LengthFilter(maxLength)});
    }
}
