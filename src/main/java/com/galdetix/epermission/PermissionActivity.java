/*
 * Runs a permission request from a near-invisible one-pixel activity and returns the outcome to a
 * listener. requestPermissions stores the listener in the static pendingListener and starts the
 * activity. In onCreate, startRequest moves the listener into the instance and asks it to request.
 * A result in onRequestPermissionsResult or onActivityResult calls finish, which posts a delivery
 * delayed by 500 ms. onDestroy cancels that post and delivers directly; whichever path runs first
 * dispatches and clears the listener, so the other finds it null.
 */
package com.galdetix.epermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.galdetix.epermission.callback.RequestListener;
import com.galdetix.epermission.util.DeviceEventReporter;
import com.galdetix.epermission.util.Logger;
import com.galdetix.epermission.util.MainThreadHandler;

import java.util.Arrays;

public class PermissionActivity extends Activity {
    /**
     * Static hand-off slot between requestPermissions and the activity instance it starts, so only
     * one request can wait at a time.
     */
    public static RequestListener pendingListener;
    private RequestListener listener;

    private int[] grantResults;
    private String[] permissions;

    private Runnable finishRunnable;

    private boolean stopped;
    private boolean resumed;

    private void startRequest() {
        listener = pendingListener;
        if (listener != null) {
            Logger.warn("startRequest");
            DeviceEventReporter.reportStartPermissionActivity(PermissionActivity.this);
            listener.requestPermission(this);
        } else {
            DeviceEventReporter.reportActivityBackDestroy(PermissionActivity.this);
            finish();
        }
        // The slot is cleared once taken, so a later onCreate of a recreated instance finds null
        // and finishes at once.
        pendingListener = null;
    }

    public static void requestPermissions(Context context, RequestListener requestListener) {
        if (context == null) {
            return;
        }

        if (requestListener == null) {
            return;
        }

        try {
            // A request not yet taken by onCreate gets a dispatchResult with null arrays before it
            // is replaced, so its caller is not left waiting.
            if (pendingListener != null) {
                pendingListener.dispatchResult(null, null);
            }

            pendingListener = requestListener;
            Intent intent = new Intent(context, PermissionActivity.class);
            // Required because the context may not be an activity, for example an Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            DeviceEventReporter.reportStartPermissionFailed(context);

            // If starting the activity fails, the slot is cleared and the listener is answered
            // with null arrays at once.
            pendingListener = null;
            if (requestListener != null) {
                requestListener.dispatchResult(null, null);
            }
        }
    }

    @Override
    public void finish() {
        // Repeat calls return early, so only the first finish schedules the delayed delivery.
        if (isFinishing()) {
            return;
        }

        super.finish();

        if (finishRunnable == null) {
            finishRunnable = new Runnable() {
                @Override
                public void run() {
                    DeviceEventReporter.reportDestroyOverTime(PermissionActivity.this);

                    if (listener != null) {
                        listener.dispatchResult(permissions, grantResults);
                        listener = null;
                    }
                }
            };
        }
        // If onDestroy runs within 500 ms, it cancels this post and delivers instead. The runnable
        // reporting an overtime destroy therefore only runs when destruction took longer than the
        // delay.
        MainThreadHandler.runOnMainDelayed(finishRunnable, 500L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!stopped) {
            DeviceEventReporter.reportActivityNotStop(PermissionActivity.this);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // A 1x1 centered window keeps the activity practically invisible while the system
        // permission dialog is shown.
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);

        startRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If no result arrived, permissions and grantResults are still null, and the listener
        // receives nulls.
        MainThreadHandler.cancel(finishRunnable);
        if (this.listener != null) {
            this.listener.dispatchResult(this.permissions, this.grantResults);
            this.listener = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed so the user cannot close the activity before a result is
        // delivered.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.permissions = permissions;
        this.grantResults = grantResults;
        Logger.info("onRequestPermissionsResult:"+ Arrays.toString(grantResults));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed is never reset, so every onResume after the first is reported. The stopped flag
        // set in onStart and onStop lets onActivityResult report a result that arrived while the
        // activity was not stopped.
        if (resumed) {
            DeviceEventReporter.reportOnPermissionResumeTwice(PermissionActivity.this);
        }
        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }
}
