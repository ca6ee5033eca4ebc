/*
 * Generic over the presenter type T, so setPresenter takes the exact presenter class.
 */
package com.fenveno.repaymanager.base;

/**
 * A view that is handed its presenter by the presenter's constructor.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
