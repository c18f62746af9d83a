/*
 * String keys for stored permission settings. SHOW_PERMISSION_GUIDE_KEY is read by
 * DialogEventLogger.loadGuideFlag with true as its default. Changing any value changes the key, so
 * data already saved under the old string would no longer be found.
 */
package app.permission.dialog.util;

public class PrefKeys {
    public static final String IS_FIRST_SHOW_KEY = "is_first_show";
    public static final String SHOW_PERMISSION_GUIDE_KEY = "show_permission_guide_key";
    public static final String SHOW_RESULT_AFTER_REQUEST_KEY = "show_result_after_request_key";
    public static final String PERMISSION_DIALOG_FIRST_SHOW_KEY = "permission_dialog_first_show_key";
    public static final String SHOW_PRIVACY_AGREEMENT_KEY = "show_privacy_agreement_key";

    public static final String REQUEST_PERMISSION_COUNT_KEY = "request_permission_count_key";

    public static final String PERMISSION_DIALOG_FROM_SETTING_FIRST_SHOW_KEY = "permission_dialog_from_setting_first_show_key";

    public static final String SP_SDK_VERSION_KEY = "sp_sdk_version_key";

    public static final String SP_NEED_RELOAD_DATA = "sp_need_reload_data";
}
