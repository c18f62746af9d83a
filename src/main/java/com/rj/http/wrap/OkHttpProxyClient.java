/*
 * Turns an HttpRequest into an OkHttp request and runs it, either blocking or with a callback,
 * returning the body as a WrappedResponseBody. buildRequest chooses GET with a query string or
 * POST with a body from the request type, buildBody chooses form, JSON or multipart from the mode,
 * and getBody() entries become headers. One OkHttpClient per instance carries logging, a
 * ProxyCookieJar and fixed timeouts, so cookies persist across calls made through the same
 * instance.
 */
package com.rj.http.wrap;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.rj.http.HttpRequest;
import com.rj.http.ProxyClient;
import com.rj.http.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import app.device.AppInfo;

public class OkHttpProxyClient implements ProxyClient {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient httpClient;

    public OkHttpProxyClient(boolean logRequest) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY logs full request and response bodies, including the data field; NONE turns logging
        // off.
        logging.setLevel(logRequest ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logging);
        builder.cookieJar(new ProxyCookieJar());
        builder.connectTimeout((long) 15, TimeUnit.SECONDS);  // 连接超时时间
        builder.readTimeout((long) 30, TimeUnit.SECONDS);    // 读取服务器返回超时时间

        httpClient = builder.build();
    }

    private Request buildRequest(@NonNull HttpRequest request) {
        Request.Builder builder = new Request.Builder();

        // Types 0 and 2, the two ProxyCall wraps, are POSTed with a body to getMethod(); every
        // other type is sent as GET with params appended by buildGetUrl.
        boolean uploadFile = !(request.getType() == 0 || request.getType() == 2);
        if (uploadFile) {
            builder.get().url(buildGetUrl(request));
        } else {
            builder.post(buildBody(request)).url(request.getMethod());
        }

        // getBody() holds extra header pairs. Each valid one replaces any earlier value under the
        // same name; invalid ones are skipped.
        if (request.getBody() != null) {
            for (Map.Entry<String, String> entry : request.getBody().entrySet()) {
                if (entry == null)
                    continue;
                if (isValidHeader(entry.getKey(), entry.getValue())) {
                    builder.removeHeader(entry.getKey()).addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        // Any User-Agent from getBody() is replaced: the system http.agent value gets the app's
        // identifier and version appended.
        builder.removeHeader("User-Agent");
        String userAgent;
        try {
            userAgent = System.getProperty("http.agent");
        } catch (Throwable e) {
            userAgent = "";
        }
        builder.addHeader("User-Agent", userAgent + " RJWebView-Android/0.1.0 WoodenFish/" +
                AppInfo.getVersionName() + " Initiator/Native");
        return builder.build();
    }

    private RequestBody buildBody(HttpRequest request) {
        // Mode 0 sends params as an application/x-www-form-urlencoded form.
        if (request.getMode() == 0) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();

            if (request.getParams() != null) {
                for (Map.Entry<String, String> p : request.getParams().entrySet()) {
                    if (p == null)
                        continue;

                    bodyBuilder.add(p.getKey(), p.getValue());
                }
            }

            return bodyBuilder.build();
        } else if (2 == request.getMode()) {
            // Mode 2 sends getUrl() as the raw JSON body, not the params.
            return RequestBody.create(JSON_MEDIA_TYPE, request.getUrl());
        } else {
            // Any other mode is multipart/form-data: params first, then every file as a part named
            // by its map key with the file's name, then getHeaders() entries as plain form fields.
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            if (request.getParams() != null) {
                for (Map.Entry<String, String> p : request.getParams().entrySet()) {
                    if (p == null)
                        continue;
                    bodyBuilder.addFormDataPart(p.getKey(), p.getValue());
                }
            }

            if (request.getFiles() != null) {
                for (Map.Entry<String, List<File>> file : request.getFiles().entrySet()) {
                    if (file == null || file.getValue() == null)
                        continue;
                    for (File f : file.getValue()) {
                        // Every file is labelled application/zip whatever its content.
                        bodyBuilder.addFormDataPart(file.getKey(), f.getName(), RequestBody.create(MediaType.parse("application/zip"), f));
                    }
                }
            }

            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                    if (h == null)
                        continue;
                    bodyBuilder.addFormDataPart(h.getKey(), h.getValue());
                }
            }

            return bodyBuilder.build();
        }
    }

    /**
     * Accepts only printable ASCII, 0x20 through 0x7E, in both name and value. Example: "X-Token"
     * with "abc" passes; a value containing a tab (0x09) or "é" (0xE9) fails, and so does an empty
     * name or value.
     */
    private boolean isValidHeader(String name, String value) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value))
            return false;

        // 验证 name
        int len = name.length();
        for (int i = 0; i < len; i++) {
            char c = name.charAt(i);
            // 验证目标字符是否在可打印的ASCII范围内（通常定义为 c > 31 && c < 127，因为 127 是删除字符）
            if (c <= 0x1F || c >= 0x7F) {
                return false;
            }
        }

        // 验证 value
        len = value.length();
        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);
            // 验证目标字符是否在可打印的ASCII范围内
            if (c <= 0x1F || c >= 0x7F) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    private Callback wrapCallback(@NonNull final InnerResponseCallback callback) {
        // The body and headers are wrapped without checking the status code, so error responses
        // reach onResponse too.
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onResponse(new WrappedResponseBody(response.body(), response.headers()));
                }
            }
        };
    }

    @Override
    public ResponseBody execute(@NonNull HttpRequest request) throws IOException {
        Request re = buildRequest(request);
        // Blocks the calling thread; any HTTP status is returned as a body, which the caller must
        // close.
        Response execute = httpClient.newCall(re).execute();
        return new WrappedResponseBody(execute.body(), execute.headers());
    }

    @Override
    public void execute(@NonNull HttpRequest request, @NonNull InnerResponseCallback callback) {
        Request re = buildRequest(request);
        httpClient.newCall(re).enqueue(wrapCallback(callback));
    }

    /**
     * 将参数拼接到url上
     */
    protected String buildGetUrl(HttpRequest request) {
        int index = request.getMethod().lastIndexOf("?");
        StringBuilder builder = new StringBuilder(request.getMethod());
        if (index < 0) {
            builder.append('?');
        } else {
            builder.append('&');
        }
        int index2 = 0;
        int size = request.getParams().size();
        for (Map.Entry<String, String> param : request.getParams().entrySet()) {
            builder.append(encodeQueryPart(param.getKey())).append("=").append(encodeQueryPart(param.getValue()));
            index2++;
            // Adds '&' between pairs but not after the last one, counting against the size taken
            // before the loop.
            if (index2 != size) {
                builder.append('&');
            }
        }
        return builder.toString();
    }

    private static String encodeQueryPart(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(s);
        }
    }

}
