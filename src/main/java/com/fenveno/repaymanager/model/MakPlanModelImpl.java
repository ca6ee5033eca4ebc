/*
 * Backs the repayment-plan flow. It fetches a card's latest plan, the coupons for an amount, a fee
 * quote, and the plan count for given amounts, and it submits a new plan. Every method turns its
 * string arguments into a request body with PacketsBodyUtils and sends it through the NoHttpUtils
 * singleton. Four methods reply through a typed SingleObjectCallBack, while submission replies
 * through a StringCallBack. obtainFeesData and generatedPlan take the same six values in the same
 * order.
 */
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
     * The latest-plan lookup is keyed by card id.
     */
    @Override
    public void obtainLastPlan(String cardId, SingleObjectCallBack<PlanEntity> planBack) {
        String planBody = PacketsBodyUtils.queryLastPlan(cardId);
        // obtainLastPlan and obtainPlanTimes both yield a PlanEntity, so one entity type carries
        // both replies.
        NoHttpUtils.getInstance().obtainSingleBean(planBody, PlanEntity.class, planBack);
    }

    @Override
    public void obtainCouponData(String repayAmt, SingleObjectCallBack<CouponEntity> couponCallBack) {
        String couponBody = PacketsBodyUtils.queryCoupon(repayAmt);
        NoHttpUtils.getInstance().obtainSingleBean(couponBody, CouponEntity.class, couponCallBack);
    }

    @Override
    public void obtainFeesData(String startDate, String compDate, String repayAmt, String retainAmt, String couponId,String cardId, SingleObjectCallBack<FeesEntity> entityBack) {
        // The arguments must follow planGetfee's order: startDate, compDate, repayAmt, retainAmt,
        // couponId, cardId. All of them are Strings, so a swapped pair still compiles.
        String feesBody = PacketsBodyUtils.planGetfee(startDate, compDate, repayAmt, retainAmt, couponId,cardId);
        NoHttpUtils.getInstance().obtainSingleBean(feesBody, FeesEntity.class, entityBack);
    }

    @Override
    public void generatedPlan(String startDate, String compDate, String repayAmt, String retainAmt, String couponId, String cardId, StringCallBack stringBack) {
        String planBody = PacketsBodyUtils.submitPlan(startDate, compDate, repayAmt, retainAmt, couponId, cardId);
        // Submission uses obtainMessage instead of obtainSingleBean, so no entity class is given
        // and the outcome reaches stringBack as text.
        NoHttpUtils.getInstance().obtainMessage(planBody, stringBack);
    }

    /**
     * The three amounts are passed through as text; no checking of them happens here.
     */
    @Override
    public void obtainPlanTimes(String repayAmt, String retainAmt, String feeAmt, SingleObjectCallBack<PlanEntity> planBack) {
        String planNumBody = PacketsBodyUtils.getPlanNum(repayAmt, retainAmt, feeAmt);
        NoHttpUtils.getInstance().obtainSingleBean(planNumBody, PlanEntity.class, planBack);
    }
}
