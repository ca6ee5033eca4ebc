// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from how this app calls it.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * Factory for queues and requests. Needs no global initialisation.
 */
public final class NoHttp {

    private NoHttp() {
    }

    /**
     * A queue that runs requests on threadPoolSize worker threads.
     */
    public static RequestQueue newRequestQueue(int threadPoolSize) {
        // Unlike NoHttp, which needs NoHttp.initialize(Context) before a queue can be made, this
        // stub builds the queue with no prior setup.
        return new RequestQueue(threadPoolSize);
    }

    /**
     * A queue that runs downloads on threadPoolSize worker threads.
     */
    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }

    /**
     * A request whose response body is decoded as text (charset from Content-Type, else UTF-8).
     */
    public static Request<String> createStringRequest(String url, RequestMethod requestMethod) {
        return new StringRequest(url, requestMethod);
    }
}
