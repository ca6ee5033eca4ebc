/*
 * Describes one credit card and its repayment plan as a flat set of strings: identity (cardId,
 * cardNo), bank (bankName, bankLogo), the billing cycle (billDay, repayDay), card details
 * (expireDate, cvv, creditLimit, mobile) and the plan (planStatus, planNo, repayAmt). The same
 * type fills both the home page card list and CardListEntity. Every value is kept exactly as set,
 * with no parsing, so whoever reads days or amounts must convert them, and any field missing from
 * the data stays null.
 */
package com.fenveno.repaymanager.bean.personal;

/**
 * Credit card information.
 */
public class CardInfoEntity {

    private String cardId;
    private String cardNo;
    private String bankName;
    private String bankLogo;
    /**
     * CalendarEntity keeps billDay and repayDay as int, so moving these values there needs a
     * parse, which fails on null or non-digit text.
     */
    private String billDay;
    private String repayDay;
    private String expireDate;
    private String cvv;
    private String creditLimit;
    private String mobile;
    private String planStatus;
    private String planNo;
    private String repayAmt;

    public CardInfoEntity() {
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getBillDay() {
        return billDay;
    }

    public void setBillDay(String billDay) {
        this.billDay = billDay;
    }

    public String getRepayDay() {
        return repayDay;
    }

    public void setRepayDay(String repayDay) {
        this.repayDay = repayDay;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(String planStatus) {
        this.planStatus = planStatus;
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
}
