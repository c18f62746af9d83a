/*
 * Runs when PermissionActivity asks for notification permission: it records a start event, then
 * opens the provider's notification settings with request code 1, and PermissionRequest checks
 * again when the user returns.
 */
package com.galdetix.epermission.notification;

import android.app.Activity;

import com.galdetix.epermission.request.PermissionRequest;
import com.galdetix.epermission.util.PermissionEventReporter;

public class NotificationRequest extends PermissionRequest<NotificationProvider> {

    public NotificationRequest(NotificationProvider provider) {
        super(provider);
    }

    @Override
    public void requestPermission(Activity activity) {
        PermissionEventReporter.reportRequestNotificationStart(context);
        provider.openSettings(activity, REQUEST_CODE);
    }

}
