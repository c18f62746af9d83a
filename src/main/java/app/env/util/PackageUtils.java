/*
 * Returns the app's package name, either from a given Context or from the shared AppContext, with
 * "" for a null context.
 */
package app.env.util;

import app.env.AppContext;

import android.content.Context;

public class PackageUtils {
    public static String getPackageName(Context context) {
        if (context == null) {
            return "";
        }
        return context.getPackageName();
    }

    public static String getCurrentPackageName() {
        // getContext throws NullPointerException when no context has been set, so this method
        // needs EnvFacade.init first.
        final Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        return getPackageName(context);
    }
}
