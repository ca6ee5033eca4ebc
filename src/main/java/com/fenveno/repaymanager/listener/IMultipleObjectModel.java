package com.fenveno.repaymanager.listener;

/**
 * MVP Model层接口.
 */
public interface IMultipleObjectModel<T> {
    /**
     * Model层数据加载接口.
     */
    void loadData(MultipleObjectCallBack<T> callBack);
}
