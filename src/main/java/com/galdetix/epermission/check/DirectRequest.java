/*
 * Runs a runtime permission request for the whole permission array, without a pre-check through
 * the provider and without reporting request events. startRequest offers the full list to the
 * callback's interceptRationale and otherwise calls execute. On API 23 and up execute goes through
 * the base class; below that it calls dispatchResult(null, null). dispatchResult aligns the system
 * results to this request's permission order and lets provider.handleResult decide the final
 * lists.
 */
package com.galdetix.epermission.check;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.galdetix.epermission.callback.PermissionRequestCallback;
import com.galdetix.epermission.request.RequestBuilder;
import com.galdetix.epermission.util.MainThreadHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DirectRequest extends RequestBuilder<RuntimePermissionProvider> {

    public DirectRequest(RuntimePermissionProvider provider) {
        super(provider);
    }

    @Override
    public void dispatchResult(final String[] permissions, final int[] grantResults) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Same alignment as in the checked request: entries are indexed by this request's
                // permissions, and entries with no match stay 0. On the pre-M null path every
                // entry stays 0.
                int[] grantedResults = new int[DirectRequest.this.permissions.length];
                if (permissions != null && grantResults != null) {
                    int permissionIndex = 0;
                    while (permissionIndex < DirectRequest.this.permissions.length) {
                        String checkPermission = DirectRequest.this.permissions[permissionIndex];
                        int index = 0;
                        while (index < permissions.length) {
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
                        if (callback != null) {
                            callback.onResult(deniedList, grantedList);
                        }
                    }

                    @Override
                    public void onDenied(List<String> grantedList) {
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
                    // notifyDenied treats every requested permission as denied and none as
                    // granted.
                    callback.onResult(Arrays.asList(permissions), new ArrayList<>());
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
        // An empty or missing permission array, or no provider, yields onDenied(null)
        // synchronously.
        if (permissions == null || permissions.length <= 0 || provider == null) {
            if (callback != null) {
                callback.onDenied(null);
            }
            return;
        }
        // The rationale hook gets every permission, since nothing has been pre-checked.
        if (callback == null || !callback.interceptRationale(context, Arrays.asList(permissions), this)) {
            execute();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermission(Activity activity) {
        try {
            if (activity != null) {
                // The full array is requested with request code 1; exceptions are printed and
                // swallowed.
                activity.requestPermissions(permissions, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
