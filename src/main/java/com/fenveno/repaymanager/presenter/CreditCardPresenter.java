/*
 * Lists the user's bound cards, reloads the list, and deletes a card by id. The first load shows a
 * dialog and delivers to obtainList. refresh shows no dialog and delivers to refreshData, and it
 * is the only load path that shows the failure message. Deletion passes the caller's list position
 * back to deleteSucceed unchanged.
 */
package com.fenveno.repaymanager.presenter;

import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.personal.CardListEntity;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.contract.CreditCardContract;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.CreditCardModelImpl;
import com.fenveno.repaymanager.model.impl.ICreditCardModel;

/**
 * 信用卡管理
 */
public class CreditCardPresenter extends BasePresenter<CreditCardContract.ICreditCardView> implements CreditCardContract.ICreditCardPresenter {

    private ICreditCardModel model;

    public CreditCardPresenter() {
        model = new CreditCardModelImpl();
    }

    /**
     * 卡片列表
     */
    @Override
    public void obtain() {
        getView().showLoadingDialog();
        model.loadCardList(new SingleObjectCallBack<CardListEntity>() {
            @Override
            public void succeed(CardListEntity data, String msg) {
                getView().hideLoadingDialog();
                getView().obtainList(data);
            }

            @Override
            public void failed(String msg) {
                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * 删除卡片
     *
     * @param position
     * @param cardId
     */
    @Override
    public void deleteCard(final int position, String cardId) {
        // position is final so the callback can return it. Only cardId is sent to the model.
        model.deleteCard(cardId, new StringCallBack() {
            @Override
            public void obtainMessage(boolean status, String msg) {
                if (status) {
                    // The fixed delete text from CacheConstant is shown before deleteSucceed runs.
                    getView().showToast(CacheConstant.getInstance().getMsgTsCardDelete());
                    getView().deleteSucceed(position);
                } else {
                    getView().showToast(msg);
                }
            }
        });
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        model.loadCardList(new SingleObjectCallBack<CardListEntity>() {
            @Override
            public void succeed(CardListEntity data, String msg) {
                getView().refreshData(data);
            }

            @Override
            public void failed(String msg) {
                // Unlike the failure branch in obtain, this one shows the server message and does
                // not touch the dialog.
                getView().showToast(msg);
            }
        });
    }

}
