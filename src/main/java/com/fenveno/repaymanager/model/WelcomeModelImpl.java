/*
 * Combines one local read with three server requests: login status, a user token and the common
 * cache. The network methods each build a body with PacketsBodyUtils and pass it to the
 * NoHttpUtils singleton, along with the expected entity class and the callback. obtainUserInfo
 * alone returns its value directly, reading through AppSharePreferenceUtils.
 */
package com.fenveno.repaymanager.model;

import android.content.Context;

import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.necessary.StatusEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.model.impl.IWelcomeModel;
import com.fenveno.repaymanager.utils.AppSharePreferenceUtils;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

public class WelcomeModelImpl implements IWelcomeModel {
    private static final String TAG = "JJWelcomeModelImpl";

    @Override
    public UserInfoEntity obtainUserInfo(Context context) {
        // The entity is read under the "User_Info" key, so any code that stores user info must use
        // this key and the UserInfoEntity type.
        UserInfoEntity userInfo = AppSharePreferenceUtils.getEntity(context, "User_Info", UserInfoEntity.class);
        // Both branches return userInfo, so callers get null whenever getEntity returns null and
        // must check for it.
        if (userInfo == null)
            return null;
        else {
            return userInfo;
        }
    }

    @Override
    public void loadLogonStatus(SingleObjectCallBack<StatusEntity> logonCallBack) {
        String logonBody = PacketsBodyUtils.isLogin();
        NoHttpUtils.getInstance().obtainSingleBean(logonBody, StatusEntity.class, logonCallBack);
    }

    @Override
    public void loadUserToken(SingleObjectCallBack<StatusEntity> statusBack) {
        String tokenBody = PacketsBodyUtils.getToken();
        NoHttpUtils.getInstance().obtainSingleBean(tokenBody, StatusEntity.class, statusBack);
    }

    @Override
    public void loadNecessaryInfo(Context context,
                                  String cacheVersion,
                                  SingleObjectCallBack<CacheEntity> cacheCallBack) {
        String cacheBody = PacketsBodyUtils.getCommonCache(context, cacheVersion);
        NoHttpUtils.getInstance().obtainSingleBean(cacheBody, CacheEntity.class, cacheCallBack);
    }
}
