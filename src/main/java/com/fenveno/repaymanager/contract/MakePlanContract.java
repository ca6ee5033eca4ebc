package com.fenveno.repaymanager.contract;

import com.fenveno.repaymanager.bean.plan.CouponEntity;
import com.fenveno.repaymanager.bean.plan.FeesEntity;
import com.fenveno.repaymanager.bean.plan.PlanEntity;

/**
 * <功能详细描述>制定计划的契约类
 *
 */
public class MakePlanContract {
    public interface IMakePlanView {

        void getCouponEntity(CouponEntity result);

        void getFeesEntity(FeesEntity result);

        /**
         * getPlanTimes hands back the start and completion dates together with the plan entity and the
         * retained amount.
         */
        void getPlanTimes(String startDate, String compDate, PlanEntity entity, String retainAmt);

        void getLastPlan(PlanEntity entity);

        void showToast(String result);

        void submitSucceed();

        void showLoadingDialog();

        void hideLoadingDialog();
    }

    /**
     * Amounts, dates and ids all pass as strings, so callers must format them first.
     * startDate, compDate, repayAmt and retainAmt recur across the fee, count and generate calls.
     */
    public interface IMakePlanPresenter {

        void obtainCoupon(String repayAmt);

        void obtainFees(String startDate, String compDate, String repayAmt, String retainAmt, String couponId, String cardId);

        void getPlanNum(String startDate, String compDate, String repayAmt, String retainAmt, String feeAmt);

        void generatePlan(String startDate, String compDate, String repayAmt, String retainAmt, String couponId, String cardId);

        void obtainLastPlain(String cardId);
    }
}
