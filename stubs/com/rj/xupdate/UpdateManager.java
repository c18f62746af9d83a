/*
 * Stand-in for the app-update SDK (com.rj.xupdate, not served): keeps its settings; there is no
 * update server here, so no update is ever found.
 */
package com.rj.xupdate;

import android.app.Application;

public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();
    private boolean debug;
    private String channel;
    private Application application;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public UpdateManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public UpdateManager setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public void init(Application application) {
        this.application = application;
    }

    public boolean isInitialized() {
        return application != null;
    }
}
