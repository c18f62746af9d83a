/* Stand-in for TopOn / AnyThink ads (an ad service, not served): SDK start. */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static volatile String appId;

    public static void init(Context context, String id, String key) {
        appId = id;
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
