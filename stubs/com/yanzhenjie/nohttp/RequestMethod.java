// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from how this app calls it.
package com.yanzhenjie.nohttp;

/**
 * HTTP methods the app uses.
 */
public enum RequestMethod {
    /**
     * This stub has only GET and POST; the NoHttp enum also has PUT, DELETE, HEAD, PATCH and
     * others.
     */
    GET,
    POST
}
