/*
 * Draws one month of a day-picker grid built around a bill day and a repay day; each item is a day
 * number, or -1 for a padding cell. Each bind resets the cell, greys the days that cannot be
 * picked, marks the bill day (and, in one branch, the repay day) with a coloured note, and frames
 * the days already chosen as first and second. It then registers a click listener only on days
 * inside the allowed window. The text colour ends up as whichever rule ran last. There are two
 * rule sets, one for a repay day on or before the bill day and one for a later repay day. The
 * window uses day offsets read from CacheConstant, and blankDay, set through setEndBlankDay, trims
 * days at the end of the list.
 */
package com.fenveno.repaymanager.adapter;

import android.support.annotation.Nullable;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.bean.plan.CalendarEntity;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.utils.CalendarUtils;

import java.util.List;

public class CalendarAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * 还款日
     */
    private int repayDay;
    /**
     * 第一个选择日
     */
    private int firstDay;
    /**
     * 第二个选择日
     */
    private int secondDay;
    /**
     * 末尾空白天数
     */
    private int blankDay = -1;
    /**
     * 第一个选择日的月份
     */
    private int firstMonth;
    /**
     * 第二个选择日的月份
     */
    private int secondMonth;
    /**
     * 当前月份
     */
    private int currentMonth;
    /**
     * 当前天数
     */
    private int currentDay;
    //默认为账单日0 还款日1
    private int type;
    /**
     * 账单日
     */
    private int billDay;


    /**
     * Every setting is copied into an int field once, so later changes to calendarEntity do not
     * reach this adapter.
     */
    public CalendarAdapter(int layoutResId, @Nullable List<Integer> data, CalendarEntity calendarEntity) {
        super(layoutResId, data);
        billDay = calendarEntity.getBillDay();
        repayDay = calendarEntity.getRepayDay();
        firstDay = calendarEntity.getFirstDay();
        secondDay = calendarEntity.getSecondDay();
        firstMonth = calendarEntity.getFirstMonth();
        secondMonth = calendarEntity.getSecondMonth();
        currentMonth = calendarEntity.getCurrentMonth();
        currentDay = calendarEntity.getCurrentDay();
        type = calendarEntity.getType();
    }

    /** Puts a cell back to the layout's defaults: no number, no note, the plain colour and no frame. */
    static void resetCell(BaseViewHolder helper, Context context) {
        // Each setter returns the holder, so the four resets chain into one statement.
        helper.setText(R.id.tv_item_calendar_day, "")
                .setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(context, R.color.text_black))
                .setVisible(R.id.tv_item_calendar_note, false)
                .setBackgroundRes(R.id.fl_item_calendar, R.drawable.bg_transpant);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // A reused cell starts again from the layout's defaults; padding cells stay so, and get no
        // listener.
        resetCell(helper, mContext);
        if (item == -1) {
            return;
        }
        //还款日小于等于账单日
        if (repayDay <= billDay) {
            // The offset string must parse as an integer, or every bind throws
            // NumberFormatException. Example: billDay 5 with an offset of "2" greys days 1 to 7.
            if (item <= billDay + Integer.parseInt(CacheConstant.getInstance().getAfterDays())) {
                helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.subtitle_black));
            }
            // The grid here shows this month or the one before (December in January too); the
            // month before is greyed entirely.
            if (currentMonth != CalendarUtils.getMonth()) {
                //以前的日期不能选择
                helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.subtitle_black));
            }
            if (item <= currentDay && currentMonth <= CalendarUtils.getMonth()) {
                //请选择下个月进行操作
                helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.subtitle_black));
            }
            if (firstMonth != currentMonth) {
                //请选择下个月进行操作
                helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.subtitle_black));
            }
            // blankDay counts entries back from the end of mData, and the value found there is the
            // cut-off. Example: with 35 entries and blankDay 3, mData.get(31) is read; if it holds
            // 28, days 28 and later are greyed. blankDay must stay below the list size.
            if (blankDay != -1 && item >= mData.get(mData.size() - 1 - blankDay)) {
                //请选择下个月进行操作
                helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.subtitle_black));
            }
            // The bill-day block sets a transparent background, but the frame checks below run
            // after it, so a bill day that was also chosen still gets its frame.
            if (item == billDay) {
                //账单日文字变色 备注事件变色
                helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.major_orange));
                helper.setVisible(R.id.tv_item_calendar_note, true);
                helper.setText(R.id.tv_item_calendar_note, mContext.getString(R.string.billing_day));
                helper.setTextColor(R.id.tv_item_calendar_note, ContextCompat.getColor(mContext, R.color.major_orange));
                helper.setBackgroundRes(R.id.fl_item_calendar, R.drawable.bg_transpant);
            }
            // A firstDay of 0 means no first choice has been made yet; once one is made, earlier
            // days in its month are greyed.
            if (firstDay != 0 && firstMonth == currentMonth) {
                if (item == firstDay) {
                    //画框
                    helper.setBackgroundRes(R.id.fl_item_calendar, R.drawable.bg_orange_frame);
                }
                if (item < firstDay) {
                    //文字变灰
                    helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.subtitle_black));
                }
            }
            // Likewise, a secondDay of 0 means no second choice has been made; once one is made,
            // later days in its month are greyed.
            if (secondDay != 0 && secondMonth == currentMonth) {
                if (item == secondDay) {
                    //画框
                    helper.setBackgroundRes(R.id.fl_item_calendar, R.drawable.bg_orange_frame);
                }
                if (item > secondDay) {
                    //文字变灰
                    helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.subtitle_black));
                }
            }
            // Without a trailing trim, a day is clickable when it lies after the bill-day offset
            // and after today, and either falls on or before secondDay in the second month, or
            // lies in the first month while that month is the real current month.
            if (blankDay == -1) {
                //可选日期添加点击事件
                if (secondMonth == currentMonth && item > billDay + Integer.parseInt(CacheConstant.getInstance().getAfterDays())
                        && item <= secondDay && item > currentDay) {
                    helper.addOnClickListener(R.id.fl_item_calendar);
                }
                if (firstMonth == currentMonth && item > billDay + Integer.parseInt(CacheConstant.getInstance().getAfterDays())
                        && currentMonth == CalendarUtils.getMonth() && item > currentDay) {
                    helper.addOnClickListener(R.id.fl_item_calendar);
                }

            } else {
                //可选日期添加点击事件
                if (secondMonth == currentMonth && item > billDay + Integer.parseInt(CacheConstant.getInstance().getAfterDays())
                        && item <= secondDay && item < mData.get(mData.size() - 1 - blankDay) && item > currentDay) {
                    // The same two windows as above, with the extra rule that a day must lie below
                    // the cut-off value read from mData.
                    helper.addOnClickListener(R.id.fl_item_calendar);

                }
                if (firstMonth == currentMonth && item > billDay + Integer.parseInt(CacheConstant.getInstance().getAfterDays())
                        && currentMonth == CalendarUtils.getMonth() && item < mData.get(mData.size() - 1 - blankDay) && item > currentDay) {
                    helper.addOnClickListener(R.id.fl_item_calendar);

                }
            }
        } else {
            //还款日大于账单日
            // Past the repay day the grid shows next month, where no day has passed yet.
            boolean thisMonth = currentMonth == CalendarUtils.getMonth();
            // Example: billDay 5, repayDay 25, an after offset of "2" and a before offset of "3"
            // grey days 1 to 7 and days 22 and later, which leaves 8 to 21 open.
            if (item <= billDay + Integer.parseInt(CacheConstant.getInstance().getAfterDays()) ||
                    item >= repayDay - Integer.parseInt(CacheConstant.getInstance().getBeforeDays())) {
                helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.subtitle_black));
            }
            // Today and earlier are greyed only when this month is shown.
            if (item <= currentDay && thisMonth) {
                helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.subtitle_black));
            }
            if (item == billDay) {
                //账单日文字变色 备注事件变色
                helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.major_orange));
                helper.setVisible(R.id.tv_item_calendar_note, true);
                helper.setText(R.id.tv_item_calendar_note, mContext.getString(R.string.billing_day));
                helper.setTextColor(R.id.tv_item_calendar_note, ContextCompat.getColor(mContext, R.color.major_orange));
                helper.setBackgroundRes(R.id.fl_item_calendar, R.drawable.bg_transpant);
            }
            // The repay-day note is written after the bill-day note, so if the two days were
            // equal, the repay-day styling would win.
            if (item == repayDay) {
                helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.main_red));
                helper.setVisible(R.id.tv_item_calendar_note, true);
                helper.setText(R.id.tv_item_calendar_note, mContext.getString(R.string.repayment_day));
                helper.setTextColor(R.id.tv_item_calendar_note, ContextCompat.getColor(mContext, R.color.main_red));
                helper.setBackgroundRes(R.id.fl_item_calendar, R.drawable.bg_transpant);
            }
            if (firstDay != 0 && firstMonth == currentMonth) {
                if (item == firstDay) {
                    //画框
                    helper.setBackgroundRes(R.id.fl_item_calendar, R.drawable.bg_orange_frame);
                }
                if (item < firstDay) {
                    //文字变灰
                    helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.subtitle_black));
                }
            }
            if (secondDay != 0 && secondMonth == currentMonth) {
                if (item == secondDay) {
                    //画框
                    helper.setBackgroundRes(R.id.fl_item_calendar, R.drawable.bg_orange_frame);
                }
                if (item > secondDay) {
                    //文字变灰
                    helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.subtitle_black));
                }
            }
            // type 0 caps the window at secondDay, inclusive, once a second day is chosen;
            // otherwise the cap is the repay-day offset, exclusive. In the example above, with no
            // second choice, days 8 to 21 get listeners.
            if (type == 0) {
                if (secondDay != 0) {
                    // In a month other than the real one no day counts as past, so the today check
                    // applies only when thisMonth is true.
                    if (item > billDay + Integer.parseInt(CacheConstant.getInstance().getAfterDays()) && item <= secondDay && (item > currentDay || !thisMonth)) {
                        helper.addOnClickListener(R.id.fl_item_calendar);
                    }
                } else {
                    if (item > billDay + Integer.parseInt(CacheConstant.getInstance().getAfterDays()) &&
                            item < repayDay - Integer.parseInt(CacheConstant.getInstance().getBeforeDays()) && (item > currentDay || !thisMonth)) {
                        helper.addOnClickListener(R.id.fl_item_calendar);
                    }
                }
            } else if (type == 1) {
                // type 1 starts the window at firstDay, inclusive, once a first day is chosen;
                // otherwise it starts just after the bill-day offset. The repay-day offset caps
                // the window in both cases.
                if (firstDay != 0) {
                    if (item < repayDay - Integer.parseInt(CacheConstant.getInstance().getBeforeDays()) && item >= firstDay && (item > currentDay || !thisMonth)) {
                        helper.addOnClickListener(R.id.fl_item_calendar);
                    }
                } else {
                    if (item < repayDay - Integer.parseInt(CacheConstant.getInstance().getBeforeDays())
                            && item > billDay + Integer.parseInt(CacheConstant.getInstance().getAfterDays()) && (item > currentDay || !thisMonth)) {
                        helper.addOnClickListener(R.id.fl_item_calendar);

                    }

                }


            }
        }
        // The number is written last because the reset cleared it; padding cells returned early,
        // so they stay blank.
        helper.setText(R.id.tv_item_calendar_day, String.valueOf(item));
    }

    /**
     * The value is read only on later binds; -1, the starting value, turns the trailing trim off.
     */
    public void setEndBlankDay(int blankDay) {
        this.blankDay = blankDay;
    }
}
