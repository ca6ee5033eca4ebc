/*
 * Contract implemented by RegisterModelImpl, covering verification-code requests, registration,
 * password reset, a registration check and the common cache load.
 */
package com.fenveno.repaymanager.model.impl;

import android.content.Context;

import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.necessary.StatusEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;

public interface IRegisterModel {
    void obtainVerificationCode(String phone,String scnCode,SingleObjectCallBack<StatusEntity> statusBack);

    /**
     * register and setNewPassword share the phone, password, smsCode signature and the
     * UserInfoEntity reply, and RegisterModelImpl transforms the password in both before sending.
     */
    void register(String phone,String password, String smsCode,SingleObjectCallBack<UserInfoEntity> registerCallBack);

    void setNewPassword(String phone, String password, String smsCode,SingleObjectCallBack<UserInfoEntity> passwordBack);

    /**
     * Checks whether mobile is already registered for the given scnCode.
     */
    void registerStatus(String mobile, String scnCode, SingleObjectCallBack<UserInfoEntity> statusBack);

    void loadNecessaryInfo(Context context, String cacheVersion, SingleObjectCallBack<CacheEntity> cacheCallBack);
}
