/*
 * Loads one repayment plan's details and stops a plan, both keyed by the plan number. Each call
 * shows the loading dialog first and leaves it to the callback to report to the view.
 */
package com.fenveno.repaymanager.presenter;

import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.bill.BillDetailsEntity;
import com.fenveno.repaymanager.contract.BillDetailsContract;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.BillDetailsModelImpl;
import com.fenveno.repaymanager.model.impl.IBillDetailsModel;

/**
 * 还款详情
 */
public class BillDetailsPresenter extends BasePresenter<BillDetailsContract.IBillDetailsView> implements BillDetailsContract.IBillDetailsPresenter {

    private IBillDetailsModel model;

    public BillDetailsPresenter() {
        model = new BillDetailsModelImpl();
    }

    /**
     * 加载数据
     *
     * @param planNo
     */
    @Override
    public void obtain(String planNo) {
        // Only the failure branch hides this dialog here. Success hands the data to
        // obtainDataSucceed without a hide call.
        getView().showLoadingDialog();
        model.obtainBillDetailsData(planNo, new SingleObjectCallBack<BillDetailsEntity>() {
            @Override
            public void succeed(BillDetailsEntity data, String msg) {
                getView().obtainDataSucceed(data);
            }

            @Override
            public void failed(String msg) {
                // On failure the message is dropped. The view only gets the dialog hidden, with no
                // toast.
                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * 停止计划
     *
     * @param planNo
     */
    @Override
    public void stopPlan(String planNo) {
        getView().showLoadingDialog();
        model.cancelPlanNo(planNo, new StringCallBack() {
            @Override
            public void obtainMessage(boolean status, String msg) {
                // Hidden before branching so the dialog goes away on both outcomes.
                getView().hideLoadingDialog();
                if (status) {
                    getView().stopSucceed();
                } else {
                    getView().showToast(msg);
                }
            }
        });
    }

}
