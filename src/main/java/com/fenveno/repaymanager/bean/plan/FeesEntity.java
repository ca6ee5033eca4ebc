/*
 * Holds a plan's fee and the coupon offset against it as two strings; no subtraction happens here,
 * so whoever reads it works out a net fee.
 */
package com.fenveno.repaymanager.bean.plan;

/**
 * Plan fee and coupon offset (plan_getfee).
 */
public class FeesEntity {

    private String feeAmt;
    private String offsetFee;

    public FeesEntity() {
    }

    public String getFeeAmt() {
        return feeAmt;
    }

    public void setFeeAmt(String feeAmt) {
        this.feeAmt = feeAmt;
    }

    public String getOffsetFee() {
        return offsetFee;
    }

    public void setOffsetFee(String offsetFee) {
        this.offsetFee = offsetFee;
    }
}
