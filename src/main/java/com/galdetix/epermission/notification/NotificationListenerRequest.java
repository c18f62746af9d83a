/*
 * Launched through PermissionActivity, it records a start event and opens the listener settings
 * screen with the shared request code; the inherited result path from PermissionRequest checks
 * access again afterwards.
 */
package com.galdetix.epermission.notification;

import android.app.Activity;

import com.galdetix.epermission.request.PermissionRequest;
import com.galdetix.epermission.util.PermissionEventReporter;

public class NotificationListenerRequest extends PermissionRequest<NotificationListenerProvider> {

    public NotificationListenerRequest(NotificationListenerProvider provider) {
        super(provider);
    }

    @Override
    public void requestPermission(Activity activity) {
        PermissionEventReporter.reportRequestNotificationListenerStart(context);
        provider.openSettings(activity, REQUEST_CODE);
    }
}
