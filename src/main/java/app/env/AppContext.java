/*
 * Holds one process-wide Context. getContext throws NullPointerException until setContext runs,
 * and EnvFacade.init calls setContext first.
 */
package app.env;

import android.content.Context;

import androidx.annotation.NonNull;

public final class AppContext {
    public static Context context;

    public AppContext() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Context getContext() {
        if (context == null)
            throw new NullPointerException("u should init first");
        return context;
    }

    public static void setContext(@NonNull Context context) {
        AppContext.context = context;
    }
}
