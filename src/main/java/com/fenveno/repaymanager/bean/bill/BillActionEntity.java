/*
 * Row model for BillDetailsAdapter's multi-type list. The no-argument constructor makes a content
 * row that the setters fill in. The one-string constructor makes a header row that carries only a
 * date. getItemType tells the adapter which of the two a row is.
 */
package com.fenveno.repaymanager.bean.bill;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenveno.repaymanager.adapter.BillDetailsAdapter;

/**
 * One plan action row, or a date header row, of the plan details list.
 */
public class BillActionEntity implements MultiItemEntity {

    /**
     * Defaults to a content row; only the header constructor or setItemType changes it.
     */
    private int itemType = BillDetailsAdapter.TYPE_CONTENT;
    private String repayData;
    private String repayAmt;
    private String repayTime;
    private String repayStatus;
    private String repayFlag;

    public BillActionEntity() {
    }

    /**
     * A header row uses repayData for its date and leaves the amount, time, status and flag null.
     */
    public BillActionEntity(String repayDate) {
        this.itemType = BillDetailsAdapter.TYPE_HEADER;
        this.repayData = repayDate;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getRepayData() {
        return repayData;
    }

    public void setRepayData(String repayData) {
        this.repayData = repayData;
    }

    public String getRepayAmt() {
        return repayAmt;
    }

    public void setRepayAmt(String repayAmt) {
        this.repayAmt = repayAmt;
    }

    public String getRepayTime() {
        return repayTime;
    }

    public void setRepayTime(String repayTime) {
        this.repayTime = repayTime;
    }

    public String getRepayStatus() {
        return repayStatus;
    }

    public void setRepayStatus(String repayStatus) {
        this.repayStatus = repayStatus;
    }

    public String getRepayFlag() {
        return repayFlag;
    }

    public void setRepayFlag(String repayFlag) {
        this.repayFlag = repayFlag;
    }
}
