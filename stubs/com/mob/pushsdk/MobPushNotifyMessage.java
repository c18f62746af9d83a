/* Stand-in for MobPush (not served): a notification message. */
package com.mob.pushsdk;

public class MobPushNotifyMessage {
    private int channel;

    public int getChannel() {
        return channel;
    }
}
