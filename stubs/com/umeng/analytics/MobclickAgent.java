/*
 * Stand-in for Umeng analytics (com.umeng.analytics, not served): the called members only.
 * Nothing is sent anywhere; events and page calls are kept in order, so that the app's own
 * flow can be seen reaching analytics.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static PageMode pageMode = PageMode.AUTO;
    /** Each call as "kind:name", e.g. "event:shareClick" or "pageStart:MainActivity". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
        calls.add("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        calls.add("event:" + eventId + params);
    }

    public static void onPageStart(String pageName) {
        calls.add("pageStart:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        calls.add("pageEnd:" + pageName);
    }

    public static void onResume(Context context) {
        calls.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        calls.add("pause:" + context.getClass().getSimpleName());
    }

    public static void onKillProcess(Context context) {
        calls.add("killProcess");
    }
}
