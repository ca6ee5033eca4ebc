/*
 * Wraps Glide loads of an address, file path or resource into an ImageView, with the logo as
 * placeholder and error picture for head pictures, plus one direct resource load that bypasses
 * Glide.
 */
package com.fenveno.repaymanager.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenveno.repaymanager.R;

/**
 * Loads pictures into image views through Glide: remote addresses, local files and resources.
 */
public class ImageUtils {

    /** A picture from an address or a local file path. */
    public static void showPicture(Context context, String urlOrPath, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle, so it is paused and
        // cleared along with the screen.
        Glide.with(context).load(urlOrPath).into(imageView);
    }

    /** A picture from the app's resources. */
    public static void showPicture(Context context, int resId, ImageView imageView) {
        // The int overload is chosen at compile time, so a resource id must be passed as an int,
        // not as text.
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * A user's head picture. A round image view can't show a cross-fade, so none is used; the logo
     * stands in until it loads or when it can't.
     */
    public static void showHead(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo))
                .into(imageView);
    }

    /** A large local picture (the guide pages) straight from the resources. */
    public static void showLocalPicture(Context context, int resId, ImageView imageView) {
        // Decoded synchronously on the calling thread, without Glide's caching or resizing.
        imageView.setImageResource(resId);
    }
}
