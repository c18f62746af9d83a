package com.galmenex.http.download;

/**
 * Callbacks a request fires to its listeners; progress passes the total byte count before the
 * downloaded count.
 */
public interface KiiListener {
    void onPrepared(KiiDownloadRequest request);

    void onProgress(KiiDownloadRequest request, long total, long current);

    void onComplete(KiiDownloadRequest request);

    void onFailed(KiiDownloadRequest request, String reason);
}
