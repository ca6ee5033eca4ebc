/*
 * Reads a picture file on a background thread, encodes it as unwrapped Base64 and hands the result
 * back to the main thread through StringCallBack.
 */
package com.fenveno.repaymanager.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.fenveno.repaymanager.listener.StringCallBack;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Encodes picture files as Base64 text for upload.
 */
public class Base64Utils {

    /**
     * One thread for the whole app: encodings run one at a time in the order requested, and the
     * thread is never shut down.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Reads and encodes the file off the main thread, then answers on the main thread with
     * (true, the encoded text), or (false, the error) when the file can't be read.
     */
    public static void pic2String(Context context, final String picPath, final StringCallBack callBack) {
        // Bound to the main looper, so the callback runs on the UI thread whichever thread called.
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                boolean flag;
                String msg;
                try {
                    // The whole file is held in memory, then again as text about a third larger;
                    // NO_WRAP keeps the text on one line.
                    msg = Base64.encodeToString(FileUtils.readBytes(picPath), Base64.NO_WRAP);
                    flag = true;
                } catch (IOException e) {
                    // A missing file arrives here as FileNotFoundException; the message passed on
                    // may be null.
                    msg = e.getMessage();
                    flag = false;
                }
                final boolean result = flag;
                final String text = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.obtainMessage(result, text);
                    }
                });
            }
        });
    }
}
