/*
 * Runs a runtime permission request that asks only for the permissions the provider finds missing.
 * startRequest calls provider.prepare; its wrapper stores the denied and granted lists and calls
 * execute, unless the callback's interceptRationale returns true. On API 23 and up execute goes
 * through the base class; below that it calls dispatchResult(null, null) directly. dispatchResult
 * lines the system results up with this request's own permission order and passes them to
 * provider.handleResult. It then reports outcomes only for permissions that were missing at
 * prepare time before forwarding to the caller's callback.
 */
package com.galdetix.epermission.check;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.galdetix.epermission.callback.PermissionRequestCallback;
import com.galdetix.epermission.request.RequestBuilder;
import com.galdetix.epermission.util.MainThreadHandler;
import com.galdetix.epermission.util.PermissionEventReporter;

import java.util.List;

public class CheckedRequest extends RequestBuilder<RuntimePermissionProvider> {

    /**
     * Set only when prepare's wrapper receives onResult; they stay null if prepare reported
     * nothing denied, returned without a callback, or never ran.
     */
    protected List<String> deniedList;
    protected List<String> grantedList;

    public CheckedRequest(RuntimePermissionProvider provider) {
        super(provider);
    }

    @Override
    public void dispatchResult(final String[] permissions, final int[] grantResults) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Results are indexed by this request's permissions, not the system's array, and
                // unmatched entries stay 0 (PERMISSION_GRANTED). Example: request [A, B], system
                // returns [B] with [-1], giving [0, -1].
                int[] grantedResults = new int[CheckedRequest.this.permissions.length];
                // Both arrays are null on the pre-M path from execute, so every entry is left at
                // 0.
                if (permissions != null && grantResults != null) {
                    int permissionIndex = 0;
                    while (permissionIndex < CheckedRequest.this.permissions.length) {
                        String checkPermission = CheckedRequest.this.permissions[permissionIndex];
                        int index = 0;
                        while (index < permissions.length) {
                            // The first matching name wins, so a repeated name in the system array
                            // is ignored after its first hit.
                            if (checkPermission.equals(permissions[index])) {
                                grantedResults[permissionIndex] = grantResults[index];
                                break;
                            }
                            index++;
                        }
                        permissionIndex++;
                    }
                }
                ((RuntimePermissionProvider) provider).handleResult(grantedResults, new PermissionRequestCallback() {
                    @Override
                    public void onResult(List<String> deniedList, List<String> grantedList) {
                        // Only permissions that were missing at prepare time are counted as
                        // request outcomes, so ones already held are not reported again.
                        if (CheckedRequest.this.deniedList != null) {
                            for (String deniedPermission : deniedList) {
                                if (CheckedRequest.this.deniedList.contains(deniedPermission)) {
                                    PermissionEventReporter.reportRequestRuntimeFailed(context, deniedPermission);
                                }
                            }
                            for (String grantedPermission : grantedList) {
                                if (CheckedRequest.this.deniedList.contains(grantedPermission)) {
                                    PermissionEventReporter.reportRequestRuntimeSuccess(context, grantedPermission);
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onResult(deniedList, grantedList);
                        }
                    }

                    @Override
                    public void onDenied(List<String> grantedList) {
                        if (CheckedRequest.this.deniedList != null) {
                            // The provider calls onDenied only when nothing is denied, so every
                            // permission that was missing is reported as a success.
                            PermissionEventReporter.reportRequestRuntimeSuccessList(context, CheckedRequest.this.deniedList);
                        }
                        if (callback != null) {
                            callback.onDenied(grantedList);
                        }
                    }

                });
            }
        });
    }

    @Override
    public void notifyDenied() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The stored lists are passed as they are and may be null if prepare never
                    // delivered onResult.
                    callback.onResult(deniedList, grantedList);
                }
            }
        });
    }

    @Override
    public void execute() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.execute();
        } else {
            dispatchResult(null, null);
        }
    }

    @Override
    public void startRequest() {
        // With no permissions or no provider, the caller gets onDenied(null) synchronously and no
        // request is started.
        if (permissions == null || permissions.length == 0 || provider == null) {
            if (callback != null) {
                callback.onDenied(null);
            }
            return;
        }
        PermissionRequestCallback callbackWrapper = new PermissionRequestCallback() {
            @Override
            public void onResult(List<String> deniedList, List<String> grantedList) {
                CheckedRequest.this.deniedList = deniedList;
                CheckedRequest.this.grantedList = grantedList;
                // When interceptRationale returns true, execute is not called here and this
                // request object is handed to the callback instead.
                if (callback == null || !callback.interceptRationale(context, deniedList, CheckedRequest.this)) {
                    execute();
                }
            }

            @Override
            public void onDenied(List<String> grantedList) {
                // Prepare found nothing denied, so no system request is made.
                if (callback != null) {
                    callback.onDenied(grantedList);
                }
            }

        };
        provider.prepare(callbackWrapper);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermission(Activity activity) {
        try {
            // Only the permissions found missing are requested, with request code 1; a null
            // deniedList means nothing is requested.
            if (activity != null && deniedList != null) {
                PermissionEventReporter.reportRequestRuntimeStartList(context, deniedList);
                activity.requestPermissions(deniedList.toArray(new String[]{}), 1);
            }
        } catch (Exception ex) {
            // Exceptions from requestPermissions are printed and swallowed, so no callback fires
            // in that case.
            ex.printStackTrace();
        }
    }

}
