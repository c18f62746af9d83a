/*
 * Starts the overlay-permission request by recording a request-start event and asking the provider
 * to open its settings screen with request code 1.
 */
package com.galdetix.epermission.window;

import android.app.Activity;

import com.galdetix.epermission.request.PermissionRequest;
import com.galdetix.epermission.util.PermissionEventReporter;

/**
 * 悬浮窗相关权限申请过程
 *
 */
public class OverlayPermissionRequest extends PermissionRequest<OverlayPermissionChecker> {

    public OverlayPermissionRequest(OverlayPermissionChecker provider) {
        super(provider);
    }

    @Override
    public void requestPermission(Activity activity) {
        PermissionEventReporter.reportRequestWindowStart(context);
        provider.openSettings(activity, 1);
    }

}
