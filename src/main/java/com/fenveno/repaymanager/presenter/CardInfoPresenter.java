/*
 * Covers one bank card from binding to removal: recognising the bank from a card number, binding
 * the card, requesting and submitting an SMS code, then viewing, editing and deleting it.
 * sendCardInfo hands the view the new card id together with the mobile number.
 * obtainVertificationCode asks for an SMS code for a mobile number, and submit sends a card id
 * with an SMS code. Every call goes through the one model created in the constructor. Failures end
 * as a toast with the server message, except in queryCardInfo, and the fixed success texts come
 * from the CacheConstant singleton.
 */
package com.fenveno.repaymanager.presenter;

import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.necessary.StatusEntity;
import com.fenveno.repaymanager.bean.personal.CardInfoEntity;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.contract.CardInfoContract;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.CardInfoModelImpl;
import com.fenveno.repaymanager.model.impl.ICardInfoModel;
import com.fenveno.repaymanager.utils.AppStringUtils;

/**
 * 绑定银行卡片
 */
public class CardInfoPresenter extends BasePresenter<CardInfoContract.ICardInfoView> implements CardInfoContract.ICardInfoPresenter {

    private ICardInfoModel model;

    public CardInfoPresenter() {
        model = new CardInfoModelImpl();
    }

    /**
     * 自动识别卡片
     *
     * @param cardNo
     */
    @Override
    public void automaticDiscern(final String cardNo) {
        // The view receives the recognised card data on success, or null on failure followed by
        // the toast.
        model.obtainBankAccount(cardNo, new SingleObjectCallBack<CardInfoEntity>() {
            @Override
            public void succeed(CardInfoEntity data, String msg) {
                getView().getBankAccount(data);
            }

            @Override
            public void failed(String msg) {
                // null is passed before the toast, so the view's getBankAccount runs on both
                // outcomes and must accept null.
                getView().getBankAccount(null);
                getView().showToast(msg);
            }
        });
    }

    /**
     * 提交同意协议
     *
     * @param cardId
     * @param smsCode
     */
    @Override
    public void submit(String cardId, String smsCode) {
        model.submitAgree(cardId, smsCode, new StringCallBack() {
            @Override
            public void obtainMessage(boolean status, String msg) {
                if (status) {
                    getView().submitSucceed();
                } else {
                    getView().showToast(msg);
                }
            }
        });
    }

    /**
     * 绑定卡片
     *
     * @param cardNo
     * @param billDay
     * @param repayDay
     * @param cvv2
     * @param mobile
     * @param expireDate
     * @param creditLimit
     */
    @Override
    public void sendCardInfo(String cardNo, String billDay, String repayDay, String cvv2, final String mobile, String expireDate, String creditLimit) {
        // mobile is final so it can go to the view together with the new card id, for the
        // verification step.
        model.sendCardInfo(cardNo, billDay, repayDay, cvv2, mobile, expireDate, creditLimit, new SingleObjectCallBack<CardInfoEntity>() {
            @Override
            public void succeed(CardInfoEntity data, String msg) {
                // A successful reply without a card id is treated like a failure. The message is
                // shown and getBankCardId is not called.
                if (AppStringUtils.isNotEmpty(data.getCardId())) {
                    getView().getBankCardId(data.getCardId(), mobile);
                } else {
                    getView().showToast(msg);
                }
            }

            @Override
            public void failed(String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param mobileNo
     */
    @Override
    public void obtainVertificationCode(String mobileNo) {
        model.obtainVerificationCode(mobileNo, new SingleObjectCallBack<StatusEntity>() {
            @Override
            public void succeed(StatusEntity data, String msg) {
                // The toast uses the fixed text from CacheConstant, not the server message. The
                // view also receives the reply's SMS content field.
                getView().showToast(CacheConstant.getInstance().getMsgTsVerCode());
                getView().getVerificationCode(data.getSms_content());
            }

            @Override
            public void failed(String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * 获取卡片详情
     *
     * @param cardId
     */
    @Override
    public void queryCardInfo(String cardId) {
        getView().showLoadingDialog();
        // This is the only call in this class that shows a dialog. Both callback branches hide it,
        // and on failure nothing else reaches the view.
        model.loadCardDetailsInfo(cardId, new SingleObjectCallBack<CardInfoEntity>() {
            @Override
            public void succeed(CardInfoEntity data, String msg) {
                getView().hideLoadingDialog();
                getView().obtainCardDetailsInfo(data);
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
     * @param cardId
     */
    @Override
    public void deleteCard(String cardId) {
        model.deleteCard(cardId, new StringCallBack() {
            @Override
            public void obtainMessage(boolean status, String msg) {
                if (status) {
                    // The fixed delete text is shown before deleteSucceed runs.
                    getView().showToast(CacheConstant.getInstance().getMsgTsCardDelete());
                    getView().deleteSucceed();
                } else {
                    getView().showToast(msg);
                }
            }
        });
    }

    /**
     * 保存卡片
     *
     * @param cardId
     * @param creditLimit
     * @param billDay
     * @param repayDay
     */
    @Override
    public void updateCardInfo(String cardId, String creditLimit, String billDay, String repayDay) {
        // The model takes repayDay before creditLimit and billDay, which differs from this method's
        // parameter order. Keep the mapping when editing.
        model.updateCardInfo(cardId, repayDay, creditLimit, billDay, new StringCallBack() {
            @Override
            public void obtainMessage(boolean status, String msg) {
                if (status) {
                    getView().showToast(CacheConstant.getInstance().getMsgTsCardSave());
                    getView().saveSucceed();
                } else {
                    getView().showToast(msg);
                }
            }
        });
    }

}
