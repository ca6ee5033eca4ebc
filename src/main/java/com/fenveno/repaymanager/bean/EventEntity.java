/*
 * Holds a boolean flag and a string type that subscribers branch on. MakePlanActivity posts type
 * "1" with flag true after a plan is submitted.
 */
package com.fenveno.repaymanager.bean;

/**
 * Payload of a MessageEvent: a flag and the event type ("0", "1" or "3").
 */
public class EventEntity {

    private boolean flag;
    private String type;

    public EventEntity(boolean flag, String type) {
        this.flag = flag;
        this.type = type;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getType() {
        return type;
    }
}
