/*
 * Records stages of permission checks and requests as named events, each helper building a key
 * with an epermission_ prefix and handing it to report. Notification, notification-listener and
 * window events use fixed keys and are sent regardless of the enabled flag. Runtime-permission
 * events are sent only while enabled is true, and they append the permission name with its
 * android.permission. prefix removed. The List variants loop over their single-permission
 * counterparts, so each permission becomes its own event.
 */
package com.galdetix.epermission.util;

import android.content.Context;

import java.util.List;

public class PermissionEventReporter {

    /**
     * Starts false and gates only the runtime-permission methods; the fixed-key methods never read
     * it.
     */
    public static boolean enabled;

    /**
     * Like every fixed-key method here, this calls report directly without consulting enabled.
     */
    public static void reportNotificationFailed(Context context) {
        report(context, "epermission_checkNotificationFailed");
    }

    public static void reportNotificationListenerFailed(Context context) {
        report(context, "epermission_checkNotificationListenerFailed");
    }

    public static void reportNotificationListenerStart(Context context) {
        report(context, "epermission_checkNotificationListenerStart");
    }

    public static void reportNotificationListenerSuccess(Context context) {
        report(context, "epermission_checkNotificationListenerSuccess");
    }

    public static void reportNotificationSuccess(Context context) {
        report(context, "epermission_checkNotificationSuccess");
    }

    public static void reportNotificationStart(Context context) {
        report(context, "epermission_checkNotificationStart");
    }

    public static void reportRequestNotificationFailed(Context context) {
        report(context, "epermission_requestNotificationFailed");
    }

    public static void reportRequestNotificationListenerFailed(Context context) {
        report(context, "epermission_requestNotificationListenerFailed");
    }

    public static void reportRequestNotificationListenerSuccess(Context context) {
        report(context, "epermission_requestNotificationListenerSuccess");
    }

    public static void reportRequestNotificationListenerStart(Context context) {
        report(context, "epermission_requestNotificationListenerStart");
    }

    public static void reportRequestNotificationStart(Context context) {
        report(context, "epermission_requestNotificationStart");
    }

    public static void reportRequestNotificationSuccess(Context context) {
        report(context, "epermission_requestNotificationSuccess");
    }

    /**
     * Example: "android.permission.CAMERA" becomes epermission_requestRuntimeFailed_CAMERA.
     * replaceFirst treats its first argument as a regular expression, in which each dot matches
     * any character, and removes only the first match; a name without that prefix is appended
     * whole. A null permission throws NullPointerException, which the empty catch swallows, so no
     * event is sent.
     */
    public static void reportRequestRuntimeFailed(Context context, String permission) {
        if (enabled) {
            try {
                report(context, "epermission_requestRuntimeFailed_"
                        + permission.replaceFirst("android.permission.", ""));
            } catch (Exception e) {
            }
        }
    }

    /**
     * When enabled is true, a null list throws NullPointerException from the loop, and an empty
     * list sends nothing; each entry repeats the enabled check inside reportRequestRuntimeFailed.
     */
    public static void reportRequestRuntimeFailedList(Context context, List<String> permissions) {
        if (enabled) {
            for (String permission : permissions) {
                reportRequestRuntimeFailed(context, permission);
            }
        }
    }

    public static void reportRequestRuntimeStart(Context context, String permission) {
        if (enabled) {
            try {
                report(context, "epermission_requestRuntimeStart_"
                        + permission.replaceFirst("android.permission.", ""));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same list handling as reportRequestRuntimeFailedList: no null check on the list, and one
     * start event per entry.
     */
    public static void reportRequestRuntimeStartList(Context context, List<String> permissions) {
        if (enabled) {
            for (String permission : permissions) {
                reportRequestRuntimeStart(context, permission);
            }
        }
    }

    public static void reportRequestRuntimeSuccess(Context context, String permission) {
        if (enabled) {
            try {
                report(context, "epermission_requestRuntimeSuccess_"
                        + permission.replaceFirst("android.permission.", ""));
            } catch (Exception e) {
            }
        }
    }

    /**
     * A null list throws when enabled is true; each entry becomes its own success event.
     */
    public static void reportRequestRuntimeSuccessList(Context context, List<String> permissions) {
        if (enabled) {
            for (String permission : permissions) {
                reportRequestRuntimeSuccess(context, permission);
            }
        }
    }

    /**
     * Window request keys are emitted from OverlayPermissionChecker.request and
     * OverlayPermissionRequest.requestPermission.
     */
    public static void reportRequestWindowFailed(Context context) {
        report(context, "epermission_requestWindowFailed");
    }

    public static void reportRequestWindowSuccess(Context context) {
        report(context, "epermission_requestWindowSuccess");
    }

    public static void reportRequestWindowStart(Context context) {
        report(context, "epermission_requestWindowStart");
    }

    /**
     * Same key shape as the request variants but under checkRuntime, e.g.
     * "android.permission.READ_CONTACTS" gives epermission_checkRuntimeFailed_READ_CONTACTS.
     */
    public static void reportRuntimeFailed(Context context, String permission) {
        if (enabled) {
            try {
                report(context, "epermission_checkRuntimeFailed_"
                        + permission.replaceFirst("android.permission.", ""));
            } catch (Exception e) {
            }
        }
    }

    /**
     * The list is null-checked here, so a null list sends nothing instead of throwing.
     */
    public static void reportRuntimeFailedList(Context context, List<String> permissions) {
        if (enabled && permissions != null) {
            for (String permission : permissions) {
                reportRuntimeFailed(context, permission);
            }
        }
    }

    public static void reportRuntimeStart(Context context, String permission) {
        if (enabled) {
            try {
                report(context, "epermission_checkRuntimeStart_"
                        + permission.replaceFirst("android.permission.", ""));
            } catch (Exception e) {
            }
        }
    }

    public static void reportRuntimeSuccess(Context context, String permission) {
        if (enabled) {
            try {
                report(context, "epermission_checkRuntimeSuccess_"
                        + permission.replaceFirst("android.permission.", ""));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Like reportRuntimeFailedList, a null list is skipped before looping.
     */
    public static void reportRuntimeSuccessList(Context context, List<String> permissions) {
        if (enabled && permissions != null) {
            for (String permission : permissions) {
                reportRuntimeSuccess(context, permission);
            }
        }
    }

    /**
     * OverlayPermissionChecker.isEnabled reports WindowStart first, then exactly one of
     * WindowSuccess or WindowFailed.
     */
    public static void reportWindowFailed(Context context) {
        report(context, "epermission_checkWindowFailed");
    }

    public static void reportWindowSuccess(Context context) {
        report(context, "epermission_checkWindowSuccess");
    }

    public static void reportWindowStart(Context context) {
        report(context, "epermission_checkWindowStart");
    }

    /**
     * Single sink for every key built in this class.
     */
    public static void report(Context c, String k) {
    }
}
