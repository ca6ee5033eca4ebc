/*
 * Gathers helpers used across screens: AES encryption of a password under the cached secret key,
 * package version lookup, two-decimal money formats built on AppBigDecimal's parsing, and view
 * tweaks for read-only fields, symbol-free input, fades and top margins. Every method is static
 * and keeps no state between calls.
 */
package com.fenveno.repaymanager.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;

import com.fenveno.repaymanager.constant.CacheConstant;

import java.text.DecimalFormat;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Small helpers shared by the screens: password encryption, version, money formats, and a few
 * view tweaks.
 */
public class CommonUtils {

    /**
     * Fade length in milliseconds, shared by the fade-in and the fade-out.
     */
    private static final long ALPHA_DURATION = 300;

    /**
     * Encrypts a password with AES under the secretKey param (its UTF-8 bytes, cut or zero-padded
     * to 16), as Base64 text. The same password and key always give the same text, which is what
     * the server stores and compares.
     */
    public static String encryptBySecretKey(String plain) {
        String secretKey = CacheConstant.getInstance().getSecretKey();
        try {
            // Arrays.copyOf truncates or pads to exactly 16 bytes, so the key is always AES-128; a
            // 20-byte key keeps its first 16.
            byte[] key = Arrays.copyOf((secretKey == null ? "" : secretKey).getBytes("UTF-8"), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // PKCS5 padding always adds at least one byte: a 5-byte password becomes one 16-byte
            // block (24 Base64 characters), a 16-byte one two blocks (44 characters).
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Checked crypto and encoding exceptions are wrapped in an unchecked one, so callers
            // need no catch.
            throw new IllegalStateException(e);
        }
    }

    /** The app's versionName, e.g. "1.0.0"; "" if the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The simple class name of the context, e.g. "WebViewActivity". */
    public static String getActivityName(Context context) {
        return context.getClass().getSimpleName();
    }

    /** An amount with two decimals, e.g. "1200" → "1200.00"; empty → "0.00". */
    public static String formatDecimal(String amount) {
        // DecimalFormat rounds half-even, so "1.005" gives "1.00" where AppBigDecimal.substract
        // would give "1.01"; separators follow the device's default locale.
        return new DecimalFormat("0.00").format(AppBigDecimal.toDecimal(amount));
    }

    /** An amount with thousands separators and two decimals, e.g. "12000" → "12,000.00". */
    public static String formatMoney(String amount) {
        // E.g. "-1234.5" gives "-1,234.50"; a new DecimalFormat on each call means no instance is
        // shared across threads.
        return new DecimalFormat("#,##0.00").format(AppBigDecimal.toDecimal(amount));
    }


    /** Makes the field read-only: it keeps its text but takes no focus and no input. */
    public static void nullEdit(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
        // Without a key listener the field takes no typed input; its text can still be set from
        // code.
        editText.setKeyListener(null);
    }

    /** Lets only letters (any script) and digits into the field. */
    public static void setEditTextInhibitInputSymbol(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (Character.isLetterOrDigit(source.charAt(i))) {
                        kept.append(source.charAt(i));
                    }
                }
                // Returning null keeps the input as typed; otherwise the kept characters replace
                // it, so pasting "ab-12" inserts "ab12". Emoji are dropped, while CJK characters
                // count as letters and stay.
                return kept.length() == end - start ? null : kept;
            }
        }});
    }

    /** Shows the view with a fade-in. */
    public static void setVisibleAlpha(View view) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(ALPHA_DURATION);
        // Made visible before the animation starts, so the fade is drawn.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /** Hides the view (GONE) with a fade-out. */
    public static void setGoneAlpha(View view) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(ALPHA_DURATION);
        // The fade is started and the view set GONE in the same call; nothing waits for the
        // animation to end.
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /** Sets the view's top margin to the given dp. */
    public static void setViewMargin(Context context, View view, int topDp) {
        // The cast throws ClassCastException when the parent's layout params carry no margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The pixel value is truncated: 10 dp at density 2.625 is 26.25 px, set as 26.
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topDp,
                context.getResources().getDisplayMetrics());
        // Setting the params again triggers a new layout with the changed margin.
        view.setLayoutParams(params);
    }
}
