package com.galmenex.http.download;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads waiting to run, highest priority first and in the order they came within a priority,
 * carried out by a few dispatcher threads. A URL already queued or running is not added twice.
 */
public class DownloadQueue {

    /** Carries out one download on a dispatcher thread. */
    public interface Performer {
        void perform(KiiDownloadRequest request);
    }

    private final PriorityBlockingQueue<KiiDownloadRequest> waiting = new PriorityBlockingQueue<>();
    private final Set<String> current = new HashSet<>();
    private final AtomicInteger sequence = new AtomicInteger();

    public DownloadQueue(int threads, final Performer performer) {
        for (int i = 0; i < threads; i++) {
            Thread dispatcher = new Thread(() -> {
                while (true) {
                    KiiDownloadRequest request;
                    try {
                        request = waiting.take();
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (request.isCanceled()) {
                        finish(request);
                    } else {
                        performer.perform(request);
                    }
                }
            }, "kii-download-" + i);
            dispatcher.setDaemon(true);
            dispatcher.start();
        }
    }

    /** Returns false when the same URL is already queued or downloading. */
    public boolean add(KiiDownloadRequest request) {
        synchronized (current) {
            if (!current.add(request.getUrl())) {
                return false;
            }
        }
        request.setQueue(this);
        request.setSequence(sequence.incrementAndGet());
        waiting.add(request);
        return true;
    }

    public void finish(KiiDownloadRequest request) {
        synchronized (current) {
            current.remove(request.getUrl());
        }
    }
}
