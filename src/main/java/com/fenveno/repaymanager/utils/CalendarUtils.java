/*
 * Reads today's year, month and day from the default calendar, and builds a month's calendar grid
 * as a flat list of day numbers in rows of seven.
 */
package com.fenveno.repaymanager.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Today's date and the month grids that the calendar screen shows.
 */
public class CalendarUtils {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The days of a month laid out in whole weeks from Sunday to Saturday: the last days of the
     * previous month fill the first week before the 1st, and the first days of the next month
     * fill the last week after the month's end. The list is a new, mutable one.
     */
    public static List<Integer> getDayOfMonthFormat(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time and other fields, so only the given date counts.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so a month starting on a Wednesday (4)
        // has 3 leading days.
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Moving back from the 1st always lands in the previous month, rolling January back to
        // December of the year before.
        calendar.add(Calendar.MONTH, -1);
        int daysInPrevious = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        List<Integer> days = new ArrayList<>();
        for (int i = leading; i > 0; i--) {
            // With 3 leading days and a 30-day previous month this adds 28, 29, 30.
            days.add(daysInPrevious - i + 1);
        }
        for (int day = 1; day <= daysInMonth; day++) {
            days.add(day);
        }
        // A 31-day month with 3 leading days has 34 entries, so one day (1) is added to reach 35;
        // a grid always holds 28 to 42 days.
        for (int day = 1; days.size() % 7 != 0; day++) {
            days.add(day);
        }
        return days;
    }
}
