/*
 * Builds analytics event names by joining '#'-separated fragments and passes each to sendLog.
 * Launch-flow events (requestSource 0) get a first_launch# or normal_launch# prefix, chosen by the
 * static showGuide flag that loadGuideFlag sets. Any other source gets runtime# and, when the
 * policy is non-empty, a trailing '#policy'. The caller's class name is cut to its last
 * dot-separated segment by lastSegment. Public constants name dialogs (no leading '#') and targets
 * (leading '#'), so joining one of each gives a '#'-separated name such as
 * setting_dialog#go_setting.
 */
package app.permission.dialog.util;

import android.content.Context;
import android.text.TextUtils;

public class DialogEventLogger {
    public static final String CLOSE = "#close";
    public static final String WARNING_DIALOG_TAG = "#warning_dialog";

    public static final String SETTING_DIALOG = "setting_dialog";
    public static final String GO_SETTING = "#go_setting";

    public static final String WARNING_DIALOG = "warning_dialog";
    public static final String KNOWN = "#known";
    public static final String NOT_SETTING = "#not_setting";

    public static final String PRIVACY_DIALOG = "privacy_dialog";
    public static final String DISAGREE = "#disagree";
    public static final String PROTOCOL = "#protocol";
    public static final String AGREE = "#agree";

    public static final String PRIVACY_WARNING_DIALOG = "privacy_warning_dialog";
    public static final String PRIVACY = "#privacy";

    /**
     * These private fragments end in '#', so the next fragment joins on directly; SHOW and CLICK
     * also start with '#' because they follow a dialog or target name.
     */
    private static final String FIRST_LAUNCH = "first_launch#";// 第一次启动
    private static final String NORMAL_LAUNCH = "normal_launch#";// 非首次启动
    private static final String RUNTIME = "runtime#";// 运行时

    private static final String SHOW = "#show#";// 弹窗展现
    private static final String CLICK = "#click#";// 弹窗点击
    private static final String GRANTED = "granted#";// 授权通过
    private static final String REQUEST = "request#";// 请求授权
    private static final String DENIED = "denied#";// 授权被拒
    private static final String FOREVER_DENIED = "forever_denied#";// 授权被禁止
    private static final String GO_SETTING_PREFIX = "go_setting#";
    private static final String AUTHOR_SUCCESS = "author_success";
    private static final String CALL_AUTHOR = "call_author";

    /**
     * Every launch-flow log reads this flag; it stays false until loadGuideFlag runs, so events
     * logged before then use normal_launch#.
     */
    private static boolean showGuide = false;

    private DialogEventLogger() {
    }

    /**
     * 加载是否弹引导弹窗的标志
     */
    public static void loadGuideFlag() {
        // Passes true as the default. Call this before logging so launch events get first_launch#
        // when the guide is still enabled.
        showGuide = SpUtils.getPermissionBoolean(PrefKeys.SHOW_PERMISSION_GUIDE_KEY, true);
    }

    /**
     * 授权成功
     */
    public static void logAuthorSuccess(Context context) {
        // Example: with showGuide true the event is first_launch#author_success, otherwise
        // normal_launch#author_success.
        String event = FIRST_LAUNCH + AUTHOR_SUCCESS;
        if (!showGuide) {
            event = NORMAL_LAUNCH + AUTHOR_SUCCESS;
        }
        sendLog(context, event);
    }

    /**
     * 调用授权
     */
    public static void logCallAuthor(Context context) {
        String event = FIRST_LAUNCH + CALL_AUTHOR;
        if (!showGuide) {
            event = NORMAL_LAUNCH + CALL_AUTHOR;
        }
        sendLog(context, event);
    }

    /**
     * 单个授权被拒
     */
    public static void logDenied(Context context, String permission, String requestClass, int requestSource, String privacyPolicy) {
        String className = lastSegment(requestClass);
        // Class name and permission are joined with no separator. Example: permission "CAMERA",
        // class "a.b.MainActivity", source 0 and showGuide true give
        // first_launch#denied#MainActivityCAMERA. Source 1 with policy "p" gives
        // runtime#denied#MainActivityCAMERA#p. The policy is appended only on the runtime branch.
        String event = requestSource == 0 ? showGuide ? FIRST_LAUNCH + DENIED + className + permission : NORMAL_LAUNCH + DENIED + className + permission :
                RUNTIME + DENIED + className + permission + (TextUtils.isEmpty(privacyPolicy) ? "" : ("#" + privacyPolicy));
        sendLog(context, event);
    }

    /**
     * 单个授权通过
     */
    public static void logGranted(Context context, String permission, String requestClass, int requestSource, String policy) {
        String className = lastSegment(requestClass);
        String event = requestSource == 0 ? showGuide ? FIRST_LAUNCH + GRANTED + className + permission : NORMAL_LAUNCH + GRANTED + className + permission :
                RUNTIME + GRANTED + className + permission + (TextUtils.isEmpty(policy) ? "" : ("#" + policy));
        sendLog(context, event);
    }

    /**
     * Returns the text after the last dot, so "a.b.MainActivity" gives "MainActivity" and a name
     * with no dot is returned whole; a null or empty name gives null.
     */
    private static String lastSegment(String requestClass) {
        if (TextUtils.isEmpty(requestClass)) {
            return null;
        }
        String result = null;
        try {
            String[] splits = requestClass.split("\\.");
            if (splits != null && splits.length > 0) {
                result = splits[splits.length - 1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 单个授权被禁止
     */
    public static void logForeverDenied(Context context, String permission, String requestClass, int requestSource, String policy) {
        String className = lastSegment(requestClass);
        String event = requestSource == 0 ? showGuide ? FIRST_LAUNCH + FOREVER_DENIED + className + permission : NORMAL_LAUNCH + FOREVER_DENIED + className + permission :
                RUNTIME + FOREVER_DENIED + className + permission + (TextUtils.isEmpty(policy) ? "" : ("#" + policy));
        sendLog(context, event);
    }

    /**
     * 单个授权请求
     */
    public static void logRequest(Context context, String permission, String requestClass, int requestSource, String policy) {
        String className = lastSegment(requestClass);
        String event = requestSource == 0 ? showGuide ? FIRST_LAUNCH + REQUEST + className + permission : NORMAL_LAUNCH + REQUEST + className + permission :
                RUNTIME + REQUEST + className + permission + (TextUtils.isEmpty(policy) ? "" : ("#" + policy));
        sendLog(context, event);
    }

    /**
     * 统计弹窗点击
     */
    public static void logClick(Context context, String requestClass, String currentDialog, String clickTarget, int requestSource, String policy) {
        String className = lastSegment(requestClass);
        // Example: dialog "setting_dialog", target "#go_setting", source 0 and showGuide false
        // give normal_launch#setting_dialog#go_setting#click#MainActivity.
        String event = requestSource == 0 ? showGuide ? FIRST_LAUNCH + currentDialog + clickTarget + CLICK + className : NORMAL_LAUNCH + currentDialog + clickTarget + CLICK + className :
                RUNTIME + currentDialog + clickTarget + CLICK + className + (TextUtils.isEmpty(policy) ? "" : ("#" + policy));
        sendLog(context, event);
    }

    /**
     * 统计弹窗展现
     */
    public static void logShow(Context context, String requestClass, String currentDialog, int requestSource, String policy) {
        String className = lastSegment(requestClass);
        String event = requestSource == 0 ? showGuide ? FIRST_LAUNCH + currentDialog + SHOW + className : NORMAL_LAUNCH + currentDialog + SHOW + className :
                RUNTIME + currentDialog + SHOW + className + (TextUtils.isEmpty(policy) ? "" : ("#" + policy));
        sendLog(context, event);
    }

    /**
     * 前往授权后授权被拒
     */
    public static void logGoSettingDenied(Context context, String requestClass, int requestSource, String policy) {
        String className = lastSegment(requestClass);
        // Go-setting events carry no permission. Example: a nonzero source with policy "p" gives
        // runtime#go_setting#denied#MainActivity#p.
        String event = requestSource == 0 ? showGuide ? FIRST_LAUNCH + GO_SETTING_PREFIX + DENIED + className : NORMAL_LAUNCH + GO_SETTING_PREFIX + DENIED + className :
                RUNTIME + GO_SETTING_PREFIX + DENIED + className + (TextUtils.isEmpty(policy) ? "" : ("#" + policy));
        sendLog(context, event);
    }

    /**
     * 前往授权后授权成功
     */
    public static void logGoSettingGranted(Context context, String requestClass, int requestSource, String policy) {
        String className = lastSegment(requestClass);
        String event = requestSource == 0 ? showGuide ? FIRST_LAUNCH + GO_SETTING_PREFIX + GRANTED + className : NORMAL_LAUNCH + GO_SETTING_PREFIX + GRANTED + className :
                RUNTIME + GO_SETTING_PREFIX + GRANTED + className + (TextUtils.isEmpty(policy) ? "" : ("#" + policy));
        sendLog(context, event);
    }

    public static void logPrivacyAgree(Context context) {
        // Fixed name privacy_dialog#agree, with no launch prefix and no #click suffix, unlike
        // logClickEvent.
        String event = PRIVACY_DIALOG + AGREE;
        sendLog(context, event);
    }

    public static void logShowEvent(Context context, String dialogName) {
        // No launch prefix or class name. Example: "privacy_dialog" gives privacy_dialog#show.
        String event = dialogName + "#show";
        sendLog(context, event);
    }

    public static void logClickEvent(Context context, String dialogName, String eventName) {
        // Example: "privacy_dialog" with "#disagree" gives privacy_dialog#disagree#click.
        String event = dialogName + eventName + "#click";
        sendLog(context, event);
    }

    private static void sendLog(Context context, String event) {
    }
}
