/*
 * Declares a view and presenter for invite info: one obtain request, with view callbacks for an
 * InviteEntity result, toasts and loading dialogs.
 */
package com.fenveno.repaymanager.contract;

import com.fenveno.repaymanager.bean.personal.InviteEntity;

public class InviteFriendContract {

    public interface IIntiveFriendView{

        void obtainInviteSucceed(InviteEntity entity);

        void showToast(String result);

        void showLoadingDialog();

        void hideLoadingDialog();
    }
    public interface IInvitePresenter{

        void obtain();
    }

}
