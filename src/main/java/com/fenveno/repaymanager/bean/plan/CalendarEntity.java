/*
 * Tells one month grid of the plan calendar what to mark: the bill and repayment days, two day and
 * month pairs, today's month and day, and a type. All values are fixed at construction and only
 * read afterwards, so a changed month needs a new instance.
 */
package com.fenveno.repaymanager.bean.plan;

/**
 * Days and months that one plan calendar month grid marks.
 */
public class CalendarEntity {

    private int billDay;
    private int repayDay;
    private int firstDay;
    private int firstMonth;
    private int secondDay;
    private int secondMonth;
    private int currentMonth;
    private int currentDay;
    /**
     * Stored as given; this class does not interpret its values.
     */
    private int type;

    /**
     * The nine ints are taken in order, with no checks; passing firstDay 5 and firstMonth 3 in
     * swapped places compiles and stores them swapped.
     */
    public CalendarEntity(int billDay, int repayDay, int firstDay, int firstMonth, int secondDay, int secondMonth,
                          int currentMonth, int currentDay, int type) {
        this.billDay = billDay;
        this.repayDay = repayDay;
        this.firstDay = firstDay;
        this.firstMonth = firstMonth;
        this.secondDay = secondDay;
        this.secondMonth = secondMonth;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;
        this.type = type;
    }

    public int getBillDay() {
        return billDay;
    }

    public int getRepayDay() {
        return repayDay;
    }

    public int getFirstDay() {
        return firstDay;
    }

    public int getFirstMonth() {
        return firstMonth;
    }

    public int getSecondDay() {
        return secondDay;
    }

    public int getSecondMonth() {
        return secondMonth;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public int getType() {
        return type;
    }
}
