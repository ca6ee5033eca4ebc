// Plain stand-in for an outside share service (com.umeng.socialize share SDK), which cannot be reached here: share callback.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Receives the progress of one {@link ShareAction#share()} call. */
public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
