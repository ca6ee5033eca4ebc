package com.fenveno.repaymanager.contract;

import android.content.Context;

import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;

/**
 * <功能详细描述>注册的契约类
 *
 */
public class RegisterContract {
    public interface IRegisterView {

        void showToast(String result);

        void getVerificationCode(String result);

        void obtainRegisterStatus(String phone, String isRegister, String message);

        /**
         * On success the view gets both the user info and the server message. setNewPasswordSucceed
         * has the same shape.
         */
        void registerSucceed(UserInfoEntity userInfo, String message);

        void obtainCacheInfo(CacheEntity entity);

        void setNewPasswordSucceed(UserInfoEntity userInfo, String message);
    }

    /**
     * register and setNewPassword share the order phone, password, smsCode. The code request and the
     * status checks pair the phone with a scnCode.
     */
    public interface IRegisterPresenter {

        void getVerificationCode(String phoneNum, String scnCode);

        void judgmentRegisterStatus(String phoneNum, String scnCode);

        void register(String phoneNum, String password, String smsCode);

        void obtainNecessaryInfo(Context context, String cacheVersion);

        void setNewPassword(String phoneNum, String password, String smsCode);

        void isRegistered(String phone, String scnCode);
    }
}
