/*
 * A NetworkError subtype that can be built empty or from a cause.
 */
package com.galmenex.http.download;

public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
