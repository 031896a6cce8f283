package com.galrovio.canboss.utils;

/**
 * Pinyin helpers; the work is done by the functions in AllUtils.kt.
 */
public class PinyinUtil {

    /** The initials of a Chinese text's pinyin ("打车" gives "dc"). */
    public static String toFirstSpell(String chinese) {
        return AllUtilsKt.toFirstSpell(chinese);
    }
}
