/*
 * Drives the app end to end under Robolectric against an in-process HTTP backend. startBackend
 * binds that backend once to the port in the server_url resource, and call posts JSON to the same
 * URL, so the seeding helpers (registerUser, authenticate, addCard) and the app's own screens
 * share one backend state. waitFor and settle alternate between running the main looper and short
 * real sleeps, because replies arrive on other threads and only take effect once the main looper
 * runs the work they post. follow turns a recorded start intent into a built activity, so tests
 * walk the screens in the order the app opens them. Tests call resetSession first, which also
 * makes sure the backend is up.
 */
package com.fenveno.repaymanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveno.repaymanager.activity.MainActivity;
import com.fenveno.repaymanager.activity.logon.GuideActivity;
import com.fenveno.repaymanager.activity.logon.WelcomeActivity;
import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.personal.CardInfoEntity;
import com.fenveno.repaymanager.bean.personal.PictureEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.utils.AppActivityUtils;
import com.fenveno.repaymanager.utils.AppSharePreferenceUtils;
import com.fenveno.repaymanager.utils.CommonUtils;
import com.fenveno.repaymanager.utils.ParseCacheUtils;

import backend.BackendServer;

import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as a user would under Robolectric: the backend stand-in on the port that the
 * app's server_url names, the main looper run while replies come in, and started activities
 * followed.
 */
public final class AppTestSupport {

    /**
     * Null before the first start, and also when the start threw because the port was taken;
     * backend() treats null as an error.
     */
    private static BackendServer backend;
    /**
     * Set before the start is tried, so a failed start is never retried and stays failed for the
     * whole JVM run.
     */
    private static boolean started;
    /**
     * Added into newMobile so that two calls in the same microsecond still give different numbers.
     */
    private static long mobiles;

    /** The password of every user that the helpers register. */
    public static final String PASSWORD = "abc123";

    private AppTestSupport() {
    }

    /**
     * Starts the backend stand-in once for the whole run. When one is already running on that
     * port (started by the README's command), the app uses that one instead.
     */
    public static synchronized void startBackend() {
        // The check and the set run under the class lock because the method is synchronized, so at
        // most one start is ever attempted.
        if (!started) {
            started = true;
            String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
            try {
                backend = BackendServer.start(android.net.Uri.parse(url).getPort());
            } catch (UncheckedIOException e) {
                // An UncheckedIOException is taken to mean something else already listens on the
                // port. The app then talks to that server, and only backend() refuses to go on.
                backend = null;
            }
        }
    }

    /** The in-process backend stand-in, for tests that read its state (an SMS code, say). */
    public static BackendServer backend() {
        startBackend();
        if (backend == null) {
            throw new AssertionError("this test needs its own backend; stop the one running on the app's port");
        }
        return backend;
    }

    /**
     * Runs the action while the in-process backend is down (a network failure for the app), then
     * starts a fresh one on the same port.
     */
    public static void withBackendDown(Runnable action) {
        // backend() comes first so that a missing in-process backend fails with its message before
        // anything is stopped. The port is kept so the restart lands where the app's URL points.
        int port = backend().getPort();
        backend.stop();
        try {
            action.run();
        } finally {
            // This runs in finally, so later tests get a running backend even when the action
            // throws. The field now holds the new instance.
            backend = BackendServer.start(port);
        }
    }

    /** A fresh session: nobody logged in and no screens open. */
    public static void resetSession() {
        startBackend();
        // AppConstant is a singleton, so the login state lives on across tests in one JVM and each
        // field has to be cleared here.
        AppConstant session = AppConstant.getInstance();
        session.setAuthStatus("-1");
        session.setToken(null);
        session.setCustId(null);
        session.setMobile(null);
        session.setCustName(null);
        session.setInviteCode(null);
        session.setExit(false);
        AppActivityUtils.getInstance().finishAllToMain();
    }

    /** Runs the main looper (clock included) until the condition holds, for at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline uses wall-clock time, while each pass moves the looper's own clock 50 ms so
        // that delayed posts and timers also fire.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            // The condition is checked before the looper is run, so a condition that already holds
            // costs only the final idle.
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("condition not reached in time");
                }
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                // The real sleep gives the app's background HTTP threads time to post their
                // replies.
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Runs whatever was posted in the pass that made the condition true, such as an adapter
        // update after the data arrived.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given app time, letting replies come in meanwhile. */
    public static void settle(long millis) {
        // The loop is bounded by wall time, but each pass moves the looper clock 50 ms and sleeps
        // only about 10 ms. settle(100) therefore runs at most about ten passes, and the app's
        // clock moves further than 100 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the activity to start another screen of the app and starts that one as the
     * system would. Intents without a component (a permission request) are passed over.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(final Activity from, Class<T> expected) {
        // A one-slot array, so the anonymous Callable can hand the found intent back out.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                // Intents without a component are taken from the queue and dropped here, so later
                // calls never see them.
                while (next[0] != null && next[0].getComponent() == null) {
                    next[0] = shadowOf(from).getNextStartedActivity();
                }
                return next[0] != null;
            }
        });
        // A different screen fails at once, instead of waiting for the expected one.
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        // setup() runs the create, start and resume steps with the intent, so the new screen sees
        // its extras as it would on a device.
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** Starts the app as a user does: WelcomeActivity, the guide on a first run, then MainActivity. */
    public static MainActivity startApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Reads the same preference key that startLoggedIn writes. The default of true sends fresh
        // preferences down the guide path.
        Boolean firstRun = (Boolean) AppSharePreferenceUtils.get(welcome, "First_Run", true);
        if (firstRun) {
            GuideActivity guide = follow(welcome, GuideActivity.class);
            // Pressing the guide's button is what makes it start MainActivity, which the next
            // follow waits for.
            guide.findViewById(R.id.btn_guide_now).performClick();
            return follow(guide, MainActivity.class);
        }
        return follow(welcome, MainActivity.class);
    }

    /** A mobile number that no earlier test has used. */
    public static String newMobile() {
        // Micro-seconds plus the counter, modulo 10^8, padded to eight digits: a remainder of 42
        // gives "13900000042", always 11 digits.
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + ++mobiles) % 100000000L);
    }

    /**
     * Posts one request to the backend as the app would, with the session's token, and returns
     * the reply envelope {respCode, respMsg, data}. Values are given as key, value pairs.
     */
    public static JSONObject call(String token, String apiCode, String scnCode, Object... keyValues) {
        // A HashMap, so a key given in keyValues overrides the same fixed key set above, custId
        // included.
        Map<String, Object> body = new HashMap<>();
        body.put("apiCode", apiCode);
        body.put("scnCode", scnCode);
        body.put("token", token);
        body.put("custId", "");
        // keyValues must alternate a String key and a value. An odd count throws
        // ArrayIndexOutOfBoundsException here, before any request is sent and outside the try.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url)).openConnection();
            // Writing output turns the HttpURLConnection request into a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(JSON.toJSONString(body).getBytes("UTF-8"));
            out.close();
            // With "\\A" as the delimiter, next() returns the whole reply in one token. An empty
            // body makes it throw, and that throw ends up as an AssertionError.
            Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            JSONObject reply = JSON.parseObject(in.next());
            in.close();
            return reply;
        } catch (Exception e) {
            // Network, HTTP-error and parse failures all surface as test failures rather than test
            // errors.
            throw new AssertionError(e);
        }
    }

    /** The params from pub_cache, parsed into CacheConstant as the app does at its start. */
    public static void loadParams() {
        // The whole data object is read as a CacheEntity; only its params go to ParseCacheUtils,
        // while the entity as a whole is stored as JSON under Cache_Info.
        CacheEntity cache = call(null, "pub_cache", "", "version", "0").getObject("data", CacheEntity.class);
        ParseCacheUtils.parseCacheInfo(RuntimeEnvironment.getApplication(), cache.getParams());
        AppSharePreferenceUtils.put(RuntimeEnvironment.getApplication(), "Cache_Info", JSON.toJSONString(cache));
    }

    /** Registers a user through the backend (the password encrypted as the app does); returns the profile. */
    public static UserInfoEntity registerUser(String mobile, String password) {
        // Loaded first so that CacheConstant holds the backend's params before anything reads
        // them.
        loadParams();
        // The code comes straight from the pub_smscode reply's data.sms_content, so no phone is
        // involved.
        String code = call(null, "pub_smscode", "cover_reg", "mobile", mobile).getJSONObject("data").getString("sms_content");
        JSONObject reply = call(null, "reg_submit", "cover_reg", "mobile", mobile, "smsCode", code,
                "password", CommonUtils.encryptBySecretKey(password), "inviteCode", "");
        // The returned profile carries the token that the later helper calls send.
        return reply.getObject("data", UserInfoEntity.class);
    }

    /** Real-name authentication for the user, through the backend; returns the name used. */
    public static String authenticate(String token) {
        // Two fixed small picture payloads with picType 0 and 1. The returned ids go into picList,
        // each under the same type.
        String front = call(token, "pub_picupload", "auth_name", "picType", "0", "picContent", "AAECAw==")
                .getJSONObject("data").getString("picId");
        String back = call(token, "pub_picupload", "auth_name", "picType", "1", "picContent", "BAUGBw==")
                .getJSONObject("data").getString("picId");
        call(token, "auth_base", "auth_name", "custName", "张三", "idCardNo", "440524200001011234",
                "picList", Arrays.asList(new PictureEntity("0", front), new PictureEntity("1", back)));
        // Returns the same literal that was sent, so callers can set custName without fetching the
        // profile again.
        return "张三";
    }

    /** Adds and confirms a card (bill day 5, repay day 25, limit 50000) through the backend; returns its id. */
    public static String addCard(String token, String cardNo) {
        // The card's own mobile is a fresh number, so repeated adds never share one.
        String cardId = call(token, "card_add", "card_add", "cardNo", cardNo, "expireDate", "12/30", "CVV", "123",
                "creditLimit", "50000", "billDay", "5", "repayDay", "25", "mobile", newMobile())
                .getJSONObject("data").getString("cardId");
        // The agreement code is read from the in-process backend by card id, so this needs
        // backend() and fails when another server holds the port.
        call(token, "card_agree", "card_add", "cardId", cardId, "smsCode", backend().lastSmsCode(cardId));
        return cardId;
    }

    /**
     * A registered user (authenticated and with a card when asked) whose login the app has kept
     * from an earlier run, as LoginActivity stores it; then the app is started.
     */
    public static MainActivity startLoggedIn(String mobile, boolean withAuth, boolean withCard) {
        UserInfoEntity user = registerUser(mobile, PASSWORD);
        // A card always implies authentication, because addCard below runs only after authenticate
        // has run.
        if (withAuth || withCard) {
            user.setCustName(authenticate(user.getToken()));
            // The status is set on the local copy to match the backend steps just done; the
            // profile is never fetched again.
            user.setAuthStatus("1");
        }
        if (withCard) {
            // A fixed number, so tests can expect the masked ending 5678 on the home card.
            addCard(user.getToken(), "6225880112345678");
            user.setAuthStatus("2");
        }
        // Both preferences are written before startApp, so WelcomeActivity skips the guide and the
        // app loads this kept login.
        AppSharePreferenceUtils.put(RuntimeEnvironment.getApplication(), "User_Info", JSON.toJSONString(user));
        AppSharePreferenceUtils.put(RuntimeEnvironment.getApplication(), "First_Run", false);
        return startApp();
    }

    /**
     * Clicks the view as a user does, then runs the main looper so that the click's work is done
     * and a debounced listener takes clicks again. Earlier toasts are forgotten first.
     */
    public static void click(View view) {
        // Reset first, so lastToast reports only a toast raised by this click.
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The text of the TextView with that id in the activity. */
    public static String text(Activity activity, int id) {
        // Searching from the decor view finds ids anywhere in the window, not only in the content
        // view.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with that id under the view. */
    public static String text(View parent, int id) {
        // Throws ClassCastException when the id is not a TextView, and NullPointerException when
        // the id is absent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A card as a list shows it, every field filled in. */
    public static CardInfoEntity filledCard() {
        CardInfoEntity card = new CardInfoEntity();
        card.setCardNo("6225880112345678");
        card.setBankName("招商银行");
        card.setBillDay("5");
        card.setRepayDay("25");
        card.setExpireDate("12/30");
        return card;
    }

    /**
     * Binds one new row of the adapter to the items at these positions in turn, as a list reuses
     * a row while it scrolls; returns the row.
     */
    public static <K extends BaseViewHolder> K rebind(BaseQuickAdapter<?, K> adapter, int... positions) {
        // The row is made with the view type of the first position; every later position is
        // assumed to share that type.
        K row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                adapter.getItemViewType(positions[0]));
        for (int position : positions) {
            // Binding in order leaves the last position's data over whatever the earlier bindings
            // set. For example, rebind(adapter, 0, 2) shows whether item 2 clears what item 0 set.
            adapter.onBindViewHolder(row, position);
        }
        return row;
    }

    /** The text of the last toast, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
