/*
 * Builds request bodies for the basic-information flow and passes each one, with the caller's
 * callback, to the shared NoHttpUtils instance. A picture upload takes two steps: Base64Utils
 * first turns the file at picPath into a string, and only in that callback is the upload body
 * built and sent, so the PictureEntity result reaches callBack after both steps.
 */
package com.fenveno.repaymanager.model;

import android.content.Context;

import com.fenveno.repaymanager.bean.personal.PictureEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.impl.IBasicInfoModel;
import com.fenveno.repaymanager.utils.Base64Utils;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

import java.util.List;

public class BasicInfoModelImpl implements IBasicInfoModel {

    @Override
    public void uploadPicture(Context context, final String picType, String picPath, final SingleObjectCallBack<PictureEntity> callBack) {
        Base64Utils.pic2String(context, picPath, new StringCallBack() {
            @Override
            public void obtainMessage(boolean flag, String picContent) {
                // picContent from the encoder is sent as is, with picType labelling it.
                String packetsBody = PacketsBodyUtils.uploadPicture(picType, picContent);
                NoHttpUtils.getInstance().obtainSingleBean(packetsBody, PictureEntity.class, callBack);
            }
        });
    }

    @Override
    public void submitBasicInfo(String custName, String idCardNo, List<PictureEntity> picList, StringCallBack callback) {
        String packetsBody = PacketsBodyUtils.submitBasicInfo(custName, idCardNo, picList);
        // The reply comes back only as a flag and a message through callback, with no entity
        // parsed.
        NoHttpUtils.getInstance().obtainMessage(packetsBody, callback);
    }
}
