/*
 * Validates user input against fixed patterns and masks card numbers for display; every check
 * treats null as invalid.
 */
package com.fenveno.repaymanager.utils;

import java.util.regex.Pattern;

/**
 * The input rules: mobile number, password, ID card number, and the card number as shown.
 */
public class AppRegularUtils {

    /** 11 digits starting with 1 and a second digit from 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6 to 16 letters and digits, with at least one of each. */
    private static final Pattern LETTER_DIGIT = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
    /** 18 characters: area, birth date (19xx or 20xx), sequence, and a digit or X as the check. */
    private static final Pattern ID_CARD = Pattern.compile(
            "^[1-9]\\d{5}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

    /**
     * E.g. "13812345678" passes, while "12812345678" (second digit 2) and a number with a leading
     * +86 fail.
     */
    public static boolean isMobileNum(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * The lookaheads reject input made only of digits or only of letters: "123456" and "abcdef"
     * fail, "abc123" passes, and any symbol fails.
     */
    public static boolean isLetterDigit(String password) {
        return password != null && LETTER_DIGIT.matcher(password).matches();
    }

    /**
     * Only the shape is matched: month 01–12 and day 01–31 as digit ranges, and a lower-case x is
     * accepted as the last character.
     */
    public static boolean isIdCard(String number) {
        return number != null && ID_CARD.matcher(number).matches();
    }

    /**
     * Shows the first and last four digits with the middle masked, e.g. "6225 **** **** 1234".
     * A number too short to mask is returned as it is.
     */
    public static String formatCardNo(String cardNo) {
        // Eight or fewer characters would leave nothing between the first and last four, so they
        // stay unmasked.
        if (cardNo == null || cardNo.length() <= 8) {
            return cardNo;
        }
        // The mask is always two groups whatever the length: "123456789" gives "1234 **** ****
        // 6789".
        return cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4);
    }
}
