package com.fenveno.repaymanager.contract;

import com.fenveno.repaymanager.bean.personal.CardInfoEntity;

/**
 * <功能详细描述>银行卡信息
 *
 */
public class CardInfoContract {

    /**
     * Callbacks for the card screen. Success arrives as an entity or a bare signal, and messages
     * arrive through showToast.
     */
    public interface ICardInfoView {

        void showToast(String result);

        void saveSucceed();

        void getBankAccount(CardInfoEntity entity);

        void getVerificationCode(String result);

        void submitSucceed();

        void getBankCardId(String bankName, String bankId);

        void obtainCardDetailsInfo(CardInfoEntity entity);

        void deleteSucceed();

        void showLoadingDialog();

        void hideLoadingDialog();
    }

    /**
     * Card ids and codes pass as strings. sendCardInfo takes three image strings, for the front,
     * back and hand-held photos.
     */
    public interface ICardInfoPresenter {

        void sendCardInfo(String name, String phone, String cardId, String frontImg, String backImg, String handImg, String type);

        void obtainVertificationCode(String cardId);

        void automaticDiscern(String cardId);

        void updateCardInfo(String phone, String id, String name, String type);

        void queryCardInfo(String id);

        void submit(String id, String code);

        void deleteCard(String id);
    }
}
