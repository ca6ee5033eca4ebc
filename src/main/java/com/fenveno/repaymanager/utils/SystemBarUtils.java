/*
 * Makes an activity's status bar translucent on KitKat and later, then paints a colour, colour
 * resource or drawable behind it with the systembartint library's SystemBarTintManager. All three
 * public setters follow the same steps. They set the translucent status flag, create a tint
 * manager for the activity, turn status bar tint on and navigation bar tint off, and then apply
 * the tint.
 */
package com.fenveno.repaymanager.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class SystemBarUtils {
    /**
     * Android 状态栏沉浸，系统模板设置颜色
     */
    public static void setTintColor(Activity activity, int color) {
        // The version check keeps the KitKat-only flag from being set on older versions, though
        // the tint manager is still created there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true,activity);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(false);
        tintManager.setTintColor(color);
    }

    /**
     * Android 状态栏沉浸，系统模板设置颜色
     */
    public static void setStatusBarTintResource(Activity activity, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true,activity);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(false);
        tintManager.setStatusBarTintResource(resId);
    }


    /**
     * Android 状态栏沉浸，图片模板设置颜色
     */
    public void setStatusBarTintDrawable(Activity activity, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true,activity);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(false);
        tintManager.setStatusBarTintDrawable(drawable);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(boolean on, Activity activity) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR-ing sets only the translucent status bit, and AND-ing with its complement clears
            // only that bit, leaving the window's other flags as they were. setAttributes then
            // applies the changed parameters.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

}
