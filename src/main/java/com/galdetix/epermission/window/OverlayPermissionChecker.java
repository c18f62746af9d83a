/*
 * Decides whether the app may draw overlay windows and drives the overlay-permission request flow
 * for the provider base class. isEnabled combines a system-level permission check with a live test
 * that shows and dismisses a dialog of an overlay window type, reporting a start event and then a
 * success or a failure event. request answers the callback at once from isEnabled, and
 * openSettings hands off to OverlaySettingsHelper. createRequest builds an
 * OverlayPermissionRequest, attaches the callback and starts it.
 */
package com.galdetix.epermission.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.galdetix.epermission.callback.PermissionCallback;
import com.galdetix.epermission.request.SpecialPermissionProvider;
import com.galdetix.epermission.util.DeviceEventReporter;
import com.galdetix.epermission.util.PermissionEventReporter;

import java.lang.reflect.Method;

/**
 * 悬浮窗相关权限的获取过程
 *
 */
public class OverlayPermissionChecker extends SpecialPermissionProvider<OverlayPermissionRequest> {

    public OverlayPermissionChecker(Context context) {
        super(context);
    }

    /**
     * 检查系统是否允许绘制悬浮窗，低版本通过 AppOps 反射判断
     */
    @SuppressLint("NewApi")
    private boolean reportNotificationSuccess(Context context) {
        // From API level M the platform's Settings.canDrawOverlays answers directly; from
        // JELLY_BEAN_MR2 up to M the hidden checkOpNoThrow is called reflectively with a fixed op
        // code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                Class appOppsManager = AppOpsManager.class;
                Method method = appOppsManager.getDeclaredMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE,
                        String.class});
                int property = (Integer) method.invoke(appOpsManager, 24, Binder.getCallingUid(), context.getPackageName());
                // Only MODE_ALLOWED passes; any other returned mode gives false.
                return property == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached below JELLY_BEAN_MR2 or when the reflective call throws, so those cases count as
        // granted and the dialog test decides.
        return true;
    }


    /**
     * 申请悬浮窗权限前，先进行一次悬浮窗权限的测试，避免出现缺陷
     */
    private boolean reportNotificationStart(Context context) {
        if (context == null) {
            return false;
        }
        // The translucent dialog serves only as a probe: if the system rejects the window type set
        // below, show throws and the check fails.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        int type;
        // The window type depends on the API level, with one value from O onward and another
        // before it; either is passed straight to setType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = 2038;
        } else {
            type = 2002;
        }
        dialog.getWindow().setType(type);
        try {
            dialog.show();
            return true;
        } catch (Exception e) {
            DeviceEventReporter.reportCanDrawOverlaysFailed(context);
            return false;
        } finally {
            // Dismissal runs in finally, so the probe dialog is closed whether show returned
            // normally or threw.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public boolean isEnabled() {
        PermissionEventReporter.reportWindowStart(context);
        // The && short-circuits, so the dialog probe runs only after the system check passes; a
        // failed probe also fires DeviceEventReporter.reportCanDrawOverlaysFailed.
        boolean suc = reportNotificationSuccess(context) && reportNotificationStart(context);
        if (suc) {
            PermissionEventReporter.reportWindowSuccess(context);
        } else {
            PermissionEventReporter.reportWindowFailed(context);
        }
        return suc;
    }

    @Override
    public void request(PermissionCallback callback) {
        // A null callback returns before isEnabled, so no check runs and no event is sent.
        if (callback == null) {
            return;
        }
        // isEnabled emits its own window check events first, so one request produces check events
        // followed by one request success or failure event.
        if (isEnabled()) {
            // If the event report throws, onDenied is called; onGranted runs outside the try.
            try {
                PermissionEventReporter.reportRequestWindowSuccess(context);
            } catch (Exception e) {
                callback.onDenied();
                return;
            }
            callback.onGranted();
        } else {
            PermissionEventReporter.reportRequestWindowFailed(context);
            callback.onDenied();
        }
    }

    @Override
    public void openSettings(Activity activity, int requestCode) {
        OverlaySettingsHelper.openOverlaySettings(activity, requestCode);
    }

    @Override
    public OverlayPermissionRequest createRequest(PermissionCallback callback) {
        OverlayPermissionRequest request = new OverlayPermissionRequest(this);
        request.setCallback(callback);
        // startRequest runs before the request is returned, so the caller receives a request that
        // has already started.
        request.startRequest();
        return request;
    }

}
