package com.rj.http;

import com.rj.http.exception.ConvertException;

import java.io.IOException;
import java.util.Map;

/**
 * One request to the server, built by HttpClient from an annotated interface method.
 */
public interface Call<T> {
    void enqueue(Callback<T> callback);

    T execute() throws IOException, ConvertException;

    Map<String, String> getRequestParams();

    String getUrl();

    Call<T> initialize(HttpRequest request);
}
