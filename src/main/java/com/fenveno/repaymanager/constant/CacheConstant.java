/*
 * Keeps one shared, mutable set of parameter strings for the whole process: links, a phone number,
 * day counts, a ratio, a key, user-facing messages, share text and a flag. Callers get the single
 * instance through getInstance, then read or replace each value through its getter and setter
 * pair. judgeNull is a recovery path for an empty value. It reads the stored parameter text from a
 * file, parses it as a JSON array of ParamsEntity and passes the list to ParseCacheUtils. The
 * hasParsed flag is kept here but changes only through its setter.
 */
package com.fenveno.repaymanager.constant;

import com.alibaba.fastjson.JSON;
import com.fenveno.repaymanager.base.BaseApp;
import com.fenveno.repaymanager.bean.necessary.ParamsEntity;
import com.fenveno.repaymanager.utils.AppStringUtils;
import com.fenveno.repaymanager.utils.FileUtils;
import com.fenveno.repaymanager.utils.ParseCacheUtils;

import java.io.IOException;
import java.util.List;

/**
 * Every field except foundCloseFlag and hasParsed starts as null, so a getter returns null until
 * its setter has run. Any caller that displays or parses a value has to allow for that.
 */
public class CacheConstant {
    /**
     * Volatile, so a thread that reads a non-null reference outside the lock in getInstance also
     * sees the fully constructed object rather than a partly built one.
     */
    private static volatile CacheConstant instance;

    private String userAgreeUrl;
    private String authAgreeUrl;
    private String serviceAgreeUrl;
    private String foundUrl;
    private String userAvatarsUrl;
    private String inviteDescUrl;
    private String inviteUrlPre;
    private String helpUrl;
    private String serviceTel;
    private String aboutUrl;
    /**
     * Both day counts are held as strings, not numbers. Callers must convert them and handle null
     * before any setter has run.
     */
    private String afterDays;
    private String beforeDays;
    /**
     * Held as a plain string like every other field; this class does not transform or check it.
     */
    private String secretKey;
    private String msgUnauth;
    private String msgAmountLess;
    private String msgPlanConfirm;
    private String msgStopPlan;
    private String msgAuthTips;
    private String msgDelCard;
    private String msgTsCardSave;
    private String msgTsCardDelete;
    /**
     * Stored as text like the day counts. Any arithmetic needs the caller to parse it first and to
     * handle the null it holds before being set.
     */
    private String repayRatio;
    private String msgVemPhone;
    private String msgVemPwd;
    private String msgVerPhone;
    private String msgVemVerCode;
    private String msgVerVerCode;
    private String msgTsVerCode;
    private String msgVemuserAgree;
    private String msgVemName;
    private String msgVemCertificate;
    private String msgVerCertificate;
    private String msgVerSendVerCode;
    private String msgVemEndDate;
    private String msgVerEndDate;
    private String msgVemCVV;
    private String msgVemAmount;
    private String msgVemBillDay;
    private String msgVemDueDay;
    private String msgVemReservePhone;
    private String msgTsAuth;
    private String msgVemOrgPwd;
    private String msgVemNewPwd;
    private String msgVerInconPwd;
    private String msgVerSamePwd;
    private String msgTsUpdPwd;
    private String msgVemFbTitle;
    private String msgVemFbContent;
    private String msgTsFb;
    private String msgVemBgDate;
    private String msgVemEdDate;
    private String msgVemRbAmount;
    private String msgVemRmAmount;
    private String msgVemauthAgree;
    private String msgVerRbAmount;
    private String msgVerInvPwd;
    private String msgVerTotalAmount;
    private String msgVerLessRbAmount;
    private String msgVemFrontIcPhoto;
    private String msgVemReverseIcPhoto;
    private String msgTsAddCard;
    private String shareTitle;
    private String shareContent;
    private String msgMinRepayAmt;
    private String msgTsMinRepayAmt;
    /**
     * The only string field with a non-null start value. A fresh instance reports "t" even if no
     * parameters were ever loaded.
     */
    private String foundCloseFlag="t";

    /**
     * Returns the one shared instance and creates it on the first call, so all callers read and
     * write the same field values.
     */
    public static CacheConstant getInstance() {
        // Fast path: once the instance exists, this check skips the lock entirely and the method
        // goes straight to the return.
        if (instance == null) {
            synchronized (CacheConstant.class) {
                // The second check stops a duplicate object. For example, if threads A and B both
                // pass the first check while instance is null, A takes the lock and builds the
                // instance. B then enters, sees it non-null and creates nothing, so both return
                // the same object.
                if (instance == null) {
                    instance = new CacheConstant();
                }
            }
        }
        // After the first creation, every call reaches this line without locking.
        return instance;
    }

    // When the cached value is empty, reload the stored params from file and parse them into the cache
    private void judgeNull(String cache) {
        // AppStringUtils.isEmpty decides whether the reload runs. A non-empty value makes the
        // method return at once without touching the file.
        if (AppStringUtils.isEmpty(cache)) {
            try {
                // Reads the stored text using the context held by BaseApp, the same context later
                // handed to ParseCacheUtils.
                String fileValue = FileUtils.read(BaseApp.getContext());
                // An empty file result skips parsing entirely, so nothing is handed on and the
                // cache is left as it was.
                if (AppStringUtils.isNotEmpty(fileValue)) {
                    // fastjson turns the text into a list of ParamsEntity. For example, a
                    // two-element JSON array yields a two-item list. Text that is not a JSON array
                    // raises fastjson's unchecked exception, which the IOException handler below
                    // does not catch.
                    List<ParamsEntity> list = JSON.parseArray(fileValue, ParamsEntity.class);
                    // Hands the parsed list and the context to ParseCacheUtils.parseCacheInfo.
                    // judgeNull itself assigns no field of this object, so any update to the cache
                    // happens there.
                    ParseCacheUtils.parseCacheInfo(BaseApp.getContext(), list);
                }
            } catch (IOException e) {
                // A failed read is only printed. The method then returns normally and callers get
                // no sign that the reload did not happen.
                e.printStackTrace();
            }
        }
    }

    /**
     * Defaults to false and changes only through setHasParsed. judgeNull neither checks nor sets
     * it, so keeping it accurate is up to the callers.
     */
    private boolean hasParsed;

    public boolean isHasParsed() {
        return hasParsed;
    }

    public void setHasParsed(boolean hasParsed) {
        this.hasParsed = hasParsed;
    }

    /**
     * Each getter and setter below reads or replaces one field directly, with no checks. Passing
     * null or an empty string to a setter stores exactly that, and the last write wins.
     */
    public String getUserAgreeUrl() {
        return userAgreeUrl;
    }

    public void setUserAgreeUrl(String userAgreeUrl) {
        this.userAgreeUrl = userAgreeUrl;
    }

    public String getAuthAgreeUrl() {
        return authAgreeUrl;
    }

    public void setAuthAgreeUrl(String authAgreeUrl) {
        this.authAgreeUrl = authAgreeUrl;
    }

    public String getServiceAgreeUrl() {
        return serviceAgreeUrl;
    }

    public void setServiceAgreeUrl(String serviceAgreeUrl) {
        this.serviceAgreeUrl = serviceAgreeUrl;
    }

    public String getFoundUrl() {
        return foundUrl;
    }

    public void setFoundUrl(String foundUrl) {
        this.foundUrl = foundUrl;
    }


    public String getUserAvatarsUrl() {
        return userAvatarsUrl;
    }

    public void setUserAvatarsUrl(String userAvatarsUrl) {
        this.userAvatarsUrl = userAvatarsUrl;
    }

    public String getInviteDescUrl() {
        return inviteDescUrl;
    }

    public void setInviteDescUrl(String inviteDescUrl) {
        this.inviteDescUrl = inviteDescUrl;
    }

    public String getInviteUrlPre() {
        return inviteUrlPre;
    }

    public void setInviteUrlPre(String inviteUrlPre) {
        this.inviteUrlPre = inviteUrlPre;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getAboutUrl() {
        return aboutUrl;
    }

    public void setAboutUrl(String aboutUrl) {
        this.aboutUrl = aboutUrl;
    }

    public String getAfterDays() {
        return afterDays;
    }

    public void setAfterDays(String afterDays) {
        this.afterDays = afterDays;
    }

    public String getBeforeDays() {
        return beforeDays;
    }

    public void setBeforeDays(String beforeDays) {
        this.beforeDays = beforeDays;
    }

    /**
     * Returns the value exactly as last stored; it is null until setSecretKey runs.
     */
    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * The msg fields from here on hold text only. This class never formats, checks or reloads them
     * on its own.
     */
    public String getMsgUnauth() {
        return msgUnauth;
    }

    public void setMsgUnauth(String msgUnauth) {
        this.msgUnauth = msgUnauth;
    }

    public String getMsgAmountLess() {
        return msgAmountLess;
    }

    public void setMsgAmountLess(String msgAmountLess) {
        this.msgAmountLess = msgAmountLess;
    }

    public String getMsgPlanConfirm() {
        return msgPlanConfirm;
    }

    public void setMsgPlanConfirm(String msgPlanConfirm) {
        this.msgPlanConfirm = msgPlanConfirm;
    }

    public String getMsgStopPlan() {
        return msgStopPlan;
    }

    public void setMsgStopPlan(String msgStopPlan) {
        this.msgStopPlan = msgStopPlan;
    }

    public String getMsgAuthTips() {
        return msgAuthTips;
    }

    public void setMsgAuthTips(String msgAuthTips) {
        this.msgAuthTips = msgAuthTips;
    }

    public String getMsgDelCard() {
        return msgDelCard;
    }

    public void setMsgDelCard(String msgDelCard) {
        this.msgDelCard = msgDelCard;
    }

    public String getRepayRatio() {
        return repayRatio;
    }

    public void setRepayRatio(String repayRatio) {
        this.repayRatio = repayRatio;
    }

    public String getMsgVemPhone() {
        return msgVemPhone;
    }

    public void setMsgVemPhone(String msgVemPhone) {
        this.msgVemPhone = msgVemPhone;
    }

    public String getMsgVemPwd() {
        return msgVemPwd;
    }

    public void setMsgVemPwd(String msgVemPwd) {
        this.msgVemPwd = msgVemPwd;
    }

    public String getMsgVerPhone() {
        return msgVerPhone;
    }

    public void setMsgVerPhone(String msgVerPhone) {
        this.msgVerPhone = msgVerPhone;
    }

    public String getMsgVemVerCode() {
        return msgVemVerCode;
    }

    public void setMsgVemVerCode(String msgVemVerCode) {
        this.msgVemVerCode = msgVemVerCode;
    }

    public String getMsgTsVerCode() {
        return msgTsVerCode;
    }

    public void setMsgTsVerCode(String msgTsVerCode) {
        this.msgTsVerCode = msgTsVerCode;
    }

    public String getMsgVerVerCode() {
        return msgVerVerCode;
    }

    public void setMsgVerVerCode(String msgVerVerCode) {
        this.msgVerVerCode = msgVerVerCode;
    }

    public String getMsgVemuserAgree() {
        return msgVemuserAgree;
    }

    public void setMsgVemuserAgree(String msgVemuserAgree) {
        this.msgVemuserAgree = msgVemuserAgree;
    }

    public String getMsgVemName() {
        return msgVemName;
    }

    public void setMsgVemName(String msgVemName) {
        this.msgVemName = msgVemName;
    }

    public String getMsgVemCertificate() {
        return msgVemCertificate;
    }

    public void setMsgVemCertificate(String msgVemCertificate) {
        this.msgVemCertificate = msgVemCertificate;
    }

    public String getMsgVerCertificate() {
        return msgVerCertificate;
    }

    public void setMsgVerCertificate(String msgVerCertificate) {
        this.msgVerCertificate = msgVerCertificate;
    }

    public String getMsgVerSendVerCode() {
        return msgVerSendVerCode;
    }

    public void setMsgVerSendVerCode(String msgVerSendVerCode) {
        this.msgVerSendVerCode = msgVerSendVerCode;
    }

    public String getMsgVemEndDate() {
        return msgVemEndDate;
    }

    public void setMsgVemEndDate(String msgVemEndDate) {
        this.msgVemEndDate = msgVemEndDate;
    }

    public String getMsgVerEndDate() {
        return msgVerEndDate;
    }

    public void setMsgVerEndDate(String msgVerEndDate) {
        this.msgVerEndDate = msgVerEndDate;
    }

    public String getMsgVemCVV() {
        return msgVemCVV;
    }

    public void setMsgVemCVV(String msgVemCVV) {
        this.msgVemCVV = msgVemCVV;
    }

    public String getMsgVemAmount() {
        return msgVemAmount;
    }

    public void setMsgVemAmount(String msgVemAmount) {
        this.msgVemAmount = msgVemAmount;
    }

    public String getMsgVemBillDay() {
        return msgVemBillDay;
    }

    public void setMsgVemBillDay(String msgVemBillDay) {
        this.msgVemBillDay = msgVemBillDay;
    }

    public String getMsgVemDueDay() {
        return msgVemDueDay;
    }

    public void setMsgVemDueDay(String msgVemDueDay) {
        this.msgVemDueDay = msgVemDueDay;
    }

    public String getMsgVemReservePhone() {
        return msgVemReservePhone;
    }

    public void setMsgVemReservePhone(String msgVemReservePhone) {
        this.msgVemReservePhone = msgVemReservePhone;
    }

    public String getMsgTsAuth() {
        return msgTsAuth;
    }

    public void setMsgTsAuth(String msgTsAuth) {
        this.msgTsAuth = msgTsAuth;
    }

    public String getMsgTsCardSave() {
        return msgTsCardSave;
    }

    public void setMsgTsCardSave(String msgTsCardSave) {
        this.msgTsCardSave = msgTsCardSave;
    }

    public String getMsgTsCardDelete() {
        return msgTsCardDelete;
    }

    public void setMsgTsCardDelete(String msgTsCardDelete) {
        this.msgTsCardDelete = msgTsCardDelete;
    }

    public String getMsgVemOrgPwd() {
        return msgVemOrgPwd;
    }

    public void setMsgVemOrgPwd(String msgVemOrgPwd) {
        this.msgVemOrgPwd = msgVemOrgPwd;
    }

    public String getMsgVemNewPwd() {
        return msgVemNewPwd;
    }

    public void setMsgVemNewPwd(String msgVemNewPwd) {
        this.msgVemNewPwd = msgVemNewPwd;
    }

    public String getMsgVerInconPwd() {
        return msgVerInconPwd;
    }

    public void setMsgVerInconPwd(String msgVerInconPwd) {
        this.msgVerInconPwd = msgVerInconPwd;
    }

    public String getMsgVerSamePwd() {
        return msgVerSamePwd;
    }

    public void setMsgVerSamePwd(String msgVerSamePwd) {
        this.msgVerSamePwd = msgVerSamePwd;
    }

    public String getMsgTsUpdPwd() {
        return msgTsUpdPwd;
    }

    public void setMsgTsUpdPwd(String msgTsUpdPwd) {
        this.msgTsUpdPwd = msgTsUpdPwd;
    }

    public String getMsgVemFbTitle() {
        return msgVemFbTitle;
    }

    public void setMsgVemFbTitle(String msgVemFbTitle) {
        this.msgVemFbTitle = msgVemFbTitle;
    }

    public String getMsgVemFbContent() {
        return msgVemFbContent;
    }

    public void setMsgVemFbContent(String msgVemFbContent) {
        this.msgVemFbContent = msgVemFbContent;
    }

    public String getMsgTsFb() {
        return msgTsFb;
    }

    public void setMsgTsFb(String msgTsFb) {
        this.msgTsFb = msgTsFb;
    }

    public String getMsgVemBgDate() {
        return msgVemBgDate;
    }

    public void setMsgVemBgDate(String msgVemBgDate) {
        this.msgVemBgDate = msgVemBgDate;
    }

    public String getMsgVemEdDate() {
        return msgVemEdDate;
    }

    public void setMsgVemEdDate(String msgVemEdDate) {
        this.msgVemEdDate = msgVemEdDate;
    }

    public String getMsgVemRbAmount() {
        return msgVemRbAmount;
    }

    public void setMsgVemRbAmount(String msgVemRbAmount) {
        this.msgVemRbAmount = msgVemRbAmount;
    }

    public String getMsgVemRmAmount() {
        return msgVemRmAmount;
    }

    public void setMsgVemRmAmount(String msgVemRmAmount) {
        this.msgVemRmAmount = msgVemRmAmount;
    }

    public String getMsgVemauthAgree() {
        return msgVemauthAgree;
    }

    public void setMsgVemauthAgree(String msgVemauthAgree) {
        this.msgVemauthAgree = msgVemauthAgree;
    }

    public String getMsgVerRbAmount() {
        return msgVerRbAmount;
    }

    public void setMsgVerRbAmount(String msgVerRbAmount) {
        this.msgVerRbAmount = msgVerRbAmount;
    }

    public String getMsgVerTotalAmount() {
        return msgVerTotalAmount;
    }

    public void setMsgVerTotalAmount(String msgVerTotalAmount) {
        this.msgVerTotalAmount = msgVerTotalAmount;
    }

    public String getMsgVerInvPwd() {
        return msgVerInvPwd;
    }

    public void setMsgVerInvPwd(String msgVerInvPwd) {
        this.msgVerInvPwd = msgVerInvPwd;
    }

    public String getMsgVerLessRbAmount() {
        return msgVerLessRbAmount;
    }

    public void setMsgVerLessRbAmount(String msgVerLessRbAmount) {
        this.msgVerLessRbAmount = msgVerLessRbAmount;
    }

    public String getMsgVemFrontIcPhoto() {
        return msgVemFrontIcPhoto;
    }

    public void setMsgVemFrontIcPhoto(String msgVemFrontIcPhoto) {
        this.msgVemFrontIcPhoto = msgVemFrontIcPhoto;
    }

    public String getMsgVemReverseIcPhoto() {
        return msgVemReverseIcPhoto;
    }

    public void setMsgVemReverseIcPhoto(String msgVemReverseIcPhoto) {
        this.msgVemReverseIcPhoto = msgVemReverseIcPhoto;
    }

    public String getMsgTsAddCard() {
        return msgTsAddCard;
    }

    public void setMsgTsAddCard(String msgTsAddCard) {
        this.msgTsAddCard = msgTsAddCard;
    }

    /**
     * Title and content are separate fields, so setting one leaves the other null until it is set
     * too.
     */
    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getMsgMinRepayAmt() {
        return msgMinRepayAmt;
    }

    public void setMsgMinRepayAmt(String msgMinRepayAmt) {
        this.msgMinRepayAmt = msgMinRepayAmt;
    }

    public String getMsgTsMinRepayAmt() {
        return msgTsMinRepayAmt;
    }

    public void setMsgTsMinRepayAmt(String msgTsMinRepayAmt) {
        this.msgTsMinRepayAmt = msgTsMinRepayAmt;
    }

    /**
     * On a fresh instance this returns "t", because of the field's initial value.
     */
    public String getFoundCloseFlag() {
        return foundCloseFlag;
    }

    /**
     * Storing null here makes later getFoundCloseFlag calls return null rather than the initial
     * "t".
     */
    public void setFoundCloseFlag(String foundCloseFlag) {
        this.foundCloseFlag = foundCloseFlag;
    }
}
