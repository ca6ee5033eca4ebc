package com.fenveno.repaymanager.contract;

import com.fenveno.repaymanager.base.BaseView;
import com.fenveno.repaymanager.bean.bill.BillEntity;

/**
 * <功能详细描述>账单契约类
 *
 */
public class BillContract {

    /**
     * 账单视图
     */
    public interface IBillView extends BaseView<IBillPresenter> {

        /**
         * 错误提示
         */
        void showToast(String result);

        /**
         * 获取刷新页面的数据
         *
         * @param entity
         */
        void getRefreshData(BillEntity entity);

        /**
         * 获取账单信息
         *
         * @param entity
         */
        void getBillData(BillEntity entity);

        /**
         * 显示网络加载框
         */
        void showLoadingDialog();

        /**
         * 隐藏网络加载框
         */
        void hideLoadingDialog();

    }

    /**
     * 账单数据处理者
     */
    public interface IBillPresenter {

        /**
         * 获取数据
         *
         * @param pageSize 加载信息条数
         */
        void obtain(int pageNum, int pageSize);

        /**
         * 刷新信息
         *
         * @param pageNum
         * @param pageSize
         */
        void pullDown(int pageNum, int pageSize);

        /**
         * 加载数据
         *
         * @param pageNum
         * @param pageSize
         */
        void pullUp(int pageNum, int pageSize);


    }
}
