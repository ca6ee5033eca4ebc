/*
 * Logs the broadcasts the push SDK sends to the app, choosing a message by the intent action and
 * reading the extra that goes with it; nothing else is done with them. Every branch runs inside
 * one try, so a failure in any branch, such as null extras, ends in an error log instead of an
 * exception leaving onReceive.
 */
package com.fenveno.repaymanager.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.socks.library.KLog;

/**
 * 自定义接收器
 *
 */
public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "JJPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras() may return null, and the branches that read bundle would then throw
            // NullPointerException, which the catch below turns into a log line.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                KLog.d(TAG, "[MyReceiver] 接收到注册ID: " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                KLog.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                KLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                KLog.d(TAG, "[MyReceiver] 用户点击打开了通知");
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                KLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // An intent without this extra logs false, the default given here.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                KLog.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                KLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage());
        }
    }
}
