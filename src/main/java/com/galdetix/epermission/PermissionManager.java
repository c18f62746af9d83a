/*
 * Runs the runtime-permission flow for groups of permissions: a privacy gate, single and
 * multi-permission checks, and two request queues that work through a list of PermissionRequest
 * groups one at a time. requestPermissions (requestType 0) and requestPermissionsForced
 * (requestType 1) seed a mutable pending list and start requestSequentially or
 * requestWithRationale. Each of those asks the head group and, from its callback, files the group
 * into the static grantedRequests or deniedRequests, removes it from pending and calls
 * requestNext. requestNext dispatches on requestType to ask the next head or, once pending is
 * empty, reports both static lists through notifyResult. In the PermissionRequestCallback handlers
 * used here, onDenied is the branch treated as a grant and onResult the branch treated as a
 * refusal.
 */
package com.galdetix.epermission;

import app.env.util.ActivityUtils;
import app.permission.dialog.util.DialogEventLogger;
import app.permission.dialog.util.SpUtils;
import app.permission.dialog.model.PermissionRequest;
import app.permission.dialog.model.PrivacyInfo;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.callback.PermissionRequestCallback;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.galdetix.permissionsdk.callback.IPermissionSingleCheckCallback;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * grantedRequests and deniedRequests are static and shared by both queues, RequestResultCallback
 * and SettingDialogClickListener; they are cleared only when a queue starts, so the final report
 * holds whatever was appended since that clear.
 */
class PermissionManager {
    /**
     * 授权的结果回调的请求
     */
    static List<PermissionRequest> grantedRequests = new ArrayList<>();
    /**
     * 失败的的结果回调的请求
     */
    static List<PermissionRequest> deniedRequests = new ArrayList<>();

    /**
     * Held only in this static field, so it is false in every new process until setPrivacyAgreed
     * is called; shouldShowPrivacy reads it for the forcePrivacy case.
     */
    private static boolean privacyAgreed = false;

    /**
     * 需要时展示隐私弹框，否则直接回调同意
     */
    static void showPrivacyThenRequest(FragmentActivity activity, PrivacyInfo privacyInfo,
                                       OnPrivacyCallback privacyCallback) {
        // A finished activity or a null privacyInfo returns without calling privacyCallback, so a
        // caller waiting on onPrivacyAndProtocolAgreed gets no answer in those cases.
        if (ActivityUtils.isActivityFinished(activity) || privacyInfo == null) {
            return;
        }
        if (shouldShowPrivacy(activity, privacyInfo)) {
            PermissionDialogUtils.showPrivacyDialog(activity, privacyInfo, privacyCallback);
        } else {
            if (privacyCallback != null) {
                privacyCallback.onPrivacyAndProtocolAgreed();
            }
        }
    }

    /**
     * 申请权限
     */
    private static void requestWithCallback(Context context, PermissionRequestCallback callback, String... permission) {
        // Builds a request for the given permissions and hands it the callback; used by
        // checkSinglePermission, requestSequentially and requestWithRationale.
        PermissionManager2.createRequest(context, permission)
                .createRequest(callback);
    }

    /**
     * 申请权限
     *
     * @param permissionRequests 多组权限的申请
     */
    static void requestPermissions(FragmentActivity activity, /* nullable */final IPermissionCallback requestCallback,
                                   PermissionRequest... permissionRequests) {
        // The early exits report without asking: below Android 6.0 every group is reported granted
        // and finished, a null activity reports every group denied and not finished, and an empty
        // array reports finished. All three use requestType 0, so a finished report also clears
        // the guide key and logs success.
        DialogEventLogger.loadGuideFlag();
        DialogEventLogger.logCallAuthor(activity);

        //6.0以下的机型在安装时会被自动授权
        if (isBelowMarshmallow()) {
            notifyResult(activity, requestCallback, permissionRequests, null, true, 0);
            return;
        }
        if (activity == null) {
            notifyResult(activity, requestCallback, null, permissionRequests, false, 0);
            return;
        }
        if (permissionRequests == null || permissionRequests.length == 0) {
            notifyResult(activity, requestCallback, permissionRequests, null, true, 0);
            return;
        }

        List<PermissionRequest> requests = new ArrayList<>();
        List<PermissionRequest> grantedRequests = new ArrayList<>();
        List<PermissionRequest> deniedRequests = new ArrayList<>();
        // Null groups are skipped; held groups go to granted, and a missing group is queued when
        // forceSettings is set or shouldShowGuide still allows it, going to denied either way.
        // Example: A held, B missing with forceSettings, C missing with every guide flag false
        // gives requests [B], granted [A], denied [B, C].
        for (PermissionRequest permissionRequest : permissionRequests) {
            if (permissionRequest == null) {
                continue;
            }
            if (!hasPermissions(activity, permissionRequest.getPermissions())) {
                if (permissionRequest.forceSettings) {
                    requests.add(permissionRequest);
                } else if (shouldShowGuide(permissionRequest.getPermissions())) {
                    requests.add(permissionRequest);
                }
                deniedRequests.add(permissionRequest);
            } else {
                grantedRequests.add(permissionRequest);
            }
        }

        //版本更新后的数据兼容
        int currentVersionCode = SpUtils.getPermissionInt("sp_sdk_version_key", 0);
        // Runs after the loop, so shouldShowGuide above still saw the old stored version; once it
        // is raised to 20002, the legacy branch for versions below 20000 is no longer taken.
        if (currentVersionCode < 20002) {
            SpUtils.putPermissionInt("sp_sdk_version_key", 20002);
        }
        // With nothing to ask, the split is reported at once as finished; if building the arrays
        // throws, the callback still gets a finished result with both arrays null.
        if (requests.size() == 0) {
            try {
                notifyResult(activity, requestCallback, grantedRequests.toArray(new PermissionRequest[0])
                        , deniedRequests.toArray(new PermissionRequest[0]), true, 0);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                notifyResult(activity, requestCallback, null, null, true, 0);
            }
        } else {
            // Cleared before the queue starts, then seeded with the groups sorted above that are
            // not asked, so the final result holds every group.
            PermissionManager.grantedRequests.clear();
            PermissionManager.deniedRequests.clear();
            // Asked groups leave the local denied list because the queue files them itself; in the
            // example above the static lists start as granted [A] and denied [C], and B is
            // appended when answered.
            deniedRequests.removeAll(requests);
            PermissionManager.grantedRequests.addAll(grantedRequests);
            PermissionManager.deniedRequests.addAll(deniedRequests);
            requestSequentially(activity, "", requestCallback, requests);
        }
    }

    /**
     * 单个权限的检测
     *
     * @param context               上下文
     * @param permission            权限的名称
     * @param singleCheckCallback   检测回调
     */
    static void checkSinglePermission(Context context, String permission, String strategy, int intervalCount,
                                      final IPermissionSingleCheckCallback singleCheckCallback) {
        // The count stored under permission + strategy is -1 until that key is first written;
        // below Android 6.0, with a null context, or with an empty permission, that stored count
        // is reported unchanged and no request is made.
        String uniqueKey = permission + strategy;
        int count = SpUtils.getPermissionInt(uniqueKey, -1);
        if (isBelowMarshmallow()) {
            if (singleCheckCallback != null) {
                singleCheckCallback.onCheckResult(permission, count, true);
            }
            return;
        }

        if (context == null) {
            if (singleCheckCallback != null) {
                singleCheckCallback.onCheckResult(permission, count, false);
            }
            return;
        }

        if (TextUtils.isEmpty(permission)) {
            if (singleCheckCallback != null) {
                singleCheckCallback.onCheckResult(permission, count, true);
            }
            return;
        }

        boolean granted = hasPermissions(context, permission);
        // newCount is the value every later branch reports, even where the stored value is then
        // reset to 0.
        int newCount = count + 1;
        if (!granted) {
            SpUtils.putPermissionInt(uniqueKey, newCount);
            // The system dialog is shown on the first check (stored -1) or once the count reaches
            // intervalCount. Example with intervalCount 3: successive calls read -1, 0, 1, 2, ask
            // on the first and fourth, and report 0, 1, 2, 3. An intervalCount of 0 or less never
            // asks.
            if (intervalCount > 0 && (count == -1 || newCount >= intervalCount)) {
                SpUtils.putPermissionInt(uniqueKey, 0);
                // 展示系统弹框
                DialogEventLogger.logRequest(context, "", permission, 1, strategy);
                requestWithCallback(context, new PermissionRequestCallback() {
                    @Override
                    public void onResult(List<String> accepted, List<String> denied) {
                        // Refusal branch: logged as forever denied when shouldOpenSettings now
                        // holds, otherwise as denied, and reported as not held.
                        if (permanentlyDenied(context, permission)) {
                            DialogEventLogger.logForeverDenied(context, "", permission, 1, strategy);
                        } else {
                            DialogEventLogger.logDenied(context, "", permission, 1, strategy);
                        }
                        if (singleCheckCallback != null) {
                            singleCheckCallback.onCheckResult(permission, newCount, false);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        // Grant branch: logged as granted and reported as held.
                        DialogEventLogger.logGranted(context, "", permission, 1, strategy);
                        if (singleCheckCallback != null) {
                            singleCheckCallback.onCheckResult(permission, newCount, true);
                        }
                    }
                }, permission);
            } else {
                if (singleCheckCallback != null) {
                    singleCheckCallback.onCheckResult(permission, newCount, false);
                }
            }
        } else {
            // Holding the permission resets the stored count, so the interval starts again from 0
            // if the permission is later lost.
            SpUtils.putPermissionInt(uniqueKey, 0);
            if (singleCheckCallback != null) {
                singleCheckCallback.onCheckResult(permission, newCount, true);
            }
        }
    }

    /**
     * 权限的检测
     *
     * @param context       上下文
     * @param permissions   权限列表
     * @param checkCallback 检测回调
     */
    static void checkPermissions(Context context, final IPermissionCheckCallback checkCallback, String... permissions) {
        // Early exits use the same slot order as the callback below: all permissions go in the
        // first slot below Android 6.0 or when none are given, and in the second slot when context
        // is null.
        if (isBelowMarshmallow()) {
            if (checkCallback != null) {
                checkCallback.onCheckResult(permissions, null);
            }
            return;
        }

        if (context == null) {
            if (checkCallback != null) {
                checkCallback.onCheckResult(null, permissions);
            }
            return;
        }

        if (permissions == null || permissions.length == 0) {
            if (checkCallback != null) {
                checkCallback.onCheckResult(permissions, null);
            }
            return;
        }

        PermissionManager2.createRequest(context, permissions)
                .prepare(new PermissionRequestCallback() {
                    @Override
                    public void onResult(List<String> accepted, List<String> denied) {
                        try {
                            if (checkCallback != null) {
                                // onResult's second list goes in the first slot, and its first
                                // list, the one other methods log as refused, goes in the second;
                                // a null list throws inside the try, so the callback is skipped.
                                checkCallback.onCheckResult(denied.toArray(new String[0]), accepted.toArray(new String[0]));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        try {
                            if (checkCallback != null) {
                                // This branch's list, which other methods log as granted, goes in
                                // the first slot with null second, as in the below-6.0 case.
                                checkCallback.onCheckResult(denied.toArray(new String[0]), null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 判断权限是否允许
     *
     * @param context        上下文
     * @param permissionList 权限列表
     */
    static boolean hasPermissions(Context context, String... permissionList) {
        // Below Android 6.0 this is always true and a null context gives false; otherwise every
        // listed permission must be granted.
        return isBelowMarshmallow() || context != null && PermissionManager2.createRequest(context, permissionList).isAllGranted();
    }

    /**
     * 判断默认的隐私协议是否需要弹出
     */
    static boolean shouldShowPrivacy(Context context, PrivacyInfo privacyInfo) {
        if (context == null || privacyInfo == null) {
            return false;
        }

        //强制展示隐私弹框，并且隐私弹框没有被同意时，走此分支
        if (privacyInfo.forcePrivacy && !isPrivacyAgreed()) {
            // Forced display takes priority over the stored flag and the install check below.
            return true;
        }

        // isNotFirstStart means the package was updated after install; if package info cannot be
        // read it stays false, and the launch is treated as a first install.
        boolean isNotFirstStart = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            if (lastUpdateTime > firstInstallTime) {
                isNotFirstStart = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Shown only while the stored flag (default true) is set and either no update has happened
        // or showAlways is set. Example: an updated app with showAlways false returns false even
        // with the flag still true.
        return SpUtils.getPermissionBoolean("show_privacy_agreement_key", true) &&
                (!isNotFirstStart || privacyInfo.showAlways);
    }

    /**
     * 关闭去设置弹框，并重新申请该组权限
     */
    static void showSettingDialog(final FragmentActivity activity,
                                     final int requestType, final PermissionRequest request, final List<PermissionRequest> pendingRequests, final IPermissionCallback callback) {
        // Closes the dialog tagged PmsSettingDialog and asks for the group again at runtime.
        // Without an activity, a request or a permission array, the group (if any) is filed as
        // denied and the queue moves on.
        if (activity == null || request == null || request.getPermissions() == null) {
            if (request != null) {
                deniedRequests.add(request);
                pendingRequests.remove(request);
            }
            requestNext(activity, "", callback, pendingRequests, requestType);
        } else {
            PermissionDialogUtils.dismissDialog(activity, "PmsSettingDialog");
            PermissionManager2.createRequest(activity, request.getPermissions()).createRuntimeRequest(new PermissionRequestCallback() {
                @Override
                public void onResult(List<String> accepted, List<String> denied) {
                    // Refusal branch: the group stays in pendingRequests, so requestNext starts
                    // again with it at the head; for requestType 1, requestWithRationale first
                    // rechecks hasPermissions and files the group as granted if it is now held.
                    if (accepted != null) {
                        for (String permission : accepted) {
                            DialogEventLogger.logGoSettingDenied(activity, permission, requestType, request.logExtra);
                        }
                    }
                    try {
                        requestNext(activity, "", callback, pendingRequests, requestType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDenied(List<String> denied) {
                    if (denied != null) {
                        for (String permission : denied) {
                            DialogEventLogger.logGoSettingGranted(activity, permission, requestType, request.logExtra);
                        }
                    }
                    // Grant branch: the group leaves the queue as granted.
                    grantedRequests.add(request);
                    pendingRequests.remove(request);
                    requestNext(activity, "", callback, pendingRequests, requestType);
                }
            });
        }
    }

    /**
     * Shows the privacy dialog whenever the activity is live and privacyInfo is non-null, without
     * the shouldShowPrivacy test that showPrivacyThenRequest applies.
     */
    static void showPrivacyDialog(FragmentActivity activity, PrivacyInfo privacyInfo, OnPrivacyCallback privacyCallback) {
        if (ActivityUtils.isActivityFinished(activity)) {
            return;
        }
        if (privacyInfo == null) {
            return;
        }
        PermissionDialogUtils.showPrivacyDialog(activity, privacyInfo, privacyCallback);
    }

    /**
     * 6.0以下的机型在安装时会自动授权
     */
    private static boolean isBelowMarshmallow() {
        // Runtime permissions begin at API 23 (M); below it, the request, check and hasPermissions
        // entry points here report a granted result without asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * 当前用户是否有隐私协议授权的状态值
     *
     * @return 协议是否授权
     */
    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    /**
     * 通知权限的申请结果
     *
     * @param context       上下文
     * @param callback      申请结果的回调
     * @param accepted      已经允许的权限
     * @param denied        已经拒绝的权限
     * @param isFinished    是否完成申请
     * @param requestType   申请方式（直接申请或强制申请）
     */
    private static void notifyResult(Context context, IPermissionCallback callback, PermissionRequest[] accepted, PermissionRequest[] denied, boolean isFinished, int requestType) {
        // Only a finished requestType 0 run clears show_permission_guide_key and logs success; in
        // this class that key is read only by shouldShowGuide's legacy branch. Callback and arrays
        // may be null.
        if (isFinished && requestType == 0) {
            SpUtils.putPermissionBoolean("show_permission_guide_key", false);
            DialogEventLogger.logAuthorSuccess(context);
        }
        if (callback != null) {
            callback.onRequestPermissionResult(accepted, denied, isFinished);
        }
    }

    /**
     * 判断是否需要展示对应的引导
     *
     * @param permissions 请求的权限列表
     * @return 是否开启
     */
    private static boolean shouldShowGuide(String[] permissions) {
        // Decides whether a missing, non-forced group may be asked in requestPermissions; null or
        // empty permissions give false.
        if (permissions == null || permissions.length == 0){
            return false;
        }
        //兼容原有进去设置的逻辑
        int currentVersionCode = SpUtils.getPermissionInt("sp_sdk_version_key", 0);
        // Legacy branch for a stored version below 20000: one global flag decides, and when it is
        // false every permission's own flag is also set false so the per-permission branch agrees
        // later.
        if (currentVersionCode < 20000) {
            boolean canGuide = SpUtils.getPermissionBoolean("show_permission_guide_key", true);
            if (!canGuide) {
                for (String permission : permissions) {
                    SpUtils.putPermissionBoolean(permission, false);
                }
                return false;
            }
            return true;
        }

        //当全部权限都禁止了以后，才不需要进行申请
        for (String permission: permissions) {
            boolean canGuide = SpUtils.getPermissionBoolean(permission, true);
            if (canGuide) {
                return true;
            }
        }
        return false;
    }

    /**
     * 权限循环申请
     *
     * @param activity        activity
     * @param packageName     当前包名
     * @param callback        权限申请结果的回调
     * @param pendingRequests 正在申请的权限
     * @param requestType     申请方式（直接申请或强制申请）
     */
    static void requestNext(FragmentActivity activity, String packageName, IPermissionCallback callback,
                               List<PermissionRequest> pendingRequests, int requestType) {
        // A null list ends the run as not finished, with no groups reported.
        if (pendingRequests == null) {
            notifyResult(activity, callback, null, null, false, requestType);
            return;
        }
        //还有尚未申请的权限就继续申请，否则就通知申请结果。
        if (pendingRequests.size() > 0) {
            // requestType 0 continues in requestSequentially and any other value in
            // requestWithRationale, so a queue keeps its mode until it ends.
            if (requestType == 0) {
                requestSequentially(activity, packageName, callback, pendingRequests);
            } else {
                requestWithRationale(activity, packageName, callback, pendingRequests);
            }
        } else {
            try {
                // A run counts as not finished if any denied group has forceSettings, which also
                // stops notifyResult from clearing the guide key.
                boolean isFinished = true;
                for (PermissionRequest it : deniedRequests) {
                    if (it != null && it.forceSettings) {
                        isFinished = false;
                        break;
                    }
                }
                notifyResult(activity, callback, grantedRequests.toArray(new PermissionRequest[0])
                        , deniedRequests.toArray(new PermissionRequest[0]), isFinished, requestType);
            } catch (Exception e) {
                e.printStackTrace();
                notifyResult(activity, callback, null, null, true, requestType);
            }
        }
    }

    static boolean permanentlyDenied(Context context, String... permissionList) {
        // Delegates to shouldOpenSettings on a request built for the list; callers use it to
        // choose between forever-denied and denied logging, and the queues store it on the group.
        return PermissionManager2.createRequest(context, permissionList).shouldOpenSettings();
    }

    /**
     * 强制申请权限
     *
     * @param permissionRequests 多组权限的申请
     */
    static void requestPermissionsForced(FragmentActivity activity, final IPermissionCallback callback, PermissionRequest... permissionRequests) {
        // Same early exits as requestPermissions but with requestType 1, so notifyResult never
        // touches the guide key here; an empty array reports finished with both arrays null.
        if (isBelowMarshmallow()) {
            notifyResult(activity, callback, permissionRequests, null, true, 1);
            return;
        }
        if (activity == null) {
            notifyResult(activity, callback, null, permissionRequests, false, 1);
            return;
        }
        if (permissionRequests == null || permissionRequests.length == 0) {
            notifyResult(activity, callback, null, null, true, 1);
            return;
        }
        // Nothing is sorted first: every group is queued, and requestWithRationale files
        // already-held ones as granted. The list is copied because Arrays.asList is fixed-size and
        // the queue removes from it.
        PermissionManager.grantedRequests.clear();
        PermissionManager.deniedRequests.clear();
        requestWithRationale(activity, "", callback, new ArrayList<>(Arrays.asList(permissionRequests)));
    }

    /**
     * 循环去进行权限申请
     */
    private static void requestSequentially(final FragmentActivity activity, final String packageName, final IPermissionCallback callback,
                                            final List<PermissionRequest> pendingRequests) {
        // Both guards report not finished with nothing listed; requestPermissions only calls this
        // with a non-empty list.
        if (activity == null) {
            notifyResult(activity, callback, null, null, false, 0);
            return;
        }
        if (pendingRequests == null || pendingRequests.size() == 0) {
            notifyResult(activity, callback, null, null, false, 0);
            return;
        }
        // The queue always works on its head; every branch below removes it before calling
        // requestNext, which is what moves the run forward.
        final PermissionRequest pendingRequest = pendingRequests.get(0);
        //对应的权限申请为空的话
        if (pendingRequest == null || pendingRequest.getPermissions() == null || pendingRequest.getPermissions().length == 0) {
            // A null or empty group counts as granted without any request.
            grantedRequests.add(pendingRequest);
            pendingRequests.remove(pendingRequest);
            requestNext(activity, "", callback, pendingRequests, 0);
            return;
        }
        for (String permission: pendingRequest.getPermissions()) {
            //非强制去设置的权限，重置本地的引导标记
            if (!pendingRequest.forceSettings){
                // Marks each permission of a non-forced group for shouldShowGuide; forced groups
                // keep their flags and are queued on every run while missing.
                SpUtils.putPermissionBoolean(permission, false);
            }
            DialogEventLogger.logRequest(activity, packageName, permission, 0, null);
        }

        // The hint dialog is shown before the system request and dismissed in both branches of the
        // callback.
        final Dialog hintDialog = PermissionDialogUtils.showHintDialog(activity, pendingRequest);
        PermissionManager.requestWithCallback(activity, new PermissionRequestCallback() {
                    @Override
                    public void onDenied(List<String> denied) {
                        if (hintDialog != null) {
                            hintDialog.dismiss();
                        }
                        // Grant branch: each returned permission is logged as granted and the
                        // group is filed as granted.
                        if (denied != null) {
                            for (String permission : denied) {
                                DialogEventLogger.logGranted(activity, packageName, permission, 0, null);
                            }
                        }
                        grantedRequests.add(pendingRequest);
                        pendingRequests.remove(pendingRequest);
                        requestNext(activity, "", callback, pendingRequests, 0);
                    }

                    @Override
                    public void onResult(List<String> accepted, List<String> denied) {
                        if (hintDialog != null) {
                            hintDialog.dismiss();
                        }
                        try {
                            if (accepted != null) {
                                // Refusal branch: permanentlyDenied is computed over the first
                                // list and stored on the group before logging; with a null list it
                                // keeps its earlier value.
                                pendingRequest.permanentlyDenied = PermissionManager.permanentlyDenied(activity, accepted.toArray(new String[0]));
                                for (String permission : accepted) {
                                    if (pendingRequest.permanentlyDenied) {
                                        DialogEventLogger.logForeverDenied(activity, packageName, permission, 0, null);
                                    } else {
                                        DialogEventLogger.logDenied(activity, packageName, permission, 0, null);
                                    }
                                }
                            }
                            deniedRequests.add(pendingRequest);
                            pendingRequests.remove(pendingRequest);
                            requestNext(activity, "", callback, pendingRequests, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the check or logging throws, the group is still filed as denied
                            // so the queue keeps moving.
                            deniedRequests.add(pendingRequest);
                            pendingRequests.remove(pendingRequest);
                            requestNext(activity, "", callback, pendingRequests, 0);
                        }
                    }
                }, pendingRequest.getPermissions()
        );
    }

    /**
     * 处理强制申请弹框显示的循环申请
     */
    private static void requestWithRationale(FragmentActivity activity, String packageName, IPermissionCallback callback, List<PermissionRequest> pendingRequests) {
        // Same guards as requestSequentially, reported with requestType 1.
        if (activity == null) {
            notifyResult(activity, callback, null, null, false, 1);
            return;
        }
        if (pendingRequests == null || pendingRequests.size() == 0) {
            notifyResult(activity, callback, null, null, false, 1);
            return;
        }

        final PermissionRequest request = pendingRequests.get(0);

        //没有需要申请的权限或者已经申请成功的，不再进行申请
        if (request == null || request.getPermissions() == null || request.getPermissions().length == 0 || hasPermissions(activity, request.getPermissions())) {
            // Empty or already-held groups count as granted with no dialog; this is also how a
            // group retried from showSettingDialog is filed once it is held.
            grantedRequests.add(request);
            pendingRequests.remove(request);
            requestNext(activity, "", callback, pendingRequests, 1);
            return;
        }

        String[] permissions = request.getPermissions();
        for (String permission : permissions) {
            DialogEventLogger.logRequest(activity, packageName, permission, 1, request.logExtra);
        }

        final Dialog dialog = PermissionDialogUtils.showHintDialog(activity, request);
        boolean showRationale = false;
        if (permissions.length > 0) {
            // Read for the first permission only, and before the system request, so it reflects
            // the state before this attempt; RequestResultCallback opens the settings dialog only
            // when it was false.
            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]);
        }
        requestWithCallback(activity, new RequestResultCallback(dialog, activity, packageName, request, pendingRequests, callback, showRationale), request.getPermissions());
    }

    /**
     * Sets only the in-memory flag; nothing in this class writes it to SpUtils.
     */
    public static void setPrivacyAgreed(boolean privacyAgreed) {
        PermissionManager.privacyAgreed = privacyAgreed;
    }
}
