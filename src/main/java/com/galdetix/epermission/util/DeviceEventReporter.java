/*
 * Gives each notable device-side event in the permission flow its own static method that passes a
 * fixed lowercase key to report, the one place every event goes through. The public static fields
 * copy SDK level, model, brand and manufacturer from Build once, when the class is initialised,
 * and are not final, so other code can overwrite them.
 */
package com.galdetix.epermission.util;

import android.content.Context;
import android.os.Build;

public class DeviceEventReporter {

    public static int SDK_VERSION = Build.VERSION.SDK_INT;
    public static String DEVICE_MODEL = Build.MODEL;
    public static String DEVICE_BRAND = Build.BRAND;
    public static String DEVICE_MANUFACTURER = Build.MANUFACTURER;

    public static void reportActivityBackDestroy(Context context) {
        report(context, "activitybackdestroy");
    }

    public static void reportActivityNotStop(Context context) {
        report(context, "activitynotstop");
    }

    /**
     * Called by OverlayPermissionChecker when its probe dialog of an overlay window type fails to
     * show.
     */
    public static void reportCanDrawOverlaysFailed(Context context) {
        report(context, "candrawoverlaysfailed");
    }

    public static void reportCheckPermissionOp(Context context) {
        report(context, "checkpermissionop");
    }

    public static void reportDestroyOverTime(Context context) {
        report(context, "destroyovertime");
    }

    public static void reportCheckPermissionResult(Context context) {
        report(context, "checkpermissionresult");
    }

    public static void reportOnPermissionResumeTwice(Context context) {
        report(context, "onpermissionresumetwice");
    }

    public static void reportRomCheckFailed(Context context) {
        report(context, "romcheckfailed");
    }

    public static void reportStartFloatSettingFailed(Context context) {
       report(context, "startfloatsettingfailed");
    }

    public static void reportStartPermissionActivity(Context context) {
        report(context, "startpermissionactivity");
    }

    public static void reportStartPermissionFailed(Context context) {
        report(context, "startpermissionfailed");
    }

    /**
     * The version name is appended after an underscore, so each version gets its own key: "1.2"
     * gives strickcheckfailed_1.2, and a null version gives strickcheckfailed_null through string
     * concatenation.
     */
    public static void reportStrictCheckFailed(Context context, String appVersionName) {
        report(context, "strickcheckfailed_" + appVersionName);
    }

    public static void reportStartPermissionSettingFailed(Context context) {
        report(context, "startpermissionsettingfailed");
    }

    /**
     * Shared sink for every key built above; each caller passes its context through unchanged.
     */
    public static void report(Context context, String kvalue) {
    }

}
