/*
 * Tests strings for null or zero length, the emptiness rule used by the money and preference
 * helpers.
 */
package com.fenveno.repaymanager.utils;

/**
 * String checks. Both null and "" count as empty; callers trim before asking.
 */
public class AppStringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
