/*
 * Checks the calendar grid adapters by binding each day cell off screen. A day counts as pickable
 * when its holder registered a child click on fl_item_calendar. afterDays and beforeDays are set
 * in the CacheConstant singleton before every adapter is built, since other tests may change them.
 * Months come from CalendarUtils.getMonth, so the tests hold in any month, and the December and
 * January wraps are handled by modulo arithmetic.
 */
package com.fenveno.repaymanager.adapter;

import static com.fenveno.repaymanager.AppTestSupport.rebind;
import static com.fenveno.repaymanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.bean.plan.CalendarEntity;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Which days the calendar grids offer for a plan's start (afterDays 1, beforeDays 2), where the
 * shown month is a neighbour of this one.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

    /**
     * The default card has bill day 5 and repay day 25, the same as the one PlanTestSupport adds.
     */
    private List<Integer> pickable(int shownMonth, int today) {
        return pickable(5, 25, shownMonth, today);
    }

    /** The days that accept a click in the first grid, for a card with these bill and repay days. */
    private List<Integer> pickable(int billDay, int repayDay, int shownMonth, int today) {
        // Set on every call because CacheConstant is shared process-wide and other tests may leave
        // other values.
        CacheConstant.getInstance().setAfterDays("1");
        CacheConstant.getInstance().setBeforeDays("2");
        List<Integer> days = new ArrayList<>();
        // Days 1 to 28 exist in every month, so no blank cells are needed and position i is day i
        // + 1.
        for (int day = 1; day <= 28; day++) {
            days.add(day);
        }
        List<Integer> picked = new ArrayList<>();
        CalendarAdapter adapter = new CalendarAdapter(R.layout.item_calendar_day, days,
                new CalendarEntity(billDay, repayDay, 0, shownMonth, 0, 0, shownMonth, today, 0));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < days.size(); i++) {
            // A fresh holder per day, so no cell sees what was bound for the day before.
            BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            // A day that can be picked is one the adapter listens to.
            if (holder.getChildClickViewIds().contains(R.id.fl_item_calendar)) {
                picked.add(days.get(i));
            }
        }
        return picked;
    }

    @Test
    public void thisMonthOffersTheDaysAfterTodayBetweenBillAndRepayDay() {
        // The 11th to the 22nd inclusive is 12 days, so the size check also proves the window has
        // no gaps.
        List<Integer> picked = pickable(CalendarUtils.getMonth(), 10);
        assertEquals(Integer.valueOf(11), picked.get(0));
        assertEquals(Integer.valueOf(22), picked.get(picked.size() - 1));
        assertEquals(12, picked.size());
    }

    @Test
    public void pastTheRepayDayNextMonthOffersItsWholeWindow() {
        // On the 27th the grid shows next month, where no day has passed yet.
        List<Integer> picked = pickable(CalendarUtils.getMonth() % 12 + 1, 27);
        assertEquals(Integer.valueOf(7), picked.get(0));
        assertEquals(Integer.valueOf(22), picked.get(picked.size() - 1));
        // The 7th to the 22nd inclusive is 16 days, again a window without gaps.
        assertEquals(16, picked.size());
    }

    @Test
    public void aReusedCellKeepsNothingOfTheDayBefore() {
        // This month on the 10th, bill day 5 (orange, with its note), then a blank and the 12th.
        int month = CalendarUtils.getMonth();
        CacheConstant.getInstance().setAfterDays("1");
        CacheConstant.getInstance().setBeforeDays("2");
        // -1 is the blank filler cell. The bill day 5 is bound first, so its colour and note are
        // on the row before it is reused.
        CalendarAdapter adapter = new CalendarAdapter(R.layout.item_calendar_day, Arrays.asList(5, -1, 12),
                new CalendarEntity(5, 25, 0, month, 0, 0, month, 10, 0));
        // Day 5 and then the blank are bound into one row; the blank must clear both the number
        // and the note.
        View blank = rebind(adapter, 0, 1).itemView;
        assertEquals("", text(blank, R.id.tv_item_calendar_day));
        assertEquals(View.INVISIBLE, blank.findViewById(R.id.tv_item_calendar_note).getVisibility());
        // Day 5 and then the 12th: the plain day must go back to text_black and hide the note that
        // the bill day showed.
        View day = rebind(adapter, 0, 2).itemView;
        assertEquals("12", text(day, R.id.tv_item_calendar_day));
        assertEquals(View.INVISIBLE, day.findViewById(R.id.tv_item_calendar_note).getVisibility());
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.text_black),
                ((TextView) day.findViewById(R.id.tv_item_calendar_day)).getCurrentTextColor());
    }

    @Test
    public void neighbouringMonthsAreJudgedByMonthNotByNumber() {
        // Bill 20, repay 10, on the 5th: the first grid is last month (December in January),
        // all gone by; the second is this month or the next, whose days are all still to come.
        int lastMonth = (CalendarUtils.getMonth() + 10) % 12 + 1;
        assertEquals(0, pickable(20, 10, lastMonth, 5).size());

        int nextMonth = CalendarUtils.getMonth() % 12 + 1;
        List<Integer> days = new ArrayList<>();
        days.add(3);
        CalendarNextAdapter next = new CalendarNextAdapter(R.layout.item_calendar_day, days,
                new CalendarEntity(20, 10, 0, nextMonth, 0, nextMonth, nextMonth, 5, 0));
        BaseViewHolder holder = next.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        next.onBindViewHolder(holder, 0);
        assertTrue(holder.getChildClickViewIds().contains(R.id.fl_item_calendar));
        assertNotEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.subtitle_black),
                ((TextView) holder.getView(R.id.tv_item_calendar_day)).getCurrentTextColor());
    }
}
