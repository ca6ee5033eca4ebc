package com.fenveno.repaymanager.model.impl;

import android.content.Context;

import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.necessary.StatusEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;

public interface IRegisterModel {
    void obtainVerificationCode(String phone,String module,SingleObjectCallBack<StatusEntity> statusBack);

    /**
     * password is taken in plain form; RegisterModelImpl encrypts it before building the request.
     */
    void register(String phone,String password, String phoneCode,SingleObjectCallBack<UserInfoEntity> registerCallBack);

    void setNewPassword(String phone, String password, String phoneCode,SingleObjectCallBack<UserInfoEntity> passwordBack);

    /**
     * Checks whether mobile is already registered for the given module.
     */
    void registerStatus(String mobile, String module, SingleObjectCallBack<UserInfoEntity> statusBack);

    void loadNecessaryInfo(Context context, String necessaryType, SingleObjectCallBack<CacheEntity> cacheCallBack);
}
