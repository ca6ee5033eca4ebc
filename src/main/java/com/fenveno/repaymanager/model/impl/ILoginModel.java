/*
 * Contract implemented by LoginModelImpl: account login that replies with a UserInfoEntity, and
 * loading the common cache for a given cache version as a CacheEntity.
 */
package com.fenveno.repaymanager.model.impl;

import android.content.Context;

import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;

public interface ILoginModel {

    void loginAccount(String userAccount,String userPassword,SingleObjectCallBack<UserInfoEntity> loginCallBack);

    void loadNecessaryInfo(Context context,String cacheVersion, SingleObjectCallBack<CacheEntity> cacheCallBack);
}
