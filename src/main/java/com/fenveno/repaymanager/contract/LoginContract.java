package com.fenveno.repaymanager.contract;

import android.content.Context;

import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;

/**
 * <功能详细描述>登陆契约类
 *
 */
public class LoginContract {

    public interface ILoginView {

        void showToast(String result);

        void loginSucceed(UserInfoEntity entity);

        void obtainCacheInfo(CacheEntity entity);
    }

    /**
     * obtainNecessaryInfo takes a Context and a cache version string, and its CacheEntity result reaches the
     * view through obtainCacheInfo.
     */
    public interface ILoginPresenter {

        void login(String phoneNum, String password);

        void obtainNecessaryInfo(Context context, String cacheVersion);
    }
}
