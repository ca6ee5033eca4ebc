package com.fenveno.repaymanager.listener;

/**
 * MVP Model层接口.
 */
public interface ISingleObjectModel<T> {
    /**
     * Model层数据加载接口.
     */
    void loadData(SingleObjectCallBack<T> callBack);
}
