/*
 * Checks and requests notification listener access for the running app. isEnabled reads the secure
 * setting that lists enabled listeners and looks for a component in this app's package, reporting
 * a start event and an outcome event. request turns that check into a granted or denied callback,
 * and openSettings opens the system listener screen. createRequest builds a
 * NotificationListenerRequest that starts checking at once.
 */
package com.galdetix.epermission.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.galdetix.epermission.callback.PermissionCallback;
import com.galdetix.epermission.request.SpecialPermissionProvider;
import com.galdetix.epermission.util.PermissionEventReporter;

public class NotificationListenerProvider extends SpecialPermissionProvider<NotificationListenerRequest> {

    public NotificationListenerProvider(Context context) {
        super(context);
    }

    @Override
    public boolean isEnabled() {
        // Stays true when there is no context or the device is below API 18, so those cases count
        // as enabled without any check or report.
        boolean isEnabled = true;
        if (context != null) {
            if (Build.VERSION_CODES.JELLY_BEAN_MR2 <= Build.VERSION.SDK_INT) {
                PermissionEventReporter.reportNotificationListenerStart(context);
                String notificationListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
                if (TextUtils.isEmpty(notificationListeners)) isEnabled = false;
                else {
                    String packageName = context.getPackageName();
                    // The setting holds flattened component names joined by colons; an entry that
                    // does not parse to a component is skipped, and the first one whose package
                    // matches this app ends the search.
                    String[] split = notificationListeners.split(":");
                    isEnabled = false;
                    for (String flattenString : split) {
                        ComponentName componentName = ComponentName.unflattenFromString(flattenString);
                        if (componentName != null && TextUtils.equals(packageName, componentName.getPackageName())) {
                            isEnabled = true;
                            break;
                        }
                    }
                }
                if (isEnabled) {
                    PermissionEventReporter.reportNotificationListenerSuccess(context);
                } else {
                    PermissionEventReporter.reportNotificationListenerFailed(context);
                }
            }
        }
        return isEnabled;
    }

    @Override
    public void request(PermissionCallback callback) {
        if (callback == null) return;
        if (isEnabled()) {  //通知使用权
            // If the event report throws, onDenied is called; onGranted runs outside the try.
            try {
                PermissionEventReporter.reportRequestNotificationListenerSuccess(context);
            } catch (Exception e) {
                callback.onDenied();
                return;
            }
            callback.onGranted();
        } else {
            PermissionEventReporter.reportRequestNotificationListenerFailed(context);
            callback.onDenied();
        }
    }

    @Override
    public void openSettings(Activity activity, int requestCode) {
        try {
            // Does nothing for a null activity, a negative request code or a device below API 18.
            if (activity != null && requestCode >= 0 && Build.VERSION_CODES.JELLY_BEAN_MR2 <= Build.VERSION.SDK_INT) {
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public NotificationListenerRequest createRequest(PermissionCallback callback) {
        // The callback is set before startRequest because startRequest reads it to deliver the
        // result or to consult the rationale hook; the returned request has already begun its
        // check.
        NotificationListenerRequest request = new NotificationListenerRequest(this);
        request.setCallback(callback);
        request.startRequest();
        return request;
    }

}
