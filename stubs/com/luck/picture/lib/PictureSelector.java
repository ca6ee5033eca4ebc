// Stand-in for the PictureSelector library (com.luck.picture.lib): entry point and result helpers.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the image picker ({@link PictureSelectorActivity}) from an activity and reads or builds
 * its result intent.
 */
public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Begins the option chain; the picker lists images whatever kind is given. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    Activity getActivity() {
        return activity;
    }

    /** The picked images in the picker's result intent; an empty list when there are none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ArrayList<LocalMedia> list = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (list != null) {
            for (LocalMedia media : list) {
                if (media != null) {
                    result.add(media);
                }
            }
        }
        return result;
    }

    /** Builds the result intent the picker returns with RESULT_OK. */
    public static Intent putIntentResult(List<LocalMedia> data) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        if (data != null) {
            list.addAll(data);
        }
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }
}
