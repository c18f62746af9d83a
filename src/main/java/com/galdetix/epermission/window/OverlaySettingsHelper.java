/*
 * Sends the user to the system page where this app can be allowed to draw over other apps. The
 * result comes back to the activity's onActivityResult under requestCode.
 */
package com.galdetix.epermission.window;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galdetix.epermission.util.DeviceEventReporter;

/** Opens the system's "display over other apps" page for this app. */
public class OverlaySettingsHelper {

    public static void openOverlaySettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // If no activity can handle the overlay-settings intent, startActivityForResult throws
            // and the failure is only reported, so no result ever arrives for requestCode.
            DeviceEventReporter.reportStartFloatSettingFailed(activity);
        }
    }
}
