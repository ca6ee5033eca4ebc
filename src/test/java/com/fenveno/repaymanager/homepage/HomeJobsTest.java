/*
 * Drives the home tab of MainActivity against the test backend under Robolectric. Each test resets
 * the session, starts the app in a chosen login state and waits for the backend replies to fill
 * the views. It then taps rows, buttons, banner pages and dialogs, and checks which activity was
 * started and with which extras. Some steps feed entities straight into HomepageFragment's refresh
 * methods to reach replies the backend does not send, such as a null card list or empty bulletins.
 * The helpers scroll the list so the header, card rows and footer are bound before reading them,
 * and they pick dialogs and started intents out of Robolectric's shadow records.
 */
package com.fenveno.repaymanager.homepage;

import static com.fenveno.repaymanager.AppTestSupport.text;
import static com.fenveno.repaymanager.AppTestSupport.addCard;
import static com.fenveno.repaymanager.AppTestSupport.backend;
import static com.fenveno.repaymanager.AppTestSupport.call;
import static com.fenveno.repaymanager.AppTestSupport.filledCard;
import static com.fenveno.repaymanager.AppTestSupport.newMobile;
import static com.fenveno.repaymanager.AppTestSupport.rebind;
import static com.fenveno.repaymanager.AppTestSupport.resetSession;
import static com.fenveno.repaymanager.AppTestSupport.startApp;
import static com.fenveno.repaymanager.AppTestSupport.startLoggedIn;
import static com.fenveno.repaymanager.AppTestSupport.waitFor;
import static com.fenveno.repaymanager.AppTestSupport.withBackendDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.WebViewActivity;
import com.fenveno.repaymanager.activity.bill.BillDetailsActivity;
import com.fenveno.repaymanager.activity.bill.MakePlanActivity;
import com.fenveno.repaymanager.activity.logon.LoginActivity;
import com.fenveno.repaymanager.activity.personal.BasicInfoActivity;
import com.fenveno.repaymanager.activity.personal.CardInfoActivity;
import com.fenveno.repaymanager.adapter.HomepageAdapter;
import com.fenveno.repaymanager.base.MessageEvent;
import com.fenveno.repaymanager.bean.EventEntity;
import com.fenveno.repaymanager.bean.homepage.AdListEntity;
import com.fenveno.repaymanager.bean.homepage.BulletinEntity;
import com.fenveno.repaymanager.bean.homepage.HomepageEntity;
import com.fenveno.repaymanager.bean.personal.CardInfoEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.dialog.AdvertisementDialog;
import com.fenveno.repaymanager.dialog.DownloadDialog;
import com.fenveno.repaymanager.dialog.UpdateDialog;
import com.fenveno.repaymanager.fragment.HomepageFragment;
import com.fenveno.repaymanager.utils.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The home tab as a new user meets it: the cards and total from main_init, the add button by auth
 * status, the banner, the bulletins, the pop-up ad and the app update.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        // Every test starts with no session, so a login or stored user from one test does not
        // carry into the next.
        resetSession();
    }

    @After
    public void tearDown() {
        // Puts the backend's offered version back, since newerVersionDownloadsAndOffersTheApk
        // changes it and a newer version would otherwise raise an update dialog in later tests.
        backend().setLatestVersion(null, "1");
    }

    @Test
    public void homeShowsTheCardsByPlanStateAndRefreshes() {
        final MainActivity main = startLoggedIn(newMobile(), true, true);
        final BaseQuickAdapter<CardInfoEntity, ?> adapter = adapter(main);
        // The card list arrives from main_init asynchronously, so the test waits for it before
        // reading any view.
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals("0.00", text(main, R.id.tv_homepage_money));
        assertEquals(View.GONE, main.findViewById(R.id.include_homepage_empty).getVisibility());
        // Data index 0 is list position 1, because the header row takes position 0; the row helper
        // makes that shift.
        View row = row(main, 0);
        // Only the first and last four digits show, in groups of four.
        assertEquals("6225 **** **** 5678", text(row, R.id.tv_item_homepage_card_number));
        // Without a plan, the row shows the plan part and hides the money line. Once a plan exists
        // further down, the money line shows instead.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_item_homepage_card_plan).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_item_homepage_card_money).getVisibility());

        // The add button (auth status 2) adds a card; a card without a plan opens MakePlanActivity.
        assertEquals(main.getString(R.string.add_to_credit_card), addButton(main).getText().toString());
        addButton(main).performClick();
        // next consumes the started intent, so the later call sees only what the row click starts.
        Intent intent = next(main, CardInfoActivity.class);
        assertEquals("MainActivity", intent.getStringExtra("Activity_Name"));
        row.performClick();
        intent = next(main, MakePlanActivity.class);
        String cardId = adapter.getData().get(0).getCardId();
        assertEquals(cardId, intent.getStringExtra("CardId"));
        // The card's bill and repay days travel as strings; here they are the 5 and 25 of the card
        // the test user was given.
        assertEquals("5", intent.getStringExtra("BillDay"));
        assertEquals("25", intent.getStringExtra("RepayDay"));
        assertEquals(adapter.getData().get(0).getCreditLimit(), intent.getStringExtra("CardLimit"));

        // A plan made elsewhere: the other screen's EventBus message reloads the list.
        String token = AppConstant.getInstance().getToken();
        // A one-day plan starting tomorrow is submitted straight to the backend, so the app on
        // screen has not heard of it.
        String start = LocalDate.now().plusDays(1).toString();
        assertEquals("0000", call(token, "plan_submit", "", "cardId", cardId, "startDate", start,
                "compDate", start, "repayAmt", "3000", "retainAmt", "1000").getString("respCode"));
        // Posting the event another screen sends after making a plan is what makes the tab reload.
        // The wait below confirms the reload by plan status 1.
        EventBus.getDefault().post(new MessageEvent(new EventEntity(true, "1")));
        waitFor(() -> "1".equals(adapter.getData().get(0).getPlanStatus()));
        // The total now shows the plan's repay amount with two decimals, 3000 giving 3000.00,
        // where it read 0.00 before.
        assertEquals("3000.00", text(main, R.id.tv_homepage_money));
        row = row(main, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_item_homepage_card_money).getVisibility());
        assertEquals("3000.00", text(row, R.id.tv_item_homepage_money));
        // With a plan, the same row click now opens the plan's details instead of
        // MakePlanActivity, carrying the plan number and status.
        row.performClick();
        intent = next(main, BillDetailsActivity.class);
        assertEquals(adapter.getData().get(0).getPlanNo(), intent.getStringExtra("PlanNo"));
        assertEquals("1", intent.getStringExtra("PlanStatus"));

        // Pull to refresh shows a card added meanwhile.
        addCard(token, "6225880187654321");
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout_homepage);
        // autoRefresh returns true when it starts a refresh. The state being back at None after
        // two cards arrive shows the refresh finished rather than being left spinning.
        assertTrue(refresh.autoRefresh());
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals(RefreshState.None, refresh.getState());

        // A refresh whose reply has no card list shows none.
        HomepageEntity noList = new HomepageEntity();
        noList.setTotalAmt("0");
        noList.setCardList(null);
        // A refresh is started and the entity is then fed to the fragment directly, to reach a
        // reply whose card list is null.
        assertTrue(refresh.autoRefresh());
        home(main).refreshHomepageEntity(noList);
        // A null list empties the adapter instead of keeping the two earlier cards, and the empty
        // view shows again.
        assertEquals(0, adapter.getData().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.include_homepage_empty).getVisibility());
    }

    @Test
    public void aReusedCardRowShowsNothingOfTheCardBefore() {
        // Position 0 holds a fully filled card and position 1 an empty one.
        HomepageAdapter adapter = new HomepageAdapter(R.layout.item_homepage_credit_card,
                Arrays.asList(filledCard(), new CardInfoEntity()));
        // The row first bound to the filled card is bound again to the empty one, as happens when
        // a row is recycled. Each text must then be empty, not left over from the filled card.
        View row = rebind(adapter, 0, 1).itemView;
        for (int id : new int[]{R.id.tv_item_homepage_card_number, R.id.tv_item_homepage_card_name,
                R.id.tv_item_homepage_bill, R.id.tv_item_homepage_repay}) {
            assertEquals("", text(row, id));
        }
    }

    @Test
    public void addButtonFollowsTheAuthStatus() {
        // With no session, the footer button asks the user to log in and opens LoginActivity.
        MainActivity main = startApp();
        // addButton can return null before the footer row is bound, so the wait checks for that as
        // well as visibility.
        waitFor(() -> addButton(main) != null && addButton(main).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.include_homepage_empty).getVisibility());
        assertEquals(main.getString(R.string.to_logon), addButton(main).getText().toString());
        addButton(main).performClick();
        next(main, LoginActivity.class);

        resetSession();
        // Logged in but not verified: the button reads as certification and leads to
        // BasicInfoActivity.
        MainActivity unverified = startLoggedIn(newMobile(), false, false);
        waitFor(() -> addButton(unverified) != null && addButton(unverified).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.to_certification), addButton(unverified).getText().toString());
        addButton(unverified).performClick();
        next(unverified, BasicInfoActivity.class);

        resetSession();
        // Verified but without a card, the empty view shows and the button opens CardInfoActivity
        // with no Activity_Name extra. With a card, as in the first test, that extra carries
        // MainActivity.
        MainActivity noCard = startLoggedIn(newMobile(), true, false);
        waitFor(() -> addButton(noCard) != null && addButton(noCard).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noCard.findViewById(R.id.include_homepage_empty).getVisibility());
        addButton(noCard).performClick();
        assertNull(next(noCard, CardInfoActivity.class).getStringExtra("Activity_Name"));
    }

    @Test
    public void bannerBulletinsAndPopUpOpenTheirPages() {
        final MainActivity main = startApp();
        final Banner banner = main.findViewById(R.id.banner_homepage_pic);
        // The banner pages and the pop-up ad come from separate replies, so the test waits for
        // both.
        waitFor(() -> banner.getPageCount() == 3 && popUp(main) != null);

        // Pop-up ad: the picture; a tap opens its page and closes the dialog.
        AdvertisementDialog ad = popUp(main);
        final ImageView picture = ad.findViewById(R.id.iv_dialog_ad);
        // The picture loads asynchronously; the tap waits until it has a drawable.
        waitFor(() -> picture.getDrawable() != null);
        picture.performClick();
        assertFalse(ad.isShowing());
        // The pop-up's URL is matched by the end of its path only.
        assertTrue(next(main, WebViewActivity.class).getStringExtra("WebUrl").endsWith("/page/popup"));

        // Banner: each page's picture through GlideImageLoader; a tap opens its page.
        final ImageView page = (ImageView) banner.getViewPager().getChildAt(0);
        waitFor(() -> page.getDrawable() != null);
        // Jumps to page 1 without animation. Waiting until the scroll offset is past 0 makes sure
        // layout has moved the pager, so shownPage picks the second page, whose URL ends in
        // banner-2.
        banner.getViewPager().setCurrentItem(1, false);
        waitFor(() -> banner.getViewPager().getScrollX() > 0);
        shownPage(banner).performClick();
        Intent intent = next(main, WebViewActivity.class);
        assertTrue(intent.getStringExtra("WebUrl").endsWith("/page/banner-2"));
        // Banner pages open with isShare set to True, which WebJobsTest shows turns on the share
        // button.
        assertEquals("True", intent.getStringExtra("isShare"));

        // Bulletins: the texts in the marquee; a tap on the line shown opens its page.
        MarqueeView<?> marquee = main.findViewById(R.id.tv_homepage_ad);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_homepage_ad).getVisibility());
        assertEquals(3, marquee.getMessages().size());
        assertEquals(marquee.getMessages().get(0), ((TextView) marquee.getCurrentView()).getText().toString());
        // Three seconds of main-looper time move the marquee on by one line, from message 0 to
        // message 1, so the tap below opens notice-2.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(marquee.getMessages().get(1), ((TextView) marquee.getCurrentView()).getText().toString());
        marquee.getCurrentView().performClick();
        assertTrue(next(main, WebViewActivity.class).getStringExtra("WebUrl").endsWith("/page/notice-2"));

        // No bulletins (as a refresh could bring) hide the row.
        BulletinEntity none = new BulletinEntity();
        none.setContentList(new ArrayList<BulletinEntity.BulletinInfoEntity>());
        // Fed to the fragment as a refresh reply would be. An empty list hides the whole bulletin
        // row, not just the text.
        home(main).refreshBulletinEntity(none);
        assertEquals(View.GONE, main.findViewById(R.id.ll_homepage_ad).getVisibility());

        // A refresh brings other pictures (the third alone): a tap opens the page of the one shown.
        AdListEntity third = call(null, "main_banner", "main_page").getObject("data", AdListEntity.class);
        third.setPicList(third.getPicList().subList(2, 3));
        home(main).refreshAdListEntity(third);
        // Both the page count and the pager's children must drop to 1 before the tap, or an old
        // page could still be laid out and be clicked.
        waitFor(() -> banner.getPageCount() == 1 && banner.getViewPager().getChildCount() == 1);
        shownPage(banner).performClick();
        // The one page left opens banner-3, so a tap follows the new list and not the page's old
        // position.
        assertTrue(next(main, WebViewActivity.class).getStringExtra("WebUrl").endsWith("/page/banner-3"));
    }

    @Test
    public void newerVersionDownloadsAndOffersTheApk() throws Exception {
        // Marks external storage as mounted, so the download has a place to write; the apk is
        // expected under updateApkFile there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "updateApkFile");
        // The backend started with the app's own version as the latest offers it nothing; started
        // with a newer one, it offers that.
        String appVersion = CommonUtils.getVersionName(RuntimeEnvironment.getApplication());
        // With the app's own version as the latest, pub_update answers with updFlg "0" and no
        // update is offered.
        restartWithLatestVersion(appVersion);
        assertEquals("0", call(null, "pub_update", "main_page", "appVersion", appVersion).getJSONObject("data").getString("updFlg"));
        restartWithLatestVersion("1.0.1");
        MainActivity main = startApp();
        waitFor(() -> dialog(UpdateDialog.class) != null);
        final UpdateDialog optional = dialog(UpdateDialog.class);
        // The optional update hides the immediate button; the update button starts the download
        // instead.
        assertEquals(View.GONE, optional.findViewById(R.id.btn_dialog_update_immediately).getVisibility());
        optional.findViewById(R.id.btn_dialog_update_update).performClick();

        // NoHttp's download queue, its progress in DownloadDialog, then the installer.
        final DownloadDialog download = dialog(DownloadDialog.class);
        assertTrue(download.isShowing());
        // The dialog closes on its own when the download ends, and its progress text must then
        // read 100%.
        waitFor(() -> !download.isShowing());
        assertEquals("100%", ((TextView) download.findViewById(R.id.tv_dialog_download_progress)).getText().toString());
        // The file name carries the version with dots turned into underscores, so 1.0.1 gives
        // creditCard_1_0_1.apk.
        File apk = new File(folder, "creditCard_1_0_1.apk");
        Intent install = nextIntent(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's FileProvider authority for the
        // downloaded file.
        assertEquals(FileProvider.getUriForFile(main, "com.fenveno.repaymanager.provider", apk), install.getData());
        assertTrue(apk.length() > 0);

        // A forced update, downloaded in the background by UpdateRun.
        resetSession();
        // This time the backend's version is changed in place with setLatestVersion, without a
        // restart.
        backend().setLatestVersion("1.0.2", "3");
        startApp();
        // The earlier optional dialog is still in the shown list, so the wait is for a different
        // UpdateDialog. dialog() returns the most recently shown one.
        waitFor(() -> dialog(UpdateDialog.class) != optional);
        UpdateDialog forced = dialog(UpdateDialog.class);
        // The forced dialog hides the button row and leaves only the immediate button.
        assertEquals(View.GONE, forced.findViewById(R.id.ll_dialog_update_button).getVisibility());
        forced.findViewById(R.id.btn_dialog_update_immediately).performClick();
        // The download dialog's background button lets the download continue without it. The
        // installer is then started from the application context, which is why the loop reads
        // intents with a null activity.
        dialog(DownloadDialog.class).findViewById(R.id.btn_dialog_download_thread).performClick();
        final File background = new File(folder, "repaymanager_1_0_2.apk");
        final Intent[] offered = new Intent[1];
        waitFor(() -> {
            // Each poll drains every intent started from the app context and keeps the one whose
            // data path ends with the expected file name; others are skipped.
            for (Intent i = nextIntent(null); i != null; i = nextIntent(null)) {
                if (i.getData() != null && i.getData().getPath().endsWith(background.getName())) {
                    offered[0] = i;
                }
            }
            return offered[0] != null;
        });
        assertTrue(background.length() > 0);
        assertEquals(FileProvider.getUriForFile(main, "com.fenveno.repaymanager.provider", background), offered[0].getData());
    }

    // ------------------------------------------------------------------ helpers

    /** Restarts the backend as the README's command with -Dbackend.latestVersion starts it. */
    private static void restartWithLatestVersion(String version) {
        // The property is set only for the restart and cleared in finally, so a failed restart
        // does not leave it set for later tests.
        System.setProperty("backend.latestVersion", version);
        try {
            withBackendDown(() -> { });
        } finally {
            System.clearProperty("backend.latestVersion");
        }
    }

    private static HomepageFragment home(MainActivity main) {
        // The home tab is the fragment in fl_main_content; the cast fails if another tab is shown
        // there.
        return (HomepageFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<CardInfoEntity, ?> adapter(Activity main) {
        // Unchecked cast: the list's adapter is taken to hold CardInfoEntity items.
        return (BaseQuickAdapter<CardInfoEntity, ?>) ((RecyclerView) main.findViewById(R.id.rv_homepage_list)).getAdapter();
    }

    /** The list row of the card at this data position (the header row comes first). */
    private static View row(Activity main, int index) {
        RecyclerView list = main.findViewById(R.id.rv_homepage_list);
        // Scrolling and then idling the main looper once lays the row out. Unlike
        // PlanTestSupport.row, this does not poll, so the row must exist after that single idle.
        list.scrollToPosition(index + 1);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    /** The add button in the list's footer, scrolled to as a user would. */
    private static TextView addButton(Activity main) {
        RecyclerView list = main.findViewById(R.id.rv_homepage_list);
        // The footer is the last adapter position; scrolling there and idling binds it so
        // findViewById can find the button.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.btn_homepage_add);
    }

    /** The banner page on screen. */
    private static View shownPage(Banner banner) {
        android.support.v4.view.ViewPager pager = banner.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            // Neighbouring pages are laid out beside it, so the child index alone does not tell
            // which one is shown.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page on screen");
    }

    /** The pop-up ad of this activity's home tab, not one that a late reply showed for an earlier test's. */
    private static AdvertisementDialog popUp(Activity owner) {
        // ShadowDialog's list can hold dialogs shown for earlier tests' activities. Comparing the
        // dialog's base context with this activity skips a pop-up that a late reply attached to
        // one of those.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AdvertisementDialog
                    && ((ContextWrapper) shown.getContext()).getBaseContext() == owner) {
                return (AdvertisementDialog) shown;
            }
        }
        return null;
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the end, so the most recently shown dialog of the type wins over older
        // ones of the same type still in the list.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** The next activity started (by the activity, or from the app's context when null). */
    private static Intent nextIntent(Activity from) {
        // Each call takes one intent off the shadow's queue, so repeated calls walk through every
        // started activity in turn.
        return from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
    }

    /** The next screen that the activity started, which must be the expected one. */
    private static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent intent = nextIntent(from);
        assertNotNull(intent);
        // Only the component's class name is compared; any extras are left to the caller to check.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
