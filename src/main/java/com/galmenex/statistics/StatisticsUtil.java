/*
 * Forwards analytics events and page-visibility callbacks from screens to the UmengStatistics
 * singleton, and drops events whose id or parameters are empty. Activity start and end callbacks
 * resume or pause the session for every activity. Page tracking is split by MainActivity: other
 * activities are tracked as pages themselves (last argument true), and fragments are tracked (last
 * argument false) only while attached to a MainActivity. Each start call should be paired with the
 * matching end call for the same fragment or activity, so that the page names match.
 */
package com.galmenex.statistics;

import app.device.LogUtils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.galmenex.ui.activity.MainActivity;

import java.util.HashMap;

public class StatisticsUtil {

    // Activities other than MainActivity are tracked as whole pages; fragments only inside MainActivity
    private static boolean isNotMainActivity(Activity activity) {
        if (activity instanceof MainActivity) {
            return false;
        } else {
            return true;
        }
    }

    public static void onEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        UmengStatistics.INSTANCE.onEvent(eventId);

        LogUtils.debug("STATISTIC_EVENT", "EventId = "+ eventId);
    }

    public static void onEventWithParam(String eventId, String defaultParam,
                                 String value) {
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(defaultParam)
                || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            // The single key/value pair is wrapped in an anonymous HashMap subclass filled by an
            // instance initializer. If reporting throws, the exception is swallowed and the debug
            // log line is skipped.
            UmengStatistics.INSTANCE.onEventWithParams(eventId,new HashMap<String, String>(){
                {
                    put(defaultParam, value);
                }
            });

            LogUtils.debug("STATISTIC_EVENT", "EventId = "+ eventId+",Param = "+ defaultParam+",Value = "+value);
        } catch (Throwable e) {

        }



    }

    public static void onFragmentStart(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        // getActivity() returns null for a detached fragment; null is not a MainActivity, so such
        // a fragment is silently left untracked.
        Activity activity = fragment.getActivity();

        if (isNotMainActivity(activity)) {
            return;
        }

        UmengStatistics.INSTANCE.startPageTracking(fragment.getClass().getName(),false);
    }

    public static void onActivityStart(Activity activity) {


        if (activity == null) {
            return;
        }

        if (isNotMainActivity(activity)){
            UmengStatistics.INSTANCE.startPageTracking(activity.getClass().getName(),true);
        }
        // Resume runs for MainActivity too, and for other activities it runs after their page
        // tracking has started.
        UmengStatistics.INSTANCE.resumePage(activity);


    }

    public static void onFragmentEnd(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        Activity activity = fragment.getActivity();

        if (isNotMainActivity(activity)) {
            return;
        }
        UmengStatistics.INSTANCE.endPageTracking(fragment.getClass().getName(),false);
    }

    public static void onActivityEnd(Activity activity) {

        if (activity == null) {
            return;
        }
        if (isNotMainActivity(activity)){
            UmengStatistics.INSTANCE.endPageTracking(activity.getClass().getName(),true);
        }

        UmengStatistics.INSTANCE.pausePage(activity);
    }


    public static void flush() {
        UmengStatistics.INSTANCE.preInitUmeng();
    }

}
