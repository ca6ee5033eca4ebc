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
         * getPlanTimes hands back the date and money strings together with the plan entity and the
         * type.
         */
        void getPlanTimes(String dateTime, String money, PlanEntity entity, String type);

        void getLastPlan(PlanEntity entity);

        void showToast(String result);

        void submitSucceed();

        void showLoadingDialog();

        void hideLoadingDialog();
    }

    /**
     * Amounts, rates, dates and periods all pass as strings, so callers must format them first.
     * type and periods recur across the fee, count and generate calls.
     */
    public interface IMakePlanPresenter {

        void obtainCoupon(String amount);

        void obtainFees(String amount, String rate, String couponId, String type, String periods, String startDate);

        void getPlanNum(String amount, String rate, String startDate, String type, String periods);

        void generatePlan(String startDate, String bill, String periods, String fees, String account, String type);

        void obtainLastPlain(String bill);
    }
}
