/*
 * Requests invite data as one InviteEntity: loadData builds a request body with PacketsBodyUtils
 * and passes it to the shared NoHttpUtils instance, along with the target class and the caller's
 * callback.
 */
package com.fenveno.repaymanager.model;

import com.fenveno.repaymanager.bean.personal.InviteEntity;
import com.fenveno.repaymanager.listener.ISingleObjectModel;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

/**
 * <p><b>Classname</b> InviteFriendModelImpl </p>
 * <p><b>Description</b> 分享信息 </p>
 */
public class InviteFriendModelImpl implements ISingleObjectModel<InviteEntity> {

    @Override
    public void loadData(SingleObjectCallBack<InviteEntity> entityCallBack) {
        String queryInvite = PacketsBodyUtils.queryInvite();
        // loadData returns nothing, so the caller sees the InviteEntity result only through
        // entityCallBack.
        NoHttpUtils.getInstance().obtainSingleBean(queryInvite, InviteEntity.class, entityCallBack);
    }
}
