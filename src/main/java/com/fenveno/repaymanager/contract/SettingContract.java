/*
 * Declares a view and presenter for logging out, with success and toast callbacks.
 */
package com.fenveno.repaymanager.contract;

public class SettingContract {

    public interface ISettingView{

        void showToast(String result);

        void exitLogonSucceed();
    }

    public interface ISettingPresenter{

        void exitLogin();
    }
}
