/*
 * Holds the state of one file download: its URL, target file, headers, timeout, priority, byte
 * counts and the listeners to notify. The notify methods pass this request to every registered
 * listener, and notifyQueue hands it back to the queue given through setQueue. compareTo lets a
 * sorted queue put higher priorities first and keep lower sequence numbers first within the same
 * priority. The file is meant to be written under a ".tmp" name, and finalizeFile then renames it
 * to the final name.
 */
package com.galmenex.http.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galmenex.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KiiDownloadRequest implements Comparable<KiiDownloadRequest> {

    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    /**
     * Applied by every constructor until setTimeout replaces it.
     */
    private static final int DEFAULT_TIMEOUT = 30 * 1000;
    private boolean canceled = false;
    private boolean finished = false;
    private long downloadedBytes;
    private long totalBytes;
    /**
     * Breaks ties in compareTo between requests of equal priority.
     */
    private int sequence;
    private final String url;
    private String fileName;
    private int timeout;
    private HashMap<String, String> headers;
    private File saveDir;
    private List<KiiListener> listeners;
    private Priority priority = Priority.NORMAL;
    private DownloadQueue queue;

    public KiiDownloadRequest(String url, KiiListener listener) {
        this(url, null, listener);
    }

    public KiiDownloadRequest(String url, String fileName, KiiListener listener) {
        this(url, fileName, null, listener);
    }

    /**
     * An empty fileName falls back to the last part of the URL, and an empty saveDir falls back to
     * FileUtils.getDownloadDir().
     */
    public KiiDownloadRequest(String url, String fileName, String saveDir, KiiListener listener) {
        listeners = new ArrayList<>();
        headers = new HashMap<>();
        this.url = url;
        addListener(listener);
        this.timeout = DEFAULT_TIMEOUT;

        if (!TextUtils.isEmpty(fileName)) {
            this.fileName = deriveFileName(fileName);
        } else {
            this.fileName = deriveFileName(url);
        }
        if (TextUtils.isEmpty(saveDir)) {
            this.saveDir = FileUtils.getDownloadDir();
        } else {
            this.saveDir = new File(saveDir);
        }
    }

    private String deriveFileName(String s) {
        if (s == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        try {
            int index = s.lastIndexOf("/");
            return s.substring(index + 1);
        } catch (Exception ex) {
            return String.valueOf(System.currentTimeMillis());
        }
    }

    public void notifyComplete() {
        for (KiiListener listener :
                listeners) {
            listener.onComplete(this);
        }
    }

    public KiiDownloadRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * Null is skipped, so the constructors can pass a null listener through. The same listener
     * added twice is notified twice.
     */
    public void addListener(KiiListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void markFinished() {
        finished = true;
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void notifyFailed(String reason) {
        for (KiiListener listener :
                listeners) {
            listener.onFailed(this, reason);
        }
    }

    /**
     * A higher priority sorts first: IMMEDIATE (ordinal 3) against LOW (ordinal 0) gives 0 - 3 =
     * -3, so this request comes before the other. With equal priorities, sequence 5 against 7
     * gives -2, so the older request comes first.
     */
    @Override
    public int compareTo(@NonNull KiiDownloadRequest o) {
        Priority left = this.getPriority();
        Priority right = o.getPriority();

        return left == right ?
                this.sequence - o.sequence :
                right.ordinal() - left.ordinal();
    }

    public void notifyPrepared() {
        for (KiiListener listener :
                listeners) {
            listener.onPrepared(this);
        }
    }

    public void notifyProgress() {
        for (KiiListener listener :
                listeners) {
            listener.onProgress(this, totalBytes, downloadedBytes);
        }
    }

    /**
     * Does nothing if no queue has been set.
     */
    public void notifyQueue() {
        if (queue != null) queue.finish(this);
    }

    public long getDownloadedBytes() {
        return this.downloadedBytes;
    }

    /**
     * Throws when the save directory or the file name is null.
     */
    public String getFilePath() throws Exception {
        if (saveDir != null && fileName != null) {
            return new File(saveDir, fileName).getAbsolutePath();
        }
        throw new Exception("path is null");
    }

    /**
     * Uses the same directory with ".tmp" added to the name, e.g. "b.zip.tmp".
     */
    public String getTempFilePath() throws Exception {
        if (saveDir != null && fileName != null) {
            return new File(saveDir, fileName + ".tmp").getAbsolutePath();
        }
        throw new Exception("path is null");
    }

    /**
     * Returns the live map, so a caller's changes affect this request.
     */
    public HashMap<String, String> getHeaders() {
        return this.headers;
    }

    public Priority getPriority() {
        return this.priority;
    }

    public final int getSequence() {
        return this.sequence;
    }

    /**
     * Gives a fraction, e.g. 512 of 2048 bytes gives 0.25. It returns 0 while the total is unknown
     * or zero, which also avoids dividing by zero.
     */
    public float getProgress() {
        if (totalBytes <= 0) {
            return 0;
        } else {
            return (float) downloadedBytes / (float) totalBytes;
        }
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Only sets the flag that isCanceled reports.
     */
    public void cancel() {
        this.canceled = true;
    }

    public String getUrl() {
        return url;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    /**
     * Moves the temp file to the final path only if the temp file exists. Path errors are printed,
     * not thrown.
     */
    public void finalizeFile() {
        try {
            File file = new File(getTempFilePath());
            if (file.exists()) {
                file.renameTo(new File(getFilePath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public KiiDownloadRequest setPriority(KiiDownloadRequest.Priority priority) {
        this.priority = priority;
        return this;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setQueue(DownloadQueue queue) {
        this.queue = queue;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
