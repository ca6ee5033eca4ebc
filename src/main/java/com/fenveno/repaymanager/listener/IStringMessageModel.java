package com.fenveno.repaymanager.listener;

/**
 * MVP Model层接口.
 */
public interface IStringMessageModel<T> {
    /**
     * Model层数据加载接口.
     */
    void loadData(StringCallBack callBack);
}
