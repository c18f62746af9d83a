/*
 * Collects small app helpers: hiding the soft keyboard, copying text to the clipboard, copying
 * files, resolving app storage and cache directories, and reading the distribution channel. The
 * directory helpers build on getAppDir, a GalmeNex folder in external app files storage or else
 * internal files storage, and create folders as needed. Most methods swallow exceptions and return
 * null, false or nothing instead.
 */
package com.galmenex.utils;

import android.content.Context;
import android.os.Environment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galmenex.WoodenFishApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {
    private static final String UNKNOWN_VALUE = "UNKNOWN";

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }

        try {
            //得到InputMethodManager的实例
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                //关闭软键盘
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ignored) {
        }
    }

    public static void copyToClipboard(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Any failure, such as the service being unavailable, leaves the clipboard unchanged.
        try {
            ClipboardManager cm =
                    (ClipboardManager) WoodenFishApplication.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(content);
        } catch (Exception ignored) {
        }
    }


    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the source is an existing, readable regular file, the destination
     * directory is non-null and the copy completes; any exception returns false. An existing
     * destination file with the same name is overwritten.
     */
    public static boolean copyFile(File srcFile, File dstDir, String dstFileName) {
        if (srcFile != null) {
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                if (srcFile.exists() && srcFile.canRead() && srcFile.isFile()) {
                    if (dstDir == null) {
                        return false;
                    }
                    inputStream = new FileInputStream(srcFile);
                    // An empty name copies into dstDir under the source file's own name.
                    if (TextUtils.isEmpty(dstFileName)) {
                        dstFileName = srcFile.getName();
                    }
                    outputStream = new FileOutputStream(new File(dstDir, dstFileName));
                    // Copies in 1 KB chunks and writes only the len bytes actually read; read
                    // returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != - 1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                    return true;
                }
            } catch (Exception e) {
            } finally {
                // Runs on every exit, including the early returns, so either stream may still be
                // null here.
                FileUtils.closeQuietly(inputStream);
                FileUtils.closeQuietly(outputStream);
            }
        }
        return false;
    }

    /**
     * 应用存储空间的一级目录 ＞＞ GalmeNex
     */
    public static File getAppDir() {
        // getExternalFilesDir(null) is null when external storage is unavailable, in which case
        // internal files storage is used; the result of mkdirs is not checked.
        File parentDir = WoodenFishApplication.getApplication().getExternalFilesDir(null) != null ?
                WoodenFishApplication.getApplication().getExternalFilesDir(null) :
                WoodenFishApplication.getApplication().getFilesDir();
        File appDir = new File(parentDir, "GalmeNex");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir;
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        try {
            context = context.getApplicationContext();
            String cachePath = null;
            try {
                // Uses the external cache when storage is mounted or not removable and the
                // directory exists; otherwise it uses the internal cache, and returns null if that
                // is missing too. A null context ends in the outer catch and also returns null.
                if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || ! Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
                    cachePath = context.getExternalCacheDir().getPath();
                }
            } catch (Exception e) {
            }
            if (cachePath == null) {
                File cacheDir = context.getCacheDir();
                if (cacheDir == null) {
                    return null;
                }
                cachePath = cacheDir.getPath();
            }
            // For example, uniqueName "img" gives cachePath/img, which is created if missing.
            File file = new File(cachePath + File.separator + uniqueName);
            if (! file.exists()) {
                file.mkdirs();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty means the channel has not been read yet; see getChannel.
     */
    private static String cachedChannel = "";

    public static String getChannel() {
        if (TextUtils.isEmpty(cachedChannel)) {
            try {
                // Read once per process as long as it succeeds; readChannel is given UNKNOWN as
                // its fallback.
                cachedChannel = ChannelReader.Companion.readChannel(WoodenFishApplication.getApplication(), UNKNOWN_VALUE);
            } catch (Throwable ignored) {
            }
        }
        // 读取失败时使用默认渠道
        if (TextUtils.isEmpty(cachedChannel)) {
            // Storing UNKNOWN also stops later calls from retrying the read.
            cachedChannel = UNKNOWN_VALUE;
        }
        return cachedChannel;
    }

    public static File getDownloadDir() {
        // Both this folder and the share folder sit under getAppDir and are created on demand.
        File dir = new File(getAppDir(), "download");
        if (! dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    public static File getShareDir() {
        File dir = new File(getAppDir(), "share");
        if (! dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
