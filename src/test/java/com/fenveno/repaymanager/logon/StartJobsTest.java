/*
 * Checks app start-up, the guide pages and the main tabs under Robolectric. It starts MainActivity
 * through AppTestSupport and reads state from preferences, the AppConstant and CacheConstant
 * singletons, and the params file. The tests share those singletons, so setUp resets the session
 * and clears the device id, and tearDown puts the found flag back to "t" after a test has changed
 * it. Several tests start the app more than once to show what a second start reuses or renews.
 */
package com.fenveno.repaymanager.logon;

import static com.fenveno.repaymanager.AppTestSupport.call;
import static com.fenveno.repaymanager.AppTestSupport.follow;
import static com.fenveno.repaymanager.AppTestSupport.newMobile;
import static com.fenveno.repaymanager.AppTestSupport.startApp;
import static com.fenveno.repaymanager.AppTestSupport.startLoggedIn;
import static com.fenveno.repaymanager.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.fenveno.repaymanager.AppTestSupport;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.logon.GuideActivity;
import com.fenveno.repaymanager.activity.logon.LoginActivity;
import com.fenveno.repaymanager.activity.logon.WelcomeActivity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.fragment.BillFragment;
import com.fenveno.repaymanager.fragment.FoundFragment;
import com.fenveno.repaymanager.fragment.PersonalFragment;
import com.fenveno.repaymanager.utils.AppSharePreferenceUtils;
import com.fenveno.repaymanager.utils.FileUtils;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up (what AppStartTest leaves out), the guide, and the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * The application context, used to read preferences and to reach the telephony service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.resetSession();
        // Clearing the in-memory id forces the next start to work it out again, from preferences
        // or from the IMEI.
        AppConstant.getInstance().setAndroidId(null);
    }

    @After
    public void tearDown() {
        CacheConstant.getInstance().setFoundCloseFlag("t");
    }

    @Test
    public void deviceIdIsKeptInPreferencesOrTakenFromTheImei() {
        // Not granted: a generated id, stored and reused on the next start.
        startApp();
        // Without the phone-state permission, the start generates an id and saves it under
        // "Android_Id".
        String id = (String) AppSharePreferenceUtils.get(app, "Android_Id", "");
        assertFalse(id.isEmpty());
        assertEquals(id, AppConstant.getInstance().getAndroidId());
        // Only the in-memory copy is cleared, so the second start must reuse the stored id rather
        // than make a new one.
        AppConstant.getInstance().setAndroidId(null);
        startApp();
        assertEquals(id, AppConstant.getInstance().getAndroidId());

        // Granted: the IMEI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once the permission is granted, the shadow telephony manager supplies a fixed IMEI.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("867530900000001");
        AppConstant.getInstance().setAndroidId(null);
        startApp();
        // With the permission, the IMEI takes the place of the stored id.
        assertEquals("867530900000001", AppConstant.getInstance().getAndroidId());
    }

    @Test
    public void aCachedUserIsRenewedWhileTheSessionLivesAndDroppedAfter() {
        String mobile = newMobile();
        // startLoggedIn leaves a session whose user is saved under "User_Info" and mirrored in
        // AppConstant.
        MainActivity main = startLoggedIn(mobile, false, false);
        UserInfoEntity user = AppSharePreferenceUtils.getEntity(app, "User_Info", UserInfoEntity.class);
        assertEquals(mobile, user.getMobile());
        assertEquals(user.getToken(), AppConstant.getInstance().getToken());
        assertEquals(user.getCustId(), AppConstant.getInstance().getCustId());
        assertEquals("0", AppConstant.getInstance().getAuthStatus());
        main.findViewById(R.id.rb_main_bill).performClick();
        // No activity is started, so a live session shows the bill tab without asking for login.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The server ended the session: the token renewal gives none and the login status is "N".
        call(user.getToken(), "pub_logout", "person_setting");
        main = startApp();
        // That start empties the token and the saved user and sets auth status to "-1".
        assertEquals("", AppConstant.getInstance().getToken());
        assertEquals("", AppSharePreferenceUtils.get(app, "User_Info", ""));
        assertEquals("-1", AppConstant.getInstance().getAuthStatus());
        main.findViewById(R.id.rb_main_bill).performClick();
        // As a result, the bill tab asks for login again.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paramsComeFromTheFileWhenTheServerFails() throws Exception {
        startApp();
        // The first start, with the backend up, writes the params file. Waiting until the file is
        // non-empty makes sure it exists before the backend goes down.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !FileUtils.read(app).isEmpty();
            }
        });
        // Clearing these cached values means any value present after the next start must have come
        // from the file.
        CacheConstant.getInstance().setServiceTel(null);
        CacheConstant.getInstance().setSecretKey(null);
        // The backend is down: every request fails, and the start reads the params file.
        AppTestSupport.withBackendDown(new Runnable() {
            @Override
            public void run() {
                startApp();
            }
        });
        // The values match what the earlier start wrote, now read back from the file.
        assertEquals("400-000-0000", CacheConstant.getInstance().getServiceTel());
        assertEquals("RpP8e1Pu5Zk6Lc9S", CacheConstant.getInstance().getSecretKey());
    }

    @Test
    public void theGuideShowsItsPagesAndTheButtonOnTheLastOne() {
        // setup runs the welcome screen's lifecycle, which here goes on to the guide.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GuideActivity guide = follow(welcome, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide_pic);
        View start = guide.findViewById(R.id.btn_guide_now);
        // There are three pages, and the start button stays hidden until the last one, at index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        // Leaving the last page hides the button again, so its visibility follows the current page
        // in both directions.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        start.performClick();
        follow(guide, MainActivity.class);
        // The start button opens MainActivity and finishes the guide.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theTabsOpenByTagAndAskALoggedOutUserToLogIn() {
        MainActivity main = startApp();
        // When logged out, each of the bill, found and personal tabs starts LoginActivity instead
        // of showing its page.
        for (int id : new int[]{R.id.rb_main_bill, R.id.rb_main_found, R.id.rb_main_personal}) {
            main.findViewById(id).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }

        main = startLoggedIn(newMobile(), false, false);
        main.findViewById(R.id.rb_main_bill).performClick();
        assertShown(main, BillFragment.class);
        main.findViewById(R.id.rb_main_found).performClick();
        assertShown(main, FoundFragment.class);
        main.findViewById(R.id.rb_main_personal).performClick();
        assertShown(main, PersonalFragment.class);
        main.findViewById(R.id.rb_main_homepage).performClick();
        // The homepage tab starts no activity, even after the other tabs have been visited.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Found closed ("f"): the found tab is hidden, personal still opens the personal page.
        CacheConstant.getInstance().setFoundCloseFlag("f");
        // A new MainActivity is built so that it starts with the changed flag.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the flag at "f", the found tab is hidden, and the bill and personal tabs still show
        // their own pages.
        assertEquals(View.GONE, main.findViewById(R.id.rb_main_found).getVisibility());
        main.findViewById(R.id.rb_main_personal).performClick();
        assertShown(main, PersonalFragment.class);
        main.findViewById(R.id.rb_main_bill).performClick();
        assertShown(main, BillFragment.class);

        // No flag yet (the params not loaded): no found page, so its tab is hidden too.
        CacheConstant.getInstance().setFoundCloseFlag(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.rb_main_found).getVisibility());
        main.findViewById(R.id.rb_main_personal).performClick();
        assertShown(main, PersonalFragment.class);
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> type) {
        // settle(100) first lets pending tab switches finish.
        AppTestSupport.settle(100);
        int shown = 0;
        // Passes only when exactly one fragment in fl_main_content is not hidden and that fragment
        // is of the given class.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_main_content && !fragment.isHidden()) {
                assertEquals(type, fragment.getClass());
                shown++;
            }
        }
        assertEquals(1, shown);
    }
}
