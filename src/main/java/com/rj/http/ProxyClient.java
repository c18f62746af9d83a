package com.rj.http;

import com.rj.http.wrap.InnerResponseCallback;

import java.io.IOException;

/** Sends an HttpRequest over the wire. */
public interface ProxyClient {
    ResponseBody execute(HttpRequest request) throws IOException;

    void execute(HttpRequest request, InnerResponseCallback callback);
}
