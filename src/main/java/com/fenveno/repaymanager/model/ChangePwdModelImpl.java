/*
 * Sends a password change in which both passwords first pass through
 * CommonUtils.encryptBySecretKey, so only the encrypted forms go into the request body. The
 * outcome comes back as a flag and a message.
 */
package com.fenveno.repaymanager.model;

import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.impl.IChangePwdModel;
import com.fenveno.repaymanager.utils.CommonUtils;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

public class ChangePwdModelImpl implements IChangePwdModel {

    @Override
    public void loadChangeResult(String oldPwd, String newPwd, StringCallBack callBack) {
        String oldPassword = CommonUtils.encryptBySecretKey(oldPwd);
        String newPassword = CommonUtils.encryptBySecretKey(newPwd);
        String packetsBody = PacketsBodyUtils.changPwd(oldPassword, newPassword);
        NoHttpUtils.getInstance().obtainMessage(packetsBody, callBack);
    }
}
