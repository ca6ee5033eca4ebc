/*
 * Declares the view and presenter pair for a bank card screen. The presenter sends new card
 * details, calls obtainVertificationCode for a mobile number, runs automaticDiscern on a card
 * number, and updates, queries, submits with an SMS code and deletes cards by card id. The view
 * has callbacks for saved, submitted and deleted results, card data, a verification code result
 * and a card id with mobile, plus showToast and a pair of loading-dialog calls.
 */
package com.fenveno.repaymanager.contract;

import com.fenveno.repaymanager.bean.personal.CardInfoEntity;

/**
 * <功能详细描述>银行卡信息
 *
 */
public class CardInfoContract {

    public interface ICardInfoView {

        void showToast(String result);

        void saveSucceed();

        void getBankAccount(CardInfoEntity entity);

        void getVerificationCode(String result);

        void submitSucceed();

        void getBankCardId(String cardId, String mobile);

        void obtainCardDetailsInfo(CardInfoEntity entity);

        void deleteSucceed();

        void showLoadingDialog();

        void hideLoadingDialog();
    }

    /**
     * Card ids and codes pass as strings.
     */
    public interface ICardInfoPresenter {

        void sendCardInfo(String cardNo, String billDay, String repayDay, String cvv2, String mobile, String expireDate, String creditLimit);

        void obtainVertificationCode(String mobile);

        void automaticDiscern(String cardNo);

        void updateCardInfo(String cardId, String creditLimit, String billDay, String repayDay);

        void queryCardInfo(String cardId);

        void submit(String cardId, String smsCode);

        void deleteCard(String cardId);
    }
}
