/*
 * Adapts an OkHttp response body and its headers to the program's ResponseBody type. The body can
 * be read once, either as a stream or through string(), which reads it fully. close() releases it
 * through FileUtils.closeQuietly, and headers() builds a new ResponseHeaders on each call.
 */
package com.rj.http.wrap;

import com.rj.http.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Headers;

import com.galmenex.utils.FileUtils;

public class WrappedResponseBody implements ResponseBody {

    private final okhttp3.ResponseBody body;
    private final Headers headers;

    public WrappedResponseBody(okhttp3.ResponseBody body, Headers headers) {
        this.body = body;
        this.headers = headers;
    }

    @Override
    public InputStream byteStream() {
        return body.byteStream();
    }

    @Override
    public void close() {
        FileUtils.closeQuietly(body);
    }

    @Override
    public ResponseHeaders headers() {
        return new ResponseHeaders(headers);
    }

    @Override
    public String string() throws IOException {
        return body.string();
    }
}
