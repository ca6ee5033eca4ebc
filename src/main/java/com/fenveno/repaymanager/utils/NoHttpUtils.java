/*
 * Sends JSON request bodies through a lazily created shared NoHttp queue and turns each reply
 * envelope into callback results. obtainSingleBean and obtainMessage both go through request and,
 * on success, unwrap the reply with parseSingleData or parseEnvelope; a failed HTTP exchange gives
 * the fixed network message. The queue and server URL are lazy fields under the instance's lock,
 * so stopQueue can drop the queue and the next request builds a new one.
 */
package com.fenveno.repaymanager.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.base.BaseApp;
import com.fenveno.repaymanager.listener.SingleObjectCallBack;
import com.fenveno.repaymanager.listener.StringCallBack;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

/**
 * 网络请求工具类
 * Every request is one POST of the JSON body (built by PacketsBodyUtils) to the single backend
 * URL R.string.server_url; the server dispatches on the body's apiCode. The reply envelope is
 * {"respCode":"0000","respMsg":"...","data":{...}}, where "0000" means success. All requests
 * share one queue, and every callback runs on the main thread.
 */

public class NoHttpUtils {

    private static final String TAG = "NoHttpUtils";
    // 成功响应码
    private static final String SUCCESS_CODE = "0000";
    // 网络失败或响应无法解析时的提示
    private static final String NETWORK_FAILED = "网络请求失败，请检查网络";
    // 请求队列线程数
    private static final int THREAD_COUNT = 3;

    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built object.
     */
    private static volatile NoHttpUtils instance;
    /**
     * Null until the first request and again after stopQueue; read and written only under the
     * instance's lock.
     */
    private RequestQueue requestQueue;
    /**
     * Read once from resources and then cached for the life of the process.
     */
    private String serverUrl;

    private NoHttpUtils() {
    }

    public static NoHttpUtils getInstance() {
        // The first check skips the lock once the instance exists; the second keeps two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (NoHttpUtils.class) {
                if (instance == null) {
                    instance = new NoHttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The parallel-request path (request / parseSingleData / stopQueue). It is the same object as
     * getInstance(), so both paths share one queue.
     */
    public static NoHttpUtils getCallServer() {
        return getInstance();
    }

    /**
     * 请求单个实体
     * On success the envelope's data is parsed into clazz. When data is absent or JSON null the
     * callback gets succeed(null, respMsg); callers that need an entity must get data from the
     * server.
     */
    public <T> void obtainSingleBean(String packetsBody, final Class<T> clazz, final SingleObjectCallBack<T> callBack) {
        // Every call uses what 0, so the listener can't tell requests apart by it.
        request(0, packetsBody, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                parseSingleData(response, clazz, callBack);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A failed HTTP exchange never reaches parseSingleData, so the callback gets the
                // network message, not a server respMsg.
                logFailure(response);
                if (callBack != null) {
                    callBack.failed(NETWORK_FAILED);
                }
            }
        });
    }

    /**
     * 请求结果信息
     * Only respCode and respMsg are read; data is ignored.
     */
    public void obtainMessage(String packetsBody, final StringCallBack callBack) {
        request(0, packetsBody, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (callBack == null) {
                    return;
                }
                // An envelope without respCode compares unequal to "0000", so it counts as a
                // failure with whatever respMsg it carries.
                JSONObject envelope = parseEnvelope(response);
                if (envelope == null) {
                    callBack.obtainMessage(false, NETWORK_FAILED);
                } else {
                    callBack.obtainMessage(SUCCESS_CODE.equals(envelope.getString("respCode")), respMsg(envelope));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                logFailure(response);
                if (callBack != null) {
                    callBack.obtainMessage(false, NETWORK_FAILED);
                }
            }
        });
    }

    /**
     * 发送请求
     * Posts the body to the server; what is handed back to the listener. The listener's
     * onSucceed means the HTTP exchange worked (status below 400), not that respCode is "0000".
     */
    public void request(int what, String packetsBody, OnResponseListener<String> listener) {
        // Every request posts to the same cached URL; the server tells calls apart only by the
        // body.
        Request<String> request = NoHttp.createStringRequest(getServerUrl(), RequestMethod.POST);
        // Sends the text as the request body with a JSON content type.
        request.setDefineRequestBodyForJson(packetsBody);
        // getQueue rebuilds the queue if stopQueue dropped it, so requests work again after a
        // stop.
        getQueue().add(what, request, listener);
    }

    /**
     * 解析单个实体
     * Unwraps a reply delivered to onSucceed: respCode "0000" gives succeed(data as clazz, respMsg)
     * (null when data is absent or null), another code gives failed(respMsg), and a body that is
     * not an envelope or data that does not fit clazz gives failed(NETWORK_FAILED). A null
     * callback is skipped.
     */
    public <T> void parseSingleData(Response<String> response, Class<T> clazz, SingleObjectCallBack<T> callBack) {
        if (callBack == null) {
            return;
        }
        // The checks run in order: envelope, then respCode, then data. E.g.
        // {"respCode":"1001","respMsg":"bad"} gives failed("bad"), and {"respCode":"0000"} gives
        // succeed(null, "").
        JSONObject envelope = parseEnvelope(response);
        if (envelope == null) {
            callBack.failed(NETWORK_FAILED);
            return;
        }
        String msg = respMsg(envelope);
        if (!SUCCESS_CODE.equals(envelope.getString("respCode"))) {
            callBack.failed(msg);
            return;
        }
        T entity;
        try {
            // fastjson throws JSONException, a RuntimeException, when data can't be converted to
            // clazz.
            entity = envelope.getObject("data", clazz);
        } catch (RuntimeException e) {
            // The whole reply body is logged to help match the data against clazz.
            Log.w(TAG, "data does not fit " + clazz.getSimpleName() + ": " + response.get(), e);
            callBack.failed(NETWORK_FAILED);
            return;
        }
        // Outside the try, so an exception thrown by the callback itself is not reported as failed.
        callBack.succeed(entity, msg);
    }

    /**
     * 停止队列
     * Cancels every queued or running request (they get no callback) and stops the queue. The
     * next request creates a new queue.
     */
    public synchronized void stopQueue() {
        if (requestQueue != null) {
            requestQueue.cancelAll();
            requestQueue.stop();
            // Clearing the field lets getQueue build a fresh queue for the next request.
            requestQueue = null;
        }
    }

    /**
     * Synchronized like stopQueue, so the field is never read while another thread is swapping it.
     */
    private synchronized RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = NoHttp.newRequestQueue(THREAD_COUNT);
        }
        return requestQueue;
    }

    private synchronized String getServerUrl() {
        if (serverUrl == null) {
            // BaseApp's context must exist by the time of the first request.
            serverUrl = BaseApp.getContext().getString(R.string.server_url);
        }
        return serverUrl;
    }

    // The reply as a JSON object, or null when the body is empty or not a JSON object.
    private static JSONObject parseEnvelope(Response<String> response) {
        String body = response == null ? null : response.get();
        // A blank body is treated like an unreadable one and leads to the network message rather
        // than a parse error.
        if (body == null || body.trim().isEmpty()) {
            return null;
        }
        try {
            // A JSON array or plain text makes fastjson throw; the body is logged and treated as
            // no envelope.
            return JSON.parseObject(body);
        } catch (RuntimeException e) {
            Log.w(TAG, "unreadable reply: " + body, e);
            return null;
        }
    }

    // A missing respMsg becomes "" so toasts never show "null".
    private static String respMsg(JSONObject envelope) {
        String msg = envelope.getString("respMsg");
        return msg == null ? "" : msg;
    }

    private static void logFailure(Response<String> response) {
        // The exception carries the cause, such as a timeout or no connection, and the status code
        // is logged alongside it.
        Log.w(TAG, "request failed, status " + response.responseCode(), response.getException());
    }
}
