/*
 * Stand-in for MobPush (com.mob.pushsdk, not served): receivers and tags are kept here; there is
 * no push server, so no message arrives. Tag calls answer the receivers at once.
 */
package com.mob.pushsdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MobPush {
    public static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static final Set<String> tags = new LinkedHashSet<>();
    private static final String REGISTRATION_ID = "local-" + Long.toHexString(System.nanoTime());

    public static synchronized void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static synchronized void getTags() {
        answerTags(0);
    }

    public static synchronized void addTags(String[] newTags) {
        tags.addAll(Arrays.asList(newTags));
        answerTags(1);
    }

    public static synchronized void deleteTags(String[] oldTags) {
        tags.removeAll(Arrays.asList(oldTags));
        answerTags(2);
    }

    public static void getRegistrationId(MobPushCallback<String> callback) {
        callback.onCallback(REGISTRATION_ID);
    }

    private static void answerTags(int operation) {
        String[] current = tags.toArray(new String[0]);
        for (MobPushReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onTagsCallback(null, current, operation, 0);
        }
    }
}
