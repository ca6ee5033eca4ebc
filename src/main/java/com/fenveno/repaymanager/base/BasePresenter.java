/*
 * Keeps a presenter's view between attachView and detachView. getView returns null before
 * attaching and after detaching, so callers must check it before reporting results.
 */
package com.fenveno.repaymanager.base;

/**
 * Holds the view that the presenter reports to. BaseActivity attaches it right after creating
 * the presenter and detaches it when the activity is destroyed.
 */
public class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
