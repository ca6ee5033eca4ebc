package com.fenveno.repaymanager.model.impl;

import com.fenveno.repaymanager.bean.bill.BillEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;

/**
 * <p><b>Classname</b> IBillModel </p>
 */
public interface IBillModel {

    /**
     * pageNum and pageSize select the slice to load; the history variant takes the same pair.
     */
    void loadBillData(int pageNum, int pageSize, SingleObjectCallBack<BillEntity> billCallBack);

    void loadHistoryBillData(int pageNum, int pageSize, SingleObjectCallBack<BillEntity> billCallBack);
}
