/*
 * Contract for one repayment plan's bill. Both methods are keyed by planNo: obtainBillDetailsData
 * yields a BillDetailsEntity, while cancelPlanNo replies only with a message string.
 */
package com.fenveno.repaymanager.model.impl;

import com.fenveno.repaymanager.bean.bill.BillDetailsEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;

/**
 * <p><b>Classname</b> IBillDetailsModel </p>
 */
public interface IBillDetailsModel {
    void obtainBillDetailsData(String planNo, SingleObjectCallBack<BillDetailsEntity> billBack);

    void cancelPlanNo(String planNo, StringCallBack stringBack);
}
