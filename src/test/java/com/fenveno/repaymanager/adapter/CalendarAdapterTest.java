package com.fenveno.repaymanager.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.bean.plan.CalendarEntity;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Which days of a card whose repay day follows its bill day (bill 5, repay 25, afterDays 1,
 * beforeDays 2) can be picked as a plan's start.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

    private List<Integer> pickable(int shownMonth, int today) {
        CacheConstant.getInstance().setAfterDays("1");
        CacheConstant.getInstance().setBeforeDays("2");
        List<Integer> days = new ArrayList<>();
        for (int day = 1; day <= 28; day++) {
            days.add(day);
        }
        List<Integer> picked = new ArrayList<>();
        CalendarAdapter adapter = new CalendarAdapter(R.layout.item_calendar_day, days,
                new CalendarEntity(5, 25, 0, shownMonth, 0, 0, shownMonth, today, 0));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < days.size(); i++) {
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
        assertEquals(16, picked.size());
    }
}
