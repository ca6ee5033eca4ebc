/*
 * Uploads feedback pictures, one request per path, and separately submits the feedback text with a
 * picture list. uploadPicture stores the three callbacks in fields and encodes each path with
 * Base64Utils. In each encoder callback it sends an upload whose request id is that path's index,
 * and the shared listener routes each reply by that id to the matching stored callback. Because
 * the callbacks live in fields, a new uploadPicture call replaces them for replies that are still
 * pending.
 */
package com.fenveno.repaymanager.model;

import android.content.Context;
import android.util.Log;

import com.socks.library.KLog;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.fenveno.repaymanager.bean.personal.PictureEntity;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.fenveno.repaymanager.model.impl.IFeedbackModel;
import com.fenveno.repaymanager.utils.Base64Utils;
import com.fenveno.repaymanager.utils.NoHttpUtils;
import com.fenveno.repaymanager.utils.PacketsBodyUtils;

import java.util.List;

public class FeedbackModelImpl implements IFeedbackModel {
    private static final String TAG = "JJFeedbackModelImpl";
    private SingleObjectCallBack<PictureEntity> firstPictureCallBack;
    private SingleObjectCallBack<PictureEntity> secondPictureCallBack;
    private SingleObjectCallBack<PictureEntity> thirdPictureCallBack;

    /**
     * what 0, 1 and 2 map to firstPictureCallBack, secondPictureCallBack and thirdPictureCallBack.
     * Any other index is only logged, so a fourth picture gets no callback.
     */
    private SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            KLog.i(TAG, what, response.get());
            switch (what) {
                case 0:
                    NoHttpUtils.getCallServer().parseSingleData(response, PictureEntity.class, firstPictureCallBack);
                    break;
                case 1:
                    NoHttpUtils.getCallServer().parseSingleData(response, PictureEntity.class, secondPictureCallBack);
                    break;
                case 2:
                    NoHttpUtils.getCallServer().parseSingleData(response, PictureEntity.class, thirdPictureCallBack);
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            super.onFailed(what, response);
            // Any failed request, whatever its what, is reported to all three callbacks, so each
            // stored callback must be non-null before an upload starts.
            firstPictureCallBack.failed("网络请求失败，请检查网络");
            secondPictureCallBack.failed("网络请求失败，请检查网络");
            thirdPictureCallBack.failed("网络请求失败，请检查网络");
            Log.e(TAG, "onFailed: *** " + response.getException().toString());
        }
    };

    @Override
    public void uploadPicture(Context context, String picType, List<String> pathList, SingleObjectCallBack<PictureEntity> firstPictureCallBack,
                              SingleObjectCallBack<PictureEntity> secondPictureCallBack, SingleObjectCallBack<PictureEntity> thirdPictureCallBack) {
        this.firstPictureCallBack = firstPictureCallBack;
        this.secondPictureCallBack = secondPictureCallBack;
        this.thirdPictureCallBack = thirdPictureCallBack;
        for (int i = 0; i < pathList.size(); i++) {
            // The loop index is copied into an effectively final local so the anonymous callback
            // can capture it; it becomes the request id that picks the callback.
            final int finalI = i;
            Base64Utils.pic2String(context, pathList.get(i), new StringCallBack() {
                @Override
                public void obtainMessage(boolean flag, String picContent) {
                    // picType is shared by every picture in this call, so all the uploads carry
                    // the same type.
                    final String packetBody = PacketsBodyUtils.uploadPicture(picType, picContent);
                    KLog.i(TAG, finalI, packetBody);
                    NoHttpUtils.getCallServer().request(finalI, packetBody, listener);
                }
            });
        }
    }

    @Override
    public void submitSuggestion(String title, String content, List<PictureEntity> picList, StringCallBack callBack) {
        String packetsBody = PacketsBodyUtils.feedback(title, content, picList);
        // Unlike the uploads, this goes through getInstance().obtainMessage, so its reply skips
        // the what-keyed listener and reaches callBack as a flag and a message.
        NoHttpUtils.getInstance().obtainMessage(packetsBody, callBack);
    }
}
