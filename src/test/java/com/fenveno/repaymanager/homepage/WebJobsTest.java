/*
 * Checks WebViewActivity as it is reached from the app. A banner tap opens it with the page URL,
 * the web view loads that URL, and the toolbar title follows the page. With isShare, the toolbar
 * opens ShareBottomSheet, whose tiles share through the share API or copy the link. The sheet is
 * looked up by tag in the activity's fragment manager, so the tile helpers still find it after the
 * activity is recreated. The second test checks the found tab's web view, and that a help page
 * opened with its own title keeps that title.
 */
package com.fenveno.repaymanager.homepage;

import static com.fenveno.repaymanager.AppTestSupport.follow;
import static com.fenveno.repaymanager.AppTestSupport.lastToast;
import static com.fenveno.repaymanager.AppTestSupport.newMobile;
import static com.fenveno.repaymanager.AppTestSupport.resetSession;
import static com.fenveno.repaymanager.AppTestSupport.startApp;
import static com.fenveno.repaymanager.AppTestSupport.startLoggedIn;
import static com.fenveno.repaymanager.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.WebViewActivity;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.dialog.ShareBottomSheet;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Web pages in WebViewActivity (the URL, the title, sharing) and the found tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @Before
    public void setUp() {
        resetSession();
    }

    @Test
    public void bannerPageTakesThePageTitleAndShares() {
        MainActivity main = startApp();
        final Banner banner = main.findViewById(R.id.banner_homepage_pic);
        waitFor(() -> banner.getPageCount() == 3);
        final ViewPager pager = banner.getViewPager();
        pager.setCurrentItem(1, false);
        waitFor(() -> pager.getScrollX() > 0);
        // Taps the pager child whose left edge matches the scroll offset, which is page 1 and
        // opens banner-2.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        WebViewActivity web = follow(main, WebViewActivity.class);
        String url = web.getIntent().getStringExtra("WebUrl");
        assertTrue(url.endsWith("/page/banner-2"));
        WebView view = web.findViewById(R.id.wv_web_view);
        // The web view loads exactly the URL passed in the WebUrl extra.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // onReceivedTitle is called on the activity's own chrome client, as the web view calls it
        // when a page reports its title. A page opened without a title then shows the reported one
        // in the toolbar.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "邀请有礼");
        assertEquals("邀请有礼", ((TextView) web.findViewById(R.id.tv_toolbar_title)).getText().toString());

        // "isShare" "True": the share button shares the page through the share service.
        View share = web.findViewById(R.id.ll_toolbar_right);
        assertEquals(View.VISIBLE, share.getVisibility());
        // Tile 0 shares to WEIXIN. The share API keeps the last share, whose media carry the page
        // URL and the app's title string.
        tapShareTile(web, 0);
        ShareAction shared = UMShareAPI.get(web).getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals(url, shared.getMedia().getUrl());
        assertEquals("信用卡还款管家", shared.getMedia().getTitle());
        // The success toast arrives through the share callback, so the test waits for it rather
        // than reading it at once.
        waitFor(() -> "分享到WEIXIN成功".equals(lastToast()));

        // The last tile copies the link.
        tapShareTile(web, 5);
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", lastToast());

        // An open sheet rebuilt with its screen (after a rotation, say) still copies the link.
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class, web.getIntent()).setup();
        screen.get().findViewById(R.id.ll_toolbar_right).performClick();
        waitFor(() -> sheet(screen.get()) != null);
        // recreate destroys and rebuilds the activity; the open sheet comes back through the
        // fragment manager under the same tag.
        screen.recreate();
        // The clipboard is cleared first, so the check below passes only if the rebuilt sheet
        // copied the URL again.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        tapTile(screen.get(), 5);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void foundTabShowsItsPageAndAHelpPageKeepsItsTitle() {
        MainActivity main = startLoggedIn(newMobile(), false, false);
        assertEquals("t", CacheConstant.getInstance().getFoundCloseFlag());
        main.findViewById(R.id.rb_main_found).performClick();
        // The found tab's views are created after the click, so its web view appears only after
        // the wait.
        waitFor(() -> main.findViewById(R.id.wv_found) != null);
        WebView found = main.findViewById(R.id.wv_found);
        // The found page's URL is read from CacheConstant and loaded unchanged.
        assertTrue(CacheConstant.getInstance().getFoundUrl().endsWith("/page/found"));
        assertEquals(CacheConstant.getInstance().getFoundUrl(), shadowOf(found).getLastLoadedUrl());

        // A page opened with a title keeps it, and without "isShare" has no share button.
        main.findViewById(R.id.rb_main_personal).performClick();
        waitFor(() -> main.findViewById(R.id.rl_personal_help) != null);
        main.findViewById(R.id.rl_personal_help).performClick();
        WebViewActivity web = follow(main, WebViewActivity.class);
        WebView view = web.findViewById(R.id.wv_web_view);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/page/help"));
        // A different reported title is ignored, and the toolbar keeps the help-center title the
        // page was opened with.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "other");
        assertEquals(web.getString(R.string.help_center), ((TextView) web.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // Without the isShare extra, the share button stays hidden.
        assertEquals(View.GONE, web.findViewById(R.id.ll_toolbar_right).getVisibility());
    }

    /** Opens the share sheet from the toolbar and taps one of its tiles. */
    private static void tapShareTile(final WebViewActivity web, final int position) {
        web.findViewById(R.id.ll_toolbar_right).performClick();
        tapTile(web, position);
    }

    /** Taps one of the tiles of the share sheet that is open. */
    private static void tapTile(final WebViewActivity web, final int position) {
        // Showing a fragment commits asynchronously, so the wait covers both the sheet and its
        // view.
        waitFor(() -> sheet(web) != null && sheet(web).getView() != null);
        final RecyclerView tiles = sheet(web).getView().findViewById(R.id.rv_share_logo);
        // Tile holders exist only after the grid has been laid out.
        waitFor(() -> tiles.findViewHolderForAdapterPosition(position) != null);
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A tile tap closes the sheet. Waiting for its removal keeps a following tap from finding
        // the old sheet.
        waitFor(() -> sheet(web) == null);
    }

    private static ShareBottomSheet sheet(WebViewActivity web) {
        // The sheet is added under WebViewActivity's simple class name as its tag.
        return (ShareBottomSheet) web.getSupportFragmentManager().findFragmentByTag(WebViewActivity.class.getSimpleName());
    }
}
