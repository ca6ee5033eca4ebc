/*
 * Sends a logout request: loadData builds the body with PacketsBodyUtils.logout and passes it,
 * with the StringCallBack, to NoHttpUtils.obtainMessage.
 */
package com.fenveno.repaymanager.model;

import com.fenveno.repaymanager.listener.IStringMessageModel;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

/**
 * 类：SettingObjectModelImpl
 *
 */
public class SettingObjectModelImpl implements IStringMessageModel<String> {

    @Override
    public void loadData(StringCallBack stringCallBack) {
        // The method is named loadData, but the body it builds is the logout request.
        String requestBody = PacketsBodyUtils.logout();
        NoHttpUtils.getInstance().obtainMessage(requestBody, stringCallBack);
    }
}
