/*
 * Fetches one page of current bills or one page of historical bills. Both methods pass pageNum and
 * pageSize straight to their packet builders and parse the reply into the same BillEntity type, so
 * the two lists differ only in the request body.
 */
package com.fenveno.repaymanager.model;

import com.fenveno.repaymanager.bean.bill.BillEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.model.impl.IBillModel;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

public class BillModelImpl implements IBillModel {

    @Override
    public void loadBillData(int pageNum, int pageSize, SingleObjectCallBack<BillEntity> callBack) {
        String packetBody = PacketsBodyUtils.queryBill(pageNum, pageSize);
        NoHttpUtils.getInstance().obtainSingleBean(packetBody, BillEntity.class, callBack);
    }

    @Override
    public void loadHistoryBillData(int pageNum, int pageSize, SingleObjectCallBack<BillEntity> callBack) {
        String packetBody = PacketsBodyUtils.queryHistoryBill(pageNum, pageSize);
        NoHttpUtils.getInstance().obtainSingleBean(packetBody, BillEntity.class, callBack);
    }
}
