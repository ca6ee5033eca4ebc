/*
 * Runs on whatever thread executes it. run downloads the apk with HttpURLConnection and then
 * starts the system installer. Any IOException is logged, and then no install is attempted. Only
 * the application context is kept, so the runnable holds no activity. The installer intent needs
 * FLAG_ACTIVITY_NEW_TASK because it is started from that non-activity context.
 */
package com.fenveno.repaymanager.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's apk in the background (the update dialog's "download in the
 * background" choice) into the update folder, then hands it to the system installer.
 */
public class UpdateRun implements Runnable {

    private static final String TAG = "UpdateRun";

    private final Context context;
    private final String url;

    public UpdateRun(Context context, String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }

    @Override
    public void run() {
        try {
            install(download());
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + url, e);
        }
    }

    /** Writes the apk to <external storage>/updateApkFile/<the address's file name>. */
    File download() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/");
        // A failed mkdirs becomes an IOException, so run logs it instead of writing into a missing
        // folder.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        // The file name is the last path segment of the address, so ".../app-release.apk" gives
        // "app-release.apk". FileOutputStream overwrites an existing file of that name.
        File file = new File(folder, Uri.parse(url).getLastPathSegment());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A status of 400 or above counts as failure before any file is opened for writing.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            // The streams are closed in this finally and the connection in the outer one, whether
            // the copy succeeds or throws.
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, "com.fenveno.repaymanager.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
