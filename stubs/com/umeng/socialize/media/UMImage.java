// Plain stand-in for an outside share service (com.umeng.socialize share SDK), which cannot be reached here: image attached to a share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** An image taken from an app resource, used as the thumbnail of a shared web card. */
public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        // Only the id is kept, and the context argument is ignored.
        this.resId = resId;
    }

    @Override
    public String toString() {
        return "UMImage{resId=0x" + Integer.toHexString(resId) + "}";
    }
}
