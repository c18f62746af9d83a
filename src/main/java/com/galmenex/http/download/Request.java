package com.galmenex.http.download;

/** A request that a Network or HttpStack performs, for the response type T. */
public abstract class Request<T> {
    private final String url;

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
