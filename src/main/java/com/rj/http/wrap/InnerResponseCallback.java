package com.rj.http.wrap;

import com.rj.http.ResponseBody;

import java.io.IOException;

/** What a ProxyClient reports for an asynchronous request. */
public interface InnerResponseCallback {
    void onFailure(IOException e);

    void onResponse(ResponseBody body);
}
