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

        void obtainRegisterStatus(String phone, String isRegister, String type);

        /**
         * On success the view gets both the user info and a token string. setNewPasswordSucceed
         * has the same shape.
         */
        void registerSucceed(UserInfoEntity userInfo, String token);

        void obtainCacheInfo(CacheEntity entity);

        void setNewPasswordSucceed(UserInfoEntity userInfo, String token);
    }

    /**
     * register and setNewPassword share the order phone, password, code. The code request and the
     * status checks pair the phone with a type.
     */
    public interface IRegisterPresenter {

        void getVerificationCode(String phoneNum, String type);

        void judgmentRegisterStatus(String phoneNum, String type);

        void register(String phoneNum, String password, String code);

        void obtainNecessaryInfo(Context context, String key);

        void setNewPassword(String phoneNum, String password, String code);

        void isRegistered(String phone, String type);
    }
}
