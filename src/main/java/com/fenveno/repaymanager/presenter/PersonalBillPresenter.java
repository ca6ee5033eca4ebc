/*
 * Pages through the user's history bills with a single model call, loadHistoryBillData, used in
 * two ways. obtain() shows the loading dialog and sends the page to getBillData. pullUp and
 * pullDown both go through refresh(), which shows no dialog and sends the page to getRefreshData.
 * The presenter keeps no paging state; pageNum and pageSize come from the caller and pass through
 * unchanged.
 */
package com.fenveno.repaymanager.presenter;

import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.bill.BillEntity;
import com.fenveno.repaymanager.contract.PersonalBillContract;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.model.BillModelImpl;
import com.fenveno.repaymanager.model.impl.IBillModel;

public class PersonalBillPresenter extends BasePresenter<PersonalBillContract.IPersonalBillView>
                                    implements PersonalBillContract.IPersonalBillPresenter {

    private IBillModel  model;

    public PersonalBillPresenter() {

        model = new BillModelImpl();
    }

    @Override
    public void obtain(int pageNum, int pageSize) {

        getView().showLoadingDialog();
        model.loadHistoryBillData(pageNum, pageSize, new SingleObjectCallBack<BillEntity>() {
            @Override
            public void succeed(BillEntity object, String message) {

                getView().hideLoadingDialog();
                getView().getBillData(object);
            }

            // The failure message is dropped, and getBillData is not called, so the view gets no
            // signal beyond the hidden dialog.
            @Override
            public void failed(String message) {

                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * Pull-up and pull-down share one path. The direction is carried only by the pageNum the
     * caller passes.
     */
    @Override
    public void pullUp(int pageNum, int pageSize) {

        refresh(pageNum, pageSize);
    }

    /**
     * Both outcomes hide the loading dialog even though this path never shows one. A failure
     * reaches the view only as that hide call.
     */
    private void refresh(int pageNum, int pageSize) {

        model.loadHistoryBillData(pageNum, pageSize, new SingleObjectCallBack<BillEntity>() {
            @Override
            public void succeed(BillEntity object, String message) {

                getView().hideLoadingDialog();
                getView().getRefreshData(object);
            }

            @Override
            public void failed(String message) {

                getView().hideLoadingDialog();
            }
        });
    }

    @Override
    public void pullDown(int pageNum, int pageSize) {

        refresh(pageNum, pageSize);
    }
}
