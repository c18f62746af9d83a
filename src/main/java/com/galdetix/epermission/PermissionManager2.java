/*
 * Static facade over the permission library. init stores the Application and runs
 * SpUtils.migrateFromOtherApps. Most request, check and privacy methods forward their arguments
 * unchanged to PermissionManager. The builder getters return fresh checker or provider objects for
 * overlay, notification and notification-listener permissions. Two setters toggle logging and
 * event reporting through static flags that affect the whole process. getApplication returns null
 * until init has run.
 */
package com.galdetix.epermission;

import app.permission.dialog.util.SpUtils;

import app.permission.dialog.model.PrivacyInfo;
import app.permission.dialog.model.PermissionRequest;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.check.RuntimePermissionProvider;
import com.galdetix.epermission.notification.NotificationListenerProvider;
import com.galdetix.epermission.notification.NotificationProvider;
import com.galdetix.epermission.window.OverlayPermissionChecker;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.galdetix.permissionsdk.callback.IPermissionSingleCheckCallback;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManager2 {

    private static Application application;

    /**
     * Each later call overwrites the stored Application and runs the migration again.
     */
    public static void init(Application application) {
        PermissionManager2.application = application;
        SpUtils.migrateFromOtherApps();
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(FragmentActivity activity, IPermissionCallback callback, PermissionRequest... permissionRequest) {
        PermissionManager.requestPermissions(activity, callback, permissionRequest);
    }

    /**
     * 单权限检查
     */
    public static void checkSinglePermission(Context context, String permission, String permissionName, int permissionType, IPermissionSingleCheckCallback callback) {
        PermissionManager.checkSinglePermission(context, permission, permissionName, permissionType, callback);
    }

    /**
     * 隐私弹窗
     */
    public static void showPrivacy(FragmentActivity activity, PrivacyInfo permissionItem, OnPrivacyCallback privacyCallback) {
        // Maps to showPrivacyThenRequest, whereas the deprecated showPrivacyDialog below forwards
        // to PermissionManager.showPrivacyDialog.
        PermissionManager.showPrivacyThenRequest(activity, permissionItem, privacyCallback);
    }

    /**
     * 多权限检查
     */
    public static void checkPermissions(Context context, IPermissionCheckCallback callback, String... permissions) {
        PermissionManager.checkPermissions(context, callback, permissions);
    }

    /**
     * 是否同意隐私权限
     */
    public static boolean isGranted(Context context, PrivacyInfo item) {
        // Granted here means the privacy prompt no longer needs showing, which is the inverse of
        // shouldShowPrivacy.
        return !PermissionManager.shouldShowPrivacy(context, item);
    }

    /**
     * 是否有权限
     */
    public static boolean areGranted(Context context, String... permission) {
        return PermissionManager.hasPermissions(context, permission);
    }

    @Deprecated
    public static void showPrivacyDialog(FragmentActivity activity, PrivacyInfo item, OnPrivacyCallback privacyCallback) {
        PermissionManager.showPrivacyDialog(activity, item, privacyCallback);
    }

    /**
     * @return 组件注册 Application
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * 弹窗权限
     */
    public static OverlayPermissionChecker getDialogBuilder(Context context) {
        return new OverlayPermissionChecker(context);
    }

    /**
     * 消息通知权限
     */
    public static NotificationProvider getRequestBuilder(Context context) {
        return new NotificationProvider(context);
    }

    public static NotificationListenerProvider getSettingsBuilder(Context context) {
        return new NotificationListenerProvider(context);
    }

    public static void requestFromFragment(FragmentActivity activity, IPermissionCallback callback, PermissionRequest... permissionRequest) {
        // Forwards to requestPermissionsForced rather than requestPermissions, with the same
        // arguments.
        PermissionManager.requestPermissionsForced(activity, callback, permissionRequest);
    }

    public static RuntimePermissionProvider createRequestFromArrays(Context context, String[]... permissions) {
        // Merges the arrays in order, skipping null arrays and keeping duplicates. For example,
        // {A,B}, null and {B} give [A,B,B].
        List<String> allPermissions = new ArrayList<>();
        for (String[] permissionArray : permissions) {
            if (permissionArray != null) {
                allPermissions.addAll(Arrays.asList(permissionArray));
            }
        }
        return new RuntimePermissionProvider(context, allPermissions.toArray(new String[0]));
    }

    public static RuntimePermissionProvider createRequest(Context context, String... permissions) {
        // The array is passed through as given, with none of the null-array skipping done by
        // createRequestFromArrays.
        return new RuntimePermissionProvider(context, permissions);
    }

    /**
     * log debug
     *
     * @param enabledLog
     */
    public static void setLogEnabled(boolean enabledLog) {
        // The flag is static, so the setting applies to every caller in the process.
        com.galdetix.epermission.util.Logger.enabled = enabledLog;
    }

    /**
     * 是否开启了权限事件上报
     *
     * @param enabledTrace
     */
    public static void setTraceEnabled(boolean enabledTrace) {
        // Also a process-wide static flag, controlling whether permission events are reported.
        com.galdetix.epermission.util.PermissionEventReporter.enabled = enabledTrace;
    }
}
