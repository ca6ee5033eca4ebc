package com.fenveno.repaymanager.listener;

/**
 * 接口回调.
 */
public interface SingleObjectCallBack<T> {
    /**
     * 成功.
     */
    void succeed(T t, String msg);

    /**
     * 失败.
     */
    void failed(String msg);
}
