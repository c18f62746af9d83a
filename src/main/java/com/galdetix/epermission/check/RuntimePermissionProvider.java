/*
 * Decides which of a fixed permission array the app holds, and builds request objects bound to
 * that array. prepare first asks OemPermissionChecker. If that returns null, it checks each
 * permission with PermissionChecker.hasPermissions, then confirms the granted ones a second way.
 * On Xiaomi at API 23 and up, it also rechecks denied permissions that Context.checkPermission
 * reports as granted. Callbacks follow one convention: onDenied(granted) when nothing is denied,
 * onResult(denied, granted) otherwise. handleResult classifies again after a system prompt,
 * isAllGranted does a synchronous check, and the create methods start requests wired to this
 * provider.
 */
package com.galdetix.epermission.check;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.galdetix.epermission.callback.PermissionRequestCallback;
import com.galdetix.epermission.request.PermissionProvider;
import com.galdetix.epermission.util.DeviceEventReporter;
import com.galdetix.epermission.util.Logger;
import com.galdetix.epermission.util.MainThreadHandler;
import com.galdetix.epermission.util.PermissionEventReporter;
import com.galdetix.epermission.util.RomDetector;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RuntimePermissionProvider extends PermissionProvider<CheckedRequest> {

    /**
     * Every check walks this array, and the requests built by the create methods receive the same
     * array.
     */
    protected String[] permissions;

    public RuntimePermissionProvider(Context context, String[] permissions) {
        super(context);
        this.permissions = permissions;
    }

    /**
     * Returns false only when queryOemPermissions returns null, which sends prepare to the
     * fallback checks; any other path counts as handled.
     */
    private boolean checkWithOemChecker(PermissionRequestCallback callback) {
        if (context == null || permissions == null || callback == null) {
            // Null inputs return true, so prepare stops without any callback.
            return true;
        }

        boolean[] grantedResult = OemPermissionChecker.queryOemPermissions(context, permissions);

        if (grantedResult == null) {
            return false;
        }

        List<String> grantedList = new ArrayList<>();
        List<String> deniedList = new ArrayList<>();

        // The OEM result is indexed like permissions, so index i classifies permissions[i].
        for (int i = 0; i < grantedResult.length; i++) {
            if (grantedResult[i]) {
                grantedList.add(permissions[i]);
            } else {
                deniedList.add(permissions[i]);
            }
        }

        // Nothing denied is reported through onDenied with the granted list.
        if (deniedList.isEmpty()) {
            callback.onDenied(grantedList);
        } else {
            callback.onResult(deniedList, grantedList);
        }
        return true;
    }

    /**
     * Splits permissions by hasPermissions, then confirms the granted ones a second way before
     * notifying. Nougat-restricted sets are confirmed through a RuntimePermissionRequest; other sets get a
     * strict check on the main thread.
     */
    private void checkPermissionsAndNotify(PermissionRequestCallback callback) {
        // Null inputs return without any callback.
        if (context == null || permissions == null || callback == null) {
            return;
        }
        // 过滤已通过的
        final List<String> deniedList = new ArrayList<String>();
        final List<String> grantedList = new ArrayList<String>();
        for (String permission : permissions) {
            // 上报检测
            PermissionEventReporter.reportRuntimeStart(context, permission);
            if (PermissionChecker.hasPermissions(context, permission)) {
                grantedList.add(permission);
            } else {
                deniedList.add(permission);
            }
        }
        // When nothing passes the first check, the result is posted to the main thread with no
        // second check.
        if (grantedList.isEmpty()) {
            MainThreadHandler.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(deniedList, grantedList);
                }
            });
            return;
        }
        // Nougat-restricted sets are confirmed by running a recheck request on the permissions
        // that passed.
        if (PermissionVersions.isNougatRestricted(permissions)) {
            RuntimePermissionRequest recheckRequest = new RuntimePermissionRequest(this);
            PermissionRequestCallback callbackWrapper = new PermissionRequestCallback() {
                @Override
                public void onResult(List<String> requestDenied, List<String> requestGranted) {
                    // Recheck denials are added to the earlier denials, and the granted list
                    // becomes exactly what the recheck granted.
                    deniedList.addAll(requestDenied);
                    callback.onResult(deniedList, requestGranted);
                }

                @Override
                public void onDenied(List<String> grantedList) {
                    // The recheck denied none, but permissions denied by the first check still
                    // force onResult.
                    if (deniedList.isEmpty()) {
                        callback.onDenied(grantedList);
                    } else {
                        callback.onResult(deniedList, grantedList);
                    }
                }

            };
            recheckRequest.setPermissions(grantedList.toArray(new String[0])).setCallback(callbackWrapper).startRequest();
        } else {
            MainThreadHandler.runOnMain(new Runnable() {
                @Override
                public void run() {
                    // Each permission that fails the strict check moves to deniedList, and empty
                    // names are dropped from both lists. Example: A and B pass hasPermissions and
                    // only A passes the strict check, giving onResult([B], [A]).
                    List<String> realGrantedList = new ArrayList<>();
                    for (String permission : grantedList) {
                        if (!TextUtils.isEmpty(permission)) {
                            boolean checked = PermissionChecker.checkPermissionStrict(context, permission);
                            if (!checked) {
                                deniedList.add(permission);
                            } else {
                                realGrantedList.add(permission);
                            }
                        }
                    }
                    if (deniedList.isEmpty()) {
                        callback.onDenied(realGrantedList);
                    } else {
                        callback.onResult(deniedList, realGrantedList);
                    }
                }
            });
        }
    }

    /**
     * 检测是否需要显示权限说明弹窗
     */
    public static boolean shouldShowRationale(Context context, String permission) {
        // Before API 23 there are no runtime prompts, so no rationale is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (context == null || permission == null) {
            return false;
        }
        // An Activity can answer directly; other contexts go through the PackageManager below.
        if (context instanceof Activity) {
            return ((Activity) context).shouldShowRequestPermissionRationale(permission);
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // Looks the method up by name on the PackageManager's runtime class; any failure, such
            // as a missing method, falls through to false.
            Method method = packageManager.getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return (Boolean) method.invoke(packageManager, permission);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 先通过 OEM 检查器判断，否则逐项检查权限并回调结果
     */
    @Override
    public void prepare(PermissionRequestCallback callback) {
        // Null inputs return without calling back.
        if (context == null || permissions == null || callback == null) {
            return;
        }
        // When the OEM checker gave an answer, that answer is final and the fallback checks are
        // skipped.
        if (checkWithOemChecker(callback)) {
            return;
        }
        PermissionRequestCallback checkCallback = new PermissionRequestCallback() {
            @Override
            public void onResult(List<String> deniedList, List<String> grantedList) {
                List<String> appPermissions = new ArrayList<String>();
                // On Xiaomi at API 23 and up, denied permissions that Context.checkPermission
                // reports as granted for this process become candidates for a recheck.
                if (Build.VERSION.SDK_INT >= 23 && RomDetector.isXiaomi()) {
                    for (String permission : deniedList) {
                        if (!TextUtils.isEmpty(permission) && context.checkPermission(permission, android.os.Process.myPid(),
                                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                            appPermissions.add(permission);
                        }
                    }
                }
                if (!appPermissions.isEmpty()) {
                    RuntimePermissionRequest recheckRequest = new RuntimePermissionRequest(RuntimePermissionProvider.this);
                    PermissionRequestCallback callbackWrapper = new PermissionRequestCallback() {
                        @Override
                        public void onResult(List<String> requestDenied, List<String> requestGranted) {
                            // Permissions the recheck granted move from denied to granted before
                            // reporting.
                            grantedList.addAll(requestGranted);
                            deniedList.removeAll(requestGranted);
                            PermissionEventReporter.reportRuntimeFailedList(context, deniedList);
                            PermissionEventReporter.reportRuntimeSuccessList(context, grantedList);
                            if (deniedList.isEmpty()) {
                                callback.onDenied(grantedList);
                            } else {
                                callback.onResult(deniedList, grantedList);
                            }
                        }

                        @Override
                        public void onDenied(List<String> requestGranted) {
                            // The recheck denied none, so every candidate counts as granted.
                            grantedList.addAll(appPermissions);
                            deniedList.removeAll(appPermissions);
                            PermissionEventReporter.reportRuntimeFailedList(context, deniedList);
                            PermissionEventReporter.reportRuntimeSuccessList(context, grantedList);
                            if (deniedList.isEmpty()) {
                                callback.onDenied(grantedList);
                            } else {
                                callback.onResult(deniedList, grantedList);
                            }
                        }

                    };
                    recheckRequest.setPermissions(appPermissions.toArray(new String[0])).setCallback(callbackWrapper).startRequest();
                } else {
                    // With no candidates, the first result is reported and forwarded unchanged.
                    PermissionEventReporter.reportRuntimeFailedList(context, deniedList);
                    PermissionEventReporter.reportRuntimeSuccessList(context, grantedList);
                    if (callback != null) {
                        callback.onResult(deniedList, grantedList);
                    }
                }
            }

            @Override
            public void onDenied(List<String> grantedList) {
                PermissionEventReporter.reportRuntimeSuccessList(context, grantedList);
                if (callback != null) {
                    callback.onDenied(grantedList);
                }
            }

        };
        // The result may arrive later on the main thread or through a recheck request, not
        // necessarily before this method returns.
        checkPermissionsAndNotify(checkCallback);
    }

    @Override
    public void handleResult(int[] grantResults, PermissionRequestCallback callback) {
        if (context == null || permissions == null || callback == null) {
            return;
        }
        List<String> grantedList = new ArrayList<String>();
        List<String> deniedList = new ArrayList<String>();
        int index = 0;
        // index follows the position in permissions so it lines up with grantResults.
        for (String permission : permissions) {
            // 上报检测
            PermissionEventReporter.reportRuntimeStart(context, permission);
            if (PermissionChecker.hasPermissions(context, permission)) {
                // System results are consulted only when their length matches permissions;
                // otherwise a permission that passes hasPermissions is added to neither list.
                if (grantResults != null && permissions.length == grantResults.length) {
                    // A system denial decides at once; a system grant must also pass the strict
                    // check.
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        PermissionEventReporter.reportRuntimeFailed(context, permission);
                        DeviceEventReporter.reportCheckPermissionResult(context);
                        Logger.warn("onPermissionResultFailed:" + permission);
                        deniedList.add(permission);
                    } else {
                        if (PermissionChecker.checkPermissionStrict(context, permission)) {
                            PermissionEventReporter.reportRuntimeSuccess(context, permission);
                            grantedList.add(permission);
                        } else {
                            PermissionEventReporter.reportRuntimeFailed(context, permission);
                            deniedList.add(permission);
                        }
                    }
                }
            } else {
                PermissionEventReporter.reportRuntimeFailed(context, permission);
                deniedList.add(permission);
            }
            index++;
        }
        // Same convention: an empty denied list means onDenied with the granted list.
        if (deniedList.isEmpty()) {
            callback.onDenied(grantedList);
        } else {
            callback.onResult(deniedList, grantedList);
        }
    }

    @Override
    public void openSettings(Activity activity, int requestCode) {
        PermissionPageLauncher.launch(activity, requestCode);
    }

    public boolean isAllGranted() {
        if (context == null || permissions == null) {
            return false;
        }
        // A non-null OEM result alone decides: true only if every entry is granted.
        boolean[] grantedResult = OemPermissionChecker.queryOemPermissions(context, permissions);
        if (grantedResult != null) {
            for (boolean granted : grantedResult) {
                if (!granted) {
                    return false;
                }
            }
            return true;
        }
        List<String> grantedList = new ArrayList<String>();
        List<String> deniedList = new ArrayList<String>();
        for (String permission : permissions) {
            PermissionEventReporter.reportRuntimeStart(context, permission);
            if (PermissionChecker.hasPermissions(context, permission)) {
                PermissionEventReporter.reportRuntimeSuccess(context, permission);
                grantedList.add(permission);
            } else {
                PermissionEventReporter.reportRuntimeFailed(context, permission);
                deniedList.add(permission);
            }
        }
        // For sets that are not Nougat-restricted, granted permissions that fail the strict check
        // are added to deniedList.
        if (!grantedList.isEmpty() && !PermissionVersions.isNougatRestricted(permissions)) {
            List<String> covertedList = new ArrayList<String>();
            for (String permission : grantedList) {
                boolean checked = PermissionChecker.checkPermissionStrict(context, permission);
                if (!checked) {
                    deniedList.add(permission);
                } else {
                    covertedList.add(permission);
                }
            }
            if (covertedList.size() > 0) {
                grantedList.removeAll(covertedList);
            }
        }
        if (!deniedList.isEmpty()) {
            List<String> packagePermissions = new ArrayList<String>();
            // On Huawei at API 23 and up, any permission that Context.checkPermission grants is
            // removed from the denied list. Example: deniedList is [A] and checkPermission grants
            // A, so the method returns true.
            if (Build.VERSION.SDK_INT >= 23 && RomDetector.isHuawei()) {
                for (String permission : permissions) {
                    if (!TextUtils.isEmpty(permission) && context.checkPermission(permission, android.os.Process.myPid(),
                            android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                        packagePermissions.add(permission);
                    }
                }
            }
            if (!packagePermissions.isEmpty()) {
                deniedList.removeAll(packagePermissions);
                grantedList.addAll(packagePermissions);
            }
        }
        // The answer depends only on whether any denial remains.
        return deniedList.isEmpty();
    }

    public DirectRequest createDirectRequest(PermissionRequestCallback callback) {
        DirectRequest request = new DirectRequest(this);
        request.setCallback(callback);
        request.setPermissions(permissions);
        // The request starts before it is returned, so its guard callback can fire before the
        // caller holds the reference.
        request.startRequest();
        return request;
    }

    @Override
    public CheckedRequest createRequest(PermissionRequestCallback callback) {
        CheckedRequest request = new CheckedRequest(this);
        request.setCallback(callback);
        request.setPermissions(permissions);
        // A checked request uses prepare's pre-check, so it only asks for the missing permissions.
        request.startRequest();
        return request;
    }

    public RuntimeRequest createRuntimeRequest(PermissionRequestCallback callback) {
        RuntimeRequest request = new RuntimeRequest(this);
        // A runtime request sends the user to the settings page instead of showing a system
        // dialog.
        request.setPermissions(permissions).setCallback(callback).startRequest();
        return request;
    }

    /**
     * Returns true when permissions is null, below API 23, or when any permission has no rationale
     * to show. Example: [A, B] where only A shows a rationale gives true; an empty array gives
     * false.
     */
    public boolean shouldOpenSettings() {
        if (permissions == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean shouldOpenSettings = false;
        for (String permission : permissions) {
            if (!RuntimePermissionProvider.shouldShowRationale(context, permission)) {
                shouldOpenSettings = true;
                break;
            }
        }
        return shouldOpenSettings;
    }
}
