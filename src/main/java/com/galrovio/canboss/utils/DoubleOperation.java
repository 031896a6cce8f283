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

    private static BigDecimal decimal(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    /** A number's text without trailing zeros: "2.50" gives "2.5", "3.00" gives "3"; "" stays "". */
    public static String removeEndZero(String value) {
        if (value == null || value.trim().isEmpty()) {
            return "";
        }
        return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
    }
}
