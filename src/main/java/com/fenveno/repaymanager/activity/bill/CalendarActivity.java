/*
 * Lets the user pick a day from one or two month grids and returns it to the caller as a year,
 * two-digit month and two-digit day string. initView reads the bill day, repay day, optional start
 * and end dates and a type from the intent. doSomething then runs initData to choose the months
 * from today's day of month, initAdapter1 and, when a second month applies, initAdapter2 to trim
 * padding cells and build the adapters, and finally initListener to attach the tap handlers. The
 * order matters: the adapter builders read fields that initData sets, repayDay is clamped in place
 * by those builders, and initListener relies on mSecondAdapter staying null when no second month
 * was built.
 */
package com.fenveno.repaymanager.activity.bill;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.adapter.CalendarAdapter;
import com.fenveno.repaymanager.adapter.CalendarNextAdapter;
import com.fenveno.repaymanager.base.BaseActivity;
import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.plan.CalendarEntity;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.utils.AppActivityUtils;
import com.fenveno.repaymanager.utils.AppStringUtils;
import com.fenveno.repaymanager.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarActivity extends BaseActivity {


    @BindView(R.id.rv_calendar_first)
    RecyclerView mRecViewFirst;
    @BindView(R.id.rv_calendar_second)
    RecyclerView mRecViewSecond;
    @BindView(R.id.tv_calendar_first_day)
    TextView mTvFirst;
    @BindView(R.id.tv_calendar_second_day)
    TextView mTvSecond;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.ll_calendar_second)
    LinearLayout mLlSecond;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout mLlLeft;

    private CalendarAdapter mFirstAdapter;
    private CalendarNextAdapter mSecondAdapter;
    /**
     * Day cells for each grid. initData replaces these lists, and the adapter builders then trim
     * them in place, so the same lists back the adapters and the tap lookups by position.
     */
    private List<Integer> mFirstDates = new ArrayList<>();
    private List<Integer> mSecondDates = new ArrayList<>();
    /**
     * Kept as the strings from the intent and parsed at each use; repayDay is overwritten when it
     * exceeds the last day of a shown month.
     */
    private String billDay = "", repayDay = "";
    /**
     * fistDate and secondDate hold the year, two-digit month and a trailing dash for each shown
     * month, the prefix to which a tapped day is appended.
     */
    private String startDay, fistDate, secondDate;
    private int type;
    /**
     * Month and day parsed from StartDay and EndDay. A month left at 0 means no date was passed,
     * and initData then fills in the shown month, while the day stays 0.
     */
    private int firstMonth, firstDay, secondMonth, secondDay;
    private int currentDay;
    /**
     * Month number each grid actually shows, passed to its adapter alongside the selected months.
     */
    private int firstCurrentMonth,secondCurrentMonth;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_calendar);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.select_date);
        billDay = getIntent().getStringExtra("BillDay");
        repayDay = getIntent().getStringExtra("RepayDay");
        startDay = getIntent().getStringExtra("StartDay");
        String endDay = getIntent().getStringExtra("EndDay");
        // Type 0 makes a tap return StartDate; any other value returns EndDate.
        type = getIntent().getIntExtra("CalendarType", 0);
        // Seven columns give one week per row, and vertical scrolling is turned off so the grid
        // does not scroll on its own.
        mRecViewFirst.setLayoutManager(new GridLayoutManager(this, 7, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecViewSecond.setLayoutManager(new GridLayoutManager(this, 7, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Dates are split on dashes with the month at index 1 and the day at index 2, so a value
        // ending in -03-15 gives month 3 and day 15; a null or empty extra leaves both at 0.
        if (AppStringUtils.isNotEmpty(startDay)) {
            String[] date = startDay.split("-");
            firstMonth = Integer.parseInt(date[1]);
            firstDay = Integer.parseInt(date[2]);
        }
        if (AppStringUtils.isNotEmpty(endDay)) {
            String[] date = endDay.split("-");
            secondMonth = Integer.parseInt(date[1]);
            secondDay = Integer.parseInt(date[2]);
        }
    }

    @Override
    protected void doSomething() {
        // initData must run first because it fills the day lists, prefixes and month fields that
        // both adapter builders read.
        initData();
        initAdapter1();
        // repayDay may already have been lowered by initAdapter1, so this compares the clamped
        // value. The second month is shown only when the repay day does not come after the bill
        // day, and only when initData built one: a repay day lowered to the bill day, on a short
        // month shown past the repay day, has none.
        if (Integer.parseInt(repayDay) <= Integer.parseInt(billDay) && !mSecondDates.isEmpty()) {
            mLlSecond.setVisibility(View.VISIBLE);
            initAdapter2();
        }
        initListener();
    }

    private void initListener() {
        mFirstAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the day frame count. The stored day is padded to two digits, so day
                // 7 returns the month prefix followed by 07.
                if (view.getId() == R.id.fl_item_calendar) {
                    view.setBackgroundResource(R.drawable.bg_orange_frame);
                    Intent intent = new Intent();
                    if (type == 0) {
                        intent.putExtra("StartDate", fistDate + String.format("%02d", mFirstDates.get(position)));
                    } else {
                        intent.putExtra("EndDate", fistDate + String.format("%02d", mFirstDates.get(position)));
                    }
                    setResult(RESULT_OK, intent);
                    AppActivityUtils.getInstance().removeActivity(CalendarActivity.this);
                }
            }
        });

        // mSecondAdapter is null when doSomething skipped initAdapter2, and then there is no
        // second grid to listen to.
        if (mSecondAdapter == null) {
            return;
        }
        mSecondAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.fl_item_calendar) {
                    view.setBackgroundResource(R.drawable.bg_orange_frame);
                    Intent intent = new Intent();
                    if (type == 0) {
                        intent.putExtra("StartDate", secondDate + String.format("%02d", mSecondDates.get(position)));
                    } else {
                        intent.putExtra("EndDate", secondDate + String.format("%02d", mSecondDates.get(position)));
                    }
                    setResult(RESULT_OK, intent);
                    AppActivityUtils.getInstance().removeActivity(CalendarActivity.this);
                }
            }
        });
    }

    /**
     * Chooses which months to show by comparing today's day of month with the bill and repay days,
     * in three cases. Each case sets the day list, header text, date prefix and current month for
     * its grids, and fills firstMonth or secondMonth only when the intent supplied none.
     */
    private void initData() {
        currentDay = CalendarUtils.getCurrentDayOfMonth();
        // Repay day after the bill day and already reached this month: only next month is shown.
        // For bill 5, repay 20 and today 25, the grid shows next month and mSecondDates stays
        // empty.
        if (currentDay >= Integer.parseInt(repayDay) && Integer.parseInt(billDay) < Integer.parseInt(repayDay)) {
            // December wraps to January of the next year.
            if (CalendarUtils.getMonth() == 12) {
                mFirstDates = CalendarUtils.getDayOfMonthFormat(CalendarUtils.getYear() + 1, 1);
                mTvFirst.setText(getString(R.string.year_month, CalendarUtils.getYear() + 1, 1));
                fistDate = ((CalendarUtils.getYear() + 1) + "-" + String.format("%02d", 1) + "-");

                if (firstMonth == 0) {
                    firstMonth = 1;
                }
                firstCurrentMonth = 1;
            } else {
                mFirstDates = CalendarUtils.getDayOfMonthFormat(CalendarUtils.getYear(), CalendarUtils.getMonth() + 1);
                mTvFirst.setText(getString(R.string.year_month, CalendarUtils.getYear(), CalendarUtils.getMonth() + 1));
                fistDate = (CalendarUtils.getYear() + "-" + String.format("%02d", CalendarUtils.getMonth() + 1) + "-");
                if (firstMonth == 0) {
                    firstMonth = CalendarUtils.getMonth() + 1;
                }
                firstCurrentMonth = CalendarUtils.getMonth() + 1;
            }
        } else if (Integer.parseInt(billDay) >= Integer.parseInt(repayDay) && currentDay <= Integer.parseInt(billDay) && Integer.parseInt(repayDay) > currentDay) {
            // January wraps back to December of the previous year.
            if (CalendarUtils.getMonth() == 1) {
                mFirstDates = CalendarUtils.getDayOfMonthFormat(CalendarUtils.getYear() - 1, 12);
                mTvFirst.setText(getString(R.string.year_month, CalendarUtils.getYear() - 1, 12));
                fistDate = ((CalendarUtils.getYear() - 1) + "-" + String.format("%02d", 12) + "-");
                if (firstMonth == 0) {
                    firstMonth = 12;
                }
                firstCurrentMonth = 12;
            } else {
                mFirstDates = CalendarUtils.getDayOfMonthFormat(CalendarUtils.getYear(), CalendarUtils.getMonth() - 1);
                mTvFirst.setText(getString(R.string.year_month, CalendarUtils.getYear(), CalendarUtils.getMonth() - 1));
                fistDate = (CalendarUtils.getYear() + "-" + String.format("%02d", CalendarUtils.getMonth() - 1) + "-");
                if (firstMonth == 0) {
                    firstMonth = CalendarUtils.getMonth() - 1;
                }
                firstCurrentMonth = CalendarUtils.getMonth() - 1;
            }
            mSecondDates = CalendarUtils.getDayOfMonthFormat(CalendarUtils.getYear(), CalendarUtils.getMonth());
            mTvSecond.setText(getString(R.string.year_month, CalendarUtils.getYear(), CalendarUtils.getMonth()));
            secondDate = (CalendarUtils.getYear() + "-" + String.format("%02d", CalendarUtils.getMonth()) + "-");
            if (secondMonth == 0) {
                secondMonth = CalendarUtils.getMonth();
            }
            secondCurrentMonth = CalendarUtils.getMonth();
        } else {
            mFirstDates = CalendarUtils.getDayOfMonthFormat(CalendarUtils.getYear(), CalendarUtils.getMonth());
            mTvFirst.setText(getString(R.string.year_month, CalendarUtils.getYear(), CalendarUtils.getMonth()));
            fistDate = (CalendarUtils.getYear() + "-" + String.format("%02d", CalendarUtils.getMonth()) + "-");
            if (firstMonth == 0) {
                firstMonth = CalendarUtils.getMonth();
            }
            firstCurrentMonth = CalendarUtils.getMonth();
            if (CalendarUtils.getMonth() == 12) {
                mSecondDates = CalendarUtils.getDayOfMonthFormat(CalendarUtils.getYear() + 1, 1);
                mTvSecond.setText(getString(R.string.year_month, CalendarUtils.getYear() + 1, 1));
                secondDate = ((CalendarUtils.getYear() + 1) + "-" + String.format("%02d", 1) + "-");
                if (secondMonth == 0) {
                    secondMonth = 1;
                }
                secondCurrentMonth = 1;
            } else {
                mSecondDates = CalendarUtils.getDayOfMonthFormat(CalendarUtils.getYear(), CalendarUtils.getMonth() + 1);
                mTvSecond.setText(getString(R.string.year_month, CalendarUtils.getYear(), CalendarUtils.getMonth() + 1));
                secondDate = (CalendarUtils.getYear() + "-" + String.format("%02d", CalendarUtils.getMonth() + 1) + "-");
                if (secondMonth == 0) {
                    secondMonth = CalendarUtils.getMonth() + 1;
                }
                secondCurrentMonth = CalendarUtils.getMonth() + 1;
            }
        }
    }

    /**
     * Trims the first list to the shown month, clamps repayDay to it, and builds the first adapter
     * from the bill, repay, selected and current dates.
     */
    private void initAdapter1() {
        // 上月补位的日期置为 -1，去掉下月补位的日期
        for (int i = 0; i < mFirstDates.size(); i++) {
            // A cell past index 20 that holds a real day is at least 16, because day 1 sits no
            // later than index 6. So a value below 15 there is a following-month cell. Likewise, a
            // value above 20 in the first row is an earlier-month cell.
            if (i < 7 && mFirstDates.get(i) > 20) {
                mFirstDates.set(i, -1);
            } else if (i > 20 && mFirstDates.get(i) < 15) {
                mFirstDates.remove(i);
                // Step back because the removal shifts the next cell into index i.
                i--;
            }
        }

        // After trimming, the last cell is the month's last day. A repay day beyond it, such as 31
        // in a 30-day month, is lowered to that day. doSomething and initAdapter2 compare this
        // lowered value afterwards.
        if (Integer.parseInt(repayDay) > mFirstDates.get(mFirstDates.size() - 1)) {
            repayDay = String.valueOf(mFirstDates.get(mFirstDates.size() - 1));
        }
        CalendarEntity entity = new CalendarEntity(Integer.parseInt(billDay), Integer.parseInt(repayDay), firstDay, firstMonth, secondDay, secondMonth,firstCurrentMonth,currentDay, type);
        mFirstAdapter = new CalendarAdapter(R.layout.item_calendar_day, mFirstDates, entity);

        // getBeforeDays returns a numeric string. When repayDay is within it, the difference is
        // passed as the end blank count; for example, before days 3 and repay day 2 give 1.
        if (Integer.parseInt(repayDay) <= Integer.parseInt(CacheConstant.getInstance().getBeforeDays())) {
            mFirstAdapter.setEndBlankDay(Integer.parseInt(CacheConstant.getInstance().getBeforeDays()) - Integer.parseInt(repayDay));
        }


        mRecViewFirst.setAdapter(mFirstAdapter);
    }

    /**
     * Applies the same trim and clamp as initAdapter1 to the second list, so repayDay can be
     * lowered again here. This adapter gets secondCurrentMonth and no end blank count.
     */
    private void initAdapter2() {
        for (int i = 0; i < mSecondDates.size(); i++) {
            if (i < 7 && mSecondDates.get(i) > 20) {
                mSecondDates.set(i, -1);
            } else if (i > 20 && mSecondDates.get(i) < 15) {
                mSecondDates.remove(i);
                i--;
            }
        }

        if (Integer.parseInt(repayDay) > mSecondDates.get(mSecondDates.size() - 1)) {
            repayDay = String.valueOf(mSecondDates.get(mSecondDates.size() - 1));
        }
        CalendarEntity entity = new CalendarEntity(Integer.parseInt(billDay), Integer.parseInt(repayDay), firstDay, firstMonth, secondDay, secondMonth,secondCurrentMonth,currentDay, type);

        mSecondAdapter = new CalendarNextAdapter(R.layout.item_calendar_day, mSecondDates, entity);


        mRecViewSecond.setAdapter(mSecondAdapter);
    }

    @OnClick(R.id.ll_toolbar_left)
    public void onViewClicked() {
        // The toolbar back control removes the activity without calling setResult.
        AppActivityUtils.getInstance().removeActivity(this);
    }
}
