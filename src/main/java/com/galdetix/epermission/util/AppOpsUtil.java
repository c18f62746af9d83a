/*
 * Answers whether the app-ops service currently allows this app to perform a named operation.
 * isOpAllowed resolves the operation name to a field of AppOpsManager by reflection and reads that
 * field's integer op code. It then passes the code, the app's uid and its package name to
 * checkOpNoThrow, which is also looked up reflectively. The public string constants are field
 * names that callers can pass as the op argument.
 */
package com.galdetix.epermission.util;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppOpsUtil {

    private static final int OP_MODE_CONSTANT = 4;

    public static final String CHECK_OP_NO_THROW_METHOD = "checkOpNoThrow";

    public static final String OP_REQUEST_INSTALL_PACKAGES = "OP_REQUEST_INSTALL_PACKAGES";
    public static final String OP_SYSTEM_ALERT_WINDOW = "OP_SYSTEM_ALERT_WINDOW";
    public static final String OP_ACCESS_NOTIFICATIONS = "OP_ACCESS_NOTIFICATIONS";
    public static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    public static final String OP_WRITE_SETTINGS = "OP_WRITE_SETTINGS";
    public static final String OP_CAMERA = "OP_CAMERA";
    public static final String OP_FINE_LOCATION = "OP_FINE_LOCATION";
    public static final String OP_COARSE_LOCATION = "OP_COARSE_LOCATION";
    public static final String OP_READ_PHONE_STATE = "OP_READ_PHONE_STATE";
    public static final String OP_READ_EXTERNAL_STORAGE = "OP_READ_EXTERNAL_STORAGE";
    public static final String OP_WRITE_EXTERNAL_STORAGE = "OP_WRITE_EXTERNAL_STORAGE";

    /**
     * 判断传入的操作名称是否是被允许的，操作名称通过反射映射到{@link AppOpsManager}的常量上，
     * 检查失败时视为允许
     *
     * @param context 上下文
     * @param op      对应的操作名称
     * @return 判断结果
     */
    @SuppressLint("NewApi")
    public static boolean isOpAllowed(Context context, String op) {
        // A null context, an empty op name or an API level below JELLY_BEAN_MR2 returns true at
        // once, so callers on these paths always see the operation as allowed.
        if (context == null || TextUtils.isEmpty(op) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        }
        try {
            int uid;
            ApplicationInfo ai = context.getApplicationInfo();
            // With no ApplicationInfo the uid falls back to 0 and the check still runs.
            if (ai != null) {
                uid = ai.uid;
            } else {
                uid = 0;
            }
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class appOppsManager = AppOpsManager.class;
            Method method = appOppsManager.getMethod(CHECK_OP_NO_THROW_METHOD, new Class[]{Integer.TYPE, Integer.TYPE,
                    String.class});
            // op must match a declared field name of AppOpsManager exactly, for example OP_CAMERA;
            // an unknown name throws NoSuchFieldException and ends in the catch below.
            Field field = appOppsManager.getDeclaredField(op);
            // Field.get ignores its argument when the field is static. Only MODE_ALLOWED counts as
            // allowed, so any other mode returned yields false.
            int property = (Integer) method.invoke(appOpsManager, field.get(Integer.class), uid, context.getPackageName());
            return property == AppOpsManager.MODE_ALLOWED;
        } catch (Throwable x) {
            return true;
        }
    }

}
