/*
 * Wraps OkHttp Headers. get returns null for a missing name, and also when the wrapper was built
 * without headers.
 */
package com.rj.http.wrap;

import java.util.List;

import okhttp3.Headers;

/** The response's headers, read-only. */
public class ResponseHeaders {
    private final Headers headers;

    public ResponseHeaders(Headers headers) {
        this.headers = headers;
    }

    public String get(String name) {
        return headers == null ? null : headers.get(name);
    }

    public List<String> values(String name) {
        return headers.values(name);
    }
}
