/*
 * Forwards login and cache-info requests from the login view to a LoginModelImpl it creates, and
 * relays each result back through the view from BasePresenter. A login failure shows up only as a
 * toast with the model's message. A cache-info failure is passed on as a null entity through the
 * same view method used for success.
 */
package com.fenveno.repaymanager.presenter;

import android.content.Context;

import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.contract.LoginContract;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.model.LoginModelImpl;
import com.fenveno.repaymanager.model.impl.ILoginModel;

public class LoginPresenter extends BasePresenter<LoginContract.ILoginView>
                        implements LoginContract.ILoginPresenter {

    private ILoginModel  model;

    public LoginPresenter() {

        this.model = new LoginModelImpl();
    }

    @Override
    public void login(String account, final String password) {

        // No loading dialog is shown or hidden around the login request; the only feedback on
        // failure is the toast.
        model.loginAccount(account, password, new SingleObjectCallBack<UserInfoEntity>() {
            @Override
            public void succeed(UserInfoEntity object, String message) {
                getView().loginSucceed(object);
            }

            @Override
            public void failed(String message) {
                getView().showToast(message);
            }
        });
    }

    @Override
    public void obtainNecessaryInfo(Context context, String cacheVersion) {

        model.loadNecessaryInfo(context, cacheVersion, new SingleObjectCallBack<CacheEntity>() {
            @Override
            public void succeed(CacheEntity object, String message) {
                getView().obtainCacheInfo(object);
            }

            @Override
            public void failed(String message) {
                // The same handler runs on both outcomes, so obtainCacheInfo must treat null as no
                // cache info available.
                getView().obtainCacheInfo(null);
            }
        });
    }
}
