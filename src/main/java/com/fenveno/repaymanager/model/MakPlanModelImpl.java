package com.fenveno.repaymanager.model;

import com.fenveno.repaymanager.bean.plan.CouponEntity;
import com.fenveno.repaymanager.bean.plan.FeesEntity;
import com.fenveno.repaymanager.bean.plan.PlanEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.impl.IMakePlanModel;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

/**
 * <p><b>Classname</b> MakPlanModelImpl </p>
 */
public class MakPlanModelImpl implements IMakePlanModel {

    /**
     * Every plan lookup in this class is keyed by card id.
     */
    @Override
    public void obtainLastPlan(String cardId, SingleObjectCallBack<PlanEntity> planBack) {
        String planBody = PacketsBodyUtils.queryLastPlan(cardId);
        NoHttpUtils.getInstance().obtainSingleBean(planBody, PlanEntity.class, planBack);
    }

    @Override
    public void obtainCouponData(String cardId, SingleObjectCallBack<CouponEntity> couponCallBack) {
        String couponBody = PacketsBodyUtils.queryCoupon(cardId);
        NoHttpUtils.getInstance().obtainSingleBean(couponBody, CouponEntity.class, couponCallBack);
    }

    /**
     * Arguments reach planGetfee in the order they arrive here. Swapping two of these String
     * parameters still compiles but sends the wrong fields.
     */
    @Override
    public void obtainFeesData(String cardId, String periodNum, String arrivalMoney, String originalCost, String couponId,String couponValue, SingleObjectCallBack<FeesEntity> entityBack) {
        String feesBody = PacketsBodyUtils.planGetfee(cardId, periodNum, arrivalMoney, originalCost, couponId,couponValue);
        NoHttpUtils.getInstance().obtainSingleBean(feesBody, FeesEntity.class, entityBack);
    }

    /**
     * Submits the plan. Only a message string comes back, not a parsed entity.
     */
    @Override
    public void generatedPlan(String cardId, String periodNum, String arrivalMoney, String cost, String yuEbaoCost, String yuEbaoRate, StringCallBack stringBack) {
        String planBody = PacketsBodyUtils.submitPlan(cardId, periodNum, arrivalMoney, cost, yuEbaoCost, yuEbaoRate);
        NoHttpUtils.getInstance().obtainMessage(planBody, stringBack);
    }

    /**
     * count is passed through as text; no checking of it happens here.
     */
    @Override
    public void obtainPlanTimes(String userId, String cardId, String count, SingleObjectCallBack<PlanEntity> planBack) {
        String planNum = PacketsBodyUtils.getPlanNum(userId, cardId, count);
        NoHttpUtils.getInstance().obtainSingleBean(planNum, PlanEntity.class, planBack);
    }
}
