package com.galrovio.canboss.utils;

/**
 * Pinyin helpers; the work is done by the functions in AllUtils.kt. Tells a Chinese search text
 * (matched against names) from a pinyin one (matched against pinyin).
 */
public class PinyinUtil {

    /** The initials of a Chinese text's pinyin ("打车" gives "dc"). */
    public static String toFirstSpell(String chinese) {
        return AllUtilsKt.toFirstSpell(chinese);
    }

    public static boolean isContainChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
