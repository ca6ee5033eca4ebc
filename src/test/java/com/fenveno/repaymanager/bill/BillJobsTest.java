/*
 * End-to-end tests of the plan lists and details. Each test starts from a clean session, seeds a
 * user with a card through PlanTestSupport and submits plans straight to the backend. It then
 * drives the bill tab, BillDetailsActivity and PersonalBillActivity, polling the main looper until
 * the adapters hold the expected rows. Paging is checked through SmartRefreshLayout's autoRefresh
 * and autoLoadMore, where 10 rows and then 11 show a page size of ten. One test pins the backend
 * store's date so plans end, and tearDown clears it for the tests after it.
 */
package com.fenveno.repaymanager.bill;

import static com.fenveno.repaymanager.AppTestSupport.backend;
import static com.fenveno.repaymanager.AppTestSupport.follow;
import static com.fenveno.repaymanager.AppTestSupport.waitFor;
import static com.fenveno.repaymanager.AppTestSupport.click;
import static com.fenveno.repaymanager.bill.PlanTestSupport.row;
import static com.fenveno.repaymanager.bill.PlanTestSupport.submitPlan;
import static com.fenveno.repaymanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenveno.repaymanager.AppTestSupport;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.bill.BillDetailsActivity;
import com.fenveno.repaymanager.activity.personal.PersonalBillActivity;
import com.fenveno.repaymanager.adapter.BillDetailsAdapter;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.dialog.MessageMultipleDialog;
import com.fenveno.repaymanager.dialog.MessageSingleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The bill tab, a plan's details and cancelling it, and the bill history. */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {

    /**
     * Taken once when the class loads, so every test here uses the same date.
     */
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);

    @Before
    public void setUp() {
        AppTestSupport.resetSession();
    }

    @After
    public void tearDown() {
        // Clearing the pinned date lets the backend use its own clock again; @After runs even when
        // a test failed.
        backend().getStore().setToday(null);
    }

    private static void waitForRows(final RecyclerView list, final int rows) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Raw cast: the list's adapter must be a BaseQuickAdapter for this to work.
                return ((BaseQuickAdapter) list.getAdapter()).getData().size() == rows;
            }
        });
    }

    private static void waitForDialog(final Class<? extends Dialog> type) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest dialog is checked, so an older dialog still showing does not
                // count.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return type.isInstance(dialog) && dialog.isShowing();
            }
        });
    }

    /** Taps the row and checks that the details of the plan it shows are opened. */
    private static BillDetailsActivity openDetails(Activity from, RecyclerView list, int position) {
        View row = row(list, position);
        // Read before the click, so it can be compared with the PlanNo extra that the details
        // screen receives.
        String planNo = ((TextView) row.findViewById(R.id.tv_item_bill_plan_number)).getText().toString();
        click(row);
        BillDetailsActivity details = follow(from, BillDetailsActivity.class);
        assertEquals(planNo, details.getIntent().getStringExtra("PlanNo"));
        return details;
    }

    @Test
    public void billTabPagesTheCurrentPlans() {
        MainActivity main = PlanTestSupport.startWithCard(5, 25);
        click(main.findViewById(R.id.rb_main_bill));
        final RecyclerView list = main.findViewById(R.id.rv_bill);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for the empty view shows the first load has finished before any plan
                // exists, so the rows later on come from the refresh.
                return ((BaseQuickAdapter) list.getAdapter()).getEmptyViewCount() == 1;
            }
        });

        // Eleven cards with a plan each: a refresh shows the newest ten, a load-more the last one.
        for (int i = 0; i <= 10; i++) {
            // i from 0 to 10 gives card numbers ending 5610 to 5620. The card added last, 5620,
            // heads page one, and the first one, 5610, is the only row on page two.
            submitPlan(PlanTestSupport.addCard("62258801123456" + (10 + i), 5, 25), TOMORROW, TOMORROW.plusDays(1));
        }
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout_bill);
        // autoRefresh returns true when it starts a refresh; the rows are then awaited separately.
        assertTrue(refresh.autoRefresh());
        waitForRows(list, 10);
        assertEquals(0, ((BaseQuickAdapter) list.getAdapter()).getEmptyViewCount());
        assertEquals("6225 **** **** 5620", text(row(list, 0), R.id.tv_item_bill_card_number));
        assertTrue(refresh.autoLoadMore());
        waitForRows(list, 11);
        assertEquals("6225 **** **** 5610", text(row(list, 10), R.id.tv_item_bill_card_number));
        // False here means no load-more was started, because the list has no further page.
        assertFalse("no page after the last", refresh.autoLoadMore());
        // Opening the load-more row checks that rows added by paging respond to taps too.
        openDetails(main, list, 10);
    }

    /** Runs the main looper's tasks one at a time until the condition holds, for at most 10 s. */
    private static void runMainUntil(Callable<Boolean> condition) throws Exception {
        // Unlike waitFor, this never moves the looper clock and runs one posted task at a time, so
        // the state between two tasks can be seen.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("condition not reached in time", System.currentTimeMillis() < deadline);
            // When nothing is queued, a short real sleep lets background threads post their work.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    @Test
    public void planDetailsAndCancellingFromTheHomeCard() throws Exception {
        final MainActivity main = PlanTestSupport.startWithCard(5, 25);
        String cardId = PlanTestSupport.cardId;
        submitPlan(cardId, TOMORROW, TOMORROW.plusDays(1));
        ((SmartRefreshLayout) main.findViewById(R.id.refresh_layout_homepage)).autoRefresh();
        final RecyclerView cards = main.findViewById(R.id.rv_homepage_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(cards, 1).findViewById(R.id.ll_item_homepage_card_money).getVisibility() == View.VISIBLE;
            }
        });
        click(row(cards, 1));
        final BillDetailsActivity details;
        synchronized (backend().getStore()) {   // the backend answers once the screen is up
            details = follow(main, BillDetailsActivity.class);
        }
        final RecyclerView records = details.findViewById(R.id.rv_bill_details_list);
        // The records are sorted into rows off the main thread; the list shown changes only when
        // the main thread takes them.
        runMainUntil(() -> !text(details, R.id.tv_bill_details_plan).isEmpty());
        // Half a second of real time without running the main looper: the background sorting can
        // finish, but its result is posted to the main thread, so the list must still be empty.
        Thread.sleep(500);
        assertEquals(0, ((BaseQuickAdapter) records.getAdapter()).getData().size());
        // 8 rows are 2 date headers plus 6 records, a repayment and a payment for each of the 3
        // runs shown below.
        waitForRows(records, 8);
        assertEquals("招商银行", text(details, R.id.tv_bill_details_name));
        assertEquals("6225 **** **** 5678", text(details, R.id.tv_bill_details_number));
        assertEquals(details.getIntent().getStringExtra("PlanNo"), text(details, R.id.tv_bill_details_plan));
        assertEquals("1,000.00", text(details, R.id.tv_bill_details_repay));
        assertEquals("3次", text(details, R.id.tv_bill_details_times));
        // Nothing is deducted because the plan was submitted without a coupon.
        assertEquals("8.50元（手续费8.50元，已抵扣0.00元）", text(details, R.id.tv_bill_details_fees));
        assertEquals(TOMORROW + "~" + TOMORROW.plusDays(1), text(details, R.id.tv_bill_details_date));
        assertEquals("未执行", text(details, R.id.tv_bill_details_status));
        // Two days of records (a repayment and a payment per cycle), each under its date header.
        assertEquals(BillDetailsAdapter.TYPE_HEADER, records.getAdapter().getItemViewType(0));
        assertEquals("日期：" + TOMORROW, text(row(records, 0), R.id.tv_item_bill_details_date));
        assertEquals(BillDetailsAdapter.TYPE_CONTENT, records.getAdapter().getItemViewType(1));
        assertEquals(1, records.getItemDecorationCount());

        // Stopping asks first; once stopped the user returns home, where the card has no plan.
        click(details.findViewById(R.id.ll_toolbar_right));
        waitForDialog(MessageMultipleDialog.class);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(CacheConstant.getInstance().getMsgStopPlan(), text(ask.getWindow().getDecorView(), R.id.tv_dialog_message_content));
        click(ask.findViewById(R.id.btn_dialog_message_determine));
        waitForDialog(MessageSingleDialog.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_message_determine));
        // getNextStartedActivity takes the intent from the queue, so after this line the start of
        // MainActivity is no longer there.
        assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertTrue(details.isFinishing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(cards, 1).findViewById(R.id.ll_item_homepage_card_plan).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void billHistoryListsTheEndedPlans() {
        MainActivity main = PlanTestSupport.startWithCard(5, 25);
        String cardId = PlanTestSupport.cardId;
        // A one-day plan every other day; each has ended once the backend's clock passes its day.
        LocalDate day = LocalDate.now();
        // Pinning the backend's date makes this day's plan valid now and lets a later date end it.
        backend().getStore().setToday(day);
        submitPlan(cardId, day, day);
        // The assignment inside the call keeps the local day in step with the date the backend now
        // uses.
        backend().getStore().setToday(day = day.plusDays(2));
        click(main.findViewById(R.id.rb_main_personal));
        click(main.findViewById(R.id.rl_personal_bill));
        PersonalBillActivity history = follow(main, PersonalBillActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_personal_bill);
        waitForRows(list, 1);
        assertEquals("已完成", text(row(list, 0), R.id.tv_item_bill_statue));

        // Ten more one-day plans, each ended by moving two days on, make 11 ended plans: a full
        // page plus one.
        for (int i = 0; i < 10; i++) {
            submitPlan(cardId, day, day);
            backend().getStore().setToday(day = day.plusDays(2));
        }
        SmartRefreshLayout refresh = history.findViewById(R.id.refresh_layout_bill);
        assertTrue(refresh.autoRefresh());
        waitForRows(list, 10);
        assertTrue(refresh.autoLoadMore());
        waitForRows(list, 11);
        assertFalse("no page after the last", refresh.autoLoadMore());
        // The newest plan is on top, and a tap opens that one.
        String newest = AppTestSupport.call(PlanTestSupport.token, "plan_list", "history_bill", "pageNum", 0, "pageSize", 1)
                .getJSONObject("data").getJSONArray("planList").getJSONObject(0).getString("planNo");
        BillDetailsActivity details = openDetails(history, list, 0);
        assertEquals(newest, details.getIntent().getStringExtra("PlanNo"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The status arrives with the details reply, so it is polled rather than read at
                // once.
                return text(details, R.id.tv_bill_details_status).equals("已完成");
            }
        });
        // isShown is false when the view or any of its parents is not visible.
        assertFalse("an ended plan cannot be stopped", details.findViewById(R.id.ll_toolbar_right).isShown());
    }
}
