/*
 * Subtracts money strings exactly through BigDecimal, treating null or empty as zero and rounding
 * the difference half-up to two decimals.
 */
package com.fenveno.repaymanager.utils;

import java.math.BigDecimal;

/**
 * Exact arithmetic on the money strings that the server sends.
 */
public class AppBigDecimal {

    /**
     * a minus b, both decimal strings, to two decimals. An empty value counts as zero.
     */
    public static String substract(String a, String b) {
        // E.g. "10.005" minus "" gives "10.01", and "5" minus "7.5" gives "-2.50"; toPlainString
        // keeps results out of exponent form.
        return toDecimal(a).subtract(toDecimal(b)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The decimal value of a money string; an empty one counts as zero. */
    static BigDecimal toDecimal(String value) {
        // Text that isn't a number throws NumberFormatException; text of only spaces is not empty
        // here and trims to nothing, so it throws too.
        return AppStringUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }
}
