/*
 * Reports whether an Activity is unusable, treating null as finished.
 */
package app.env.util;

import android.app.Activity;
import android.os.Build;

public class ActivityUtils {
    public static boolean isActivityFinished(Activity activity) {
        // Activity.isDestroyed exists only from API 17, so older devices rely on isFinishing
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity == null || activity.isFinishing() || activity.isDestroyed();
        } else {
            return activity == null || activity.isFinishing();
        }
    }
}
