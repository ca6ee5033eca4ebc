/*
 * Pages the bill list for a view it holds directly rather than through a base class. The first
 * load goes through obtain with a loading dialog and delivers to getBillData. Pull-up and
 * pull-down go through refresh without a dialog and deliver to getRefreshData, so the view
 * receives first pages and reloaded pages through separate calls.
 */
package com.fenveno.repaymanager.presenter;

import com.fenveno.repaymanager.bean.bill.BillEntity;
import com.fenveno.repaymanager.contract.BillContract;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.model.BillModelImpl;
import com.fenveno.repaymanager.model.impl.IBillModel;

/**
 * 账单列表
 */
public class BillPresenter implements BillContract.IBillPresenter {

    private BillContract.IBillView view;
    private IBillModel model;

    /**
     * Registers itself with the view right away, so constructing the presenter is what wires the
     * pair together. The view must not be null.
     */
    public BillPresenter(BillContract.IBillView view) {
        this.view = view;
        model = new BillModelImpl();

        this.view.setPresenter(this);
    }

    /**
     * 账单列表加载
     */
    @Override
    public void obtain(int pageNum, int pageSize) {
        view.showLoadingDialog();
        model.loadBillData(pageNum, pageSize, new SingleObjectCallBack<BillEntity>() {
            @Override
            public void succeed(BillEntity data, String msg) {
                // Hidden before the data is handed over, so the dialog is gone whatever
                // getBillData does.
                view.hideLoadingDialog();
                view.getBillData(data);
            }

            @Override
            public void failed(String msg) {
                view.hideLoadingDialog();
            }
        });
    }

    /**
     * 账单列表上拉
     */
    @Override
    public void pullUp(int pageNum, int pageSize) {
        // Pull-up and pull-down send the same request. Only the pageNum chosen by the caller
        // differs.
        refresh(pageNum, pageSize);
    }

    /**
     * 账单列表下拉
     */
    @Override
    public void pullDown(int pageNum, int pageSize) {
        refresh(pageNum, pageSize);
    }

    /**
     * Sends the same request as obtain but shows no dialog, and delivers results to getRefreshData
     * instead.
     */
    private void refresh(int pageNum, int pageSize) {
        model.loadBillData(pageNum, pageSize, new SingleObjectCallBack<BillEntity>() {
            @Override
            public void succeed(BillEntity data, String msg) {
                view.getRefreshData(data);
            }

            @Override
            public void failed(String msg) {
                // Failure only hides the dialog. The message is dropped and the view gets no
                // refresh call.
                view.hideLoadingDialog();
            }
        });
    }

}
