/*
 * Drives MakePlanActivity as a user would. It opens from a home card row, dates are chosen through
 * CalendarActivity, amounts are typed, a coupon is applied and the plan is confirmed; then the
 * home card and the backend's records are checked. The screen computes the fee and run count after
 * the text changes, so each of those reads waits for the text to appear. The second test walks the
 * validation messages in a fixed order, skips the calendar by feeding its result straight in, and
 * ends with a plan the backend refuses.
 */
package com.fenveno.repaymanager.bill;

import static com.fenveno.repaymanager.AppTestSupport.follow;
import static com.fenveno.repaymanager.AppTestSupport.lastToast;
import static com.fenveno.repaymanager.AppTestSupport.waitFor;
import static com.fenveno.repaymanager.AppTestSupport.click;
import static com.fenveno.repaymanager.bill.PlanTestSupport.clickableDays;
import static com.fenveno.repaymanager.bill.PlanTestSupport.returnResult;
import static com.fenveno.repaymanager.bill.PlanTestSupport.row;
import static com.fenveno.repaymanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenveno.repaymanager.AppTestSupport;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.bill.CalendarActivity;
import com.fenveno.repaymanager.activity.bill.MakePlanActivity;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.dialog.CouponDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A new user makes a repayment plan for the card on the home tab. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.resetSession();
    }

    /**
     * A card whose calendar allows a start day today: bill day 5 / repay day 25 allows the 7th to
     * the 22nd after today; later in the month, bill day 20 / repay day 10 allows the rest of this
     * month and the 1st to the 7th of the next.
     */
    static MainActivity startWithPlannableCard() {
        // Chooses the card by today's date, so that a start day from tomorrow on is always
        // offered: on the 21st the 20/10 card is used, and on the 20th the 5/25 one.
        return LocalDate.now().getDayOfMonth() <= 20 ? PlanTestSupport.startWithCard(5, 25)
                : PlanTestSupport.startWithCard(20, 10);
    }

    /** Picks the first (or last) day that the calendar opened from the row allows; returns the date shown. */
    static String pickDate(MakePlanActivity plan, int rowId, boolean first) {
        click(plan.findViewById(rowId));
        CalendarActivity calendar = follow(plan, CalendarActivity.class);
        List<View> days = clickableDays(calendar);
        // Fails with this message rather than with an index error when the grid offers nothing.
        assertFalse("the calendar allows no day today", days.isEmpty());
        click(days.get(first ? 0 : days.size() - 1));
        // A picked day finishes the calendar; returnResult then hands its result to the plan
        // screen, as the system would.
        assertTrue(calendar.isFinishing());
        returnResult(plan, calendar);
        // The start row's date is shown in tv_make_plan_start and any other row's in
        // tv_make_plan_end.
        return text(plan, rowId == R.id.ll_make_plan_start ? R.id.tv_make_plan_start : R.id.tv_make_plan_end);
    }

    @Test
    public void makeAPlanFromTheHomeCard() {
        final MainActivity main = startWithPlannableCard();
        final RecyclerView cards = main.findViewById(R.id.rv_homepage_list);
        click(row(cards, 1));
        final MakePlanActivity plan = follow(main, MakePlanActivity.class);
        // lastDate is asked for directly, using the same CardId the screen was opened with, so the
        // screen's text can be compared against it.
        String lastDate = AppTestSupport.call(PlanTestSupport.token, "bill_latest", "main_page", "cardId",
                plan.getIntent().getStringExtra("CardId")).getJSONObject("data").getString("lastDate");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(plan, R.id.tv_make_plan_latest).contains(lastDate);
            }
        });

        CacheConstant cache = CacheConstant.getInstance();
        click(plan.findViewById(R.id.ll_make_plan_end));
        assertEquals(cache.getMsgVemBgDate(), lastToast());
        String start = pickDate(plan, R.id.ll_make_plan_start, true);
        String end = pickDate(plan, R.id.ll_make_plan_end, false);
        // The start must be no earlier than tomorrow and strictly before the end.
        assertTrue(start + " .. " + end, !LocalDate.parse(start).isBefore(LocalDate.now().plusDays(1))
                && LocalDate.parse(start).isBefore(LocalDate.parse(end)));

        ((EditText) plan.findViewById(R.id.et_make_plan_repay)).setText("5000");
        ((EditText) plan.findViewById(R.id.et_make_plan_reserve)).setText("1005");
        // The fee and run count are filled in after both amounts are typed, so the run count is
        // awaited before either is read.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(plan, R.id.tv_make_plan_times).length() > 0;
            }
        });
        // 42.50 with 6 runs; after the 20-yuan coupon below, 42.50 - 20 = 22.50 with 5 runs.
        assertEquals("42.50元", text(plan, R.id.tv_make_plan_fee));
        assertEquals("6次", text(plan, R.id.tv_make_plan_times));

        // The 20-yuan coupon for the amount takes 20 off the fee, and with it one run.
        click(plan.findViewById(R.id.ll_make_plan_coupon));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof CouponDialog && dialog.isShowing()
                        && ((RecyclerView) dialog.findViewById(R.id.rv_bottom_coupon_list)).getChildCount() == 2;
            }
        });
        Dialog coupons = ShadowDialog.getLatestDialog();
        click(row((RecyclerView) coupons.findViewById(R.id.rv_bottom_coupon_list), 0));
        // Picking a coupon closes the dialog at once, within the click's looper run.
        assertFalse(coupons.isShowing());
        assertTrue(text(plan, R.id.tv_make_plan_coupon).contains("20.00"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(plan, R.id.tv_make_plan_fee).equals("22.50元") && text(plan, R.id.tv_make_plan_times).length() > 0;
            }
        });
        assertEquals("5次", text(plan, R.id.tv_make_plan_times));

        // Confirming submits the plan; the user lands on the home tab, whose card now shows its plan.
        click(plan.findViewById(R.id.btn_make_plan_submit));
        // The latest dialog is the confirmation that the submit click opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.btn_dialog_message_determine));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return plan.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(cards, 1).findViewById(R.id.ll_item_homepage_card_money).getVisibility() == View.VISIBLE;
            }
        });
        // The card shows the repay amount of 5000 that was typed.
        assertEquals("5000.00", text(row(cards, 1), R.id.tv_item_homepage_money));
        String planNo = AppTestSupport.call(PlanTestSupport.token, "plan_list", "main_page")
                .getJSONObject("data").getJSONArray("planList").getJSONObject(0).getString("planNo");
        // The backend records 5 runs, the same count the screen showed after the coupon.
        assertEquals("5", AppTestSupport.call(PlanTestSupport.token, "plan_pace", "", "planNo", planNo)
                .getJSONObject("data").getString("repayNum"));
    }

    /**
     * Submitting checks the dates and amounts in order, each failure with its message from
     * CacheConstant and no fee shown; a plan the backend refuses (too many runs a day) stays on
     * screen with the backend's message.
     */
    @Test
    public void amountRulesShowTheirMessages() {
        // Authenticated and with a card, so the home tab has a card row to open.
        MainActivity main = AppTestSupport.startLoggedIn(AppTestSupport.newMobile(), true, true);
        click(row((RecyclerView) main.findViewById(R.id.rv_homepage_list), 1));
        final MakePlanActivity plan = follow(main, MakePlanActivity.class);
        CacheConstant cache = CacheConstant.getInstance();
        View submit = plan.findViewById(R.id.btn_make_plan_submit);
        click(submit);
        assertEquals(cache.getMsgVemBgDate(), lastToast());
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // Each row's calendar intent is taken and answered with both dates set to tomorrow, so the
        // plan spans a single day.
        for (int rowId : new int[] {R.id.ll_make_plan_start, R.id.ll_make_plan_end}) {
            click(plan.findViewById(rowId));
            Intent calendar = shadowOf(plan).getNextStartedActivity();
            shadowOf(plan).receiveResult(calendar, Activity.RESULT_OK,
                    new Intent().putExtra("StartDate", tomorrow).putExtra("EndDate", tomorrow));
        }
        // Before an amount is entered, the coupon row answers with the repay-amount message.
        click(plan.findViewById(R.id.ll_make_plan_coupon));
        assertEquals(cache.getMsgVemRbAmount(), lastToast());

        EditText repay = plan.findViewById(R.id.et_make_plan_repay);
        EditText reserve = plan.findViewById(R.id.et_make_plan_reserve);
        // Each case gives a repay amount, a reserve amount and the message expected. Only the
        // first check that fails shows its message, so each case breaks one rule while passing the
        // rules before it.
        String[][] cases = {
                {"", "", cache.getMsgVemRbAmount()},
                {"100", "50", cache.getMsgTsMinRepayAmt()},
                {"60000", "6000", cache.getMsgVerTotalAmount()},
                {"5000", "", cache.getMsgVemRmAmount()},
                {"5000", "6000", cache.getMsgVerLessRbAmount()},
                {"5000", "100", cache.getMsgAmountLess()},
        };
        for (String[] c : cases) {
            repay.setText(c[0]);
            reserve.setText(c[1]);
            click(submit);
            assertEquals(c[0] + "/" + c[1], c[2], lastToast());
            // The fee stays empty after every failed submit, so no calculation ran for rejected
            // amounts.
            assertEquals("", text(plan, R.id.tv_make_plan_fee));
        }

        // 11 runs on a single day are more than the backend allows.
        reserve.setText("500");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(plan, R.id.tv_make_plan_times).equals("11次");
            }
        });
        click(submit);
        assertEquals(cache.getMsgPlanConfirm(), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message_content));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_message_determine));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // String.valueOf turns a missing toast into "null", so the check polls rather than
                // throws.
                return String.valueOf(lastToast()).startsWith("预留金额过少");
            }
        });
        // A refused plan leaves the screen open, so the user can change the amounts.
        assertFalse(plan.isFinishing());
    }
}
