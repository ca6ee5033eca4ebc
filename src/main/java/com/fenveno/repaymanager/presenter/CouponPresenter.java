/*
 * Loads the coupon data through a generic single-object model in two ways. The first load shows a
 * loading dialog and delivers to obtainData; the silent reload delivers to refreshData.
 */
package com.fenveno.repaymanager.presenter;

import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.plan.CouponEntity;
import com.fenveno.repaymanager.contract.CouponContract;
import com.fenveno.repaymanager.listener.ISingleObjectModel;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.model.CouponModelImpl;

/**
 * 优惠券
 */
public class CouponPresenter extends BasePresenter<CouponContract.ICouponView> implements CouponContract.ICouponPresenter {

    /**
     * Typed only as the generic ISingleObjectModel, whose loadData call takes nothing but the
     * callback here.
     */
    private ISingleObjectModel<CouponEntity> model;

    public CouponPresenter() {
        model = new CouponModelImpl();
    }

    /**
     * 优惠券加载
     */
    @Override
    public void obtain() {
        getView().showLoadingDialog();
        model.loadData(new SingleObjectCallBack<CouponEntity>() {
            @Override
            public void succeed(CouponEntity data, String msg) {
                // Hidden before the data is handed over, so the dialog is gone by the time
                // obtainData runs.
                getView().hideLoadingDialog();
                getView().obtainData(data);
            }

            @Override
            public void failed(String msg) {
                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * 优惠券刷新
     */
    @Override
    public void refresh() {
        model.loadData(new SingleObjectCallBack<CouponEntity>() {
            @Override
            public void succeed(CouponEntity data, String msg) {
                getView().refreshData(data);
            }

            @Override
            public void failed(String msg) {
                // Failure drops the message. The view only gets a hideLoadingDialog call, not
                // refreshData.
                getView().hideLoadingDialog();
            }
        });
    }

}
