package com.fenveno.repaymanager.model.impl;

import android.content.Context;

import com.fenveno.repaymanager.bean.personal.PictureEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;

import java.util.List;

/**
 * <p><b>Classname</b> IFeedbackModel </p>
 */
public interface IFeedbackModel {
    /**
     * Feedback title, content and the picture list are sent together; the outcome is a
     * message string.
     */
    void submitSuggestion(String title, String content, List<PictureEntity> picList, StringCallBack stringBack);

    /**
     * One list of paths comes with three separate picture callbacks.
     */
    void uploadPicture(Context context, String picType, List<String> pathList, SingleObjectCallBack<PictureEntity> firstPictureCallBack, SingleObjectCallBack<PictureEntity> secondPictureCallBack, SingleObjectCallBack<PictureEntity> thirdPictureCallBack);
}
