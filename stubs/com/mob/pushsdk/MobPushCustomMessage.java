/* Stand-in for MobPush (not served): a custom message. */
package com.mob.pushsdk;

public class MobPushCustomMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
