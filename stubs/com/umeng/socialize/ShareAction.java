// Plain stand-in for an outside share service (com.umeng.socialize share SDK), which cannot be reached here: one share request.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Builds and runs one share. This stand-in contacts no platform or network: {@link #share()}
 * reports onStart at once and then, posted to the main thread, onResult (or onError when the
 * request is incomplete).
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        final Throwable problem;
        if (activity == null) {
            problem = new IllegalStateException("ShareAction needs an Activity");
        } else if (target == null) {
            problem = new IllegalStateException("No share platform set");
        } else if (media == null || media.getUrl() == null || media.getUrl().isEmpty()) {
            problem = new IllegalStateException("No web link to share");
        } else {
            problem = null;
        }
        UMShareAPI.get(activity).recordShare(this);
        if (listener == null) {
            return;
        }
        listener.onStart(target);
        // onCancel is never called here, and onResult or onError always arrives on a later
        // main-thread turn. With the real SDK, the result comes only after the target app returns,
        // and it can be a cancel.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (problem != null) {
                    listener.onError(target, problem);
                } else {
                    listener.onResult(target);
                }
            }
        });
    }
}
