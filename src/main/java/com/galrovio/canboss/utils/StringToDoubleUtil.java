package com.galrovio.canboss.utils;

/**
 * The inventory and cost screens' name for StringUtils: the same text helpers.
 */
public class StringToDoubleUtil extends StringUtils {
}
