/*
 * Copies the server's common parameter list into the CacheConstant singleton, then saves the same
 * list to a local file. parseCacheInfo walks each ParamsEntity and compares its key against a
 * fixed set of names. A matching key hands its value to the CacheConstant setter of that name; any
 * key with no matching branch is skipped. After the loop, a single background task serializes the
 * whole list with fastjson and writes it through FileUtils.saveToFile, so the file keeps every
 * entry, matched or not. The in-memory values are all set before the method returns, but the file
 * write finishes later on its own thread.
 */
package com.fenveno.repaymanager.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenveno.repaymanager.bean.necessary.ParamsEntity;
import com.fenveno.repaymanager.constant.CacheConstant;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 解析公共缓存
 */

public class ParseCacheUtils {

    /**
     * A null list fails at list.size() with a NullPointerException. An empty list still marks the
     * cache as parsed, sets no values, and has the empty list written to the file. If a key
     * appears twice, the later entry wins, because each match calls the setter again.
     */
    public static void parseCacheInfo(final Context context, final List<ParamsEntity> list){
        // The parsed flag is raised before any entry is read. It therefore stays true even when
        // the loop stops early, for example on a null element whose getParamKey call throws.
        CacheConstant.getInstance().setHasParsed(true);
        // Each entry's key is fetched again for every comparison. At most one branch can match,
        // because all the names in the chain differ.
        for (int i=0;i< list.size ();i++){
            // The constant is on the left of equals, so a null key matches no branch and is
            // skipped instead of throwing. Matching is exact and case-sensitive, so "UserAgreeUrl"
            // would not match here.
            if("userAgreeUrl".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setUserAgreeUrl (list.get(i).getParamVal ());
            }else if("authAgreeUrl".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setAuthAgreeUrl (list.get(i).getParamVal ());
            } else if("serviceAgreeUrl".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setServiceAgreeUrl (list.get(i).getParamVal ());
            } else if("foundUrl".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setFoundUrl (list.get(i).getParamVal ());
            } else if("userAvatarsUrl".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setUserAvatarsUrl (list.get(i).getParamVal ());
            } else if("inviteDescUrl".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setInviteDescUrl (list.get(i).getParamVal ());
            } else if("inviteUrlPre".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setInviteUrlPre (list.get(i).getParamVal ());
            } else if("helpUrl".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setHelpUrl (list.get(i).getParamVal ());
            } else if("serviceTel".equals (list.get(i).getParamKey ())){
                // The service phone number is stored as the raw string received, with no format
                // check.
                CacheConstant.getInstance().setServiceTel (list.get(i).getParamVal ());
            } else if("aboutUrl".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setAboutUrl (list.get(i).getParamVal ());
            } else if("afterDays".equals (list.get(i).getParamKey ())){
                // afterDays and beforeDays are stored as the raw strings received; no number
                // parsing happens here, so malformed values are kept unchanged.
                CacheConstant.getInstance().setAfterDays (list.get(i).getParamVal ());
            } else if("beforeDays".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setBeforeDays (list.get(i).getParamVal ());
            }else if("secretKey".equals (list.get(i).getParamKey ())){
                // secretKey is stored in memory like any other parameter, and it is also written
                // to the local file below, because the whole list is saved.
                CacheConstant.getInstance().setSecretKey (list.get(i).getParamVal ());
            }else if("msgUnAuth".equals (list.get(i).getParamKey ())){
                // The wire key "msgUnAuth" maps to the setter setMsgUnauth, whose casing differs.
                // Matching always uses the key string as written here, not the setter name.
                CacheConstant.getInstance().setMsgUnauth (list.get(i).getParamVal ());
            }else if("msgAmountLess".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgAmountLess (list.get(i).getParamVal ());
            }else if("msgPlanConfirm".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgPlanConfirm (list.get(i).getParamVal ());
            }else if("msgStopPlan".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgStopPlan (list.get(i).getParamVal ());
            }else if("msgAuthTips".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgAuthTips (list.get(i).getParamVal ());
            }else if("msgDelCard".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgDelCard (list.get(i).getParamVal ());
            }else if("repayRatio".equals (list.get(i).getParamKey ())){
                // repayRatio is kept as the raw string; nothing here converts it to a number or
                // checks its range.
                CacheConstant.getInstance().setRepayRatio (list.get(i).getParamVal ());
            }else if("msgVemPhone".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemPhone (list.get(i).getParamVal ());
            }else if("msgVemPwd".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemPwd (list.get(i).getParamVal ());
            }else if("msgVerPhone".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVerPhone (list.get(i).getParamVal ());
            }else if("msgVemVerCode".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemVerCode (list.get(i).getParamVal ());
            }else if("msgTsVerCode".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgTsVerCode (list.get(i).getParamVal ());
            }else if("msgVerVerCode".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVerVerCode (list.get(i).getParamVal ());
            }else if("msgVemuserAgree".equals (list.get(i).getParamKey ())){
                // Keys such as msgVemuserAgree and msgVemauthAgree have a lower-case letter
                // mid-name, and they must arrive spelled exactly this way to match.
                CacheConstant.getInstance().setMsgVemuserAgree (list.get(i).getParamVal ());
            }else if("msgVemName".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemName (list.get(i).getParamVal ());
            }else if("msgVemCertificate".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemCertificate (list.get(i).getParamVal ());
            }else if("msgVerCertificate".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVerCertificate (list.get(i).getParamVal ());
            }else if("msgVerSendVerCode".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVerSendVerCode (list.get(i).getParamVal ());
            }else if("msgVemEndDate".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemEndDate (list.get(i).getParamVal ());
            }else if("msgVerEndDate".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVerEndDate (list.get(i).getParamVal ());
            }else if("msgVemCVV".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemCVV (list.get(i).getParamVal ());
            }else if("msgVemAmount".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemAmount (list.get(i).getParamVal ());
            }else if("msgVemBillDay".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemBillDay (list.get(i).getParamVal ());
            }else if("msgVemDueDay".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemDueDay (list.get(i).getParamVal ());
            }else if("msgVemReservePhone".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemReservePhone (list.get(i).getParamVal ());
            }else if("msgTsAuth".equals (list.get(i).getParamKey ())){
                // The msgTs keys follow the same pattern: the received text is passed to its
                // setter unchanged.
                CacheConstant.getInstance().setMsgTsAuth (list.get(i).getParamVal ());
            }else if("msgTsCardSave".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgTsCardSave (list.get(i).getParamVal ());
            }else if("msgTsCardDelete".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgTsCardDelete (list.get(i).getParamVal ());
            }else if("msgVemOrgPwd".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemOrgPwd (list.get(i).getParamVal ());
            }else if("msgVemNewPwd".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemNewPwd (list.get(i).getParamVal ());
            }else if("msgVerInconPwd".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVerInconPwd (list.get(i).getParamVal ());
            }else if("msgVerSamePwd".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVerSamePwd (list.get(i).getParamVal ());
            }else if("msgTsUpdPwd".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgTsUpdPwd (list.get(i).getParamVal ());
            }else if("msgVemFbTitle".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemFbTitle (list.get(i).getParamVal ());
            }else if("msgVemFbContent".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemFbContent (list.get(i).getParamVal ());
            }else if("msgTsFb".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgTsFb (list.get(i).getParamVal ());
            }else if("msgVemBgDate".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemBgDate (list.get(i).getParamVal ());
            }else if("msgVemEdDate".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemEdDate (list.get(i).getParamVal ());
            }else if("msgVemRbAmount".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemRbAmount (list.get(i).getParamVal ());
            }else if("msgVemRmAmount".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemRmAmount (list.get(i).getParamVal ());
            }else if("msgVemauthAgree".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemauthAgree (list.get(i).getParamVal ());
            }else if("msgVerRbAmount".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVerRbAmount (list.get(i).getParamVal ());
            }else if("msgVerLessRbAmount".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVerLessRbAmount (list.get(i).getParamVal ());
            }else if("msgVerTotalAmount".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVerTotalAmount (list.get(i).getParamVal ());
            }else if("msgVerInvPwd".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVerInvPwd (list.get(i).getParamVal ());
            }else if("msgVemFrontIcPhoto".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemFrontIcPhoto (list.get(i).getParamVal ());
            }else if("msgVemReverseIcPhoto".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgVemReverseIcPhoto (list.get(i).getParamVal ());
            }else if("msgTsAddCard".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgTsAddCard (list.get(i).getParamVal ());
            }else if("msgMinRepayAmt".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgMinRepayAmt (list.get(i).getParamVal ());
            }else if("msgTsMinRepayAmt".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setMsgTsMinRepayAmt (list.get(i).getParamVal ());
            }else if("foundCloseFlag".equals (list.get(i).getParamKey ())){
                // foundCloseFlag is stored as a string; this method does not interpret its value.
                CacheConstant.getInstance().setFoundCloseFlag (list.get(i).getParamVal ());
            }else if("shareTitle".equals (list.get(i).getParamKey ())){
                CacheConstant.getInstance().setShareTitle (list.get(i).getParamVal ());
            }else if("shareContent".equals (list.get(i).getParamKey ())){
                // After this last branch, a key not listed anywhere in the chain leaves
                // CacheConstant untouched but is still written to the saved file.
                CacheConstant.getInstance().setShareContent (list.get(i).getParamVal ());
            }
        }

        // Each call creates its own single-thread executor, shut down once its one task is done.
        // The JSON is built on that worker from the same list object, so the caller should leave
        // the list unchanged after this call.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // context and list are final parameters so the anonymous Runnable can capture them. The
        // write may run after this method has already returned.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only IOException is caught here. It is printed and dropped, so the caller is
                // never told the save failed, while the in-memory values set above stay in place.
                try {
                    FileUtils.saveToFile(context,JSON.toJSONString(list));                           // 缓存到本地
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdown lets the queued write still run but refuses new tasks, so the worker thread can
        // end after the write. The method returns without waiting for it.
        executor.shutdown();
    }


}
