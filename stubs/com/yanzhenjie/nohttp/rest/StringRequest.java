// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from how this app calls it.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;

/**
 * Request whose body is text, decoded with the charset of Content-Type, else UTF-8.
 */
public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    String parseResponse(Headers headers, byte[] body) {
        return new String(body, charsetOf(headers.getValue("Content-Type")));
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException ignored) {
                        // unknown charset: fall back to UTF-8
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }
}
