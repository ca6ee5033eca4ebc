// Stand-in for the PictureSelector library (com.luck.picture.lib): selection modes, request code and intent keys.
package com.luck.picture.lib.config;

/** Selection modes, the default request code and the extras the picker reads and returns. */
public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    /** Extras of the intent that starts the picker. */
    public static final String EXTRA_MIME_TYPE = "picture_mime_type";
    public static final String EXTRA_SELECTION_MODE = "picture_selection_mode";
    public static final String EXTRA_MAX_SELECT_NUM = "picture_max_select_num";
    public static final String EXTRA_MIN_SELECT_NUM = "picture_min_select_num";
    public static final String EXTRA_PREVIEW_IMAGE = "picture_preview_image";
    public static final String EXTRA_IS_CAMERA = "picture_is_camera";
    public static final String EXTRA_SIZE_MULTIPLIER = "picture_size_multiplier";
    public static final String EXTRA_COMPRESS = "picture_compress";
    public static final String EXTRA_MINIMUM_COMPRESS_SIZE = "picture_minimum_compress_size";

    /** Extra of the result intent: an ArrayList of LocalMedia (Parcelable). */
    public static final String EXTRA_RESULT_SELECTION = "picture_result_selection";

    private PictureConfig() {
    }
}
