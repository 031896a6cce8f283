package com.galrovio.canboss.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Exact decimal arithmetic on amounts and quantities, and their display forms.
 */
public class DoubleOperation {

    public static String add(String v1, String v2) {
        return decimal(v1).add(decimal(v2)).toPlainString();
    }

    public static String sub(String v1, String v2) {
        return decimal(v1).subtract(decimal(v2)).toPlainString();
    }

    /**
     * Two decimals, "1.50" stays "1.50".
     */
    public static String getDecimals(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Two decimals with trailing zeros dropped: 1.50 gives "1.5", 2.00 gives "2".
     */
    public static String getDecimalsRemoveZero(double value) {
        return new DecimalFormat("0.##").format(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP));
    }

    public static String getDecimalsRemoveEndZero(double value) {
        return getDecimalsRemoveZero(value);
    }

    /** The whole number, fraction dropped: 2.7 gives "2". */
    public static String keepInteger(double value) {
        return String.valueOf((long) value);
    }

    /** A number's text without trailing zeros: "2.50" gives "2.5", "3.00" gives "3". */
    public static String removeEndZero(String value) {
        BigDecimal number = decimal(value);
        return number.signum() == 0 ? "0" : number.stripTrailingZeros().toPlainString();
    }

    private static BigDecimal decimal(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    /**
     * A quantity without a needless decimal part: 2.0 gives "2", 2.50 gives "2.5".
     */
    public static String removeInvalidDecimal(Double value) {
        return value == null ? "" : getDecimalsRemoveZero(value);
    }

    /** A count times a unit price, to two decimals: 3 × 1.235 gives 3.71. */
    public static BigDecimal mul(double count, BigDecimal price) {
        return BigDecimal.valueOf(count).multiply(price).setScale(2, RoundingMode.HALF_UP);
    }
}
