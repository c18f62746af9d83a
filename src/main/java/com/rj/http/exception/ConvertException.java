package com.rj.http.exception;

/** A response body that could not be turned into the result type; keeps the raw body. */
public class ConvertException extends Exception {
    private String response;

    public ConvertException(String message) {
        super(message);
    }

    public ConvertException(Throwable cause) {
        super(cause);
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
