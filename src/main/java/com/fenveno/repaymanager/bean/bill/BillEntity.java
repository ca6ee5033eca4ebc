/*
 * One page of plans: planList holds the items on this page, and totalNum is a separate int that is
 * not derived from planList.
 */
package com.fenveno.repaymanager.bean.bill;

import java.util.List;

/**
 * One page of repayment plans (plan_list).
 */
public class BillEntity {

    private List<BillInfoEntity> planList;
    /**
     * Stays 0 when it is never set.
     */
    private int totalNum;

    public BillEntity() {
    }

    public List<BillInfoEntity> getPlanList() {
        return planList;
    }

    public void setPlanList(List<BillInfoEntity> planList) {
        this.planList = planList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
