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

/**
 * Uploads pictures in parallel over one shared listener. Each picture's list index becomes the
 * request what code, and that code picks the callback.
 */
public class FeedbackModelImpl implements IFeedbackModel {
    private static final String TAG = "JJFeedbackModelImpl";
    private SingleObjectCallBack<PictureEntity> call;
    private SingleObjectCallBack<PictureEntity> back;
    private SingleObjectCallBack<PictureEntity> callBack;

    /**
     * what 0, 1 and 2 map to call, back and callBack. Any other index is only logged, so a fourth
     * picture gets no callback.
     */
    private SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            KLog.i(TAG, what, response.get());
            switch (what) {
                case 0:
                    NoHttpUtils.getCallServer().parseSingleData(response, PictureEntity.class, call);
                    break;
                case 1:
                    NoHttpUtils.getCallServer().parseSingleData(response, PictureEntity.class, back);
                    break;
                case 2:
                    NoHttpUtils.getCallServer().parseSingleData(response, PictureEntity.class, callBack);
                    break;
            }
        }

        // A failure of any single upload reports failure to all three callbacks.
        @Override
        public void onFailed(int what, Response<String> response) {
            super.onFailed(what, response);
            call.failed("网络请求失败，请检查网络");
            back.failed("网络请求失败，请检查网络");
            callBack.failed("网络请求失败，请检查网络");
            Log.e(TAG, "onFailed: *** " + response.getException().toString());
        }
    };

    @Override
    public void uploadPicture(Context context, String picType, List<String> list, SingleObjectCallBack<PictureEntity> call,
                              SingleObjectCallBack<PictureEntity> back, SingleObjectCallBack<PictureEntity> callBack) {
        // Callbacks are kept in fields because the shared listener only receives the what code. A
        // new upload replaces the callbacks of one still in flight.
        this.call = call;
        this.back = back;
        this.callBack = callBack;
        for (int i = 0; i < list.size(); i++) {
            // Final copy of i for the anonymous callback; it becomes the request what code.
            final int finalI = i;
            Base64Utils.pic2String(context, list.get(i), new StringCallBack() {
                @Override
                public void obtainMessage(boolean flag, String msg) {
                    final String packetBody = PacketsBodyUtils.uploadPicture(picType, msg);
                    KLog.i(TAG, finalI, packetBody);
                    NoHttpUtils.getCallServer().request(finalI, packetBody, listener);
                }
            });
        }
    }

    @Override
    public void submitSuggestion(String content, String fileUrls, List<PictureEntity> list, StringCallBack callBack) {
        String packetsBody = PacketsBodyUtils.feedback(content, fileUrls, list);
        NoHttpUtils.getInstance().obtainMessage(packetsBody, callBack);
    }
}
