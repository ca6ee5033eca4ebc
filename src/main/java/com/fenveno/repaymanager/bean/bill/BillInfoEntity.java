/*
 * Summary of one plan in a page list: the card, planNo, the repay and fee amounts, repayDays, the
 * start and end dates, and the status. All of them are strings with plain getters and setters and
 * no checks.
 */
package com.fenveno.repaymanager.bean.bill;

/**
 * One repayment plan in a plan_list page.
 */
public class BillInfoEntity {

    private String bankLogo;
    private String bankName;
    private String cardNo;
    private String planNo;
    private String repayAmt;
    private String feeAmt;
    private String repayDays;
    private String startDate;
    private String compDate;
    private String planStatus;

    /**
     * The no-argument constructor leaves every field null until its setter runs.
     */
    public BillInfoEntity() {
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

    public String getPlanNo() {
        return planNo;
    }

    public void setPlanNo(String planNo) {
        this.planNo = planNo;
    }

    public String getRepayAmt() {
        return repayAmt;
    }

    public void setRepayAmt(String repayAmt) {
        this.repayAmt = repayAmt;
    }

    public String getFeeAmt() {
        return feeAmt;
    }

    public void setFeeAmt(String feeAmt) {
        this.feeAmt = feeAmt;
    }

    public String getRepayDays() {
        return repayDays;
    }

    public void setRepayDays(String repayDays) {
        this.repayDays = repayDays;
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
}
