/*
 * Runs one request and returns its response, failing with VolleyError.
 */
package com.galmenex.http.download;

public interface Network {
    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
