/*
 * Serves two replies: one fills lastDate and the other planNum, so whichever reply filled an
 * instance, the other field stays null unless it is set.
 */
package com.fenveno.repaymanager.bean.plan;

/**
 * Latest plan date (bill_latest) and plan count (plan_getnum).
 */
public class PlanEntity {

    private String lastDate;
    private String planNum;

    public PlanEntity() {
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getPlanNum() {
        return planNum;
    }

    public void setPlanNum(String planNum) {
        this.planNum = planNum;
    }
}
