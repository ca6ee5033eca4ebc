// Plain stand-in for an outside share service (com.umeng.socialize share SDK), which cannot be reached here: entry point.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Process-wide entry point. It keeps the last activity result forwarded to it and the last share
 * that was run; it does nothing else.
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;

    private final Context appContext;
    private int lastRequestCode;
    private int lastResultCode;
    private Intent lastData;
    private ShareAction lastShare;

    private UMShareAPI(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            Context app = null;
            if (context != null) {
                app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            }
            sInstance = new UMShareAPI(app);
        }
        return sInstance;
    }

    public Context getContext() {
        return appContext;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        synchronized (this) {
            lastRequestCode = requestCode;
            lastResultCode = resultCode;
            lastData = data;
        }
    }

    public synchronized int getLastRequestCode() {
        return lastRequestCode;
    }

    public synchronized int getLastResultCode() {
        return lastResultCode;
    }

    public synchronized Intent getLastData() {
        return lastData;
    }

    public synchronized ShareAction getLastShare() {
        return lastShare;
    }

    synchronized void recordShare(ShareAction action) {
        lastShare = action;
    }
}
