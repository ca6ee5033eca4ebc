// Stand-in for the PictureSelector library (com.luck.picture.lib): picker options chain.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

/** Options for one picker launch; {@link #forResult(int)} starts the picker with them. */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private int minSelectNum = 0;
    private boolean previewImage = true;
    private boolean isCamera = true;
    private float sizeMultiplier = 1f;
    private boolean compress = false;
    private int minimumCompressSize = 100;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    /** {@link PictureConfig#SINGLE} or {@link PictureConfig#MULTIPLE}. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    /** Kept as an extra; this picker selects on tap and has no preview screen. */
    public PictureSelectionModel previewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    /** Shows a first tile that takes a photo with the camera app. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    /** Scale (0 to 1] of the compressed copy's width and height relative to the original. */
    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
        return this;
    }

    /** Writes a down-scaled JPEG copy of each picked image into the app's cache directory. */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Images of at most this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int minimumCompressSize) {
        this.minimumCompressSize = minimumCompressSize;
        return this;
    }

    /** The intent {@link #forResult(int)} starts. */
    public Intent buildIntent() {
        Activity activity = selector.getActivity();
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureConfig.EXTRA_MIME_TYPE, mimeType);
        intent.putExtra(PictureConfig.EXTRA_SELECTION_MODE, selectionMode);
        intent.putExtra(PictureConfig.EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(PictureConfig.EXTRA_MIN_SELECT_NUM, minSelectNum);
        intent.putExtra(PictureConfig.EXTRA_PREVIEW_IMAGE, previewImage);
        intent.putExtra(PictureConfig.EXTRA_IS_CAMERA, isCamera);
        intent.putExtra(PictureConfig.EXTRA_SIZE_MULTIPLIER, sizeMultiplier);
        intent.putExtra(PictureConfig.EXTRA_COMPRESS, compress);
        intent.putExtra(PictureConfig.EXTRA_MINIMUM_COMPRESS_SIZE, minimumCompressSize);
        return intent;
    }

    /** Starts the picker; its result arrives in the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivityForResult(buildIntent(), requestCode);
    }
}
