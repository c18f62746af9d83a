/*
 * Schedules runnables on the main looper through one shared Handler, with immediate, delayed and
 * cancel forms that each ignore a null task.
 */
package com.galdetix.epermission.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务调度工具类
 *
 */
public class MainThreadHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Removes only pending posts of this same Runnable instance, so callers must keep the object
     * they scheduled.
     */
    public static void cancel(Runnable task) {
        if (task != null) {
            HANDLER.removeCallbacks(task);
        }
    }

    public static void runOnMain(Runnable task) {
        if (task != null) {
            HANDLER.post(task);
        }
    }

    public static void runOnMainDelayed(Runnable task, long delay) {
        if (task != null) {
            HANDLER.postDelayed(task, delay);
        }
    }

}
