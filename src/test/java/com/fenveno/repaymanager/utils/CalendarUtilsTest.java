package com.fenveno.repaymanager.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CalendarUtilsTest {

    @Test
    public void monthStartingOnSundayAndEndingOnSaturdayHasNoFiller() {
        // February 2026 starts on a Sunday and has 28 days: exactly four weeks.
        List<Integer> days = CalendarUtils.getDayOfMonthFormat(2026, 2);
        assertEquals(28, days.size());
        assertEquals(Integer.valueOf(1), days.get(0));
        assertEquals(Integer.valueOf(28), days.get(27));
    }

    @Test
    public void monthStartingOnSaturdayIsPaddedWithBothNeighbours() {
        // November 2025 starts on a Saturday: Oct 26-31 lead, Dec 1-6 trail, six weeks.
        List<Integer> days = CalendarUtils.getDayOfMonthFormat(2025, 11);
        assertEquals(42, days.size());
        assertEquals(Arrays.asList(26, 27, 28, 29, 30, 31, 1), days.subList(0, 7));
        assertEquals(Arrays.asList(30, 1, 2, 3, 4, 5, 6), days.subList(35, 42));
    }

    @Test
    public void leapFebruaryAndJanuaryBorrowFromTheRightMonths() {
        // February 2024 (leap) starts on Thursday: Jan 28-31 lead, and it ends on the 29th.
        List<Integer> february = CalendarUtils.getDayOfMonthFormat(2024, 2);
        assertEquals(Arrays.asList(28, 29, 30, 31, 1, 2, 3), february.subList(0, 7));
        assertEquals(Arrays.asList(25, 26, 27, 28, 29, 1, 2), february.subList(28, 35));
        // January 2027 starts on Friday, so December 2026's last five days lead.
        assertEquals(Arrays.asList(27, 28, 29, 30, 31, 1, 2), CalendarUtils.getDayOfMonthFormat(2027, 1).subList(0, 7));
    }

    @Test
    public void gridIsMutableForTheCalendarScreen() {
        List<Integer> days = CalendarUtils.getDayOfMonthFormat(2025, 11);
        days.set(0, -1);
        days.remove(days.size() - 1);
        assertEquals(Integer.valueOf(-1), days.get(0));
    }
}
