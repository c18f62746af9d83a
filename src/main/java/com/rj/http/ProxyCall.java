/*
 * Runs one HTTP call for an HttpRequest. It rewraps the request's parameters into the form the
 * server expects, optionally encrypting them with SecJob, hands the request to a ProxyClient, and
 * turns the response body into T through the request's converter. initialize must be called first,
 * because every other method reads request. Each enqueue, execute or getRequestParams call resets
 * state, then prepareParams fills the shared params map and copies it back into the request's
 * params, which the client sends. The boolean prepareParams returns travels with the response to
 * convertBody.
 */
package com.rj.http;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.rj.http.exception.ConvertException;
import com.rj.http.security.SecJob;
import com.rj.http.wrap.InnerResponseCallback;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import app.base.BaseApplication;
import app.device.GsonUtils;
import app.device.JsonUtils;

/**
 * 代理层实现
 */
public class ProxyCall<T> implements Call<T> {

    protected HttpRequest request;
    /**
     * Working copy of the outgoing parameters. getRequestParams hands out this same map, so the
     * next call's reset clears what an earlier caller holds.
     */
    protected Map<String, String> params = new ArrayMap<>();

    private static final String VERSION = "1";

    protected ProxyClient client = ProxyClientFactory.create();

    @SuppressLint("CheckResult")
    @NonNull
    private InnerResponseCallback createResponseCallback(@NonNull final Callback<T> origin, final boolean isEncrypt) {
        // Adapts the client's callback to the caller's. A ConvertException raised while converting
        // is reported through onFailure as an IOException around its cause, rather than through
        // onResponse.
        return new InnerResponseCallback() {

            @Override
            public void onFailure(IOException e) {
                origin.onFailure(ProxyCall.this, e);
            }

            @Override
            public void onResponse(ResponseBody body) {
                try {
                    origin.onResponse(ProxyCall.this, convertBody(body, isEncrypt));
                } catch (ConvertException e) {
                    origin.onFailure(ProxyCall.this, new IOException(e.getCause()));
                }
            }
        };
    }

    private boolean hasActiveNetwork() {
        try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. Any throwable here,
            // such as a missing context or manager, counts as no network, so the call fails early
            // instead of being sent.
            ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext().getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Throwable ignore) { /**/ }
        return false;
    }

    private void resetState() {
        // 重置状态
        request.resetParams();
        params.clear();
    }

    public void addParam(String name, String value) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            params.put(name, value);
        }
    }


    @Override
    public void enqueue(@NonNull Callback<T> callback) {
        // A null callback returns without sending anything or resetting state.
        if (callback == null) return;
        resetState();
        if (!hasActiveNetwork()) {
            callback.onFailure(this, new IOException("do not have active network"));
            return;
        }
        // The flag is captured before sending and handed to the callback, so the converter gets
        // the same flag these parameters were prepared with.
        boolean isEncrypt = prepareParams();
        client.execute(request, createResponseCallback(callback, isEncrypt));
    }

    @Override
    public T execute() throws IOException, ConvertException {
        resetState();
        if (!hasActiveNetwork()) {
            throw new IOException("do not have active network");
        }
        boolean isEncrypt = prepareParams();
        // Everything in this try, including the client's IOException and the null-result check
        // below, is rethrown wrapped in a ConvertException; only the offline case above surfaces
        // as IOException.
        try {
            ResponseBody response = client.execute(request);
            T result = convertBody(response, isEncrypt);
            if (null == result) {
                throw  new ConvertException("response is null");
            }
            return result;
        } catch (Throwable throwable) {
            throw new ConvertException(throwable);
        }
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Runs the same reset and wrapping as a real call but sends nothing, so the returned map
        // shows the wrapped form, for example data and version for type 0.
        resetState();
        prepareParams();
        return params;
    }

    @Override
    public String getUrl() {
        // Returns the request's getMethod() value, which OkHttpProxyClient also uses as the target
        // address.
        return request.getMethod();
    }

    @Override
    public Call<T> initialize(@NonNull HttpRequest request) {
        this.request = request;
        return this;
    }

    /**
     * 对服务器返回数据进行反序列化
     */
    protected T convertBody(ResponseBody body, boolean isEncrypt) throws ConvertException {
        try {
            return request.getConverter().convert(body, request.getResponseType(), isEncrypt);
        } catch (ConvertException e) {
            if (e.getCause() instanceof JsonSyntaxException) {
            }
            throw e;
        }
    }

    /**
     * 包装请求参数 return true：参数已加密
     */
    protected boolean prepareParams() {
        // Starts true and is cleared on every path that sends plain parameters.
        boolean isEncryptParams = true;
        try {
            // Cacheable requests skip wrapping: their params are copied as they are and reported
            // unencrypted.
            if (request.isCacheable()) {
                params.putAll(request.getParams());
                isEncryptParams = false;
            } else if (request.getType() == 0) {
                // Type 0 example: path "user", base URL "login", params {a=1} and retry count 1
                // give postController=user, postMethod=login, commonParamJson and extraParamJson
                // holding {a=1} as JSON. That map becomes one JSON string, is encrypted, and the
                // params end as {data=<encrypted text>, version=1}.
                String postController = request.getPath();
                if (!TextUtils.isEmpty(postController))
                    params.put("postController", postController);
                String postMethod = request.getBaseUrl();
                if (!TextUtils.isEmpty(postMethod))
                    params.put("postMethod", postMethod);
                if (!request.isCacheable())
                    params.put("commonParamJson", DeviceInfo.buildDeviceParams());
                String extraParamsJson = GsonUtils.toJson(request.getParams());
                params.put("extraParamJson", extraParamsJson);
                String jsonData = "";
                if (!params.isEmpty()) {
                    jsonData = GsonUtils.toJson(params);
                    // Encryption applies only when the retry count is exactly 1; any other count,
                    // such as 0 or 3, sends the JSON as plain text in data.
                    if (request.getRetryCount() != 1) {
                        isEncryptParams = false;
                    }
                } else {
                    isEncryptParams = false;
                }
                try {
                    if (isEncryptParams) {
                        // 加密
                        jsonData = SecJob.encryptString(jsonData);
                    }
                    // The individual fields are discarded here, so the server receives only the
                    // data and version pair.
                    params.clear();
                    params.put("data", jsonData);
                    params.put("version", VERSION);
                } catch (Throwable ignore) {
                    return false;
                }
            } else if (request.getType() == 2) {
                // Type 2 builds {"common": request headers merged with device info, "extra": the
                // files' toString parsed as JSON merged with params}. It sends the SecJob output
                // as data when that output is non-null and the retry count is 1, and the plain
                // JSON otherwise.
                JSONObject jsonObject = new JSONObject();
                JSONObject commonObj = DeviceInfo.buildDeviceInfo();

                if (!request.isCacheable()) {
                    JsonUtils.putObject(jsonObject, "common", JsonUtils.merge(JsonUtils.mapToJson(request.getHeaders()), commonObj));
                }

                JsonUtils.putObject(jsonObject, "extra",
                        JsonUtils.merge(JsonUtils.toJsonObject(request.getFiles().toString()), JsonUtils.mapToJson(request.getParams())));

                String json = SecJob.encryptString(jsonObject.toString());
                // On this path the JSON is wrapped unencrypted.
                if (null == json || request.getRetryCount() != 1) {
                    isEncryptParams = false;
                    addParam("version", VERSION);
                    addParam("data", jsonObject.toString());
                } else {
                    try {
                        // 加密后包装
                        addParam("version", VERSION);
                        addParam("data", json);
                    } catch (Throwable ignore) {
                        return isEncryptParams;
                    }
                }
            } else {
                // Any other type sends its params unwrapped and unencrypted.
                params.putAll(request.getParams());
                // false表示不加密包装
                isEncryptParams = false;
            }
        } catch (Throwable ignore) {
            // On any failure above, the method returns before the copy-back below, so the request
            // keeps whatever params it had.
            return false;
        }
        try {
            // Copies the wrapped map into the request's own params, which OkHttpProxyClient reads
            // when building the form, multipart or query string. A failure here is ignored and the
            // flag is still returned.
            request.getParams().clear();
            request.getParams().putAll(params);
        } catch (Throwable ignore) { /**/ }
        return isEncryptParams;
    }

}
