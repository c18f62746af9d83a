/*
 * Stand-in for FreeReflection (me.weishu.reflection, not served). On this host nothing restricts
 * hidden APIs, so there is nothing to unseal.
 */
package me.weishu.reflection;

import android.content.Context;

public class Reflection {
    public static int unseal(Context context) {
        return 0;
    }
}
