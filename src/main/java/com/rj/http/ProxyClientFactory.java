package com.rj.http;

import com.rj.http.wrap.OkHttpProxyClient;

import app.device.AppInfo;

/** One OkHttp client for every call; request bodies are logged only in debug builds. */
public class ProxyClientFactory {
    private static volatile ProxyClient client;

    public static ProxyClient create() {
        if (client == null) {
            synchronized (ProxyClientFactory.class) {
                if (client == null) {
                    client = new OkHttpProxyClient(AppInfo.isDebug());
                }
            }
        }
        return client;
    }
}
