package com.fenveno.repaymanager.model.impl;

import com.fenveno.repaymanager.bean.necessary.StatusEntity;
import com.fenveno.repaymanager.bean.personal.CardInfoEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;

/**
 * <p><b>Classname</b> ICardInfoModel </p>
 */
public interface ICardInfoModel {
    void obtainBankAccount(String bankName, SingleObjectCallBack<CardInfoEntity> cardInfoCallBack);

    void obtainVerificationCode(String mobile, SingleObjectCallBack<StatusEntity> statusCallBack);

    /**
     * Seven String parameters in a fixed order, so swapping any two still compiles.
     */
    void sendCardInfo(String userName, String bankName, String cardNum, String bankCard, String idCard, String mobile, String phoneCode, SingleObjectCallBack<CardInfoEntity> CardInfoCallBack);

    void updateCardInfo(String bankName, String cardNum, String mobile, String phoneCode, StringCallBack stringCallBack);

    /**
     * Removes by cardId, whereas ICreditCardModel.deleteCard takes bankCard.
     */
    void deleteCard(String cardId, StringCallBack stringCallBack);

    void submitAgree(String signNo, String bankCard, StringCallBack stringCallBack);

    /**
     * Card details are looked up by bank card number.
     */
    void loadCardDetailsInfo(String bankCard, SingleObjectCallBack<CardInfoEntity> cardInfoCallBack);
}
