package com.fenveno.repaymanager.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppRegularUtilsTest {

    @Test
    public void mobileNumbers() {
        assertTrue(AppRegularUtils.isMobileNum("13800138000"));
        assertTrue(AppRegularUtils.isMobileNum("19912345678"));
        assertFalse(AppRegularUtils.isMobileNum("12800138000"));
        assertFalse(AppRegularUtils.isMobileNum("1380013800"));
        assertFalse(AppRegularUtils.isMobileNum("138001380001"));
        assertFalse(AppRegularUtils.isMobileNum("1380013800a"));
        assertFalse(AppRegularUtils.isMobileNum(null));
    }

    @Test
    public void passwordsNeedLettersAndDigitsOnly() {
        assertTrue(AppRegularUtils.isLetterDigit("abc123"));
        assertTrue(AppRegularUtils.isLetterDigit("A1b2C3d4E5f6G7h8"));
        assertFalse(AppRegularUtils.isLetterDigit("123456"));
        assertFalse(AppRegularUtils.isLetterDigit("abcdef"));
        assertFalse(AppRegularUtils.isLetterDigit("abc12"));
        assertFalse(AppRegularUtils.isLetterDigit("abc123!"));
        assertFalse(AppRegularUtils.isLetterDigit("A1b2C3d4E5f6G7h8i"));
    }

    @Test
    public void idCardNumbers() {
        assertTrue(AppRegularUtils.isIdCard("11010519491231002X"));
        assertTrue(AppRegularUtils.isIdCard("440524200001011234"));
        assertFalse(AppRegularUtils.isIdCard("44052420000101123"));
        assertFalse(AppRegularUtils.isIdCard("440524200013011234"));
        assertFalse(AppRegularUtils.isIdCard("440524200001321234"));
        assertFalse(AppRegularUtils.isIdCard("44052418000101123Y"));
        assertFalse(AppRegularUtils.isIdCard("040524200001011234"));
    }

    @Test
    public void cardNumbersAreMaskedInTheMiddle() {
        assertEquals("6225 **** **** 1234", AppRegularUtils.formatCardNo("6225880112341234"));
        assertEquals("12345678", AppRegularUtils.formatCardNo("12345678"));
    }
}
