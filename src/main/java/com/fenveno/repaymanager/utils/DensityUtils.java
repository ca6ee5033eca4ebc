/*
 * Rounds a dp size to whole dip for dip-based text spans, with no density scaling.
 */
package com.fenveno.repaymanager.utils;

import android.content.Context;

/**
 * Size conversions for text spans that take device-independent sizes.
 */
public class DensityUtils {

    /** A dp value as the whole number of dip that a dip-based span takes (rounded). */
    public static int dp2dip(Context context, float dpValue) {
        // Math.round rounds halves up: 14.5 gives 15.
        return Math.round(dpValue);
    }
}
