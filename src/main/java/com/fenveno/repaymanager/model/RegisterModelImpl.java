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
     * module is handed to getVerificationCode unchanged.
     */
    @Override
    public void obtainVerificationCode(String phone, String module, SingleObjectCallBack<StatusEntity> statusBack) {
        String codeBody = PacketsBodyUtils.getVerificationCode(phone, module);
        NoHttpUtils.getInstance().obtainSingleBean(codeBody, StatusEntity.class, statusBack);
    }

    /**
     * register and setNewPassword encrypt the password the same way login does. A change to the
     * encryption must reach all three, or the server receives mixed forms.
     */
    @Override
    public void register(String phone, String password, String code, SingleObjectCallBack<UserInfoEntity> registerCallBack) {
        String registerBody = PacketsBodyUtils.register(phone, CommonUtils.encryptBySecretKey(password), code);
        NoHttpUtils.getInstance().obtainSingleBean(registerBody, UserInfoEntity.class, registerCallBack);
    }

    @Override
    public void setNewPassword(String phone, String password, String code, SingleObjectCallBack<UserInfoEntity> passwordBack) {
        String passwordBody = PacketsBodyUtils.resetPassword(phone, CommonUtils.encryptBySecretKey(password), code);
        NoHttpUtils.getInstance().obtainSingleBean(passwordBody, UserInfoEntity.class, passwordBack);
    }

    /**
     * The reply is parsed as UserInfoEntity, unlike obtainVerificationCode, which parses
     * StatusEntity.
     */
    @Override
    public void registerStatus(String mobile, String module, SingleObjectCallBack<UserInfoEntity> statusBack) {
        String statusBody = PacketsBodyUtils.isRegister(mobile, module);
        NoHttpUtils.getInstance().obtainSingleBean(statusBody, UserInfoEntity.class, statusBack);
    }

    @Override
    public void loadNecessaryInfo(Context context, String necessaryType, SingleObjectCallBack<CacheEntity> cacheCallBack) {
        String cacheBody = PacketsBodyUtils.getCommonCache(context, necessaryType);
        NoHttpUtils.getInstance().obtainSingleBean(cacheBody, CacheEntity.class, cacheCallBack);
    }
}
