/*
 * Wraps native encrypt and decrypt routines from a bundled library, converting strings to UTF-8
 * bytes and back and passing the application context. The library loads when the class is first
 * used, so a load failure surfaces at that point.
 */
package com.rj.http.security;

import app.base.BaseApplication;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class SecJob {

    static {
        System.loadLibrary("sec-calendar-rj");
    }


    public static final int ENCRYPT_MODE = 1;

    public static final int DECRYPT_MODE = 2;

    private static final String CHARSET_NAME = "UTF-8";

    public static native byte[] encrypt(Context context, byte[] data);

    public static native byte[] decrypt(Context context, byte[] data);


    public static String decryptString(@NonNull String src){
        // Null or empty input skips the native call entirely.
        if (!TextUtils.isEmpty(src)) {
            try {
                byte[] bytes = decrypt(BaseApplication.getContext(), src.getBytes(CHARSET_NAME));
                return new String(bytes, CHARSET_NAME);
            } catch (Throwable e) {
            }
        }
        return "";
    }

    public static String encryptString(@NonNull String src){
        // Empty input, and any failure in the native call or charset conversion, yields "" instead
        // of an exception, so "" is the only failure signal callers get.
        if (!TextUtils.isEmpty(src)) {
            try {
                byte[] bytes = encrypt(BaseApplication.getContext(), src.getBytes(CHARSET_NAME));
                return new String(bytes, CHARSET_NAME);
            } catch (Throwable e) {
            }
        }
        return "";
    }
}
