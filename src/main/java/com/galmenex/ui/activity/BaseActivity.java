/*
 * Base for the app's activities. On create, each instance registers itself with ActivityManager2
 * and with a broadcast receiver that finishes it on "action_finish_all_activity"; onDestroy undoes
 * both and clears all pending handler work. Subclasses send messages or post runnables through a
 * handler that holds the activity only softly and forwards messages to onHandleMessage, and
 * deferred setup arrives in onDeferredInit. It also owns at most one LoadingDialog at a time and
 * tracks whether, and since when, the activity is resumed. Status-bar helpers draw content under a
 * transparent bar, and padding helpers push a header below it.
 */
package com.galmenex.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.galmenex.ui.dialog.LoadingDialog;
import com.galmenex.utils.ActivityManager2;
import com.galmenex.utils.DensityUtils;
import com.galmenex.utils.StatusBarUtils;
import com.galmenex.utils.ThreadPoolUtils;

import java.lang.ref.SoftReference;

import me.yokeyword.fragmentation.SupportActivity;

public class BaseActivity extends SupportActivity {

    /**
     * Wall-clock millis of the latest onResume; reset to 0 in onDestroy.
     */
    protected long resumeTime;
    protected SoftHandler handler = new SoftHandler(this);
    protected LoadingDialog loadingDialog;
    public boolean isResumed = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so a broadcast with the matching
     * action finishes each BaseActivity alive at that moment.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && TextUtils.equals(intent.getAction(), "action_finish_all_activity")) {
                finish();
            }
        }
    };

    protected ThreadPoolUtils threadPool;

    /**
     * Holds the activity through a SoftReference so that queued messages do not keep it strongly
     * reachable; once the reference is cleared, arriving messages are dropped instead of
     * delivered. Because it is created in a field initializer, it binds to the looper of the
     * thread constructing the activity.
     */
    private static class SoftHandler extends Handler {

        private final SoftReference<BaseActivity> activityRef;

        SoftHandler(BaseActivity activity){
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.onHandleMessage(msg);
            }
        }
    }

    /**
     * Hook for messages sent via sendMessage and sendMessageDelayed; it does nothing unless a
     * subclass overrides it.
     */
    protected void onHandleMessage(Message msg) {

    }

    private void registerFinishReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_finish_all_activity");
            registerReceiver(finishReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterFinishReceiver() {
        try {
            unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the layout extend under a transparent status bar; views that must stay below the bar
     * need setClipPaddingView.
     */
    public void setTransparentStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void setStatusBarMode(boolean isLightMode) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Dark icons are requested only on API 23+. Below that, light mode leaves the system UI
        // flags as they were, while the bar still becomes transparent.
        if (isLightMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    protected void sendMessage(int what) {
        sendMessage(what, null);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void onDataEvent(String key, Object data) {
    }

    public void onStateEvent(String key, boolean login, boolean visitor) {
    }

    public void runOnThreadPool(Runnable runnable) {
        if (threadPool == null) {
            threadPool = ThreadPoolUtils.getInstance();
        }
        threadPool.execute(runnable);
    }

    public boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Skipped while finishing. The dialog reference is kept, so isLoadingShowing then depends on
     * the dialog's own showing state.
     */
    public void dismissLoading() {
        if (isFinishing()) {
            return;
        }

        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void post2(Runnable runnable) {
        postDelayed2(runnable, 0);
    }

    /**
     * Runs onDeferredInit 350 ms later on the handler. If the activity is destroyed first,
     * onDestroy removes the runnable and the hook never runs.
     */
    protected void postDeferredInit() {
        postDelayed2(new Runnable() {
            @Override
            public void run() {
                onDeferredInit();
            }
        }, 350);
    }

    protected void onDeferredInit() {
    }

    /**
     * Null runnables are ignored; a delay of 0 or less posts for the next loop pass instead of
     * delaying.
     */
    public void postDelayed2(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            if (delayMillis > 0) {
                handler.postDelayed(runnable, delayMillis);
            } else {
                handler.post(runnable);
            }
        }
    }

    public void showLoading(String text, boolean isCancelable) {
        showLoadingDialog(text, isCancelable, false);
    }

    protected void sendMessage(int what, Bundle data) {
        sendMessageDelayed(what, data, 0);
    }

    protected void removeMessages(int what) {
        handler.removeMessages(what);
    }

    /**
     * Example: resumed at 10000 and asked at 13500, it returns 3500. Before the first resume or
     * after onDestroy, resumeTime is 0 and the result is the current epoch time.
     */
    public long getResumedDuration() {
        return System.currentTimeMillis() - resumeTime;
    }

    protected void sendMessageDelayed(int what, long delayMillis) {
        sendMessageDelayed(what, null, delayMillis);
    }

    protected void sendMessageDelayed(int what, Bundle data, long delayMillis) {
        Message msg = new Message();
        msg.what = what;
        msg.setData(data);
        if (delayMillis > 0) {
            handler.sendMessageDelayed(msg, delayMillis);
        } else {
            handler.sendMessage(msg);
        }
    }

    /**
     * Any previous dialog is dismissed and replaced, so the activity keeps at most one loading
     * dialog. Exceptions while building or showing it are ignored.
     */
    public void showLoadingDialog(String message, boolean isCancelable, boolean isTranslucent) {
        if (isFinishing()) {
            return;
        }

        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(message)
                    .setCancelable(isCancelable)
                    .setTransparentBackground(isTranslucent)
                    .show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Runs on every call to getResources and updates the shared Resources object in place. If
        // updating fails, the stack trace is printed and the unmodified resources are returned.
        try {
            // 重置为默认配置，使系统字体大小设置不影响应用内文字
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager2.getInstance().addActivity(this);
        registerFinishReceiver();
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();

        ActivityManager2.getInstance().removeActivity(this);

        // Passing null removes every pending message and runnable, which stops postDeferredInit
        // and delayed messages from firing after destruction.
        handler.removeCallbacksAndMessages(null);
        resumeTime = 0;
        unregisterFinishReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        ActivityManager2.getInstance().removeActivityInstance(this);
        ActivityManager2.getInstance().addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        resumeTime = System.currentTimeMillis();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Adding an entry before calling super guarantees that outState is non-empty. Any
        // exception thrown while saving is printed instead of crashing the activity.
        try {
            String workaround = "WORKAROUND_FOR_BUG_19917_KEY";
            outState.putString(workaround, "WORKAROUND_FOR_BUG_19917_VALUE");
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In multi-window mode on API 24+, this zeroes the top padding and sets a fixed-height view to
     * 50 dp without adding the status bar; otherwise the status-bar height is added. Calling it
     * twice on one view adds the height twice.
     */
    public void setClipPaddingView(View paddingView) {
        if (paddingView == null) {
            return;
        }
        int statusHeight = StatusBarUtils.getStatusBarHeight(getWindow(), this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode()) {
                paddingView.setPadding(paddingView.getPaddingLeft(), 0, paddingView.getPaddingRight(), paddingView.getPaddingBottom());

                if (paddingView.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT
                        && paddingView.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    paddingView.getLayoutParams().height = DensityUtils.dpToPx(50.0F);
                }
                return;
            }
        }

        applyTopPadding(paddingView, statusHeight);
    }

    /**
     * A non-positive height changes nothing. Example: with a status bar of 63 px, a view with top
     * padding 0 and height 150 px ends with padding 63 and height 213. WRAP_CONTENT and
     * MATCH_PARENT heights are left as they are.
     */
    private void applyTopPadding(View paddingView, int statusHeight) {
        if (statusHeight > 0) {
            paddingView.setPadding(paddingView.getPaddingLeft(), paddingView.getPaddingTop() + statusHeight, paddingView.getPaddingRight(), paddingView.getPaddingBottom());

            if (paddingView.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT
                    && paddingView.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
                paddingView.getLayoutParams().height = paddingView.getLayoutParams().height + statusHeight;
            }
        }
    }
}
