/*
 * Calls on an annotated interface go through a dynamic proxy. buildRequest reads each method's
 * return type, its method annotations and its parameter annotations into an HttpRequest.Builder.
 * setterFor picks how each parameter value is applied. The resulting call is wrapped in
 * MainThreadCall. The client holds no state of its own.
 */
package com.rj.http;

import android.os.Handler;
import android.os.Looper;

import com.rj.http.annotation.Action;
import com.rj.http.annotation.Body;
import com.rj.http.annotation.Field;
import com.rj.http.annotation.FieldMap;
import com.rj.http.annotation.FormEncoded;
import com.rj.http.annotation.Headers;
import com.rj.http.annotation.Module;
import com.rj.http.annotation.Post;
import com.rj.http.annotation.Url;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Builds an implementation of an annotated interface: each method call becomes an HttpRequest and
 * returns its Call. The method's return type Call&lt;X&gt; gives the result type X. Answers of
 * enqueued calls reach their Callback on the main thread, where the screens use them.
 */
public final class HttpClient {

    /**
     * Instances come only from Builder.
     */
    private HttpClient() {
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    // equals, hashCode and toString on the proxy are answered by this client
                    // object and are not turned into requests.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    // Each invocation builds a new request and a new call, so no returned Call is
                    // shared between invocations.
                    return new MainThreadCall<>(buildRequest(method, args).createCall());
                });
    }

    HttpRequest buildRequest(Method method, Object[] args) {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        Type returnType = method.getGenericReturnType();
        // For a return type of Call<String>, the call class is Call and the response type is
        // String. A return type without type arguments gets Object as its response type.
        if (returnType instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) returnType;
            builder.setCallClass((Class<?>) parameterized.getRawType());
            builder.setResponseType(parameterized.getActualTypeArguments()[0]);
        } else {
            builder.setCallClass((Class<?>) returnType);
            builder.setResponseType(Object.class);
        }
        // a request that is not posted goes as a GET with its params in the query
        builder.setType(method.isAnnotationPresent(Post.class) ? 0 : 1);
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof Action) {
                builder.setBaseUrl(((Action) annotation).value());
            } else if (annotation instanceof Module) {
                builder.setPath(((Module) annotation).value());
            } else if (annotation instanceof FormEncoded) {
                builder.setMode(0);
            }
        }
        // Sets mode 2 after the loop, so it overrides FormEncoded's mode 0 when both annotations
        // are present.
        if (method.isAnnotationPresent(Headers.class)) {
            builder.setMode(2);
        }
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < parameterAnnotations.length; i++) {
            // A method with no parameters has no parameter annotations, so this loop does nothing
            // for it.
            Object value = args == null ? null : args[i];
            for (Annotation annotation : parameterAnnotations[i]) {
                // Every annotation on a parameter feeds that parameter's value to the builder, in
                // parameter order.
                setterFor(annotation, value).apply(builder, value);
            }
        }
        return builder.build();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RequestSetter setterFor(Annotation annotation, Object value) {
        // Field passes its name to a ParamSetter. Body picks BodySetter for a Map value and
        // UrlSetter for any other value. An unrecognised annotation gets a setter that does
        // nothing.
        if (annotation instanceof Field) {
            return new RequestSetter.ParamSetter<>(((Field) annotation).value());
        } else if (annotation instanceof FieldMap) {
            return new RequestSetter.ParamsSetter();
        } else if (annotation instanceof Url) {
            return new RequestSetter.MethodSetter();
        } else if (annotation instanceof Body) {
            return value instanceof Map ? new RequestSetter.BodySetter() : new RequestSetter.UrlSetter();
        }
        return new RequestSetter() {
            @Override
            void apply(HttpRequest.Builder builder, Object o) {
            }
        };
    }

    /** Hands an enqueued call's answer to its callback on the main thread. */
    static final class MainThreadCall<T> implements Call<T> {
        private final Call<T> delegate;

        MainThreadCall(Call<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, T response) {
                    // The callback receives this wrapper, not the inner call, so callers see the
                    // same Call they enqueued. Posting to a Handler on the main looper moves
                    // delivery to the main thread, whatever thread the inner call answered on.
                    new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(MainThreadCall.this, response));
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(MainThreadCall.this, t));
                }
            });
        }

        @Override
        public T execute() throws java.io.IOException, com.rj.http.exception.ConvertException {
            // Runs on the caller's thread; only enqueue moves its answer to the main thread.
            return delegate.execute();
        }

        @Override
        public Map<String, String> getRequestParams() {
            return delegate.getRequestParams();
        }

        @Override
        public String getUrl() {
            return delegate.getUrl();
        }

        @Override
        public Call<T> initialize(HttpRequest request) {
            delegate.initialize(request);
            // Returns the wrapper so that chained use keeps main-thread delivery.
            return this;
        }
    }

    public static final class Builder {
        public HttpClient build() {
            return new HttpClient();
        }
    }
}
