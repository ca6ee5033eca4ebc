// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from how this app calls it.
package com.yanzhenjie.nohttp.rest;

/**
 * Outcome of one request. It failed when there is an exception: a connection or read error
 * (responseCode -1, no body) or an HTTP status of 400 or more (the error body, if any, is still
 * in get()).
 */
public final class Response<T> {
    private final int responseCode;
    private final T result;
    private final Exception exception;

    Response(int responseCode, T result, Exception exception) {
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    /**
     * The decoded body, or null when nothing was read.
     */
    public T get() {
        return result;
    }

    /**
     * Why the request failed; null on success.
     */
    public Exception getException() {
        return exception;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    /**
     * HTTP status, or -1 when no response arrived.
     */
    public int responseCode() {
        return responseCode;
    }
}
