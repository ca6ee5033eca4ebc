/*
 * Sets up the bill and plan tests against the test backend. startWithCard registers a new user and
 * authenticates them, then adds a card with the requested bill and repay days. It then writes the
 * logged-in user into shared preferences and only after that launches the app, so the app starts
 * already signed in. The token and card id are kept in static fields that addCard and submitPlan
 * read, so startWithCard must run first in each test. The view helpers wait for RecyclerView rows
 * to be laid out, collect the clickable calendar cells of both month grids, and hand a finished
 * activity's result back to its caller through Robolectric shadows.
 */
package com.fenveno.repaymanager.bill;

import static com.fenveno.repaymanager.AppTestSupport.PASSWORD;
import static com.fenveno.repaymanager.AppTestSupport.authenticate;
import static com.fenveno.repaymanager.AppTestSupport.backend;
import static com.fenveno.repaymanager.AppTestSupport.call;
import static com.fenveno.repaymanager.AppTestSupport.newMobile;
import static com.fenveno.repaymanager.AppTestSupport.registerUser;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenveno.repaymanager.AppTestSupport;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.utils.AppSharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Helpers for the plan and bill jobs: a user with a card of chosen days, list rows, calendar days, results. */
final class PlanTestSupport {

    private PlanTestSupport() {
    }

    /** The token and the card of the user that the last startWithCard registered. */
    static String token, cardId;

    /** Like AppTestSupport.startLoggedIn(mobile, true, true), but the card's bill and repay days are given. */
    static MainActivity startWithCard(int billDay, int repayDay) {
        // Registration returns the token that every later backend call in this helper sends.
        UserInfoEntity user = registerUser(newMobile(), PASSWORD);
        token = user.getToken();
        user.setCustName(authenticate(token));
        // addCard reads the static token, so it has to come after the assignment above.
        cardId = addCard("6225880112345678", billDay, repayDay);
        user.setAuthStatus("2");
        // Both preference entries are written before startApp, so the launched app already finds
        // the stored user and the first-run flag when it starts.
        AppSharePreferenceUtils.put(RuntimeEnvironment.getApplication(), "User_Info", JSON.toJSONString(user));
        AppSharePreferenceUtils.put(RuntimeEnvironment.getApplication(), "First_Run", false);
        return AppTestSupport.startApp();
    }

    /** Adds and confirms a card (limit 50000) of the user through the backend; returns its id. */
    static String addCard(String cardNo, int billDay, int repayDay) {
        // card_add returns the new card id under data. The card is then confirmed through
        // card_agree with the SMS code that the test backend recorded for that id, read back
        // through lastSmsCode.
        String cardId = call(token, "card_add", "card_add", "cardNo", cardNo, "expireDate", "12/30",
                "CVV", "123", "creditLimit", "50000", "billDay", String.valueOf(billDay),
                "repayDay", String.valueOf(repayDay), "mobile", newMobile()).getJSONObject("data").getString("cardId");
        call(token, "card_agree", "card_add", "cardId", cardId, "smsCode", backend().lastSmsCode(cardId));
        return cardId;
    }

    /** Submits a plan through the backend: repay 1000, reserve 500, from start to end (yyyy-MM-dd). */
    static void submitPlan(String cardId, Object start, Object end) {
        // Dates are passed through toString, so LocalDate values arrive in yyyy-MM-dd form. Any
        // respCode other than "0000" fails the test here rather than later in the UI.
        String code = call(token, "plan_submit", "", "startDate", start.toString(), "compDate", end.toString(),
                "repayAmt", "1000", "retainAmt", "500", "cardId", cardId).getString("respCode");
        if (!"0000".equals(code)) {
            throw new AssertionError("plan_submit: " + code);
        }
    }

    /** The row view at the adapter position, once the list has laid it out. */
    static View row(final RecyclerView list, final int position) {
        // Scrolling first makes the list bind a holder for a position that is off screen. waitFor
        // then polls until layout has produced it, since findViewHolderForAdapterPosition returns
        // null before that.
        list.scrollToPosition(position);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The day cells of both month grids that take a click, in calendar order. */
    static List<View> clickableDays(Activity calendar) {
        List<View> days = new ArrayList<>();
        // The first grid is read before the second, so the returned list keeps calendar order
        // across the two months.
        for (int id : new int[] {R.id.rv_calendar_first, R.id.rv_calendar_second}) {
            RecyclerView grid = calendar.findViewById(id);
            // A hidden grid, or one without an adapter yet, adds nothing instead of failing.
            if (!grid.isShown() || grid.getAdapter() == null) {
                continue;
            }
            for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
                View cell = row(grid, i);
                // Only cells with a click listener are kept, so days the calendar does not let the
                // user pick are left out.
                if (cell.hasOnClickListeners()) {
                    days.add(cell);
                }
            }
        }
        return days;
    }

    /** Delivers the result that the finished callee set to the caller's onActivityResult. */
    static void returnResult(Activity caller, Activity callee) {
        // Passes the callee's starting intent, result code and result data to the caller. It then
        // idles the main looper so that onActivityResult has run before the test goes on.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
