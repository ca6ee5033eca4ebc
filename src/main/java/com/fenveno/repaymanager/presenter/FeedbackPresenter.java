package com.fenveno.repaymanager.presenter;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.fenveno.repaymanager.base.BasePresenter;
import com.fenveno.repaymanager.bean.personal.PictureEntity;
import com.fenveno.repaymanager.contract.FeedbackContract;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.FeedbackModelImpl;
import com.fenveno.repaymanager.model.impl.IFeedbackModel;

import java.util.List;

/**
 * 意见反馈
 */
public class FeedbackPresenter extends BasePresenter<FeedbackContract.IFeedbackView> implements FeedbackContract.IFeedbackPresenter {

    private IFeedbackModel model;

    public FeedbackPresenter() {
        model = new FeedbackModelImpl();
    }

    /**
     * 打开相册
     *
     * @param activity
     */
    @Override
    public void openImgSelector(Activity activity, int positionInData, int requestCode) {
        // Multiple pick. positionInData is passed as the maximum number of images. Zero selections
        // are allowed, and requestCode must be matched by the caller.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(positionInData)
                .minSelectNum(0)
                .previewImage(true)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * 上传图片
     *
     * @param context
     * @param picType
     * @param data
     */
    @Override
    public void uploadPicture(Context context, final String picType, final List<String> data) {
        // The dialog stays up until the callback for the last picture succeeds, or until any
        // upload fails.
        getView().showLoadingDialog();
        // List.remove(Object) drops only the first "-1" entry, so the size checks below count the
        // list as it is after that removal.
        if (data.contains("-1")) {
            data.remove("-1");
        }
        // One callback per picture index, 0 to 2. Each reports its index and the total count to
        // the view.
        model.uploadPicture(
                context,
                picType,
                data,
                new SingleObjectCallBack<PictureEntity>() {
                    @Override
                    public void succeed(PictureEntity entity, String msg) {
                        // Only the last picture closes the dialog. With one picture, index 0
                        // closes it.
                        if (1 == data.size()) {
                            getView().hideLoadingDialog();
                        }
                        getView().uploadSucceed(0, data.size(), entity);
                    }

                    @Override
                    public void failed(String msg) {
                        getView().hideLoadingDialog();
                        getView().showToast(msg);
                    }
                },
                new SingleObjectCallBack<PictureEntity>() {
                    @Override
                    public void succeed(PictureEntity entity, String msg) {
                        // With two pictures, index 1 is the last one and closes the dialog.
                        if (2 == data.size()) {
                            getView().hideLoadingDialog();
                        }
                        getView().uploadSucceed(1, data.size(), entity);
                    }

                    @Override
                    public void failed(String msg) {
                        getView().hideLoadingDialog();
                        getView().showToast(msg);
                    }
                },
                new SingleObjectCallBack<PictureEntity>() {
                    @Override
                    public void succeed(PictureEntity entity, String msg) {
                        // Index 2 is always the last, so it closes the dialog unconditionally.
                        getView().hideLoadingDialog();
                        getView().uploadSucceed(2, data.size(), entity);
                    }

                    @Override
                    public void failed(String msg) {
                        getView().hideLoadingDialog();
                        getView().showToast(msg);
                    }
                }
        );
    }

    /**
     * 意见反馈提交
     *
     * @param suggestionContent
     * @param userState
     * @param pictCodeList
     */
    @Override
    public void submit(String suggestionContent, String userState, List<PictureEntity> pictCodeList) {
        // pictCodeList holds the entities returned by earlier uploads. The view gets submitSucceed
        // only when status is true.
        model.submitSuggestion(suggestionContent, userState, pictCodeList, new StringCallBack() {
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

}
