package com.galdetix.env;

import app.base.BaseApplication;
import app.env.cache.SharedPrefsCacheService;
import app.env.mode.EnvModes;

/**
 * The server environment chosen for each project ("online", "st1" ... "st9"), as the env
 * switcher stores it in its preferences (env_pref); a project with nothing stored is online.
 */
public class EnvSwitcher {

    public static String getProjectEnv(String project) {
        return new SharedPrefsCacheService().initialize(BaseApplication.getContext())
                .get(project, EnvModes.DEFAULT_MODE);
    }

    public static boolean isOnline(String env) {
        return EnvModes.MODE_ONLINE.equals(env);
    }
}
