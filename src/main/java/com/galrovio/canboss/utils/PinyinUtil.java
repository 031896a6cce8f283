package com.galrovio.canboss.utils;

/**
 * Tells a Chinese search text (matched against names) from a pinyin one (matched against pinyin).
 */
public class PinyinUtil {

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
