/*
 * Loads the card list and deletes a card by cardId. The list reply is parsed into a single
 * CardListEntity, and deletion reports only a flag and a message.
 */
package com.fenveno.repaymanager.model;

import com.fenveno.repaymanager.bean.personal.CardListEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.impl.ICreditCardModel;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

public class CreditCardModelImpl implements ICreditCardModel {

    @Override
    public void loadCardList(SingleObjectCallBack<CardListEntity> callBack) {
        String packetBody = PacketsBodyUtils.queryCardList();
        NoHttpUtils.getInstance().obtainSingleBean(packetBody, CardListEntity.class, callBack);
    }

    @Override
    public void deleteCard(String cardId, StringCallBack callBack) {
        // Builds the same deletion body as CardInfoModelImpl.deleteCard, so both models send
        // identical requests for the same cardId.
        String packetBody = PacketsBodyUtils.deleteCard(cardId);
        NoHttpUtils.getInstance().obtainMessage(packetBody, callBack);
    }
}
