/*
 * Drives the basic-info screen. It opens the image picker, uploads each chosen picture through the
 * model, and submits the name, the ID number and the uploaded pictures. Every result comes back
 * through a model callback and goes to the attached view, either as a success call or as a toast
 * with the server message. Upload results carry picType back so the view can tell which slot the
 * returned picture id belongs to. A list of PictureEntity is what nextStep later sends.
 */
package com.fenveno.repaymanager.presenter;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.personal.PictureEntity;
import com.fenveno.repaymanager.contract.BasicInfoContract;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.BasicInfoModelImpl;
import com.fenveno.repaymanager.model.impl.IBasicInfoModel;

import java.util.List;

/**
 * 提交信息
 */
public class BasicInfoPresenter extends BasePresenter<BasicInfoContract.IBasicInfoView> implements BasicInfoContract.IBasicInfoPresenter {

    /**
     * Created once in the constructor and shared by the upload and submit calls.
     */
    private IBasicInfoModel model;

    public BasicInfoPresenter() {
        model = new BasicInfoModelImpl();
    }

    /**
     * 打开相册
     *
     * @param activity
     */
    @Override
    public void openImgSelector(Activity activity) {
        // Single-image pick with camera and preview. The chosen file comes back to the activity's
        // result handler under PictureConfig.CHOOSE_REQUEST, so the caller must match that request
        // code before passing a path to uploadPicture.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 上传图片
     *
     * @param context
     * @param picType
     * @param picPath
     */
    @Override
    public void uploadPicture(Context context, final String picType, String picPath) {
        model.uploadPicture(context, picType, picPath, new SingleObjectCallBack<PictureEntity>() {
            @Override
            public void succeed(PictureEntity data, String msg) {
                // picType is final so the callback can echo it. The view gets only the picture id,
                // not the whole entity.
                getView().uploadPictureSucceed(picType, data.getPicId());
            }

            @Override
            public void failed(String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * 下一步
     *
     * @param custName
     * @param idCardNo
     * @param picList
     */
    @Override
    public void nextStep(String custName, String idCardNo, List<PictureEntity> picList) {
        model.submitBasicInfo(custName, idCardNo, picList, new StringCallBack() {
            @Override
            public void obtainMessage(boolean status, String msg) {
                if (status) {
                    // Only a true status advances the flow. A false one leaves the view where it
                    // is and shows the message.
                    getView().jumpToNextActivity();
                } else {
                    getView().showToast(msg);
                }
            }
        });
    }

}
