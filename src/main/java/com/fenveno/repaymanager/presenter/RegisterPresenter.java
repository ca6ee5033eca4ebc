/*
 * Handles the phone-based account steps of the register view through a RegisterModelImpl made in
 * the constructor: checking whether a phone is registered, requesting an SMS verification code,
 * registering, setting a new password and loading cache info. Results reach the view through
 * BasePresenter's getView(). The verification, register, new-password and status failures show the
 * model's message as a toast. A cache-info failure instead delivers null to the same handler as
 * success.
 */
package com.fenveno.repaymanager.presenter;

import android.content.Context;

import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.necessary.CacheEntity;
import com.fenveno.repaymanager.bean.necessary.StatusEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.contract.RegisterContract;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.model.RegisterModelImpl;
import com.fenveno.repaymanager.model.impl.IRegisterModel;

public class RegisterPresenter extends BasePresenter<RegisterContract.IRegisterView>
                            implements RegisterContract.IRegisterPresenter {

    private IRegisterModel model;

    public RegisterPresenter() {

        model = new RegisterModelImpl();
    }

    @Override
    public void getVerificationCode(String phone, String scnCode) {

        model.obtainVerificationCode(phone, scnCode, new SingleObjectCallBack<StatusEntity>() {
            @Override
            public void succeed(StatusEntity object, String message) {
                // Only the SMS content field is passed on, not the whole StatusEntity. The success
                // callback reads the field directly, so the model must pass a non-null entity on
                // success.
                getView().getVerificationCode(object.getSms_content());
            }

            @Override
            public void failed(String message) {
                getView().showToast(message);
            }
        });
    }

    @Override
    public void register(String phone, String password, String smsCode) {

        model.register(phone, password, smsCode, new SingleObjectCallBack<UserInfoEntity>() {
            @Override
            public void succeed(UserInfoEntity object, String message) {

                // Unlike LoginPresenter, the success message is handed to the view together with
                // the user info.
                getView().registerSucceed(object, message);
            }

            @Override
            public void failed(String message) {

                getView().showToast(message);
            }
        });
    }

    @Override
    public void setNewPassword(String phone, String password, String smsCode) {

        model.setNewPassword(phone, password, smsCode, new SingleObjectCallBack<UserInfoEntity>() {
            @Override
            public void succeed(UserInfoEntity object, String message) {

                // Success passes the returned user info and message to the view, just as register
                // does.
                getView().setNewPasswordSucceed(object, message);
            }

            @Override
            public void failed(String message) {

                getView().showToast(message);
            }
        });
    }

    @Override
    public void judgmentRegisterStatus(final String phone, String scnCode) {

        model.registerStatus(phone, scnCode, new SingleObjectCallBack<UserInfoEntity>() {
            @Override
            public void succeed(UserInfoEntity object, String message) {

                // phone is final so the callback can hand back the exact number that was checked,
                // next to the model's isRegister value and message.
                getView().obtainRegisterStatus(phone, object.getIsRegister(), message);
            }

            @Override
            public void failed(String message) {

                getView().showToast(message);
            }
        });
    }

    @Override
    public void obtainNecessaryInfo(Context context, String cacheVersion) {

        model.loadNecessaryInfo(context, cacheVersion, new SingleObjectCallBack<CacheEntity>() {
            @Override
            public void succeed(CacheEntity object, String message) {
                getView().obtainCacheInfo(object);
            }

            @Override
            public void failed(String message) {
                // Failure hands null to the same handler, so obtainCacheInfo must treat null as no
                // cache info.
                getView().obtainCacheInfo(null);
            }
        });
    }

    @Override
    public void isRegistered(String phone, String scnCode) {

    }
}
