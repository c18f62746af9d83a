/*
 * OkHttp interceptor that redirects requests to the active environment. On each request it reads
 * the project's current environment from EnvSwitcher. When that environment is not online, it
 * rebuilds the URL with the host returned by the IHostTransform. Requests pass through untouched
 * when the project name is empty, the environment is online, or no transformer was supplied.
 */
package com.galdetix.env.network;

import app.env.util.AppInitializer;

import android.text.TextUtils;

import com.galdetix.env.EnvSwitcher;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 多环境支持拦截器，原始请求host，转换到对应环境的host
 */
public class MultiBaseUrlInterceptor<T extends IHostTransform> implements Interceptor {
    public static final String TAG = "MultiBaseUrlInterceptor";
    public T urlSwitcher;
    public String mProjectName;

    public MultiBaseUrlInterceptor(T urlSwitcherParam, String projectName) {
        urlSwitcher = urlSwitcherParam;
        mProjectName = projectName;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The environment is looked up on every request, so switching it affects the next call
        // without rebuilding the client.
        String env = EnvSwitcher.getProjectEnv(mProjectName);
        if (TextUtils.isEmpty(mProjectName) || EnvSwitcher.isOnline(env) || urlSwitcher == null) {
            return chain.proceed(chain.request());
        }

        Request oldRequest = chain.request();
        if (oldRequest != null) {
            HttpUrl oldHttpUrl = oldRequest.url();
            Request.Builder newBuilder = oldRequest.newBuilder();
            AppInitializer.logDebug(TAG, "oldUrl:" + (oldHttpUrl != null ? oldHttpUrl.toString() : "oldHttpUrl is null"));

            if (oldHttpUrl != null) {
                // Only the host is replaced. The URL builder starts from the old URL, so path,
                // query and fragment carry over along with the scheme and port set here.
                oldHttpUrl = oldHttpUrl.newBuilder()
                        .scheme(oldHttpUrl.scheme())
                        .host(urlSwitcher.convertHost(oldHttpUrl.host(), env))
                        .port(oldHttpUrl.port())
                        .build();
                AppInitializer.logDebug(TAG, "newHttpUrl:" + oldHttpUrl.toString());
                // The new URL goes onto a builder copied from the original request, so method,
                // headers and body stay the same.
                return chain.proceed(newBuilder.url(oldHttpUrl).build());
            } else {
                //oldHttpUrl 为空
                return null;
            }
        } else {
            //oldRequest 为空
            return null;
        }
    }
}
