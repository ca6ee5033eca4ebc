/*
 * Declares a view and presenter for a coupon list: obtain and refresh requests, with CouponEntity
 * callbacks on the view plus toast and loading-dialog calls.
 */
package com.fenveno.repaymanager.contract;

import com.fenveno.repaymanager.bean.plan.CouponEntity;

public class CouponContract {

    public interface ICouponView{

        void obtainData(CouponEntity result);

        void refreshData(CouponEntity result);

        void showToast(String result);

        void showLoadingDialog();

        void hideLoadingDialog();
    }

    public interface ICouponPresenter{

        void obtain();

        void refresh();
    }
}
