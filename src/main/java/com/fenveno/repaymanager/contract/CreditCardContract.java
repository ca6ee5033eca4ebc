package com.fenveno.repaymanager.contract;

import com.fenveno.repaymanager.bean.personal.CardListEntity;

/**
 * <功能详细描述>信用卡页面的契约类
 *
 */
public class CreditCardContract {
    /**
     * 页面
     */
    public interface ICreditCardView {
        /**
         * 错误提示
         */
        void showToast(String result);

        /**
         * 显示网络加载框
         */
        void showLoadingDialog();

        /**
         * 获取列表数据
         *
         * @param result 银行卡列表集合
         */
        void obtainList(CardListEntity result);

        /**
         * 刷新列表页面数据
         *
         * @param entity
         */
        void refreshData(CardListEntity entity);

        /**
         * 取消网络加载框
         */
        void hideLoadingDialog();

        /**
         * 逻辑处理完成
         *
         * @param position
         */
        void deleteSucceed(int position);
    }

    /**
     * 业务
     */
    public interface ICreditCardPresenter {
        /**
         * 获取列表数据
         */
        void obtain();

        /**
         * 下拉刷新
         */
        void refresh();

        /**
         * 删除信用卡
         *
         * @param position
         * @param cardId
         */
        void deleteCard(int position, String cardId);
    }
}
