/*
 * Declares one call that sends a request with extra headers and returns the raw HTTP response.
 */
package com.galmenex.http.download;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public interface HttpStack {
    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;
}
