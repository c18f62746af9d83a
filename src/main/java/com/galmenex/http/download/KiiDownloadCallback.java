package com.galmenex.http.download;

/** A KiiListener with nothing to do by default; override the events of interest. */
public class KiiDownloadCallback implements KiiListener {
    @Override
    public void onPrepared(KiiDownloadRequest request) {
    }

    @Override
    public void onProgress(KiiDownloadRequest request, long total, long current) {
    }

    @Override
    public void onComplete(KiiDownloadRequest request) {
    }

    @Override
    public void onFailed(KiiDownloadRequest request, String reason) {
    }
}
