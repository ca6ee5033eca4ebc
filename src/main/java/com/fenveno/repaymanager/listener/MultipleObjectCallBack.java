package com.fenveno.repaymanager.listener;

import java.util.List;

/**
 * 接口回调.
 */
public interface MultipleObjectCallBack<T> {
    /**
     * 成功.
     */
    void succeed(List<T> t, String msg);

    /**
     * 失败.
     */
    void failed(String msg);
}
