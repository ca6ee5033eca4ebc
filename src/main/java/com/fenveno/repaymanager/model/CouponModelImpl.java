/*
 * Loads the coupon list through the generic single-object model interface. A body built without
 * arguments is sent, and the reply is parsed into one CouponEntity for callBack.
 */
package com.fenveno.repaymanager.model;

import com.fenveno.repaymanager.bean.plan.CouponEntity;
import com.fenveno.repaymanager.listener.ISingleObjectModel;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

public class CouponModelImpl implements ISingleObjectModel<CouponEntity> {

    @Override
    public void loadData(SingleObjectCallBack<CouponEntity> callBack) {
        String packetsBody = PacketsBodyUtils.queryCouponList();
        NoHttpUtils.getInstance().obtainSingleBean(packetsBody, CouponEntity.class, callBack);
    }
}
