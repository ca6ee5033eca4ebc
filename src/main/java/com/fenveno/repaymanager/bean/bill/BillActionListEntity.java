/*
 * Pairs one repay date with its action rows. BillDetailsEntity.paceList holds one of these per
 * date.
 */
package com.fenveno.repaymanager.bean.bill;

import java.util.List;

/**
 * The plan actions of one repay date.
 */
public class BillActionListEntity {

    private String repayDate;
    /**
     * Each element is a BillActionEntity; getItemType tells whether it is a header or a content
     * row.
     */
    private List<BillActionEntity> actionList;

    public BillActionListEntity() {
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public List<BillActionEntity> getActionList() {
        return actionList;
    }

    public void setActionList(List<BillActionEntity> actionList) {
        this.actionList = actionList;
    }
}
