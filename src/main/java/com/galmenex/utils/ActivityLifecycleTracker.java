/*
 * Tracks whether the app is in the foreground using activity lifecycle callbacks registered on the
 * Application. When the activity that last paused is then stopped with no resume in between, the
 * app counts as gone to background: it stores the time in MMKV and posts a background event. The
 * next qualifying resume counts as the return: it may relaunch LaunchActivity as a hot start,
 * clears the stored time and posts a foreground event. Statistics start and end are reported on
 * every resume and pause.
 */
package com.galmenex.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.galmenex.WoodenFishApplication;
import com.galmenex.eventbus.EventSwitchForegroundOrBackground;
import com.galmenex.statistics.StatisticsUtil;
import com.galmenex.ui.activity.LaunchActivity;
import com.galmenex.ui.activity.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

import app.device.AppInfo;
import app.device.MmkvUtils;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts true, so the first resume after launch counts as a return to foreground only if the
     * application reports itself ready.
     */
    private boolean isForeground = true;
    /**
     * Counts created minus destroyed activities, only for activities whose class name starts with
     * the app's package name.
     */
    private int activityCount = 0;

    // 切到后台 时间
    private static final String SWITCH_TIME_KEY = "sp_switch_to_background_time";

    /**
     * Set on pause and cleared on resume; together with the two hashes it tells a real move to
     * background apart from moving between activities.
     */
    private boolean paused;
    private int pausedActivityHash;
    private int stoppedActivityHash;
    private int resumedActivityHash;

    private boolean isTrackedActivity(Activity activity) {
        if (activity == null) {
            return false;
        }

        return ! (activity instanceof LaunchActivity) &&
                ! (activity instanceof PictureSelectorCameraEmptyActivity);
    }

    /**
     * Zero, the stored default, means no background switch is pending.
     */
    private long getBackgroundTime() {
        // 毫秒时间戳
        return MmkvUtils.get(null, SWITCH_TIME_KEY, 0L);
    }

    // 是app内部的业务页面
    private boolean isAppActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        final String className = activity.getClass().getName();
        return className.startsWith(AppInfo.getPackageName2());
    }

    // 切换到后台
    private void onSwitchToBackground(Activity activity) {
        saveBackgroundTime(System.currentTimeMillis());

        // 发送事件 切换到后台
        EventBus.getDefault().post(new EventSwitchForegroundOrBackground(true));
    }

    private void saveBackgroundTime(long time) {
        if (time < 0) {
            return;
        }

        MmkvUtils.set(null, SWITCH_TIME_KEY, time);
    }

    // 回到前台
    private void onReturnToForeground(Activity activity) {
        // LaunchActivity and the camera picker activity are skipped, which also leaves any stored
        // time in place.
        if (! isTrackedActivity(activity)) {
            return;
        }

        // 回到前台 ，如果超过 5 秒，则启动启动页
        long backgroundTime = getBackgroundTime();

        // For example, going to background at 10,000 ms and resuming at 16,000 ms gives 6,000 >
        // 5,000, so the hot start runs; resuming at 14,000 ms gives 4,000 and it does not.
        if (backgroundTime > 0 &&
                System.currentTimeMillis() - backgroundTime > 5000) {
            LaunchActivity.Companion.startHotStart(activity);
        }
        // Resetting to 0 keeps a later resume from reusing an old timestamp.
        saveBackgroundTime(0);

        // 发送事件 切换到前台
        EventBus.getDefault().post(new EventSwitchForegroundOrBackground(false));
    }

    private boolean isNotAppOrWebView(Activity activity) {
        return ! isAppActivity(activity) || activity instanceof WebViewActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (! isAppActivity(activity)) {
            return;
        }
        activityCount ++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (! isAppActivity(activity)) {
            return;
        }
        activityCount -- ;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        StatisticsUtil.onActivityEnd(activity);
        paused = true;
        if (activity != null) {
            pausedActivityHash = activity.hashCode();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        StatisticsUtil.onActivityStart(activity);

        paused = false;
        if (activity != null) {
            resumedActivityHash = activity.hashCode();
        }
        // While already in the foreground, a resume counts as a return only if the application has
        // been marked ready, and that flag is then consumed.
        if (isForeground && ! WoodenFishApplication.isReady()) {
            return;
        }

        isForeground = true;
        WoodenFishApplication.setReady(false);

        onReturnToForeground(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity != null) {
            stoppedActivityHash = activity.hashCode();
        }
        // Moving from A to B: A pauses, B resumes and clears paused, then A stops, so nothing
        // fires. Pressing Home pauses and then stops A with paused still true and matching hashes,
        // so the app goes to background.
        if (paused && pausedActivityHash == stoppedActivityHash) {
            if (isForeground) {
                onSwitchToBackground(activity);
                isForeground = false;
            }
        }
    }
}
