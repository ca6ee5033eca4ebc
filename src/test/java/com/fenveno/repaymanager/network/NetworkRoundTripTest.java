/*
 * Runs LoginPresenter against the backend through the app's network layer, recording what it
 * reports in RecordingView. It covers a login that succeeds, one refused for a wrong password and
 * one whose connection fails. Each test attaches the view in setUp, calls login and then
 * waitForAnswer, which polls until the view holds a user or a toast.
 */
package com.fenveno.repaymanager.network;

import static com.fenveno.repaymanager.AppTestSupport.PASSWORD;
import static com.fenveno.repaymanager.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenveno.repaymanager.AppTestSupport;
import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.contract.LoginContract;
import com.fenveno.repaymanager.presenter.LoginPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The network layer through a presenter of the app: NoHttpUtils, the NoHttp stand-in and the
 * backend stand-in, for a reply that succeeds, one that is refused and a failed connection.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRoundTripTest {

    /** A login view that records what the presenter tells it. */
    private static class RecordingView implements LoginContract.ILoginView {
        /**
         * Holds the toasts in the order the presenter sent them, and tests read the first.
         */
        final List<String> toasts = new ArrayList<>();
        UserInfoEntity user;

        @Override
        public void showToast(String result) {
            toasts.add(result);
        }

        @Override
        public void loginSucceed(UserInfoEntity entity) {
            // Set on success. A test clears it before the next login so that a stale user cannot
            // end the wait.
            user = entity;
        }

        @Override
        public void obtainCacheInfo(CacheEntity entity) {
        }
    }

    private final RecordingView view = new RecordingView();
    private final LoginPresenter presenter = new LoginPresenter();

    @Before
    public void setUp() {
        AppTestSupport.resetSession();
        presenter.attachView(view);
    }

    private void waitForAnswer() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either outcome ends the wait: a user on success, or any toast on refusal or
                // failure.
                return view.user != null || !view.toasts.isEmpty();
            }
        });
    }

    @Test
    public void registeredUserLogsInAndAWrongPasswordIsRefused() {
        String mobile = AppTestSupport.newMobile();
        // registerUser returns the stored user, and the login reply must repeat its custId.
        String custId = AppTestSupport.registerUser(mobile, PASSWORD).getCustId();

        presenter.login(mobile, PASSWORD);
        waitForAnswer();
        assertEquals(mobile, view.user.getMobile());
        assertEquals(custId, view.user.getCustId());
        assertTrue(view.user.getToken().length() > 0);

        // The first login added no toast, so after clearing the user the wait can end only on the
        // second answer, and the refusal is the first toast.
        view.user = null;
        presenter.login(mobile, "wrong123");
        waitForAnswer();
        assertEquals(null, view.user);
        assertEquals("密码错误", view.toasts.get(0));
    }

    @Test
    public void aFailedConnectionReachesFailedWithTheNetworkMessage() {
        AppTestSupport.loadParams();
        // Inside withBackendDown every request fails, so the presenter takes its failure path and
        // shows the network error toast.
        AppTestSupport.withBackendDown(new Runnable() {
            @Override
            public void run() {
                presenter.login("13800138000", PASSWORD);
                waitForAnswer();
            }
        });
        assertEquals("网络请求失败，请检查网络", view.toasts.get(0));
    }
}
