/*
 * Builds and shows the dialogs of the permission flow on a FragmentActivity: a warning dialog and
 * a settings dialog chosen per permission, a privacy-agreement dialog with a follow-up privacy
 * warning dialog, and a plain hint Dialog pinned to the top of the screen. Each fragment dialog is
 * added under a fixed tag ("PmsWarningDialog", "PmsSettingDialog", "PmsPrivacyDialog",
 * "PmsPrivacyWarningDialog"), and dismissDialog closes one by that tag. Warning and setting text
 * comes from string resources, picked by the first requested permission and by whether tag equals
 * 1. The resulting DialogInfo is stored on the PermissionRequest, and showHintDialog later reads
 * it from there. The privacy dialogs wrap the caller's OnPrivacyCallback in an
 * InnerPrivacyCallback that logs clicks, saves agreement and leads from the privacy dialog to its
 * warning dialog.
 */
package com.galdetix.epermission;

import app.permission.dialog.model.PermissionRequest;
import app.permission.dialog.model.PrivacyInfo;
import app.permission.dialog.model.DialogInfo;
import app.env.util.ActivityUtils;
import app.permission.dialog.util.DialogEventLogger;
import app.permission.dialog.util.DisplayUtils;
import app.permission.dialog.util.PrivacyTextBuilder;
import app.permission.dialog.util.SpUtils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdetix.epermission.util.Logger;
import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyWarningDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsSettingDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsWarningDialog;

/**
 * 描述：<p>权限弹窗工具类</p>
 */
class PermissionDialogUtils {

    /**
     * Replaced by the app name from PrivacyTextBuilder in the loaded strings; it is passed to
     * String.replaceAll as a regex, and because it holds no regex metacharacters it matches its
     * text literally.
     */
    private static final String appNamePlaceholder = "#APPNAME#";

    /**
     * 显示警告对话框
     *
     * @param activity 上下文
     * @param tag 弹窗类型，1 与其他值使用不同文案
     * @param permissionRequest 权限请求
     * @param listener 接口回调
     */
    static void showWarningDialog(final FragmentActivity activity,
                                  final int tag,
                                  final PermissionRequest permissionRequest,
                                  OnConfirmClickListener listener) {
        // A null listener is logged and ends the call before any other check, so no dialog is
        // shown and no event is logged.
        if (listener == null) {
            Logger.error("method:showWarningDialog, listener == null");
            return;
        }
        // A finished activity or a null request returns silently, without the error log that the
        // listener check writes.
        if (ActivityUtils.isActivityFinished(activity)
                || permissionRequest == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // Everything from the lookup to the event logging runs in one try. Any Throwable is
        // printed and swallowed, including a ClassCastException when a fragment of another type
        // holds the tag, and the listener is not told.
        try {
            String tagStr = "PmsWarningDialog";
            // The fixed tag links each show to the previous one. A dialog found under it is
            // dismissed only once its view has been created, so a found dialog whose view does not
            // exist yet stays attached while the new one is added under the same tag.
            AbstractPmsDialog warningDialog = (AbstractPmsDialog) fragmentManager.findFragmentByTag(tagStr);
            if (warningDialog != null && warningDialog.isViewCreated()) {
                warningDialog.dismissAllowingStateLoss();
            }
            // The DialogInfo is rebuilt on every call from the current tag and request, even when
            // the request already carries one.
            DialogInfo dialogInfo = createWarningDialogInfo(activity, permissionRequest, tag);
            // Only an empty request slot is filled, so info set earlier by the caller or by a
            // previous call keeps its text and its custom dialog. For example, a first call with
            // tag 1 stores the first text set, and a later call with tag 2 still displays that
            // stored info.
            if (permissionRequest.dialogInfo == null) {
                permissionRequest.dialogInfo = dialogInfo;
            }
            // A custom dialog attached to the stored DialogInfo takes precedence. Only when there
            // is none is a new PmsWarningDialog built, with the tag as its type and the stored
            // info as its content.
            AbstractPmsDialog warningDialogNew = permissionRequest.dialogInfo != null ?
                    permissionRequest.dialogInfo.dialog : null;
            if (warningDialogNew == null) {
                PmsWarningDialog pmsWarningDialog = new PmsWarningDialog();
                pmsWarningDialog.setDialogType(tag);
                pmsWarningDialog.setDialogInfo(permissionRequest.dialogInfo);
                warningDialogNew = pmsWarningDialog;
            }
            // Listener and callback are set on whichever dialog is used, so a supplied custom
            // dialog also reports to this call's listener. legacyCallback gets the freshly built
            // info rather than the stored one, so the two differ when the request already had
            // info.
            warningDialogNew.legacyListener = listener;
            warningDialogNew.legacyCallback = dialogInfo;

            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, where commit would throw IllegalStateException; in that case the added
            // dialog may be missing after the activity is recreated.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(warningDialogNew, tagStr);
            transaction.commitAllowingStateLoss();
            // One show event is logged for each requested permission, after the commit is queued,
            // carrying the tag and the request's source; a null or empty list logs nothing. For
            // example, two permissions give two events, although only the first one chose the
            // text.
            if (permissionRequest.getPermissions() != null && permissionRequest.getPermissions().length > 0) {
                for (String permission: permissionRequest.getPermissions()) {
                    DialogEventLogger.logShow(activity, permission, "warning_dialog",
                            tag, permissionRequest.source);
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * 通过tag查找对话框并关闭
     *
     * @param tag dialog tag
     */
    static void dismissDialog(final FragmentActivity activity, String tag) {
        // Does nothing for a finished activity or for a null or empty tag.
        if (ActivityUtils.isActivityFinished(activity) || TextUtils.isEmpty(tag)) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        try {
            // The found fragment is cast to AbstractPmsDialog; a fragment of another type under
            // the tag makes the cast throw, which is caught and printed. A dialog whose view is
            // not yet created is left in place.
            AbstractPmsDialog dialog = (AbstractPmsDialog) fragmentManager.findFragmentByTag(tag);
            if (dialog != null && dialog.isViewCreated()) {
                dialog.dismissAllowingStateLoss();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * 创建设置弹窗信息
     *
     * @param permissionRequest 权限请求
     * @param tag 为 1 时使用第一套文案，否则使用第二套
     */
    private static DialogInfo createSettingDialogInfo(final Context context,
                                                      PermissionRequest permissionRequest,
                                                      int tag) {
        // Returns null for a missing request or context, and no text is built.
        if (permissionRequest == null || context == null) {
            return null;
        }
        // Only a tag of exactly 1 selects the first text set (the resources ending in 1); any
        // other value, including 0 or a negative number, selects the second set.
        boolean isSetting = tag == 1;
        // The text depends on one permission only: the first entry of permissions when that array
        // is non-empty, otherwise the single permission field. For example, {CAMERA, RECORD_AUDIO}
        // picks CAMERA and yields the camera text.
        String permission = permissionRequest.permissions != null
                && permissionRequest.permissions.length > 0
                ? permissionRequest.permissions[0] : permissionRequest.permission;
        // A null permission becomes an empty string because a switch on a null String throws
        // NullPointerException; the empty string then falls to the default case.
        permission = permission != null ? permission : "";

        Resources resources = context.getResources();
        String appName = PrivacyTextBuilder.getAppName(context);
        int type;
        String title, btn;
        // Maps each known permission to a group code that the next switch turns into text. Both
        // storage permissions share code 1, and any other permission string gets -1.
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                type = 1;
                break;
            case Manifest.permission.CAMERA:
                type = 2;
                break;
            case Manifest.permission.READ_PHONE_STATE:
                type = 3;
                break;
            case Manifest.permission.CALL_PHONE:
                type = 4;
                break;
            case Manifest.permission.READ_CALL_LOG:
                type = 5;
                break;
            case Manifest.permission.WRITE_CALL_LOG:
                type = 6;
                break;
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                type = 7;
                break;
            case Manifest.permission.USE_SIP:
                type = 8;
                break;
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
                type = 9;
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                type = 10;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                type = 11;
                break;
            case Manifest.permission.RECORD_AUDIO:
                type = 12;
                break;
            default:
                type = -1;
                break;
        }
        // Codes are grouped as follows: 1 is storage and 2 is camera. Codes 3 to 9, the phone and
        // call permissions, share the device text, while 10 and 11 share the location text. Code
        // 12 is audio, and anything else uses the default text. For example, READ_CALL_LOG gives 5
        // and so the device title and description.
        switch (type) {
            case 0:
            case 1:
                title = isSetting ? resources.getString(R.string.ep_storage_pms_setting_title1)
                        : resources.getString(R.string.ep_storage_pms_setting_title2);
                btn = isSetting ? resources.getString(R.string.ep_storage_pms_setting_decs1)
                        : resources.getString(R.string.ep_storage_pms_setting_decs2);
                break;
            case 2:
                title = isSetting ? resources.getString(R.string.ep_camera_pms_setting_title1)
                        : resources.getString(R.string.ep_camera_pms_setting_title2);
                btn = isSetting ? resources.getString(R.string.ep_camera_pms_setting_desc1)
                        : resources.getString(R.string.ep_camera_pms_setting_desc2);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                title = isSetting ? resources.getString(R.string.ep_device_pms_setting_title1)
                        : resources.getString(R.string.ep_device_pms_setting_title2);
                btn = isSetting ? resources.getString(R.string.ep_device_pms_setting_desc1)
                        : resources.getString(R.string.ep_device_pms_setting_desc2);
                break;
            case 10:
            case 11:
                title = isSetting ? resources.getString(R.string.ep_loctation_pms_setting_title1)
                        : resources.getString(R.string.ep_loctation_pms_setting_title2);
                btn = isSetting ? resources.getString(R.string.ep_loctation_pms_setting_desc1)
                        : resources.getString(R.string.ep_loctation_pms_setting_desc2);
                break;
            case 12:
                title = isSetting ? resources.getString(R.string.ep_audio_pms_setting_title1)
                        : resources.getString(R.string.ep_audio_pms_setting_title2);
                btn = isSetting ? resources.getString(R.string.ep_audio_pms_setting_desc1)
                        : resources.getString(R.string.ep_audio_pms_setting_desc2);
                break;
            default:
                title = isSetting ? resources.getString(R.string.ep_default_pms_setting_title1)
                        : resources.getString(R.string.ep_default_pms_setting_title2);
                btn = isSetting ? resources.getString(R.string.ep_default_pms_setting_desc1)
                        : resources.getString(R.string.ep_default_pms_setting_desc2);
                break;
        }
        // Both the title and the button text get the app name in place of the placeholder,
        // wherever it appears.
        title = title.replaceAll(appNamePlaceholder, appName);
        btn = btn.replaceAll(appNamePlaceholder, appName);

        // The setting dialog shows a common heading as title, the group title as title2 and the
        // group description as button text; no icon or background is set.
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.title = resources.getString(R.string.ep_pms_desc_title);
        dialogInfo.title2 = title;
        dialogInfo.buttonText = btn;

        return dialogInfo;
    }

    /**
     * 创建警告弹窗信息
     *
     * @param permissionRequest 权限请求
     * @param tag 为 1 时使用第一套文案，否则使用第二套
     */
    private static DialogInfo createWarningDialogInfo(final Context context,
                                                      PermissionRequest permissionRequest,
                                                      int tag) {
        // Same null handling and permission choice as createSettingDialogInfo, with the same group
        // codes, so supporting a new permission means changing the switches in both methods.
        if (permissionRequest == null || context == null) {
            return null;
        }
        boolean isSetting = tag == 1;
        String permission = permissionRequest.permissions != null
                && permissionRequest.permissions.length > 0
                ? permissionRequest.permissions[0] : permissionRequest.permission;
        permission = permission != null ? permission : "";
        Resources resources = context.getResources();
        String appName = PrivacyTextBuilder.getAppName(context);
        int type;
        String title, title2, btn;
        // Icon and background stay null unless a known group sets them, so the default case yields
        // a DialogInfo without either.
        Drawable icon = null;
        Drawable bgDrawable = null;
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                type = 1;
                break;
            case Manifest.permission.CAMERA:
                type = 2;
                break;
            case Manifest.permission.READ_PHONE_STATE:
                type = 3;
                break;
            case Manifest.permission.CALL_PHONE:
                type = 4;
                break;
            case Manifest.permission.READ_CALL_LOG:
                type = 5;
                break;
            case Manifest.permission.WRITE_CALL_LOG:
                type = 6;
                break;
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                type = 7;
                break;
            case Manifest.permission.USE_SIP:
                type = 8;
                break;
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
                type = 9;
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                type = 10;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                type = 11;
                break;
            case Manifest.permission.RECORD_AUDIO:
                type = 12;
                break;
            default:
                type = -1;
                break;
        }
        // Each known group sets a name, a description that may carry the placeholder, a button
        // text chosen by isSetting, and an icon with a matching background drawable.
        switch (type) {
            case 0:
            case 1:
                title = resources.getString(R.string.ep_storage_pms_name);
                title2 = resources.getString(R.string.ep_storage_pms_desc_name);
                btn = isSetting ? resources.getString(R.string.ep_storage_pms_warning_desc1)
                        : resources.getString(R.string.ep_storage_pms_warning_desc2);
                icon = resources.getDrawable(R.drawable.pms_icon_storage);
                bgDrawable = resources.getDrawable(R.drawable.pms_bg_stroage);
                break;
            case 2:
                title = resources.getString(R.string.ep_camera_pms_name);
                title2 = resources.getString(R.string.ep_camera_pms_desc_name);
                btn = isSetting ? resources.getString(R.string.ep_camera_pms_warning_desc1)
                        : resources.getString(R.string.ep_camera_pms_warning_desc2);
                icon = resources.getDrawable(R.drawable.pms_icon_camera);
                bgDrawable = resources.getDrawable(R.drawable.pms_bg_camera);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                title = resources.getString(R.string.ep_device_pms_name);
                title2 = resources.getString(R.string.ep_device_pms_desc_name);
                btn = isSetting ? resources.getString(R.string.ep_device_pms_warning_desc1)
                        : resources.getString(R.string.ep_device_pms_warning_desc2);
                icon = resources.getDrawable(R.drawable.pms_icon_phone);
                bgDrawable = resources.getDrawable(R.drawable.pms_bg_phone);
                break;
            case 10:
            case 11:
                title = resources.getString(R.string.ep_location_pm_name);
                title2 = resources.getString(R.string.ep_location_pm_desc_name);
                btn = isSetting ? resources.getString(R.string.ep_location_pm_warning_desc1)
                        : resources.getString(R.string.ep_location_pm_warning_desc2);
                icon = resources.getDrawable(R.drawable.pms_icon_location);
                bgDrawable = resources.getDrawable(R.drawable.pms_bg_location);
                break;
            case 12:
                title = resources.getString(R.string.ep_audio_pms_name);
                title2 = resources.getString(R.string.ep_audio_pms_desc_name);
                btn = isSetting ? resources.getString(R.string.ep_audio_pms_warning_desc1)
                        : resources.getString(R.string.ep_audio_pms_warning_desc2);
                icon = resources.getDrawable(R.drawable.pms_icon_audio);
                bgDrawable = resources.getDrawable(R.drawable.pms_bg_audio);
                break;
            default:
                title = resources.getString(R.string.ep_default_pms_name);
                title2 = resources.getString(R.string.ep_default_pms_desc_name);
                // In the default group the second text set is an empty string rather than a
                // resource, so an unknown permission with any tag other than 1 gets empty button
                // text.
                btn = isSetting ? resources.getString(R.string.ep_default_pms_warning_desc1)
                        : "";
                break;
        }
        // Only title2 goes through the placeholder replacement here; title and button text are
        // used as loaded.
        title2 = title2.replaceAll(appNamePlaceholder, appName);

        DialogInfo dialogInfo = new DialogInfo();
        // With tag 1 the group name is the title; with any other tag the common heading is used
        // instead.
        dialogInfo.title = isSetting ? title : resources.getString(R.string.ep_pms_desc_title);
        dialogInfo.title2 = title2;
        dialogInfo.buttonText = btn;
        dialogInfo.icon = icon;
        dialogInfo.backgroundDrawable = bgDrawable;

        return dialogInfo;
    }

    /**
     * 隐私弹窗
     *
     * @param activity 上下文对象
     * @param dialogParams 参数
     * @param callback 接口回调
     */
    static void showPrivacyDialog(final FragmentActivity activity,
                                  PrivacyInfo dialogParams,
                                  final OnPrivacyCallback callback) {
        // A finished activity is logged and nothing is shown; the callback gets no onError here,
        // unlike a failure inside the try below.
        if (ActivityUtils.isActivityFinished(activity)) {
            Logger.error("method: showPrivacyDialog, activity == null");
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            Logger.error("method: showPrivacyDialog, FragmentManager == null");
            return;
        }
        // Copied into a final local so the anonymous callback can read the parameters.
        final PrivacyInfo param = dialogParams;
        // The dialog calls this wrapper, which adds click logging and saves agreement before
        // forwarding to the caller's callback; that callback is checked for null at each use.
        InnerPrivacyCallback synthesizeCallback = new InnerPrivacyCallback() {
            @Override
            public void onPositiveClick(View v) {
                DialogEventLogger.logClickEvent(activity, "privacy_dialog", "#known");
                DialogEventLogger.logPrivacyAgree(activity);
                // Agreement is recorded in two places: the preference show_privacy_agreement_key
                // is set to false and PermissionManager is marked agreed. Both happen before the
                // dialog is dismissed and the caller is told.
                SpUtils.putPermissionBoolean("show_privacy_agreement_key", false);
                PermissionManager.setPrivacyAgreed(true);

                // The dialog is closed through dismissDialog by its tag, then onAgreeClick and
                // onPrivacyAndProtocolAgreed are called in that order.
                PermissionDialogUtils.dismissDialog(activity, "PmsPrivacyDialog");
                if (callback != null) {
                    callback.onAgreeClick();
                }
                if (callback != null) {
                    callback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onNegativeClick(View v) {
                // When the agreement shows a checkbox and a callback exists, disagreement is
                // reported straight away. Otherwise the click is logged as a close and opens the
                // privacy warning dialog as a second prompt, with the same parameters and
                // callback.
                if (callback != null && param != null
                        && param.agreementParams != null
                        && param.agreementParams.showCheckbox) {
                    DialogEventLogger.logClickEvent(activity, "privacy_dialog", "#disagree");
                    callback.onDisagreeClick();
                    return;
                }
                DialogEventLogger.logClickEvent(activity, "privacy_dialog", "#close");
                PermissionDialogUtils.showPrivacyWarningDialog(activity, param, callback);
            }

            @Override
            public void onPrivacyPolicyClick() {
                // Link clicks are logged under their own event names and then forwarded unchanged.
                DialogEventLogger.logClickEvent(activity, "privacy_dialog", "#privacy");
                if (callback != null) {
                    callback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onUserProtocolClick() {
                DialogEventLogger.logClickEvent(activity, "privacy_dialog", "#protocol");
                if (callback != null) {
                    callback.onUserProtocolClick();
                }
            }

            @Override
            public void onPrivacyAndProtocolAgreed() {
                // Forwarded without logging and without saving agreement, unlike onPositiveClick.
                if (callback != null) {
                    callback.onPrivacyAndProtocolAgreed();
                }
            }
        };
        try {
            String tagStr = "PmsPrivacyDialog";
            // Same pattern as the warning dialog: a dialog under the tag is dismissed only once
            // its view exists.
            AbstractPmsDialog privacyDialog = (AbstractPmsDialog) fragmentManager.findFragmentByTag(tagStr);
            if (privacyDialog != null && privacyDialog.isViewCreated()) {
                privacyDialog.dismissAllowingStateLoss();
            }

            // A dialog supplied in agreementParams is used as is, with its content left unchanged.
            // Otherwise a new PmsPrivacyDialog receives the whole PrivacyInfo, even when that is
            // null.
            AbstractPmsDialog privacyDialogNew = param != null && param.agreementParams != null ?
                    param.agreementParams.dialog : null;
            if (privacyDialogNew == null) {
                PmsPrivacyDialog pmsPrivacyDialog = new PmsPrivacyDialog();
                pmsPrivacyDialog.setDialogInfo(dialogParams);
                privacyDialogNew = pmsPrivacyDialog;
            }
            // The wrapper, not the caller's callback, becomes the listener, so every click passes
            // through the logging above.
            privacyDialogNew.legacyListener = synthesizeCallback;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(privacyDialogNew, tagStr);
            transaction.commitAllowingStateLoss();
            DialogEventLogger.logShowEvent(activity, "privacy_dialog");
        } catch (Throwable tr) {
            // Unlike the warning and setting dialogs, a failure here also calls onError on the
            // callback when one is given.
            tr.printStackTrace();
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * @param activity 上下文对象
     * @return 顶部提示对话框
     */
    static Dialog showHintDialog(final Activity activity, final PermissionRequest permissionRequest) {
        // Returns null without showing anything for a null activity or request, for showHint
        // false, or when dialogInfo is missing. dialogInfo is set by showWarningDialog when empty,
        // so the hint appears only after that call has run or the caller has filled the field.
        if (activity == null) {
            return null;
        }
        if (permissionRequest == null || !permissionRequest.showHint
                || permissionRequest.dialogInfo == null) {
            return null;
        }

        // A plain Dialog, not a fragment, so no tag refers to it and dismissDialog cannot reach
        // it; the caller must keep the returned instance to dismiss it.
        Dialog dialog = new Dialog(activity, R.style.PopupDialogNormal) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.pms_dialog_hint);
                if (getWindow() != null) {
                    // The width comes from the system display metrics minus 15dp, and the window
                    // sits at the top, 40dp down. For example, on a 1080px-wide screen where
                    // dpToPx turns 15dp into 45px, the window is 1035px wide.
                    DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    Window window = getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.TOP;
                    params.y = DisplayUtils.dpToPx(activity, 40f);
                    screenWidth -= DisplayUtils.dpToPx(activity, 15f);
                    params.width = screenWidth;
                    getWindow().setAttributes(params);
                }
                TextView tvTitle = findViewById(R.id.tv_pms_hint_title);
                TextView tvContent = findViewById(R.id.tv_pms_hint_content);

                // The hint reuses the warning DialogInfo, with its title as heading and its button
                // text as body.
                tvTitle.setText(permissionRequest.dialogInfo.title);
                tvContent.setText(permissionRequest.dialogInfo.buttonText);
            }
        };
        // Not cancelable, so back presses and outside taps do not close it; it stays until the
        // caller dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        return dialog;
    }

    /**
     * 隐私警告弹窗
     *
     * @param activity 上下文对象
     * @param dialogParams 参数
     * @param callback 接口回调
     */
    private static void showPrivacyWarningDialog(final FragmentActivity activity,
                                                 PrivacyInfo dialogParams,
                                                 final OnPrivacyCallback callback) {
        // Called only from the privacy dialog's negative click, and it has the same early exits as
        // showPrivacyDialog.
        if (ActivityUtils.isActivityFinished(activity)) {
            Logger.error("method: showPrivacyWarningDialog, activity == null");
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            Logger.error("method: showPrivacyWarningDialog, FragmentManager == null");
            return;
        }

        final PrivacyInfo param = dialogParams;
        InnerPrivacyCallback synthesizeCallback = new InnerPrivacyCallback() {
            @Override
            public void onNegativeClick(View v) {
                // Disagreeing here closes both privacy dialogs by tag before reporting
                // onDisagreeClick.
                DialogEventLogger.logClickEvent(activity, "privacy_warning_dialog", "#disagree");
                PermissionDialogUtils.dismissDialog(activity, "PmsPrivacyDialog");
                PermissionDialogUtils.dismissDialog(activity, "PmsPrivacyWarningDialog");
                if (callback != null) {
                    callback.onDisagreeClick();
                }
            }

            @Override
            public void onPositiveClick(View v) {
                // Agreeing here saves agreement exactly as the privacy dialog does. It then closes
                // both dialogs and calls onAgreeClick followed by onPrivacyAndProtocolAgreed.
                DialogEventLogger.logClickEvent(activity, "privacy_warning_dialog", "#agree");
                DialogEventLogger.logPrivacyAgree(activity);
                SpUtils.putPermissionBoolean("show_privacy_agreement_key", false);
                PermissionManager.setPrivacyAgreed(true);

                PermissionDialogUtils.dismissDialog(activity, "PmsPrivacyDialog");
                PermissionDialogUtils.dismissDialog(activity, "PmsPrivacyWarningDialog");
                if (callback != null) {
                    callback.onAgreeClick();
                }
                if (callback != null) {
                    callback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onPrivacyPolicyClick() {
                DialogEventLogger.logClickEvent(activity, "privacy_warning_dialog", "#privacy");
                if (callback != null) {
                    callback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onUserProtocolClick() {
                DialogEventLogger.logClickEvent(activity, "privacy_warning_dialog", "#protocol");
                if (callback != null) {
                    callback.onUserProtocolClick();
                }
            }

            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (callback != null) {
                    callback.onPrivacyAndProtocolAgreed();
                }
            }
        };
        try {
            String tagStr = "PmsPrivacyWarningDialog";
            AbstractPmsDialog warningDialog = (AbstractPmsDialog) fragmentManager.findFragmentByTag(tagStr);
            if (warningDialog != null && warningDialog.isViewCreated()) {
                warningDialog.dismissAllowingStateLoss();
            }
            // A dialog supplied in warningParams is used if present. Otherwise a
            // PmsPrivacyWarningDialog gets warningParams as its content, and with null parameters
            // it is shown with no DialogInfo set.
            AbstractPmsDialog warningDialogNew = param != null && param.warningParams != null ?
                    param.warningParams.dialog : null;
            if (warningDialogNew == null) {
                PmsPrivacyWarningDialog pmsPrivacyWarningDialog =  new PmsPrivacyWarningDialog();
                if (param != null) {
                    pmsPrivacyWarningDialog.setDialogInfo(param.warningParams);
                }
                warningDialogNew = pmsPrivacyWarningDialog;
            }
            // The wrapper replaces whatever listener the supplied dialog held.
            warningDialogNew.legacyListener = synthesizeCallback;

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(warningDialogNew, tagStr);
            transaction.commitAllowingStateLoss();
            DialogEventLogger.logShowEvent(activity, "privacy_warning_dialog");
        } catch (Throwable tr) {
            tr.printStackTrace();
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * 显示设置对话框
     *
     * @param activity 上下文
     * @param tag 弹窗类型，1 与其他值使用不同文案
     * @param permissionRequest 权限请求
     * @param listener 接口回调
     */
    static void showSettingDialog(final FragmentActivity activity,
                                  final int tag,
                                  final PermissionRequest permissionRequest,
                                  OnConfirmClickListener listener) {
        // Mirrors showWarningDialog but uses the settings text, the settingDialogInfo slot and the
        // PmsSettingDialog tag; a null listener is logged and nothing is shown.
        if (listener == null) {
            Logger.error("method:showSettingDialog, listener == null");
            return;
        }
        if (ActivityUtils.isActivityFinished(activity)
                || permissionRequest == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        try {
            String tagStr = "PmsSettingDialog";
            AbstractPmsDialog settingDialog = (AbstractPmsDialog) fragmentManager.findFragmentByTag(tagStr);
            if (settingDialog != null && settingDialog.isViewCreated()) {
                settingDialog.dismissAllowingStateLoss();
            }
            // Rebuilt on every call but stored only when the request's settingDialogInfo is empty,
            // so stored info and its custom dialog are kept across calls.
            DialogInfo dialogInfo = createSettingDialogInfo(activity, permissionRequest, tag);
            if (permissionRequest.settingDialogInfo == null) {
                permissionRequest.settingDialogInfo = dialogInfo;
            }
            AbstractPmsDialog settingDialogNew = permissionRequest.settingDialogInfo != null ?
                    permissionRequest.settingDialogInfo.dialog : null;
            if (settingDialogNew == null) {
                // Unlike the warning dialog, the built PmsSettingDialog gets no dialog type, so
                // the tag only affects its text.
                PmsSettingDialog pmsSettingDialog = new PmsSettingDialog();
                pmsSettingDialog.setDialogInfo(permissionRequest.settingDialogInfo);
                settingDialogNew = pmsSettingDialog;
            }
            // legacyCallback gets this call's fresh info while the display uses the stored one, so
            // the two can differ.
            settingDialogNew.legacyListener = listener;
            settingDialogNew.legacyCallback = dialogInfo;

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(settingDialogNew, tagStr);
            transaction.commitAllowingStateLoss();
            // One setting_dialog show event is logged per requested permission. Failures anywhere
            // in the try are printed but not reported to the listener.
            if (permissionRequest.getPermissions() != null && permissionRequest.getPermissions().length > 0) {
                for (String permission: permissionRequest.getPermissions()) {
                    DialogEventLogger.logShow(activity, permission, "setting_dialog",
                            tag, permissionRequest.source);
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

}
