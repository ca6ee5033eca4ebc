package com.fenveno.repaymanager.model.impl;

import com.fenveno.repaymanager.bean.bill.BillEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;

/**
 * <p><b>Classname</b> IBillModel </p>
 */
public interface IBillModel {

    /**
     * page and rows select the slice to load; the history variant takes the same pair.
     */
    void loadBillData(int page, int rows, SingleObjectCallBack<BillEntity> homepageObjectCallBack);

    void loadHistoryBillData(int page, int rows, SingleObjectCallBack<BillEntity> homepageObjectCallBack);
}
