/*
 * Starts activities from any Context, optionally carrying a Bundle and clearing the task above an
 * existing instance. Every entry point ends in startActivitySafely, which catches launch failures
 * and reports them instead of throwing.
 */
package app.nav;

import app.env.util.AppInitializer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class ActivityLauncher {

    public static void startActivityWithBundle(Context ctx, Class<? extends Activity> clz, boolean clearTop, Bundle... args) {
        launchActivity(ctx, clz, clearTop, args);
    }

    public static Bundle extractBundle(EnvSettings... settings) {
        // Only the first element is used; with no settings or a null first element the result is
        // null and no extras are added.
        if (settings != null && settings.length > 0 && settings[0] != null) {
            return settings[0].toBundle();
        } else {
            return null;
        }
    }

    public static void launchActivity(Context ctx, Class<? extends Activity> clz, boolean clearTop, Bundle... args) {
        Intent intent = new Intent();
        intent.setClass(ctx, clz);
        // Only args[0] is attached; any later bundles in the varargs are ignored.
        if (args != null && args.length > 0 && args[0] != null) {
            intent.putExtras(args[0]);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivitySafely(ctx, intent);
    }

    public static void startActivitySafely(Context ctx, Intent intent) {
        try {
            if (!(ctx instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
                // that is not an Activity, such as an Application or Service context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are logged and reported with the stack trace and the intent's text form;
            // the caller never sees the exception.
            AppInitializer.reportError("跳转Activity异常：", Log.getStackTraceString(e),
                    String.valueOf(intent));
        }
    }

    public static void startActivityWithHelpers(Context ctx, Class<? extends Activity> clz, boolean clearTop, EnvSettings... settings) {
        startActivityWithBundle(ctx, clz, clearTop, extractBundle(settings));
    }
}
