/*
 * Runs each download through a shared queue that calls perform with the request, streaming the
 * HTTP body into the request's temp file and keeping the byte counts on the request itself.
 * perform builds a client with the request's timeouts, reports prepared before the first byte is
 * read, and then reports progress as bytes arrive. On success and on failure the queue is notified
 * before the listeners. Any exception, including an HTTP error status, a cancel or a bad url, ends
 * in one failed notice that carries the exception message.
 */
package com.galmenex.http.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file to the request's temp file, then renames it to its final name. The request's
 * listeners hear prepared, progress (at most every 1% of the file), complete or failed.
 */
public class KiiDownloader {
    private static final OkHttpClient client = new OkHttpClient.Builder().build();
    private static final DownloadQueue queue = new DownloadQueue(3, KiiDownloader::perform);

    public static void download(Context context, KiiDownloadRequest request) {
        // A request the queue refuses is failed at once and never performed.
        if (!queue.add(request)) {
            request.notifyFailed("already downloading " + request.getUrl());
        }
    }

    static void perform(KiiDownloadRequest request) {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        OkHttpClient timed = client.newBuilder()
                .readTimeout(request.getTimeout(), TimeUnit.MILLISECONDS)
                .connectTimeout(request.getTimeout(), TimeUnit.MILLISECONDS)
                .build();
        // A missing or malformed url fails the download, like any other error below.
        try (Response response = timed.newCall(builder.url(request.getUrl()).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            File temp = new File(request.getTempFilePath());
            File dir = temp.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new java.io.IOException("cannot create " + dir);
            }
            request.setTotalBytes(body.contentLength());
            request.setDownloadedBytes(0);
            request.notifyPrepared();
            // Progress fires once per 1% of the length: for 1,000,000 bytes the step is 10,000. An
            // unknown length of -1 divides to 0, so the step becomes 1 and every read reports.
            long step = Math.max(1, body.contentLength() / 100);
            long lastReported = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Cancel is checked once per buffer read, and its throw lands in the catch
                    // below as an ordinary failure.
                    if (request.isCanceled()) {
                        throw new java.io.IOException("canceled");
                    }
                    out.write(buffer, 0, read);
                    request.setDownloadedBytes(request.getDownloadedBytes() + read);
                    if (request.getDownloadedBytes() - lastReported >= step) {
                        lastReported = request.getDownloadedBytes();
                        request.notifyProgress();
                    }
                }
            }
            // With no length from the server, the total becomes the byte count actually read, so
            // complete listeners see a real size.
            if (request.getTotalBytes() <= 0) {
                request.setTotalBytes(request.getDownloadedBytes());
            }
            request.finalizeFile();
            request.markFinished();
            request.notifyQueue();
            request.notifyComplete();
        } catch (Exception e) {
            // The queue is notified on failure as on success, ahead of the failed listeners. A
            // null exception message becomes the text "null".
            request.notifyQueue();
            request.notifyFailed(String.valueOf(e.getMessage()));
        }
    }
}
