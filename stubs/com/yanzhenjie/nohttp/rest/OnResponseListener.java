// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from how this app calls it.
package com.yanzhenjie.nohttp.rest;

/**
 * Result callbacks of one request, all called on the main thread in the order onStart, then
 * onSucceed or onFailed, then onFinish. A cancelled request gets no further callback.
 */
public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
