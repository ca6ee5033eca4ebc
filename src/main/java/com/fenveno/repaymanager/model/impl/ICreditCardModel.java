/*
 * Contract for the card list: loadCardList yields all cards as one CardListEntity, and deleteCard
 * removes one card by id with a message-string reply.
 */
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
     * Keyed by cardId, like ICardInfoModel.deleteCard.
     */
    void deleteCard(String cardId, StringCallBack stringCallBack);
}
