/*
 * Contract implemented by MakPlanModelImpl for building a repayment plan: the latest plan for a
 * card, coupons for an amount, a fee quote, a plan count and the plan submission.
 */
package com.fenveno.repaymanager.model.impl;

import com.fenveno.repaymanager.bean.plan.CouponEntity;
import com.fenveno.repaymanager.bean.plan.FeesEntity;
import com.fenveno.repaymanager.bean.plan.PlanEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;

/**
 * <p><b>Classname</b> IMakePlanModel </p>
 */
public interface IMakePlanModel {
    void obtainLastPlan(String cardId, SingleObjectCallBack<PlanEntity> planBack);

    void obtainCouponData(String repayAmt, SingleObjectCallBack<CouponEntity> couponCallBack);

    void obtainFeesData(String startDate, String compDate, String repayAmt, String retainAmt, String couponId, String cardId, SingleObjectCallBack<FeesEntity> entityBack);

    /**
     * Shares obtainFeesData's six parameters in the same order, with dates and amounts all as
     * Strings, but replies with a message string instead of a FeesEntity.
     */
    void generatedPlan(String startDate, String compDate,String repayAmt, String retainAmt, String couponId, String cardId,StringCallBack stringBack);

    void obtainPlanTimes(String repayAmt, String retainAmt, String feeAmt, SingleObjectCallBack<PlanEntity> planBack);
}
