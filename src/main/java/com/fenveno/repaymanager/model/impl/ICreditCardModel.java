package com.fenveno.repaymanager.model.impl;

import com.fenveno.repaymanager.bean.personal.CardListEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;

/**
 * <p><b>Classname</b> ICreditCardModel </p>
 */
public interface ICreditCardModel {

    void loadCardList(SingleObjectCallBack<CardListEntity> cardListCallBack);

    /**
     * Keyed by bankCard, unlike ICardInfoModel.deleteCard, which takes cardId.
     */
    void deleteCard(String bankCard, StringCallBack stringCallBack);
}
