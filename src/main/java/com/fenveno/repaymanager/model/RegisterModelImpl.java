/*
 * Carries the requests around sign-up: a verification code, registration, password reset, a check
 * of whether a mobile number is registered, and the common cache for a version. Each method builds
 * a body with PacketsBodyUtils and sends it through the NoHttpUtils singleton, along with the
 * expected entity class and the caller's callback. register and setNewPassword both pass the
 * password through CommonUtils.encryptBySecretKey before building the body, and both reply with a
 * UserInfoEntity.
 */
package com.fenveno.repaymanager.model;

import android.content.Context;

import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.necessary.StatusEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.model.impl.IRegisterModel;
import com.fenveno.repaymanager.utils.CommonUtils;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

public class RegisterModelImpl implements IRegisterModel {
    /**
     * scnCode is handed to getVerificationCode unchanged.
     */
    @Override
    public void obtainVerificationCode(String phone, String scnCode, SingleObjectCallBack<StatusEntity> statusBack) {
        String codeBody = PacketsBodyUtils.getVerificationCode(phone, scnCode);
        NoHttpUtils.getInstance().obtainSingleBean(codeBody, StatusEntity.class, statusBack);
    }

    @Override
    public void register(String phone, String password, String smsCode, SingleObjectCallBack<UserInfoEntity> registerCallBack) {
        // smsCode and phone are passed through unchanged; only the password is transformed.
        String registerBody = PacketsBodyUtils.register(phone, CommonUtils.encryptBySecretKey(password), smsCode);
        NoHttpUtils.getInstance().obtainSingleBean(registerBody, UserInfoEntity.class, registerCallBack);
    }

    @Override
    public void setNewPassword(String phone, String password, String smsCode, SingleObjectCallBack<UserInfoEntity> passwordBack) {
        String passwordBody = PacketsBodyUtils.resetPassword(phone, CommonUtils.encryptBySecretKey(password), smsCode);
        NoHttpUtils.getInstance().obtainSingleBean(passwordBody, UserInfoEntity.class, passwordBack);
    }

    @Override
    public void registerStatus(String mobile, String scnCode, SingleObjectCallBack<UserInfoEntity> statusBack) {
        // Although this is a status check, the reply is typed as UserInfoEntity, not StatusEntity
        // as in obtainVerificationCode.
        String statusBody = PacketsBodyUtils.isRegister(mobile, scnCode);
        NoHttpUtils.getInstance().obtainSingleBean(statusBody, UserInfoEntity.class, statusBack);
    }

    @Override
    public void loadNecessaryInfo(Context context, String cacheVersion, SingleObjectCallBack<CacheEntity> cacheCallBack) {
        // LoginModelImpl and WelcomeModelImpl make this same getCommonCache call with the same
        // arguments, so a change to that body affects all three.
        String cacheBody = PacketsBodyUtils.getCommonCache(context, cacheVersion);
        NoHttpUtils.getInstance().obtainSingleBean(cacheBody, CacheEntity.class, cacheCallBack);
    }
}
