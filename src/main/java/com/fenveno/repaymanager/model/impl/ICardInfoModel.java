/*
 * Contract for managing a credit card: a bank lookup by card number, a verification code to a
 * mobile, adding, updating, deleting, confirming with an SMS code, and loading details. Lookup and
 * adding use cardNo, and the other card operations use cardId.
 */
package com.fenveno.repaymanager.model.impl;

import com.fenveno.repaymanager.bean.necessary.StatusEntity;
import com.fenveno.repaymanager.bean.personal.CardInfoEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;

/**
 * <p><b>Classname</b> ICardInfoModel </p>
 */
public interface ICardInfoModel {
    void obtainBankAccount(String cardNo, SingleObjectCallBack<CardInfoEntity> cardInfoCallBack);

    void obtainVerificationCode(String mobile, SingleObjectCallBack<StatusEntity> statusCallBack);

    /**
     * The seven String parameters come in a fixed order, and the types cannot catch a swap such as
     * billDay and repayDay.
     */
    void sendCardInfo(String cardNo, String billDay, String repayDay, String cvv2, String mobile, String expireDate, String creditLimit, SingleObjectCallBack<CardInfoEntity> cardInfoCallBack);

    /**
     * The order here is repayDay, creditLimit, billDay, which differs from sendCardInfo's billDay,
     * repayDay, and so on up to creditLimit.
     */
    void updateCardInfo(String cardId, String repayDay, String creditLimit, String billDay, StringCallBack stringCallBack);

    /**
     * Removes by cardId, like ICreditCardModel.deleteCard.
     */
    void deleteCard(String cardId, StringCallBack stringCallBack);

    void submitAgree(String cardId, String smsCode, StringCallBack stringCallBack);

    /**
     * Card details are looked up by card id.
     */
    void loadCardDetailsInfo(String cardId, SingleObjectCallBack<CardInfoEntity> cardInfoCallBack);
}
