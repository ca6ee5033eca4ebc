// Stand-in for the PictureSelector library (com.luck.picture.lib): down-scaled JPEG copies of picked images.
package com.luck.picture.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Writes a smaller JPEG copy of an image into the app's cache directory. Width and height are
 * scaled by the size multiplier (decoded with BitmapFactory's inSampleSize, then scaled down to
 * the exact size), the EXIF rotation is applied, and files of at most the minimum size are left
 * alone. Runs on the calling thread.
 */
public final class ImageCompressor {

    /** Sub-directory of the cache directory that receives the copies. */
    public static final String CACHE_DIR_NAME = "picture_compress";

    private static final int JPEG_QUALITY = 80;
    private static final int MAX_SIDE = 4096;
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private ImageCompressor() {
    }

    /**
     * Compresses media's path. On success sets its compressPath and compressed=true and returns
     * true; otherwise leaves it uncompressed and returns false.
     */
    public static boolean compress(Context context, LocalMedia media, float sizeMultiplier,
                                   int minimumCompressSizeKb) {
        media.setCompressed(false);
        media.setCompressPath(null);
        String path = media.getPath();
        if (context == null || path == null) {
            return false;
        }
        File source = new File(path);
        if (!source.isFile()) {
            return false;
        }
        if (minimumCompressSizeKb > 0 && source.length() <= minimumCompressSizeKb * 1024L) {
            return false;
        }
        float scale = (sizeMultiplier > 0f && sizeMultiplier <= 1f) ? sizeMultiplier : 1f;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        int targetWidth = Math.max(1, Math.round(bounds.outWidth * scale));
        int targetHeight = Math.max(1, Math.round(bounds.outHeight * scale));
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= targetWidth && bounds.outHeight / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return false;
        }
        if (bitmap == null) {
            return false;
        }
        try {
            if (bitmap.getWidth() > targetWidth && bitmap.getHeight() > targetHeight
                    && Math.max(targetWidth, targetHeight) <= MAX_SIDE) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            int degrees = readRotation(path);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }
            File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            File out = new File(dir, "IMG_CMP_" + System.currentTimeMillis() + "_"
                    + COUNTER.incrementAndGet() + ".jpg");
            OutputStream os = null;
            boolean written;
            try {
                os = new FileOutputStream(out);
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
                os.flush();
            } catch (IOException e) {
                written = false;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ignored) {
                        // nothing more to do
                    }
                }
            }
            if (!written || !out.isFile()) {
                out.delete();
                return false;
            }
            media.setCompressPath(out.getAbsolutePath());
            media.setCompressed(true);
            return true;
        } catch (OutOfMemoryError e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    private static int readRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
