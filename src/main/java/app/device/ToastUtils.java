/*
 * Shows toasts from any thread by posting to the main thread through AppExecutors with
 * BaseApplication's context. It drops, without error, an empty message, a missing context or any
 * failure while building or showing the toast. On API 24 and 25 only, a static initialiser looks
 * up Toast's mTN field and its mHandler by reflection, and hookToast wraps that handler in
 * SafeHandler so exceptions thrown while dispatching toast messages are swallowed.
 * showNetworkError and showMessageOrNetworkError fall back to a string resource when no message is
 * given.
 */
package app.device;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import app.base.BaseApplication;
import app.util.AppExecutors;

import com.rj.http.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ToastUtils {
    private static final int NO_GRAVITY = -1;

    private static boolean needsWorkaround() {
        // True for API 24 and 25 only; 23 and 26 both give false.
        return Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT < 26;
    }

    private static Field tnField;
    private static Field handlerField;

    private static class SafeHandler extends Handler {
        private WeakReference<Handler> handlerRef;

        SafeHandler(Handler handler) {
            handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Catching here covers handleMessage below and any message callback, both of which
            // Handler dispatch would otherwise let escape.
            try {
                super.dispatchMessage(msg);
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Passes to the original handler; if that handler has been garbage-collected, the
            // message is dropped.
            final Handler handler = handlerRef.get();
            if (handler != null) {
                handler.handleMessage(msg);
            }
        }
    }

    static {
        if (needsWorkaround()) {
            try {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Hook Toast：在 API 24/25 上替换 Toast 内部的 Handler，吞掉分发消息时抛出的异常
     */
    public static void hookToast(Toast toast) {
        if (toast == null || !needsWorkaround()) {
            return;
        }
        try {
            // If the static lookup failed, tnField is null and this throws; the catch swallows it,
            // so the toast is shown unhooked.
            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(preHandler));
        } catch (Throwable ignored) {
        }
    }

    /**
     * show'toast' in the center of the screen
     *
     * @param message Text of toast
     */
    public static void showCenter(String message) {
       showInternal(message, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showMessageOrNetworkError(String error) {
        if (!TextUtils.isEmpty(error)) {
            showShort(error);
            return;
        }
        // show network error
        showNetworkError();
    }

    public static void showResource(int stringResourceId) {
        String msg;
        // Catches a bad resource id or a null context and returns without a toast.
        try {
            msg = BaseApplication.getContext().getString(stringResourceId);
        } catch (Throwable e) {
            return;
        }
        showShort(msg);
    }

    public static void showNetworkError() {
        showResource(R.string.network_error);
    }

    public static void showShort(String message) {
        showInternal(message, Toast.LENGTH_SHORT, NO_GRAVITY);
    }

    private static void showInternal(String message, int lengthShort, int gravity) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (BaseApplication.getContext() == null) {
            return;
        }
        AppExecutors.executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast toast = Toast.makeText(BaseApplication.getContext(), message, lengthShort);
                    // NO_GRAVITY is -1 and fails this test, which leaves the default placement;
                    // Gravity.CENTER is positive and is applied with zero offsets.
                    if (gravity > 0) {
                        toast.setGravity(gravity, 0, 0);
                    }
                    hookToast(toast);
                    toast.show();
                } catch (Exception ignored) {
                }
            }
        });
    }
}
