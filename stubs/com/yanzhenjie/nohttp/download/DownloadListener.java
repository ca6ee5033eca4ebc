// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from how this app calls it.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

/**
 * Download callbacks, all on the main thread. A download ends with exactly one of onFinish,
 * onDownloadError or onCancel (none if its queue was stopped before it started).
 */
public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    /**
     * @param isResume        true when the server accepted a Range request (isRange and a partial file)
     * @param rangeSize       bytes already on disk from the earlier attempt (0 when not resumed)
     * @param responseHeaders the response headers
     * @param allCount        total file size in bytes, 0 when the server sends no Content-Length
     */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /**
     * @param progress  0..100 of allCount (stays 0 when the size is unknown)
     * @param fileCount bytes on disk so far
     * @param speed     bytes per second since the previous report
     */
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
