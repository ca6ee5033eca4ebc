package com.fenveno.repaymanager.contract;

import com.fenveno.repaymanager.bean.bill.BillDetailsEntity;

/**
 * Presenter requests are keyed by a plan number (planNo), and results come back through IBillDetailsView.
 */
public class BillDetailsContract {

    public interface IBillDetailsView{

        void obtainDataSucceed(BillDetailsEntity result);

        void stopSucceed();

        void showToast(String result);

        void showLoadingDialog();

        void hideLoadingDialog();
    }

    public interface IBillDetailsPresenter{

        void obtain(String planNo);

        void stopPlan(String planNo);
    }

}
