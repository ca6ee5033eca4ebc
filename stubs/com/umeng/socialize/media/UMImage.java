// Plain stand-in for an outside share service (com.umeng.socialize share SDK), which cannot be reached here: image attached to a share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** An image taken from an app resource, used as the thumbnail of a shared web card. */
public class UMImage {

    private final Context context;
    private final int resId;

    public UMImage(Context context, int resId) {
        this.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    /** Decodes the resource, or returns null when it is not a bitmap resource. */
    public Bitmap asBitmap() {
        if (context == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "UMImage{resId=0x" + Integer.toHexString(resId) + "}";
    }
}
