// Stand-in for the PictureSelector library (com.luck.picture.lib): media kinds to pick.
package com.luck.picture.lib.config;

/** Media kinds; only images are supported by this picker. */
public final class PictureMimeType {

    /** Value of {@link #ofImage()}. */
    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
