package com.fenveno.repaymanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.utils.AppActivityUtils;

import backend.BackendServer;

import java.io.UncheckedIOException;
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

    private static BackendServer backend;
    private static boolean started;

    private AppTestSupport() {
    }

    /**
     * Starts the backend stand-in once for the whole run. When one is already running on that
     * port (started by the README's command), the app uses that one instead.
     */
    public static synchronized void startBackend() {
        if (!started) {
            started = true;
            String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
            try {
                backend = BackendServer.start(android.net.Uri.parse(url).getPort());
            } catch (UncheckedIOException e) {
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

    /** A fresh session: nobody logged in and no screens open. */
    public static void resetSession() {
        startBackend();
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
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("condition not reached in time");
                }
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given app time, letting replies come in meanwhile. */
    public static void settle(long millis) {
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
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                while (next[0] != null && next[0].getComponent() == null) {
                    next[0] = shadowOf(from).getNextStartedActivity();
                }
                return next[0] != null;
            }
        });
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** The text of the last toast, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
