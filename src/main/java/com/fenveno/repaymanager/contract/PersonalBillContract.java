/*
 * Declares the view and presenter for a paged bill list in the personal center. All three
 * presenter calls take a page number and a page size.
 */
package com.fenveno.repaymanager.contract;

import com.fenveno.repaymanager.bean.bill.BillEntity;

/**
 * <功能详细描述>个人中心账单契约类
 *
 */
public class PersonalBillContract {

    /**
     * 个人中心账单视图
     */
    public interface IPersonalBillView{

        /**
         * 获取账单数据
         * @param result
         */
        void getBillData(BillEntity result);

        /**
         * 获取刷新页面的数据
         * @param result
         */
        void getRefreshData(BillEntity result);

        /**
         * 显示网络加载的视图
         */
        void showLoadingDialog();

        /**
         * 隐藏网络加载的视图
         */
        void hideLoadingDialog();

        /**
         * 错误提示
         * @param result
         */
        void showToast(String result);
    }

    /**
     * 账单数据控制层
     */
    public interface IPersonalBillPresenter{

        void obtain(int pageNum, int pageSize);

        /**
         * pullDown and pullUp take the same page number and size pair as obtain, and the view
         * offers getRefreshData and getBillData for BillEntity results.
         */
        void pullDown(int pageNum, int pageSize);

        void pullUp(int pageNum, int pageSize);
    }
}
