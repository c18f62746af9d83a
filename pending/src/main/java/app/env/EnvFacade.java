/*
 * Static entry points that set up the environment switcher and read or write stored strings. init
 * stores the context and config, then prepares the log tag and AppInitializer. openContainer reads
 * AppContext, so it needs init to have run first. The write methods print any exception instead of
 * passing it to the caller.
 */
package app.env;

import app.env.cache.CacheManager;
import app.env.log.LogTags;
import app.env.util.AppInitializer;

import app.nav.EnvSettings;

import app.ui.ContainerFragment;

import android.content.Context;

import com.galdetix.env.CoreDataStore;
import com.galdetix.env.EnvSwitcherConfig;
import com.galdetix.env.framework.FragmentContainerActivity;

public class EnvFacade {

    public static String readString(String key) {
        return CoreDataStore.getInstance().getString(key);
    }

    public static void openContainer() {
        // AppContext.getContext throws NullPointerException if init has not run.
        FragmentContainerActivity.launch(AppContext.getContext(), ContainerFragment.class, EnvSettings.getInstance().getArguments());
    }

    public static void init(Context context, EnvSwitcherConfig config) {
        AppContext.setContext(context);
        EnvConfigHolder.setConfig(config);
        LogTags.initAppTag(context);
        AppInitializer.init(context);
    }

    public static void writeString(String key, String value) {
        try {
            CoreDataStore.getInstance().putString(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLogEnabled(boolean enabled) {
        AppInitializer.setLogEnabled(enabled);
    }

    public static void writeStringAndCount(String env, String url, int count) {
        // Both writes share one try block, so if the first write throws, the count is skipped as
        // well.
        try {
            CoreDataStore.getInstance().putString(env, url);
            // The count is cached under the value as key
            if (count > 0) {
                CacheManager.getInstance().putString(url, String.valueOf(count));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
