/*
 * Logs the user out through a SettingObjectModelImpl whose single loadData call reports a status
 * flag and a message. True calls exitLogonSucceed on the view, and false shows the message as a
 * toast. No loading dialog surrounds the request.
 */
package com.fenveno.repaymanager.presenter;

import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.contract.SettingContract;
import com.fenveno.repaymanager.listener.IStringMessageModel;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.SettingObjectModelImpl;

public class SettingPresenter extends BasePresenter<SettingContract.ISettingView>
                        implements SettingContract.ISettingPresenter {

    private IStringMessageModel  model;

    public SettingPresenter() {

        model = new SettingObjectModelImpl();
    }

    @Override
    public void exitLogin() {

        model.loadData(new StringCallBack() {
            @Override
            public void obtainMessage(boolean status, String message) {

                if (status) {
                    getView().exitLogonSucceed();
                }else {
                    getView().showToast(message);
                }
            }
        });
    }
}
