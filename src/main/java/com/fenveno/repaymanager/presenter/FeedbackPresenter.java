/*
 * Collects feedback. It opens a multi-image picker, uploads the chosen images through the model,
 * and submits a title, content and the uploaded picture entities. The model gets three upload
 * callbacks, one for each slot index from 0 to 2. Each success reports its slot index and the
 * current list size to the view. The loading dialog shown before uploading is hidden by the
 * callback of the last expected image, or by any failure.
 */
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
    public void openImgSelector(Activity activity, int maxSelectNum, int requestCode) {
        // Multiple pick of up to maxSelectNum images. Zero selections are allowed, and requestCode
        // must be matched by the caller.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxSelectNum)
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
     * @param pathList
     */
    @Override
    public void uploadPicture(Context context, final String picType, final List<String> pathList) {
        // Shown once for the whole batch, not once per image.
        getView().showLoadingDialog();
        // The "-1" entry is removed from the caller's own list before upload. Only its first
        // occurrence goes, because List.remove(Object) drops a single match. The callbacks read
        // the same list object, so their size checks see it without that entry.
        if (pathList.contains("-1")) {
            pathList.remove("-1");
        }
        model.uploadPicture(
                context,
                picType,
                pathList,
                new SingleObjectCallBack<PictureEntity>() {
                    @Override
                    public void succeed(PictureEntity entity, String msg) {
                        // The dialog is hidden here only when one path was sent. For example, with
                        // 1 path slot 0 hides it, with 2 paths slot 1 does, and with 3 paths slot
                        // 2 does.
                        if (1 == pathList.size()) {
                            getView().hideLoadingDialog();
                        }
                        // Reports slot 0 together with pathList.size() as read when the callback
                        // runs, not when the upload began.
                        getView().uploadSucceed(0, pathList.size(), entity);
                    }

                    @Override
                    public void failed(String msg) {
                        // A failure in any slot hides the shared dialog and shows the server
                        // message.
                        getView().hideLoadingDialog();
                        getView().showToast(msg);
                    }
                },
                new SingleObjectCallBack<PictureEntity>() {
                    @Override
                    public void succeed(PictureEntity entity, String msg) {
                        if (2 == pathList.size()) {
                            getView().hideLoadingDialog();
                        }
                        getView().uploadSucceed(1, pathList.size(), entity);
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
                        // The third slot hides the dialog without a size check.
                        getView().hideLoadingDialog();
                        getView().uploadSucceed(2, pathList.size(), entity);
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
     * @param title
     * @param content
     * @param picList
     */
    @Override
    public void submit(String title, String content, List<PictureEntity> picList) {
        // picList holds the entities returned by earlier uploads. The view gets submitSucceed
        // only when status is true.
        model.submitSuggestion(title, content, picList, new StringCallBack() {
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
