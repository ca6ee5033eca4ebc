/*
 * An EventBus message holding one EventEntity. MakePlanActivity.submitSucceed posts one to trigger
 * refreshes.
 */
package com.fenveno.repaymanager.base;

import com.fenveno.repaymanager.bean.EventEntity;

/**
 * EventBus event that carries an EventEntity.
 */
public class MessageEvent {

    private EventEntity entity;

    public MessageEvent(EventEntity entity) {
        this.entity = entity;
    }

    public EventEntity getEntity() {
        return entity;
    }
}
