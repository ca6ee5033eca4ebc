package com.fenveno.repaymanager.presenter;

import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.bill.BillEntity;
import com.fenveno.repaymanager.contract.PersonalBillContract;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.model.BillModelImpl;
import com.fenveno.repaymanager.model.impl.IBillModel;

/**
 * Initial loads and refreshes use the same model call but report to different view methods.
 */
public class PersonalBillPresenter extends BasePresenter<PersonalBillContract.IPersonalBillView>
                                    implements PersonalBillContract.IPersonalBillPresenter {

    private IBillModel  model;

    public PersonalBillPresenter() {

        model = new BillModelImpl();
    }

    /**
     * First-page load with a dialog. The result goes to getBillData, not getRefreshData.
     */
    @Override
    public void obtain(int currentPage, int pageSize) {

        getView().showLoadingDialog();
        model.loadHistoryBillData(currentPage, pageSize, new SingleObjectCallBack<BillEntity>() {
            @Override
            public void succeed(BillEntity object, String message) {

                getView().hideLoadingDialog();
                getView().getBillData(object);
            }

            @Override
            public void failed(String message) {

                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * Pull-up and pull-down share one path. The direction is carried only by the currentPage the
     * caller passes.
     */
    @Override
    public void pullUp(int currentPage, int pageSize) {

        refresh(currentPage, pageSize);
    }

    /**
     * No dialog is shown here, yet both outcomes hide it, so the view must accept a hide without a
     * show.
     */
    private void refresh(int currentPage, int pageSize) {

        model.loadHistoryBillData(currentPage, pageSize, new SingleObjectCallBack<BillEntity>() {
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
    public void pullDown(int currentPage, int pageSize) {

        refresh(currentPage, pageSize);
    }
}
