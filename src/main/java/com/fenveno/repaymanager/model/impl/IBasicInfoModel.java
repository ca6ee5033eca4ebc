/*
 * Contract for basic identity info. uploadPicture sends one picture by type and path and yields a
 * PictureEntity. submitBasicInfo sends the name, the ID card number and a PictureEntity list, and
 * replies with a message string.
 */
package com.fenveno.repaymanager.model.impl;

import android.content.Context;

import com.fenveno.repaymanager.bean.personal.PictureEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;

import java.util.List;

/**
 * <p><b>Classname</b> IBasicInfoModel </p>
 */
public interface IBasicInfoModel {
    void submitBasicInfo(String custName, String idCardNo, List<PictureEntity> picList, StringCallBack stringBack);

    void uploadPicture(Context context, String picType, String picPath, SingleObjectCallBack<PictureEntity> pictureBack);
}
