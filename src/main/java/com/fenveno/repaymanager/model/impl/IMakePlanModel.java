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
    /**
     * Results arrive through callbacks; no method here returns data directly.
     */
    void obtainLastPlan(String userId, SingleObjectCallBack<PlanEntity> planBack);

    void obtainCouponData(String userId, SingleObjectCallBack<CouponEntity> planBack);

    /**
     * Fee quote for a plan before submission, delivered as FeesEntity.
     */
    void obtainFeesData(String periodNum, String arrivalMoney, String originalCost, String couponId, String couponAmount, String YBNum, SingleObjectCallBack<FeesEntity> entityBack);

    /**
     * Submits the plan; only a message string is returned.
     */
    void generatedPlan(String periodNum, String arrivalMoney,String couponCost, String couponId, String originalCost, String YBNum,StringCallBack stringBack);

    void obtainPlanTimes(String userId, String countType, String total, SingleObjectCallBack<PlanEntity> planBack);
}
