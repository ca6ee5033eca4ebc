/*
 * Exercises the personal tab as a logged-in user sees it: the profile, where each row leads under
 * each auth status, dialing the service line with CALL_PHONE granted or refused, the coupon tabs,
 * and invited friends with sharing. personalTab logs in with withAuth and withCard choosing the
 * auth status the rows react to, then switches to the tab. A started screen is read with
 * nextScreen when only its class matters and with follow when the test goes on to work in it.
 * Backend state is changed directly through AppTestSupport.call and the store's clock, after which
 * the UI is refreshed and checked.
 */
package com.fenveno.repaymanager.personal;

import static com.fenveno.repaymanager.AppTestSupport.click;
import static com.fenveno.repaymanager.AppTestSupport.text;
import static com.fenveno.repaymanager.AppTestSupport.follow;
import static com.fenveno.repaymanager.AppTestSupport.lastToast;
import static com.fenveno.repaymanager.AppTestSupport.rebind;
import static com.fenveno.repaymanager.AppTestSupport.settle;
import static com.fenveno.repaymanager.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.AppTestSupport;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.WebViewActivity;
import com.fenveno.repaymanager.activity.personal.BasicInfoActivity;
import com.fenveno.repaymanager.activity.personal.CardInfoActivity;
import com.fenveno.repaymanager.activity.personal.CouponActivity;
import com.fenveno.repaymanager.activity.personal.CreditCardActivity;
import com.fenveno.repaymanager.activity.personal.InviteFriendActivity;
import com.fenveno.repaymanager.activity.personal.PersonalBillActivity;
import com.fenveno.repaymanager.activity.personal.SettingActivity;
import com.fenveno.repaymanager.adapter.CouponAdapter;
import com.fenveno.repaymanager.base.MessageEvent;
import com.fenveno.repaymanager.bean.EventEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.dialog.ShareBottomSheet;
import com.fenveno.repaymanager.fragment.PersonalFragment;
import com.fenveno.repaymanager.utils.CommonUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMWeb;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The personal tab as a logged-in user meets it: what it shows and where each row leads.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.resetSession();
    }

    /** Opens the personal tab of a freshly started app. */
    static MainActivity personalTab(String mobile, boolean withAuth, boolean withCard) {
        // withAuth and withCard select the account state: neither gives status "0", auth without a
        // card gives "1".
        MainActivity main = AppTestSupport.startLoggedIn(mobile, withAuth, withCard);
        main.findViewById(R.id.rb_main_personal).performClick();
        // Gives the tab switch time to build and fill the personal view.
        settle(100);
        return main;
    }

    /** The class of the next screen the activity started, skipping component-less intents. */
    static String nextScreen(Activity activity) {
        // Intents are taken from the activity's queue of started activities, so each call consumes
        // them.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Implicit intents such as a phone call name no component and are skipped, which also
        // drops them from the queue.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Null once the queue holds no intent that names a class.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void certifiedUserSeesProfileAndEveryRowOpensItsScreenAndDials() {
        String mobile = AppTestSupport.newMobile();
        MainActivity main = personalTab(mobile, true, true);

        assertEquals(mobile, text(main, R.id.tv_personal_name));
        assertTrue(((CheckBox) main.findViewById(R.id.cb_personal_status)).isChecked());
        assertEquals(main.getString(R.string.has_been_certified), text(main, R.id.tv_personal_status));
        assertEquals("400-000-0000", text(main, R.id.tv_personal_phone));
        // The avatar view must hold an image, default or loaded.
        assertNotNull(((ImageView) main.findViewById(R.id.iv_personal_head)).getDrawable());

        // For a certified user the auth row only shows a tip dialog instead of opening a screen.
        click(main, R.id.rl_personal_verified);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(CacheConstant.getInstance().getMsgAuthTips(), text(tip.getWindow().getDecorView(), R.id.tv_dialog_message_content));
        tip.dismiss();

        click(main, R.id.rl_personal_credit);
        // Only the class of the next screen is checked here, so the activity isn't followed.
        assertEquals(CreditCardActivity.class.getName(), nextScreen(main));
        click(main, R.id.rl_personal_bill);
        assertEquals(PersonalBillActivity.class.getName(), nextScreen(main));
        click(main, R.id.rl_personal_coupons);
        follow(main, CouponActivity.class);
        click(main, R.id.rl_personal_friends);
        follow(main, InviteFriendActivity.class);
        click(main, R.id.rl_personal_help);
        // The help row opens the shared web page screen with the help URL and its own title.
        WebViewActivity help = follow(main, WebViewActivity.class);
        assertEquals(CacheConstant.getInstance().getHelpUrl(), help.getIntent().getStringExtra("WebUrl"));
        assertEquals(main.getString(R.string.help_center), text(help, R.id.tv_toolbar_title));
        click(main, R.id.rl_personal_setting);
        follow(main, SettingActivity.class);

        // The service line: DialDialog shows the number; confirming with CALL_PHONE granted dials it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The service row opens a dialog showing the number before any call is made.
        click(main, R.id.rl_personal_consumer);
        Dialog dial = ShadowDialog.getLatestDialog();
        assertEquals("400-000-0000", text(dial.getWindow().getDecorView(), R.id.tv_dialog_message_content));
        dial.findViewById(R.id.btn_dialog_message_determine).performClick();
        settle(100);
        // Read from the queue directly, since the call intent names no component and nextScreen
        // would skip it.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
        // Confirming both dials and closes the dialog.
        assertTrue(!dial.isShowing());
    }

    @Test
    public void rowsFollowTheAuthStatusAndADeniedCallOnlyAsks() {
        // Status "0": the auth row and the unauthenticated prompt both lead to basic info.
        MainActivity main = personalTab(AppTestSupport.newMobile(), false, false);
        assertEquals(main.getString(R.string.unrealized_certification), text(main, R.id.tv_personal_status));
        // At status "0" the auth row opens basic info straight away.
        click(main, R.id.rl_personal_verified);
        assertEquals(BasicInfoActivity.class.getName(), nextScreen(main));
        click(main, R.id.rl_personal_credit);
        // The credit row at status "0" first shows the unauthenticated prompt; confirming it leads
        // to basic info as well.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(CacheConstant.getInstance().getMsgUnauth(), text(prompt.getWindow().getDecorView(), R.id.tv_dialog_message_content));
        prompt.findViewById(R.id.btn_dialog_message_determine).performClick();
        assertEquals(BasicInfoActivity.class.getName(), nextScreen(main));

        // Status "1" (named, no card yet): both lead to card info.
        AppTestSupport.resetSession();
        main = personalTab(AppTestSupport.newMobile(), true, false);
        click(main, R.id.rl_personal_verified);
        assertEquals(CardInfoActivity.class.getName(), nextScreen(main));
        click(main, R.id.rl_personal_bill);
        // The bill row shows the same kind of prompt at status "1", and confirming it opens card
        // info.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_message_determine).performClick();
        assertEquals(CardInfoActivity.class.getName(), nextScreen(main));

        // CALL_PHONE refused in the system dialog: no call, only the request for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        // With CALL_PHONE denied, confirming the dial dialog leads to a permission request instead
        // of a call.
        click(main, R.id.rl_personal_consumer);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_message_determine).performClick();
        settle(100);
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        // The reply the system would send after the user refuses: the permission's name paired
        // with PERMISSION_DENIED.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.CALL_PHONE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED});
        // Hands the reply to the activity as the result of the request it started.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, answer);
        settle(100);
        assertEquals("请授予权限", lastToast());
        // After a refusal no further screen or call is queued.
        assertEquals(null, nextScreen(main));
    }

    @Test
    public void aRebuiltViewStillFollowsTheAuthStatus() {
        MainActivity main = personalTab(AppTestSupport.newMobile(), false, false);
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment personal = null;
        // Keeps the last PersonalFragment found among the attached fragments.
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof PersonalFragment) {
                personal = fragment;
            }
        }
        // An auth message, then the view is taken down before its refresh is due and rebuilt.
        EventBus.getDefault().post(new MessageEvent(new EventEntity(true, "0")));
        // Detached right after the "0" message, before its delayed refresh is due, so that refresh
        // meets no view.
        fragments.beginTransaction().detach(personal).commitNow();
        settle(300);
        fragments.beginTransaction().attach(personal).commitNow();
        // The status is set in memory before the "3" message, so the refresh it triggers reads
        // "2".
        AppConstant.getInstance().setAuthStatus("2");
        EventBus.getDefault().post(new MessageEvent(new EventEntity(true, "3")));
        settle(300);
        // The rebuilt view must show certified, so updates reach the new view, not the one torn
        // down.
        assertEquals(main.getString(R.string.has_been_certified), text(main, R.id.tv_personal_status));
    }

    @Test
    public void couponsAreSplitByStateAndRefreshAfterOneIsUsedAndOneExpires() {
        MainActivity main = personalTab(AppTestSupport.newMobile(), true, false);
        click(main, R.id.rl_personal_coupons);
        CouponActivity coupons = follow(main, CouponActivity.class);
        CommonTabLayout tabs = coupons.findViewById(R.id.tl_coupon_top);
        // The tabs are filled after the coupon list loads.
        waitFor(() -> tabs.getTabCount() == 3);
        // The titles carry the counts; a new account starts with two unused coupons and none used
        // or expired.
        assertEquals(Arrays.asList("未使用（2）", "使用记录（0）", "已过期（0）"), tabTitles(coupons));
        RecyclerView list = coupons.findViewById(R.id.rv_coupon_list);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("新人礼包·20元抵扣券", ((TextView) first.findViewById(R.id.tv_item_coupon_name)).getText().toString());
        ExpandableLayout description = first.findViewById(R.id.expand_layout_item_coupon);
        assertFalse(description.isExpanded());
        // Tapping the row opens its description and checks the arrow.
        first.findViewById(R.id.ll_item_coupon).performClick();
        assertTrue(description.isExpanded());
        assertTrue(((CheckBox) first.findViewById(R.id.cb_item_coupon_arrow)).isChecked());
        // A row expanded for one coupon and reused for the next shows that one collapsed.
        CouponAdapter adapter = (CouponAdapter) list.getAdapter();
        // rebind returns a holder bound to position 0 here; it is expanded and then bound to
        // position 1 to copy a recycled row.
        BaseViewHolder reused = rebind(adapter, 0);
        reused.getView(R.id.ll_item_coupon).performClick();
        adapter.onBindViewHolder(reused, 1);
        assertFalse(((ExpandableLayout) reused.getView(R.id.expand_layout_item_coupon)).isExpanded());
        assertFalse(((CheckBox) reused.getView(R.id.cb_item_coupon_arrow)).isChecked());

        // A plan paid with the first coupon uses it; 40 days on, the second has expired.
        String token = AppConstant.getInstance().getToken();
        // A plan needs a card, so one is bound through the backend first.
        String cardId = AppTestSupport.addCard(token, "6225880112345678");
        // The first unused coupon pays for the plan.
        String couponId = AppTestSupport.call(token, "coupon_list", "coupon_main").getJSONObject("data")
                .getJSONArray("couponList").getJSONObject(0).getString("couponId");
        LocalDate today = LocalDate.now();
        // The plan runs from today to five days on; it must be accepted with respCode "0000"
        // before the clock moves.
        assertEquals("0000", AppTestSupport.call(token, "plan_submit", "", "startDate", today.toString(),
                "compDate", today.plusDays(5).toString(), "repayAmt", "1000", "retainAmt", "500",
                "couponId", couponId, "cardId", cardId).getString("respCode"));
        // Moving the store's date 40 days ahead lets the second coupon expire; the finally block
        // restores the real date even if the refresh fails, so later tests are unaffected.
        AppTestSupport.backend().getStore().setToday(today.plusDays(40));
        try {
            SmartRefreshLayout refresh = coupons.findViewById(R.id.refresh_layout_coupon);
            refresh.autoRefresh();
            // The refresh layout returning to RefreshState.None means the reload has finished.
            waitFor(() -> refresh.getState() == RefreshState.None);
        } finally {
            AppTestSupport.backend().getStore().setToday(null);
        }
        // One coupon now counts as used and the other as expired.
        assertEquals(Arrays.asList("未使用（0）", "使用记录（1）", "已过期（1）"), tabTitles(coupons));
        tabs.getTitleView(1).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // The history tab lists the used coupon, status "02"; the expired tab's coupon has status
        // "03".
        assertEquals("02", ((CouponAdapter) list.getAdapter()).getData().get(0).getCouponStatus());
        tabs.getTitleView(2).performClick();
        assertEquals("03", ((CouponAdapter) list.getAdapter()).getData().get(0).getCouponStatus());
    }

    @Test
    public void invitedFriendsAreListedAndTheInvitePageSharesTheInviteLink() {
        MainActivity main = personalTab(AppTestSupport.newMobile(), false, false);
        // A friend registers with this user's code, as the invite landing page would.
        String inviteCode = AppConstant.getInstance().getInviteCode();
        String friend = AppTestSupport.newMobile();
        // The backend returns the SMS text in its reply, which is passed straight back as the
        // registration code.
        String sms = AppTestSupport.call(null, "pub_smscode", "cover_reg", "mobile", friend)
                .getJSONObject("data").getString("sms_content");
        AppTestSupport.call(null, "reg_submit", "cover_reg", "mobile", friend, "smsCode", sms,
                "password", CommonUtils.encryptBySecretKey(AppTestSupport.PASSWORD), "inviteCode", inviteCode);

        click(main, R.id.rl_personal_friends);
        InviteFriendActivity invite = follow(main, InviteFriendActivity.class);
        RecyclerView list = invite.findViewById(R.id.rv_invite_friend);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A short settle lets the row be laid out so getChildAt(0) exists.
        settle(100);
        View row = list.getChildAt(0);
        // The friend's mobile is masked: characters 0 to 2 stay, four asterisks replace 3 to 6,
        // and the rest from 7 on stays.
        assertEquals(friend.substring(0, 3) + "****" + friend.substring(7), text(row, R.id.tv_item_invite_phone));
        assertEquals("新人礼包·20元抵扣券", text(row, R.id.tv_item_invite_coupon));
        assertEquals(LocalDate.now().toString(), text(row, R.id.tv_item_invite_register_time));
        // The friend has registered but started no repayment.
        assertEquals("好友未启动还款", text(row, R.id.tv_item_invite_repay_time));

        // The description page, with its share button sharing the invite link.
        click(invite, R.id.rl_invite_friend);
        WebViewActivity page = follow(invite, WebViewActivity.class);
        // The page URL is the description URL with the invite code appended.
        assertEquals(CacheConstant.getInstance().getInviteDescUrl() + inviteCode, page.getIntent().getStringExtra("WebUrl"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_toolbar_right).getVisibility());
        click(page, R.id.ll_toolbar_right);
        // The sheet is found by the tag WebViewActivity adds it with, its own simple name.
        ShareBottomSheet sheet = (ShareBottomSheet) page.getSupportFragmentManager()
                .findFragmentByTag(WebViewActivity.class.getSimpleName());
        RecyclerView logos = sheet.getView().findViewById(R.id.rv_share_logo);
        // The host lays out nothing, so the logo list is measured and laid out by hand to create
        // its first view holder.
        logos.measure(0, 0);
        logos.layout(0, 0, 1080, 600);
        logos.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(100);
        // The share API keeps the last share, so its link and title can be checked.
        UMWeb shared = UMShareAPI.get(page).getLastShare().getMedia();
        // The shared link uses the invite URL prefix, not the description page's URL.
        assertEquals(CacheConstant.getInstance().getInviteUrlPre() + inviteCode, shared.getUrl());
        assertEquals(CacheConstant.getInstance().getShareTitle(), shared.getTitle());
        assertEquals("分享到WEIXIN成功", lastToast());
    }

    static List<String> tabTitles(Activity activity) {
        // Reads each tab's title text in tab order, counts included.
        CommonTabLayout tabs = activity.findViewById(R.id.tl_coupon_top);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleView(i).getText().toString());
        }
        return titles;
    }
}
