/*
 * Holds the data of one plan's detail screen: the card (bank logo, name, number), the repay and
 * fee amounts, the number of repayments, the date range, the status, and the actions grouped by
 * repay date. Every value is kept as a string, exactly as it was set. Nothing here parses or
 * checks the values, so display code has to handle nulls and the number formats itself.
 */
package com.fenveno.repaymanager.bean.bill;

import java.util.List;

/**
 * Repayment plan details with its progress (plan_pace).
 */
public class BillDetailsEntity {

    private String bankLogo;
    private String bankName;
    private String cardNo;
    private String repayAmt;
    private String repayNum;
    private String feeAmt;
    /**
     * Kept apart from feeAmt, so any net fee is worked out by the code that reads both.
     */
    private String offsetFee;
    private String startDate;
    private String compDate;
    private String planStatus;
    /**
     * One entry per repay date, each holding that date's action rows.
     */
    private List<BillActionListEntity> paceList;

    /**
     * Every field stays null until its setter runs.
     */
    public BillDetailsEntity() {
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRepayAmt() {
        return repayAmt;
    }

    public void setRepayAmt(String repayAmt) {
        this.repayAmt = repayAmt;
    }

    public String getRepayNum() {
        return repayNum;
    }

    public void setRepayNum(String repayNum) {
        this.repayNum = repayNum;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getCompDate() {
        return compDate;
    }

    public void setCompDate(String compDate) {
        this.compDate = compDate;
    }

    public String getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(String planStatus) {
        this.planStatus = planStatus;
    }

    public List<BillActionListEntity> getPaceList() {
        return paceList;
    }

    public void setPaceList(List<BillActionListEntity> paceList) {
        this.paceList = paceList;
    }
}
