package com.fenveno.repaymanager.listener;

/**
 * 接口回调.
 */
public interface StringCallBack {
    /**
     * 信息返回.
     */
    void obtainMessage(boolean flag, String msg);
}
