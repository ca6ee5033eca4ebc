/*
 * Supplies the welcome view's start-up checks from a WelcomeModelImpl built in the constructor:
 * cache info, stored user info, a token and the login status. Like HomepagePresenter, it holds the
 * view directly and registers itself through setPresenter instead of extending BasePresenter. The
 * asynchronous methods turn each failure into a fixed value passed to the same view method used
 * for success, so the view gets the same call on either outcome: null cache info, an empty token
 * or the flag "N".
 */
package com.fenveno.repaymanager.presenter;

import android.content.Context;

import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.necessary.StatusEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.contract.WelcomeContract;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.model.WelcomeModelImpl;
import com.fenveno.repaymanager.model.impl.IWelcomeModel;

public class WelcomePresenter implements WelcomeContract.IWelcomePresenter {

    private IWelcomeModel  model;
    private WelcomeContract.IWelcomeView  view;

    public WelcomePresenter(WelcomeContract.IWelcomeView view) {

        this.view = view;
        this.model = new WelcomeModelImpl();

        // Both fields are set before setPresenter runs, so the view can call the presenter from
        // inside it.
        this.view.setPresenter(this);
    }

    @Override
    public void obtainNecessaryInfo(Context context, String cacheVersion) {

        model.loadNecessaryInfo(context, cacheVersion, new SingleObjectCallBack<CacheEntity>() {
            @Override
            public void succeed(CacheEntity object, String message) {
                view.obtainNecessaryInfoSucceed(object);
            }

            @Override
            public void failed(String message) {
                view.obtainNecessaryInfoSucceed(null);
            }
        });
    }

    @Override
    public void obtainUserInfo(Context context) {

        // Unlike the other methods, this one is synchronous. The model returns the user info
        // directly, and it is passed on at once with no null check here.
        UserInfoEntity infoEntity = model.obtainUserInfo(context);
        view.obtainUserInfoSucceed(infoEntity);
    }

    @Override
    public void obtainToken() {

        model.loadUserToken(new SingleObjectCallBack<StatusEntity>() {
            @Override
            public void succeed(StatusEntity object, String message) {
                view.obtainToken(object.getToken());
            }

            @Override
            public void failed(String message) {
                // The token is always delivered as a string, so obtainToken is called on both
                // outcomes.
                view.obtainToken("");
            }
        });
    }

    @Override
    public void obtainLoginStatus() {

        model.loadLogonStatus(new SingleObjectCallBack<StatusEntity>() {
            @Override
            public void succeed(StatusEntity object, String message) {
                view.obtainLoginStatus(object.getIsLogin());
            }

            @Override
            public void failed(String message) {
                // The fallback is the same kind of value getIsLogin supplies on success, so the
                // view cannot tell a failed check from an answer of "N".
                view.obtainLoginStatus("N");
            }
        });
    }
}
