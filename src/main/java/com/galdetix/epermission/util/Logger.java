/*
 * Wraps android.util.Log at five levels under one shared TAG and prints only while the static
 * enabled flag is true.
 */
package com.galdetix.epermission.util;

import android.util.Log;

/**
 * 日志打印工具类
 *
 */
public class Logger {

    /**
     * Defaults to false, so nothing is printed until some caller sets it.
     */
    public static boolean enabled;
    public static String TAG = "EPermission";

    private Logger() {
    }

    /**
     * Returns Log's result when it prints and -1 when logging is off or msg is null.
     */
    public static int debug(String msg) {
        return (enabled && msg != null) ? Log.d(TAG, msg) : -1;
    }

    public static int error(String msg) {
        return (enabled && msg != null) ? Log.e(TAG, msg) : -1;
    }

    public static int info(String msg) {
        return (enabled && msg != null) ? Log.i(TAG, msg) : -1;
    }

    public static int verbose(String msg) {
        return (enabled && msg != null) ? Log.v(TAG, msg) : -1;
    }

    public static int warn(String msg) {
        return (enabled && msg != null) ? Log.w(TAG, msg) : -1;
    }

}
