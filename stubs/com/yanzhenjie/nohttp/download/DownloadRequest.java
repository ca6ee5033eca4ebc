// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from how this app calls it.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

import java.net.HttpURLConnection;

/**
 * A file download to fileFolder/fileName.
 * isRange: resume a partial download left by an earlier attempt (sends a Range header).
 * isDeleteOld: delete an existing fileFolder/fileName first; when false, an existing file is
 * reported finished at once without downloading.
 */
public class DownloadRequest {
    final String url;
    final RequestMethod method;
    final String fileFolder;
    final String fileName;
    final boolean isRange;
    final boolean isDeleteOld;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    public DownloadRequest(String url, RequestMethod requestMethod, String fileFolder, String fileName,
                           boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.method = requestMethod;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Package-private in this stub, so only the queue's cancelAll() can cancel; in NoHttp a
     * request's cancel() is public and one request can be cancelled alone.
     */
    void cancel() {
        canceled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    boolean isCanceled() {
        return canceled;
    }
}
