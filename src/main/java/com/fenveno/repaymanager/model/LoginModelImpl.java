/*
 * Handles account login and the loading of common cache data for a cache version. Each method
 * builds a body with PacketsBodyUtils and passes it to the NoHttpUtils singleton, along with the
 * expected entity class and the caller's callback.
 */
package com.fenveno.repaymanager.model;

import android.content.Context;

import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.model.impl.ILoginModel;
import com.fenveno.repaymanager.utils.CommonUtils;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

public class LoginModelImpl implements ILoginModel {

    @Override
    public void loginAccount(String userAccount, String userPassword, SingleObjectCallBack<UserInfoEntity> loginCallBack) {
        // The password goes through CommonUtils.encryptBySecretKey first, so only that output is
        // put into the login body, never the raw text.
        String loginBody = PacketsBodyUtils.login(userAccount, CommonUtils.encryptBySecretKey(userPassword));
        NoHttpUtils.getInstance().obtainSingleBean(loginBody, UserInfoEntity.class, loginCallBack);
    }

    @Override
    public void loadNecessaryInfo(Context context, String cacheVersion, SingleObjectCallBack<CacheEntity> cacheCallBack) {
        String cacheBody = PacketsBodyUtils.getCommonCache(context, cacheVersion);
        NoHttpUtils.getInstance().obtainSingleBean(cacheBody, CacheEntity.class, cacheCallBack);
    }
}
