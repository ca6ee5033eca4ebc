/*
 * Wraps two requests keyed by planNo: a query whose reply is parsed into a BillDetailsEntity, and
 * a cancellation whose reply comes back only as a flag and a message.
 */
package com.fenveno.repaymanager.model;

import com.fenveno.repaymanager.bean.bill.BillDetailsEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.impl.IBillDetailsModel;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

public class BillDetailsModelImpl implements IBillDetailsModel {

    @Override
    public void obtainBillDetailsData(String planNo, SingleObjectCallBack<BillDetailsEntity> callBack) {
        // The details come from the progress query body; there is no separate detail query.
        String packetBody = PacketsBodyUtils.queryProgress(planNo);
        NoHttpUtils.getInstance().obtainSingleBean(packetBody, BillDetailsEntity.class, callBack);
    }

    @Override
    public void cancelPlanNo(String planNo, StringCallBack callBack) {
        String packetBody = PacketsBodyUtils.cancelPlan(planNo);
        NoHttpUtils.getInstance().obtainMessage(packetBody, callBack);
    }
}
