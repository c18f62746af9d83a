/*
 * Stand-in for TopOn / AnyThink ads (an ad service, not served). There is no ad network here:
 * every load ends with "no fill". Placements that the app asked for and entered are kept, so
 * that the app's own calls can be seen.
 */
package com.anythink.core.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ATAdScenarios {
    public static final List<String> loads = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> entered = Collections.synchronizedList(new ArrayList<>());

    public static AdError noFill() {
        return new AdError("4001", "no ad network on this host");
    }
}
