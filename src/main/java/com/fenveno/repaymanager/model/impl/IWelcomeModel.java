/*
 * Contract implemented by WelcomeModelImpl. obtainUserInfo is its only method that returns a value
 * directly, and that value may be null.
 */
package com.fenveno.repaymanager.model.impl;

import android.content.Context;

import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.necessary.StatusEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;

public interface IWelcomeModel {

    UserInfoEntity obtainUserInfo(Context context);

    void loadLogonStatus(SingleObjectCallBack<StatusEntity> logonCallBack);

    /**
     * The token and the login status both come back as a StatusEntity.
     */
    void loadUserToken(SingleObjectCallBack<StatusEntity> statusBack);

    void loadNecessaryInfo(Context context,String cacheVersion, SingleObjectCallBack<CacheEntity> cacheCallBack);
}
