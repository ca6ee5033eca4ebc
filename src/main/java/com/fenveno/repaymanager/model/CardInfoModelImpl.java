/*
 * Turns each credit-card action into a request body and sends it through the shared NoHttpUtils
 * instance. Four actions return data and have their replies parsed into an entity for a
 * SingleObjectCallBack: card lookup, add, detail and verification code. Agreement, deletion and
 * modification report only a flag and a message through a StringCallBack. No state is kept between
 * calls.
 */
package com.fenveno.repaymanager.model;

import com.fenveno.repaymanager.bean.necessary.StatusEntity;
import com.fenveno.repaymanager.bean.personal.CardInfoEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.impl.ICardInfoModel;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

public class CardInfoModelImpl implements ICardInfoModel {
    private static final String TAG = "JJCardInfoModelImpl";

    @Override
    public void obtainBankAccount(String cardNo, SingleObjectCallBack<CardInfoEntity> callBack) {
        // The lookup is keyed by the card number, while agreement, detail, deletion and update use
        // cardId.
        String packetBody = PacketsBodyUtils.getBankAccount(cardNo);
        NoHttpUtils.getInstance().obtainSingleBean(packetBody, CardInfoEntity.class, callBack);
    }

    @Override
    public void submitAgree(String cardId, String smsCode, StringCallBack callBack) {
        String packetBody = PacketsBodyUtils.agreeCard(cardId, smsCode);
        NoHttpUtils.getInstance().obtainMessage(packetBody, callBack);
    }

    /**
     * The packet builder's argument order differs from this method's parameters: cardNo,
     * expireDate, cvv2, creditLimit, billDay, repayDay, mobile. Keep that mapping
     * when changing either signature.
     */
    @Override
    public void sendCardInfo(String cardNo, String billDay, String repayDay, String cvv2, String mobile, String expireDate,
                             String creditLimit, SingleObjectCallBack<CardInfoEntity> callBack) {
        String packetBody = PacketsBodyUtils.addCard(cardNo, expireDate, cvv2, creditLimit, billDay, repayDay, mobile);
        NoHttpUtils.getInstance().obtainSingleBean(packetBody, CardInfoEntity.class, callBack);
    }

    @Override
    public void obtainVerificationCode(String cardPhone, SingleObjectCallBack<StatusEntity> callBack) {
        // The second argument is the fixed value card_add, so this method only ever requests that
        // kind of code, and its reply is parsed as a StatusEntity, not as card data.
        String packetBody = PacketsBodyUtils.getVerificationCode(cardPhone, "card_add");
        NoHttpUtils.getInstance().obtainSingleBean(packetBody, StatusEntity.class, callBack);
    }

    @Override
    public void loadCardDetailsInfo(String cardId, SingleObjectCallBack<CardInfoEntity> callBack) {
        String packetBody = PacketsBodyUtils.queryCardInfo(cardId);
        NoHttpUtils.getInstance().obtainSingleBean(packetBody, CardInfoEntity.class, callBack);
    }

    @Override
    public void deleteCard(String cardId, StringCallBack callBack) {
        String packetBody = PacketsBodyUtils.deleteCard(cardId);
        NoHttpUtils.getInstance().obtainMessage(packetBody, callBack);
    }

    @Override
    public void updateCardInfo(String cardId, String repayDay, String creditLimit, String billDay, StringCallBack callBack) {
        // The builder takes repayDay, creditLimit and billDay in the same order as this method's
        // parameters.
        String packetBody = PacketsBodyUtils.modifyCard(cardId, repayDay, creditLimit, billDay);
        NoHttpUtils.getInstance().obtainMessage(packetBody, callBack);
    }
}
