/*
 * Sends an old and a new password through the model and reports the outcome. On success it shows a
 * fixed toast from CacheConstant and then calls changeSucceed; otherwise it shows the server
 * message as a toast.
 */
package com.fenveno.repaymanager.presenter;

import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.contract.ChangePwdContract;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.ChangePwdModelImpl;
import com.fenveno.repaymanager.model.impl.IChangePwdModel;

/**
 * 修改密码
 */
public class ChangePwdPresenter extends BasePresenter<ChangePwdContract.IChangePwdView> implements ChangePwdContract.IChangePwdPresenter {

    private IChangePwdModel model;

    public ChangePwdPresenter() {
        model = new ChangePwdModelImpl();
    }

    /**
     * 提交密码
     *
     * @param oldPwd
     * @param newPwd
     */
    @Override
    public void changePassword(String oldPwd, String newPwd) {
        model.loadChangeResult(oldPwd, newPwd, new StringCallBack() {
            @Override
            public void obtainMessage(boolean status, String msg) {
                // A false status leaves the view unchanged apart from the toast, so the same call
                // can simply be made again.
                if (status) {
                    getView().showToast(CacheConstant.getInstance().getMsgTsUpdPwd());
                    getView().changeSucceed();
                } else {
                    getView().showToast(msg);
                }
            }
        });
    }

}
