/*
 * Drives the repayment-plan form with a MakPlanModelImpl created in the constructor. It fetches
 * the card's last plan, the coupons for an amount, a fee quote and the number of plan runs, then
 * submits the plan. Each method makes one asynchronous model call and passes a success to the
 * matching view getter. The last-plan, coupon and fee requests drop failures silently, while plan
 * generation and plan counting show the model's message as a toast. obtainFees and generatePlan
 * pass the same six form values to the model in the same order.
 */
package com.fenveno.repaymanager.presenter;

import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.plan.CouponEntity;
import com.fenveno.repaymanager.bean.plan.FeesEntity;
import com.fenveno.repaymanager.bean.plan.PlanEntity;
import com.fenveno.repaymanager.contract.MakePlanContract;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.MakPlanModelImpl;
import com.fenveno.repaymanager.model.impl.IMakePlanModel;

public class MakePlanPresenter extends BasePresenter<MakePlanContract.IMakePlanView>
                                implements MakePlanContract.IMakePlanPresenter {

    private IMakePlanModel  model;

    public MakePlanPresenter() {

        model = new MakPlanModelImpl();
    }

    @Override
    public void obtainLastPlain(String cardId) {

        // The empty failure callbacks here, in obtainCoupon and in obtainFees mean the view is not
        // called at all on failure and keeps whatever it showed before.
        model.obtainLastPlan(cardId, new SingleObjectCallBack<PlanEntity>() {
            @Override
            public void succeed(PlanEntity object, String message) {

                getView().getLastPlan(object);
            }

            @Override
            public void failed(String message) {

            }
        });
    }

    @Override
    public void obtainCoupon(String repayAmt) {

        model.obtainCouponData(repayAmt, new SingleObjectCallBack<CouponEntity>() {
            @Override
            public void succeed(CouponEntity object, String message) {
                getView().getCouponEntity(object);
            }

            @Override
            public void failed(String message) {

            }
        });
    }

    @Override
    public void obtainFees(String startDate, String compDate, String repayAmt, String retainAmt, String couponId, String cardId) {

        model.obtainFeesData(startDate, compDate, repayAmt,
                retainAmt, couponId, cardId, new SingleObjectCallBack<FeesEntity>() {
                    @Override
                    public void succeed(FeesEntity object, String message) {

                        getView().getFeesEntity(object);
                    }

                    @Override
                    public void failed(String message) {

                    }
                });
    }

    @Override
    public void generatePlan(String startDate, String compDate, String repayAmt, String retainAmt, String couponId, String cardId) {

        // The model reports through StringCallBack, which carries a status flag and a message
        // instead of an entity, so success carries no plan data back to the view.
        model.generatedPlan(startDate, compDate, repayAmt,
                retainAmt, couponId, cardId, new StringCallBack() {
                    @Override
                    public void obtainMessage(boolean status, String message) {

                        // A true status calls submitSucceed with no arguments. A false status
                        // shows the model's message as a toast.
                        if (status) {
                            getView().submitSucceed();
                        }else {
                            getView().showToast(message);
                        }
                    }
                });
    }

    /**
     * startDate and compDate are never sent to the model. They are captured, which is why they are
     * final, and handed back with retainAmt so the view can pair the plan count with its own inputs.
     */
    @Override
    public void getPlanNum(final String startDate, final String compDate, String repayAmt,
                           final String retainAmt, String feeAmt) {

        model.obtainPlanTimes(repayAmt, retainAmt, feeAmt, new SingleObjectCallBack<PlanEntity>() {
            @Override
            public void succeed(PlanEntity object, String message) {

                // retainAmt is echoed back alongside the dates, but feeAmt is not, so the view
                // must still hold its own fee value if it needs it.
                getView().getPlanTimes(startDate, compDate, object, retainAmt);
            }

            @Override
            public void failed(String message) {
                getView().showToast(message);
            }
        });
    }
}
