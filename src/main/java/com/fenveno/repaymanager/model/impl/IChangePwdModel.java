/*
 * Contract for changing the password: the old and new passwords go in, and the outcome comes back
 * as a message string.
 */
package com.fenveno.repaymanager.model.impl;

import com.fenveno.repaymanager.listener.StringCallBack;

/**
 * <p><b>Classname</b> IChangePwdModel </p>
 */
public interface IChangePwdModel {
    void loadChangeResult(String oldPwd, String newPwd, StringCallBack stringCallBack);
}
