/*
 * Loads the user's invite data for the view attached through BasePresenter. The loading dialog
 * stays up for one model request, and on success the InviteEntity goes to obtainInviteSucceed.
 */
package com.fenveno.repaymanager.presenter;

import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.personal.InviteEntity;
import com.fenveno.repaymanager.contract.InviteFriendContract;
import com.fenveno.repaymanager.listener.ISingleObjectModel;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.model.InviteFriendModelImpl;

public class InviteFriendPresenter extends BasePresenter<InviteFriendContract.IIntiveFriendView>
                                    implements InviteFriendContract.IInvitePresenter {

    private ISingleObjectModel<InviteEntity>  model;

    public InviteFriendPresenter() {

        model = new InviteFriendModelImpl();
    }

    @Override
    public void obtain() {

        getView().showLoadingDialog();
        model.loadData(new SingleObjectCallBack<InviteEntity>() {
            @Override
            public void succeed(InviteEntity object, String message) {

                getView().hideLoadingDialog();
                getView().obtainInviteSucceed(object);
            }

            @Override
            public void failed(String message) {

                // Failure hides the dialog but drops the model's message, so the view is not told
                // why nothing arrived.
                getView().hideLoadingDialog();
            }
        });
    }
}
