// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from how this app calls it.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * One HTTP exchange over HttpURLConnection. The subclass decodes the body into T.
 */
public abstract class Request<T> {
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 30000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String url;
    private final RequestMethod method;
    private String jsonBody;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /**
     * Body sent with POST as Content-Type application/json; charset=UTF-8. A GET sends no body.
     */
    public void setDefineRequestBodyForJson(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    /**
     * Decodes the raw body (empty when there was none).
     */
    abstract T parseResponse(Headers headers, byte[] body);

    /**
     * Package-private in this stub, so only RequestQueue.cancelAll() reaches it; NoHttp exposes
     * cancel() publicly, so one request can be cancelled on its own.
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

    /**
     * Runs the exchange on the calling (worker) thread. Never throws: errors end up in the
     * Response.
     */
    Response<T> execute() {
        HttpURLConnection conn = null;
        int code = -1;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            if (canceled) {
                throw new IOException("Request canceled: " + url);
            }
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setUseCaches(false);
            conn.setRequestMethod(method.name());
            if (method == RequestMethod.POST && jsonBody != null) {
                byte[] bytes = jsonBody.getBytes(UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            code = conn.getResponseCode();
            Headers headers = new Headers(conn.getHeaderFields());
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            T result = parseResponse(headers, readAll(in));
            Exception error = code >= 400 ? new IOException("HTTP status " + code + " from " + url) : null;
            return new Response<>(code, result, error);
        } catch (Exception e) {
            return new Response<>(code, null, e);
        } finally {
            connection = null;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        } finally {
            in.close();
        }
    }
}
