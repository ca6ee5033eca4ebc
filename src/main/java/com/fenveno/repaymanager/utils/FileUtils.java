/*
 * Saves and reads one JSON text file in the app's private files folder as UTF-8, and reads whole
 * files into memory for other helpers such as the Base64 encoder.
 */
package com.fenveno.repaymanager.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The params file: the last params list from the server, saved as JSON in the app's files folder
 * so that the app can fall back on it when the server can't be reached.
 */
public class FileUtils {

    private static final String PARAMS_FILE = "params.json";

    /** The saved JSON, or "" when nothing has been saved yet. */
    public static String read(Context context) throws IOException {
        File file = new File(context.getFilesDir(), PARAMS_FILE);
        // The existence check comes first, so a first run gets "" rather than
        // FileNotFoundException.
        return file.exists() ? new String(readBytes(file.getPath()), "UTF-8") : "";
    }

    /** The whole content of the file at path. */
    static byte[] readBytes(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // Reads in 8 KB chunks until read returns -1 at the end of the file.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            // In finally, so the stream is closed even when a read throws.
            in.close();
        }
    }

    public static void saveToFile(Context context, String content) throws IOException {
        // FileOutputStream truncates any earlier file, so each save replaces the whole content.
        OutputStream out = new FileOutputStream(new File(context.getFilesDir(), PARAMS_FILE));
        try {
            // UTF-8 is used on both write and read, so the text round-trips unchanged.
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
