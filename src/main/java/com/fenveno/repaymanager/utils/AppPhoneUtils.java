/*
 * Reads the device IMEI through a shared stateless instance, choosing the API by system level and
 * turning every refusal into an empty string.
 */
package com.fenveno.repaymanager.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The phone's own identifiers.
 */
public class AppPhoneUtils {

    /**
     * Created eagerly and holding no state, so every caller shares the same object.
     */
    private static final AppPhoneUtils INSTANCE = new AppPhoneUtils();

    public static AppPhoneUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The device's IMEI, or "" when the phone has none or the system refuses it (it needs
     * READ_PHONE_STATE, and newer systems keep it from ordinary apps).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getPhoneImei(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // From Android O on, getImei is used; older systems only offer getDeviceId.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getImei() : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException | NullPointerException e) {
            return "";
        }
    }
}
