/*
 * Shows toasts on the main thread, whichever thread calls. On API levels 24 and 25 it reaches
 * Toast's internal TN object and its Handler through reflection. It swaps that Handler for a
 * wrapper whose dispatchMessage catches any Throwable, so an error while the toast is shown is
 * swallowed.
 */
package com.galmenex.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.galmenex.R;

import java.lang.reflect.Field;

import app.base.BaseApplication;
import app.util.AppExecutors;

public class ToastUtils {

    private static Field toastTnField;
    private static Field toastHandlerField;

    private static final int NO_GRAVITY = - 1;

    static {
        // If lookup fails the fields stay null; hookToast then throws inside its own catch, and
        // the toast shows without the wrapper.
        if (isBuggyToastVersion()) {
            try {
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);

                toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
                toastHandlerField.setAccessible(true);
            } catch (Throwable ignored) {
            }
        }
    }

    private static boolean isBuggyToastVersion() {
        int apiLevel = Build.VERSION.SDK_INT;
        // True only for API 24 and 25.
        return apiLevel >= 24 && apiLevel < 26;
    }

    public static void hookToast(Toast toast) {
        if (toast != null && isBuggyToastVersion()) {
            try {
                Object tn = toastTnField.get(toast);
                Handler mHandler = (Handler) toastHandlerField.get(tn);
                // The wrapper is built on the calling thread's Looper; showToast calls this from
                // the main thread.
                toastHandlerField.set(tn, new ToastHandlerWrapper(mHandler));
            } catch (Throwable ignored) {
            }
        }
    }

    private static class ToastHandlerWrapper extends Handler {

        private final Handler originalHandler;

        ToastHandlerWrapper(Handler handler) {
            originalHandler = handler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Runs the message's callback if it has one, otherwise handleMessage below, which
                // forwards to the original handler.
                super.dispatchMessage(msg);
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // The original handler is held strongly, so it stays reachable for the toast's lifetime.
            if (originalHandler != null) {
                originalHandler.handleMessage(msg);
            }
        }
    }

    public static void showCentered(String msg) {
        showToast(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showTextOrNetworkError(String str) {
        if (!TextUtils.isEmpty(str)) {
            showText(str);
        } else {
            // An empty or null message shows the network error string instead.
            showNetworkError();
        }
    }

    public static void showResource(int id) {
        String msg;
        try {
            // Any failure, such as a missing resource or a null context, shows nothing.
            msg = BaseApplication.getContext().getString(id);
        } catch (Throwable ignored) {
            return;
        }
        showText(msg);
    }

    public static void showNetworkError() {
        showResource(R.string.network_error);
    }

    public static void showText(String str) {
        showToast(str, Toast.LENGTH_SHORT, NO_GRAVITY);
    }

    private static void showToast(final String message, final int duration, final int gravity) {
        if (TextUtils.isEmpty(message) || BaseApplication.getContext() == null) {
            return;
        }

        final Runnable toastRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Toast toast = Toast.makeText(BaseApplication.getContext(), message, duration);
                    // NO_GRAVITY is -1, so showText keeps the default position; only a positive
                    // gravity such as CENTER is applied.
                    if (gravity > 0) {
                        toast.setGravity(gravity, 0, 0);
                    }

                    hookToast(toast);
                    toast.show();
                } catch (Exception ignored) { }
            }
        };
        // The toast is created and shown on the main thread whatever thread called showToast.
        AppExecutors.executeOnMainThread(toastRunnable);
    }
}
