/*
 * Checks and requests the app's permission to post notifications. isEnabled picks a check by API
 * level and reports a start event and an outcome event. request turns that check into a granted or
 * denied callback, and openSettings sends the user to a settings screen where notifications can be
 * turned on. createRequest builds and starts a NotificationRequest.
 */
package com.galdetix.epermission.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.galdetix.epermission.callback.PermissionCallback;
import com.galdetix.epermission.request.SpecialPermissionProvider;
import com.galdetix.epermission.util.AppOpsUtil;
import com.galdetix.epermission.util.PermissionEventReporter;

public class NotificationProvider extends SpecialPermissionProvider<NotificationRequest> {

    public NotificationProvider(Context context) {
        super(context);
    }

    @Override
    public boolean isEnabled() {
        PermissionEventReporter.reportNotificationStart(context);
        boolean isEnabled;
        // API 24 and later ask NotificationManager directly; API 19 to 23 query the app-op by name
        // through AppOpsUtil; older devices have no such switch here and are treated as enabled.
        if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
            NotificationManager notificationManager = null;
            if (context != null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // A missing context or service counts as disabled.
            if (notificationManager != null)
                isEnabled = notificationManager.areNotificationsEnabled();
            else
                isEnabled = false;
        } else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            isEnabled = AppOpsUtil.isOpAllowed(context, "OP_POST_NOTIFICATION");
        } else {
            isEnabled = true;
        }
        // The success or failure event is sent on every path, including the early-API default of
        // true.
        if (isEnabled) {
            PermissionEventReporter.reportNotificationSuccess(context);
        } else {
            PermissionEventReporter.reportNotificationFailed(context);
        }
        return isEnabled;
    }

    @Override
    public void request(PermissionCallback callback) {
        if (callback == null) return;
        if (isEnabled()) {   //通知权限
            // If the event report throws, onDenied is called; onGranted runs outside the try.
            try {
                PermissionEventReporter.reportRequestNotificationSuccess(context);
            } catch (Exception e) {
                callback.onDenied();
                return;
            }
            callback.onGranted();
        } else {
            PermissionEventReporter.reportRequestNotificationFailed(context);
            callback.onDenied();
        }
    }

    @Override
    public void openSettings(Activity activity, int requestCode) {
        try {
            if (activity != null && requestCode >= 0) {
                // API 26 and later open the app's own notification settings page, keyed by the
                // package extra; earlier versions fall back to the app details page, addressed by
                // a package URI.
                if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public NotificationRequest createRequest(PermissionCallback callback) {
        // Setting the callback before startRequest matters, because startRequest reads it to
        // report a result or to offer the rationale hook.
        NotificationRequest request = new NotificationRequest(this);
        request.setCallback(callback);
        request.startRequest();
        return request;
    }

}
