// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from how this app calls it.
package com.yanzhenjie.nohttp;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Response headers of one exchange. Names are case-insensitive; the status line (null key of
 * HttpURLConnection.getHeaderFields) is left out.
 */
public class Headers {
    private final Map<String, List<String>> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Headers(Map<String, List<String>> headerFields) {
        if (headerFields != null) {
            for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    fields.put(entry.getKey(), Collections.unmodifiableList(entry.getValue()));
                }
            }
        }
    }

    /**
     * First value of the header, or null when it is absent.
     */
    public String getValue(String name) {
        List<String> values = fields.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
