// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from how this app calls it.
package com.yanzhenjie.nohttp.rest;

/**
 * OnResponseListener with empty bodies; override what is needed.
 */
public abstract class SimpleResponseListener<T> implements OnResponseListener<T> {

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
    }

    @Override
    public void onFailed(int what, Response<T> response) {
    }

    @Override
    public void onFinish(int what) {
    }
}
