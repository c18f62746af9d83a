/*
 * Keeps the running Application in a static field so that static helpers such as AppInfo,
 * MmkvUtils and ToastUtils can reach a Context without one being passed in. The field is set in
 * attachBaseContext, and until then getContext and getApplication both return null. On Android 9
 * and later it also uses reflection to mark the current ActivityThread's hidden-API warning as
 * already shown, and it ignores any failure.
 */
package app.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseApplication extends Application {
    /**
     * Set in attachBaseContext, so static callers that run before the Application is attached read
     * null.
     */
    protected static Application sApplication;

    /**
     * 获取上下文
     *
     * @return context
     */
    public static Context getContext() {
        return sApplication;
    }

    /**
     * 获取 Application 对象
     *
     * @return application
     */
    public static Application getApplication() {
        return sApplication;
    }

    /**
     * 禁用隐藏API警告
     * Android 9.0 会在 logcat 中警告
     */
    private void disableHiddenApiWarning() {
        // Below API 28 (Android 9) nothing is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Throwable ignored) {
        }
        // This block is separate from the one above, so a failure there does not stop the warning
        // flag from being set here.
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sApplication = this;
        // Runs after the field is set and before onCreate, since the platform calls
        // attachBaseContext first.
        disableHiddenApiWarning();
    }
}
