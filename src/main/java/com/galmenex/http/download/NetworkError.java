/*
 * A VolleyError subtype that can be built empty, from a cause, or from a response.
 */
package com.galmenex.http.download;

public class NetworkError extends VolleyError {
    public NetworkError() {
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }
}
