package com.galdetix.epermission.check;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galdetix.epermission.util.DeviceEventReporter;

/** Opens this app's page in the system settings, where its permissions can be switched on. */
public class PermissionPageLauncher {

    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            DeviceEventReporter.reportStartPermissionSettingFailed(activity);
        }
    }
}
