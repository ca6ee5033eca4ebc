/*
 * Draws the month grid for the repay-day side of the picker. It follows the same per-cell flow as
 * CalendarAdapter's later-repay-day branch, but without a bill day, trailing trim or type switch.
 * Each cell is reset through CalendarAdapter.resetCell, then greyed if it falls in the repay-day
 * offset, has already passed in the real current month, or belongs to a grid that is not the
 * second month. The repay day gets a red note, chosen days are framed, and click listeners go only
 * to days before the repay-day offset that pass the first-month or second-month rules below.
 */
package com.fenveno.repaymanager.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.bean.plan.CalendarEntity;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.utils.CalendarUtils;

import java.util.List;

public class CalendarNextAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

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
    /**
     * 账单日
     */
    private int billDay;
    //默认为账单日0 还款日1
    private int type;


    public CalendarNextAdapter(int layoutResId, @Nullable List<Integer> data, CalendarEntity calendarEntity) {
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

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // A reused cell starts again from the layout's defaults; padding cells stay so, and get no
        // listener.
        CalendarAdapter.resetCell(helper, mContext);
        if (item == -1) {
            return;
        }
            // Example: repayDay 25 with a before offset of "3" greys days 22 and later, and only
            // days below 22 can get a listener further down.
            if (item >= repayDay - Integer.parseInt(CacheConstant.getInstance().getBeforeDays())) {
                helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.subtitle_black));
            }
            // The grid here shows this month or the next (January in December too); only this
            // month has days gone by.
            if (item <= currentDay && currentMonth == CalendarUtils.getMonth()) {
                helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.subtitle_black));
            }
            // Showing any month other than secondMonth greys every day of the grid.
            if (secondMonth != currentMonth) {
                helper.setTextColor(R.id.tv_item_calendar_day, ContextCompat.getColor(mContext, R.color.subtitle_black));
            }
            // The repay-day block sets a transparent background before the frame checks run, so a
            // repay day that was also chosen still ends up framed.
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
            // When the first choice's month is shown, the window runs from firstDay, inclusive, up
            // to the repay-day offset; with firstDay 0, every day from 1 qualifies.
            if (firstMonth == currentMonth) {
                if (item < repayDay - Integer.parseInt(CacheConstant.getInstance().getBeforeDays()) && item >= firstDay) {
                    // Only the real current month has days gone by, so only there must a day lie
                    // after today; in any other month every day in the window gets a listener.
                    if (currentMonth == CalendarUtils.getMonth()) {
                        if (item > currentDay) {
                            helper.addOnClickListener(R.id.fl_item_calendar);
                        } 
                    }else {
                        helper.addOnClickListener(R.id.fl_item_calendar);
                    }
                }

            }else if (secondMonth == currentMonth && item < repayDay - Integer.parseInt(CacheConstant.getInstance().getBeforeDays())){
                if (currentMonth == CalendarUtils.getMonth()) {
                    if (item > currentDay) {
                        helper.addOnClickListener(R.id.fl_item_calendar);
                    }
                }else {
                    helper.addOnClickListener(R.id.fl_item_calendar);
                }
            }
            // The number is written last because the reset cleared it; padding cells returned
            // early, so they stay blank.
            helper.setText(R.id.tv_item_calendar_day, String.valueOf(item));
    }

}
