/*
 * Declares a view and presenter for changing a password from old to new, with success, toast and
 * loading-dialog callbacks.
 */
package com.fenveno.repaymanager.contract;

public class ChangePwdContract {

    public interface IChangePwdView {

        void changeSucceed();

        void showToast(String result);

        void showLoadingDialog();

        void hideLoadingDialog();
    }

    public interface IChangePwdPresenter {

        void changePassword(String oldPass, String newPass);
    }

}
