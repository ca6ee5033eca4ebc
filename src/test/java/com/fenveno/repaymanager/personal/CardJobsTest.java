/*
 * Drives binding, viewing, editing, deleting and listing credit cards through the real activities
 * under Robolectric, and checks each result both on screen and against the backend through
 * AppTestSupport.call. Every test starts from a reset session with a JobSteps.Events subscriber
 * registered, so the EventBus message types the app posts can be asserted, such as "3" after
 * binding from the home tab and "1" after adding from the list. The helpers at the bottom read
 * cards straight from the CreditCardAdapter wrapped by the SwipeMenuRecyclerView, so list waits
 * poll data rather than drawn rows. fillAndSendCode fills the form and types the SMS code, so it
 * must run before submit or the toolbar Save.
 */
package com.fenveno.repaymanager.personal;

import static com.fenveno.repaymanager.AppTestSupport.backend;
import static com.fenveno.repaymanager.AppTestSupport.follow;
import static com.fenveno.repaymanager.AppTestSupport.newMobile;
import static com.fenveno.repaymanager.AppTestSupport.rebind;
import static com.fenveno.repaymanager.AppTestSupport.startLoggedIn;
import static com.fenveno.repaymanager.AppTestSupport.waitFor;
import static com.fenveno.repaymanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenveno.repaymanager.AppTestSupport;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.bill.MakePlanActivity;
import com.fenveno.repaymanager.activity.personal.CardInfoActivity;
import com.fenveno.repaymanager.activity.personal.CreditCardActivity;
import com.fenveno.repaymanager.adapter.CreditCardAdapter;
import com.fenveno.repaymanager.bean.personal.CardInfoEntity;
import com.fenveno.repaymanager.bean.personal.CardListEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.dialog.MessageMultipleDialog;
import com.fenveno.repaymanager.utils.AppSharePreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import java.util.Arrays;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Adding a card, a card's details, change and delete, and the card list. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    /**
     * One subscriber per test instance; its types list grows only between setUp's register and
     * tearDown's unregister.
     */
    private final JobSteps.Events events = new JobSteps.Events();

    @Before
    public void setUp() {
        AppTestSupport.resetSession();
        // Registered before any activity starts, so messages posted while startLoggedIn brings the
        // app up are recorded too.
        events.register();
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is process-wide, so without this the previous test's subscriber
        // would keep collecting the next test's messages.
        events.unregister();
    }

    @Test
    public void addCardFromTheHomeFlowConfirmsTheCodeAndOpensMakePlan() throws Exception {
        String mobile = newMobile();
        // Logged in with auth but no card, which is why the home button reads to_certification
        // here and add_to_credit_card once the card is bound.
        MainActivity main = startLoggedIn(mobile, true, false);
        JobSteps.homeButton(main, R.string.to_certification).performClick();
        CardInfoActivity card = follow(main, CardInfoActivity.class);
        assertEquals("张三", text(card, R.id.tv_bankcard_info_name));

        // Fills a valid form, including the expiry 12/30, and obtains the SMS code for it.
        fillAndSendCode(card, "6225880112345678");
        // Five digits typed over the inserted slash are no date.
        ((EditText) card.findViewById(R.id.et_bankcard_info_deadline)).setText("12345");
        // Sending the code again with the bad expiry is refused with the getMsgVerEndDate toast,
        // so the expiry is checked before any request goes out.
        AppTestSupport.click(card, R.id.tv_bankcard_info_send);
        assertEquals(CacheConstant.getInstance().getMsgVerEndDate(), AppTestSupport.lastToast());
        // The code typed by fillAndSendCode is still in place, so submitting binds the card and
        // raises the DONE dialog.
        card.findViewById(R.id.btn_basic_info_submit).performClick();
        Dialog dialog = dialog(DONE);
        // The new auth status must show up in three places: the in-memory AppConstant, the
        // User_Info entity in shared preferences, and the server's profile on a fresh login.
        assertEquals("2", AppConstant.getInstance().getAuthStatus());
        assertEquals("2", AppSharePreferenceUtils.getEntity(card, "User_Info", UserInfoEntity.class).getAuthStatus());
        assertEquals("2", JobSteps.serverProfile(mobile).getAuthStatus());

        // Confirming the dialog opens MakePlanActivity with the card's values carried as string
        // extras, taken from what fillAndSendCode typed: bill day 5, repay day 1, limit 50000.
        dialog.findViewById(R.id.btn_dialog_message_determine).performClick();
        MakePlanActivity plan = follow(card, MakePlanActivity.class);
        Intent extras = plan.getIntent();
        assertEquals("5", extras.getStringExtra("BillDay"));
        assertEquals("1", extras.getStringExtra("RepayDay"));
        assertEquals("50000", extras.getStringExtra("CardLimit"));
        // The stored card keeps the 12/30 expiry sent with the code, not the five digits typed
        // afterwards.
        JSONObject stored = AppTestSupport.call(AppConstant.getInstance().getToken(), "card_info", "card_detail",
                "cardId", extras.getStringExtra("CardId")).getJSONObject("data");
        assertEquals("12/30", stored.getString("expireDate"));
        assertEquals("123", stored.getString("cvv"));
        // Binding from the home flow posts a message of type "3".
        assertTrue(events.types.contains("3"));
        // The home tab reloads and now lists the card.
        JobSteps.homeButton(main, R.string.add_to_credit_card);
    }

    @Test
    public void cardDetailsFromTheListSaveAChangeThenDeleteTheCard() throws Exception {
        // Logged in with one card already bound; openRow expects that card's number,
        // 6225880112345678.
        MainActivity main = startLoggedIn(newMobile(), true, true);
        JobSteps.personalRow(main, R.id.rl_personal_credit).performClick();
        CreditCardActivity list = follow(main, CreditCardActivity.class);
        CardInfoActivity card = openRow(list);
        // A card opened from the list shows the details title, turns the submit button into delete
        // and hides the bottom section.
        assertEquals(card.getString(R.string.credit_card_info), text(card, R.id.tv_toolbar_title));
        assertEquals(card.getString(R.string.delete_credit_card), text(card, R.id.btn_basic_info_submit));
        assertEquals(View.GONE, card.findViewById(R.id.ll_bankcard_info_bottom).getVisibility());
        assertEquals("12/30", text(card, R.id.et_bankcard_info_deadline));
        assertEquals("每月25日", text(card, R.id.et_bankcard_info_repayment));
        // Number, expiry and CVV are read-only: a null KeyListener means the field takes no typed
        // input.
        for (int id : new int[]{R.id.et_bankcard_info_number, R.id.et_bankcard_info_deadline, R.id.et_bankcard_info_cvv}) {
            assertNull(((EditText) card.findViewById(id)).getKeyListener());
        }
        EditText limit = (EditText) card.findViewById(R.id.et_bankcard_info_limit);
        assertEquals("50000", limit.getText().toString());
        // The limit alone keeps a KeyListener, so it can still be changed.
        assertNotNull(limit.getKeyListener());

        limit.setText("60000");
        // The bill day is opened through its icon here, while fillAndSendCode taps the field
        // itself, so both ways into the picker are covered.
        card.findViewById(R.id.iv_bankcard_billing).performClick();
        JobSteps.pickDay(3);
        // The toolbar's right item saves the changes.
        card.findViewById(R.id.ll_toolbar_right).performClick();
        finished(card, "信用卡信息已保存");
        // The server now holds limit 60000 and bill day 3, while the untouched repay day stays 25.
        JSONObject saved = AppTestSupport.call(AppConstant.getInstance().getToken(), "card_info", "card_detail",
                "cardId", cardIdOf(list)).getJSONObject("data");
        assertEquals("60000", saved.getString("creditLimit"));
        assertEquals("3", saved.getString("billDay"));
        assertEquals("25", saved.getString("repayDay"));
        // The list reloads on the card message and shows the new bill day.
        waitFor(() -> list.getString(R.string.sun, "3").equals(rowText(list, R.id.tv_item_credit_card_bill)));

        // The list row is opened again to reach the delete path on fresh details.
        CardInfoActivity again = openRow(list);
        again.findViewById(R.id.btn_basic_info_submit).performClick();
        // Delete asks for confirmation in a MessageMultipleDialog before anything is removed.
        dialog("确定要删除该信用卡吗？").findViewById(R.id.btn_dialog_message_determine).performClick();
        finished(again, "信用卡已删除");
        // Both the adapter data and the server's card list must end empty.
        waitFor(() -> rows(list) == 0);
        assertTrue(AppTestSupport.call(AppConstant.getInstance().getToken(), "card_list", "card_main")
                .getJSONObject("data").getJSONArray("cardList").isEmpty());
    }

    @Test
    public void cardListRefreshesDeletesThroughTheSwipeMenuAndOpensAdd() throws Exception {
        MainActivity main = startLoggedIn(newMobile(), true, true);
        JobSteps.personalRow(main, R.id.rl_personal_credit).performClick();
        CreditCardActivity list = follow(main, CreditCardActivity.class);
        // One card from startLoggedIn.
        waitFor(() -> rows(list) == 1);
        String token = AppConstant.getInstance().getToken();
        // The second card is added on the backend directly, so the list only shows it after a
        // refresh.
        String second = AppTestSupport.addCard(token, "6222020212345678");
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout_credit_card);
        // autoRefresh starts a pull-to-refresh programmatically, which reloads the list from the
        // server.
        refresh.autoRefresh();
        waitFor(() -> rows(list) == 2);

        // Swiping row 0 and tapping the first item of its right menu deletes that card without
        // opening its details.
        JobSteps.swipeMenuItem(recycler(list), 0).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals("信用卡已删除", AppTestSupport.lastToast());
        // The card left is the one added through the backend, so the swipe removed row 0, the card
        // from startLoggedIn.
        assertEquals(second, cardIdOf(list));
        assertEquals(1, AppTestSupport.call(token, "card_list", "card_main")
                .getJSONObject("data").getJSONArray("cardList").size());

        // The toolbar's plus icon opens CardInfoActivity in add mode.
        list.findViewById(R.id.iv_toolbar_right).performClick();
        CardInfoActivity add = follow(list, CardInfoActivity.class);
        // Add mode is told which screen opened it and gets no CardId.
        assertEquals("CreditCardActivity", add.getIntent().getStringExtra("Activity_Name"));
        assertNull(add.getIntent().getStringExtra("CardId"));
        assertEquals(add.getString(R.string.credit_card_info), text(add, R.id.tv_toolbar_title));
        // In add mode the bottom submit is hidden and the toolbar's Save does the confirming
        // instead.
        assertEquals(View.GONE, add.findViewById(R.id.btn_basic_info_submit).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_toolbar_right).getVisibility());

        // A card added there (the toolbar's Save confirms the code) is listed on return.
        fillAndSendCode(add, "4367420012345678");
        add.findViewById(R.id.ll_toolbar_right).performClick();
        // Declining to make a plan still closes the add screen.
        dialog(DONE).findViewById(R.id.btn_dialog_message_cancel).performClick();
        assertTrue(add.isFinishing());
        // Adding from the list posts type "1" rather than the home flow's "3".
        assertTrue(events.types.contains("1"));
        waitFor(() -> rows(list) == 2);

        // A refresh whose reply has no card list shows none.
        CardListEntity noList = new CardListEntity();
        // A reply whose card list is null.
        noList.setCardList(null);
        // A refresh must be running before refreshData is handed the reply.
        assertTrue(refresh.autoRefresh());
        // refreshData is called directly with the reply, so the null list is treated as an empty
        // list, leaving zero rows.
        list.refreshData(noList);
        assertEquals(0, rows(list));
    }

    @Test
    public void aReusedCardRowShowsNothingOfTheCardBefore() {
        // One fully filled card followed by an entity with every field unset.
        CreditCardAdapter adapter = new CreditCardAdapter(R.layout.item_personal_credit_card,
                Arrays.asList(AppTestSupport.filledCard(), new CardInfoEntity()));
        // The holder is bound to the filled card and then reused for the empty one; each text
        // field must come out blank rather than keep the first card's values.
        View row = rebind(adapter, 0, 1).itemView;
        for (int id : new int[]{R.id.tv_item_credit_card_number, R.id.tv_item_credit_card_name,
                R.id.tv_item_credit_card_bill, R.id.tv_item_credit_card_repay, R.id.tv_item_credit_card_date}) {
            assertEquals("", text(row, id));
        }
    }

    /**
     * Types a card into CardInfoActivity's form (the bank recognised from the number, expiry
     * 12/30, CVV 123, limit 50000, bill day 5 and repay day 1 on the wheel, a bank mobile),
     * sends it for the code and types the code that arrives, agreement ticked.
     */
    private static void fillAndSendCode(CardInfoActivity card, String number) {
        ((EditText) card.findViewById(R.id.et_bankcard_info_number)).setText(number);
        // Asks the backend for the bank of this card number so the wait below knows which name the
        // form's own lookup should show.
        String bank = AppTestSupport.call(null, "card_getbank", "", "cardBinNum", number)
                .getJSONObject("data").getString("bankName");
        // The form fills the bank name after its own lookup returns, so the test polls until it
        // matches.
        waitFor(() -> bank.equals(text(card, R.id.et_bankcard_info_account)));
        EditText deadline = (EditText) card.findViewById(R.id.et_bankcard_info_deadline);
        // The field inserts the slash itself: typing "12" and then appending "30" gives "12/30".
        deadline.setText("12");
        deadline.append("30");
        assertEquals("12/30", deadline.getText().toString());
        ((EditText) card.findViewById(R.id.et_bankcard_info_cvv)).setText("123");
        ((EditText) card.findViewById(R.id.et_bankcard_info_limit)).setText("50000");
        // Tapping the bill field opens a DateWheelDialog; pickDay scrolls it to day 5 and
        // confirms.
        card.findViewById(R.id.et_bankcard_info_billing).performClick();
        JobSteps.pickDay(5);
        assertEquals("每月5日", text(card, R.id.et_bankcard_info_billing));
        card.findViewById(R.id.iv_bankcard_repayment).performClick();
        JobSteps.pickDay(1);
        assertEquals("每月1日", text(card, R.id.et_bankcard_info_repayment));
        // A fresh mobile for the bank phone means any code found for it came from this send.
        String bankMobile = newMobile();
        ((EditText) card.findViewById(R.id.et_bankcard_info_phone)).setText(bankMobile);

        card.findViewById(R.id.tv_bankcard_info_send).performClick();
        // The code is typed only once the backend holds one for the bank phone and the send button
        // no longer reads send_code, which shows the countdown began.
        waitFor(() -> backend().lastSmsCode(bankMobile) != null && !card.getString(R.string.send_code).equals(text(card, R.id.tv_bankcard_info_send)));
        ((EditText) card.findViewById(R.id.et_bankcard_info_code)).setText(backend().lastSmsCode(bankMobile));
        ((CheckBox) card.findViewById(R.id.cb_bankcard_info_agreement)).setChecked(true);
    }

    /** The text of the dialog that a confirmed card brings up. */
    private static final String DONE = "信用卡绑定成功，是否立即制定还款计划？";

    /** Waits for a MessageMultipleDialog showing that text. */
    private static Dialog dialog(String content) {
        // The latest dialog may still be an earlier one until the new one shows, so both its type
        // and its message text are polled.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof MessageMultipleDialog && dialog.isShowing() && content.equals(
                    ((TextView) dialog.findViewById(R.id.tv_dialog_message_content)).getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    private static RecyclerView recycler(CreditCardActivity list) {
        return (RecyclerView) list.findViewById(R.id.rv_credit_card);
    }

    private static java.util.List<CardInfoEntity> cards(CreditCardActivity list) {
        // SwipeMenuRecyclerView wraps the adapter; getOriginAdapter gives back the
        // CreditCardAdapter whose data is the card list.
        return ((CreditCardAdapter) ((SwipeMenuRecyclerView) recycler(list)).getOriginAdapter()).getData();
    }

    private static int rows(CreditCardActivity list) {
        // Counts the adapter's data, not laid-out children, so it is correct even before rows are
        // drawn.
        return cards(list).size();
    }

    private static String cardIdOf(CreditCardActivity list) {
        // The first card in the data; fails if the list is empty.
        return cards(list).get(0).getCardId();
    }

    private static String rowText(CreditCardActivity list, int id) {
        RecyclerView.ViewHolder row = recycler(list).findViewHolderForAdapterPosition(0);
        // Returns null while row 0 isn't laid out, so a waitFor on it simply keeps polling.
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** Taps the list's first row and waits for the card's details to be filled in. */
    private static CardInfoActivity openRow(CreditCardActivity list) {
        // The row must exist as a view holder before it can be tapped.
        waitFor(() -> recycler(list).findViewHolderForAdapterPosition(0) != null);
        recycler(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        CardInfoActivity card = follow(list, CardInfoActivity.class);
        // The tapped row hands its CardId to the details screen.
        assertEquals(cardIdOf(list), card.getIntent().getStringExtra("CardId"));
        // The details load asynchronously; the number of the card from startLoggedIn appearing
        // shows they are filled in.
        waitFor(() -> "6225880112345678".equals(text(card, R.id.et_bankcard_info_number)));
        return card;
    }

    private static void finished(CardInfoActivity card, String toast) {
        // The screen closes itself after a save or delete; the toast is checked only after that.
        waitFor(card::isFinishing);
        assertEquals(toast, AppTestSupport.lastToast());
    }
}
