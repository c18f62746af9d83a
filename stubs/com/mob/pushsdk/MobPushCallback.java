/* Stand-in for MobPush (not served): a result callback. */
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T result);
}
