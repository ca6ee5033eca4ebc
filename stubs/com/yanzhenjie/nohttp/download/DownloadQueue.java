// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from how this app calls it.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs downloads on a fixed pool of worker threads; callbacks arrive on the main thread.
 * The body is written to "fileName.download" in fileFolder and renamed to fileName when complete.
 * cancelAll() aborts every queued or running download (each gets onCancel); stop() drops the
 * downloads not yet started and refuses new ones.
 */
public class DownloadQueue {
    private static final AtomicInteger THREAD_NUMBER = new AtomicInteger();
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 30000;
    private static final long SPEED_INTERVAL_NS = 500000000L;

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<DownloadRequest> pending = Collections.newSetFromMap(new ConcurrentHashMap<DownloadRequest, Boolean>());
    private volatile boolean stopped;

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize), runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-Download-" + THREAD_NUMBER.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Queues the download; what is handed back to every callback. Ignored after stop().
     */
    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        if (stopped) {
            return;
        }
        pending.add(request);
        try {
            executor.execute(() -> run(what, request, listener));
        } catch (RejectedExecutionException e) {
            pending.remove(request);
        }
    }

    public void cancelAll() {
        for (DownloadRequest request : new ArrayList<>(pending)) {
            request.cancel();
        }
    }

    public void stop() {
        stopped = true;
        executor.shutdown();
    }

    private void run(final int what, final DownloadRequest request, final DownloadListener listener) {
        try {
            if (stopped) {
                return;
            }
            final String filePath = download(what, request, listener);
            end(what, request, listener, () -> listener.onFinish(what, filePath));
        } catch (final Exception e) {
            // Any failure of a cancelled download (the connection is cut) turns into onCancel.
            end(what, request, listener, () -> listener.onDownloadError(what, e));
        } finally {
            pending.remove(request);
        }
    }

    // Exactly one final callback. A download cancelled before it is delivered reports onCancel.
    private void end(final int what, final DownloadRequest request, final DownloadListener listener, final Runnable outcome) {
        mainHandler.post(() -> {
            if (request.isCanceled()) {
                listener.onCancel(what);
            } else {
                outcome.run();
            }
        });
    }

    // Progress and start callbacks are dropped once the download is cancelled.
    private void post(final DownloadRequest request, final Runnable callback) {
        mainHandler.post(() -> {
            if (!request.isCanceled()) {
                callback.run();
            }
        });
    }

    /**
     * Does the transfer on the worker thread and returns the absolute path of the finished file.
     */
    private String download(final int what, final DownloadRequest request, final DownloadListener listener) throws IOException {
        checkCanceled(request);
        File folder = new File(request.fileFolder);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create folder " + folder);
        }
        File target = new File(folder, request.fileName);
        if (target.exists()) {
            if (!request.isDeleteOld) {
                return target.getAbsolutePath();
            }
            if (!target.delete()) {
                throw new IOException("Cannot delete old file " + target);
            }
        }
        File temp = new File(folder, request.fileName + ".download");
        long rangeSize = request.isRange && temp.isFile() ? temp.length() : 0;
        if (rangeSize == 0) {
            temp.delete();
        }

        boolean done = false;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.url).openConnection();
            request.setConnection(conn);
            checkCanceled(request);
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod(request.method.name());
            if (rangeSize > 0) {
                conn.setRequestProperty("Range", "bytes=" + rangeSize + "-");
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP status " + code + " from " + request.url);
            }
            final Headers headers = new Headers(conn.getHeaderFields());
            // A server that ignores the Range header sends the whole file: start over.
            final boolean isResume = rangeSize > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            final long startSize = isResume ? rangeSize : 0;
            long contentLength = parseLong(headers.getValue("Content-Length"));
            final long allCount = contentLength >= 0 ? startSize + contentLength : 0;
            post(request, () -> listener.onStart(what, isResume, startSize, headers, allCount));

            long fileCount = startSize;
            int lastProgress = -1;
            long speed = 0;
            long sampleTime = System.nanoTime();
            long sampleCount = fileCount;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp, isResume);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    checkCanceled(request);
                    out.write(buffer, 0, n);
                    fileCount += n;
                    long now = System.nanoTime();
                    boolean sampled = now - sampleTime >= SPEED_INTERVAL_NS;
                    if (sampled) {
                        speed = (fileCount - sampleCount) * 1000000000L / (now - sampleTime);
                        sampleTime = now;
                        sampleCount = fileCount;
                    }
                    int progress = allCount > 0 ? (int) Math.min(100, fileCount * 100 / allCount) : 0;
                    if (progress != lastProgress || sampled) {
                        lastProgress = progress;
                        postProgress(what, request, listener, progress, fileCount, speed);
                    }
                }
            } finally {
                try {
                    out.close();
                } finally {
                    in.close();
                }
            }
            checkCanceled(request);
            if (allCount > 0 && fileCount < allCount) {
                throw new IOException("Connection closed after " + fileCount + " of " + allCount + " bytes");
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp + " to " + target);
            }
            done = true;
            if (lastProgress != 100) {
                postProgress(what, request, listener, 100, fileCount, speed);
            }
            return target.getAbsolutePath();
        } finally {
            request.setConnection(null);
            if (conn != null) {
                conn.disconnect();
            }
            // A partial file is kept only when the request may resume it.
            if (!done && !request.isRange) {
                temp.delete();
            }
        }
    }

    private void postProgress(final int what, DownloadRequest request, final DownloadListener listener,
                              final int progress, final long fileCount, final long speed) {
        post(request, () -> listener.onProgress(what, progress, fileCount, speed));
    }

    private static void checkCanceled(DownloadRequest request) throws IOException {
        if (request.isCanceled()) {
            throw new IOException("Download canceled");
        }
    }

    private static long parseLong(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
