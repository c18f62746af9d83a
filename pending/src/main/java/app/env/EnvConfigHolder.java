/*
 * Keeps the EnvSwitcherConfig that EnvFacade.init stores, and hands out a default-built config
 * whenever none has been set.
 */
package app.env;

import com.galdetix.env.EnvSwitcherConfig;

public final class EnvConfigHolder {
    public EnvConfigHolder() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static EnvSwitcherConfig config;

    public static EnvSwitcherConfig getConfig() {
        // Without a stored config, each call builds a new default one, so repeated calls return
        // different objects.
        if (config != null) return config;
        return new EnvSwitcherConfig.Builder().build();
    }

    /**
     * A null argument is ignored, so this setter can replace the stored config but never clear it.
     */
    public static void setConfig(EnvSwitcherConfig config) {
        if (config != null)
            EnvConfigHolder.config = config;
    }
}
