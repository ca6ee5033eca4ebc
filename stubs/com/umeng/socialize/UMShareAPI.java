// Plain stand-in for an outside share service (com.umeng.socialize share SDK), which cannot be reached here: entry point.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Process-wide entry point. It keeps the last share that was run; activity results forwarded to
 * it need no handling, as no outside share screen is ever opened.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private ShareAction lastShare;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * This is empty here. The real SDK needs this call to deliver results from the QQ and Sina
     * share screens.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public synchronized ShareAction getLastShare() {
        return lastShare;
    }

    synchronized void recordShare(ShareAction action) {
        lastShare = action;
    }
}
