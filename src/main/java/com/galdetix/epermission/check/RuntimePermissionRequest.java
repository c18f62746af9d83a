/*
 * Asks Android for a set of runtime permissions and sorts the answer into granted and denied
 * lists. startRequest runs only when permissions and a callback are set on API 23 or later.
 * execute then hands this object to PermissionActivity, which calls requestPermission and later
 * passes the system result to dispatchResult, where the callback runs on the main thread.
 */
package com.galdetix.epermission.check;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galdetix.epermission.request.RequestBuilder;
import com.galdetix.epermission.util.MainThreadHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuntimePermissionRequest extends RequestBuilder<RuntimePermissionProvider> {

    public RuntimePermissionRequest(RuntimePermissionProvider provider) {
        super(provider);
    }

    @Override
    public void startRequest() {
        // If any of these conditions fails, nothing is requested and the callback is never called.
        if (permissions != null && callback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            execute();
        }
    }

    @Override
    public void dispatchResult(String[] permissions, int[] grantResults) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (permissions != null && grantResults != null) {
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    // Pairs each name with the result at the same index; for example, names
                    // [CAMERA, CONTACTS] with results [0, -1] give granted [CAMERA] and denied
                    // [CONTACTS].
                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        if (PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                            granted.add(permission);
                        } else {
                            denied.add(permission);
                        }
                    }
                    if (denied.isEmpty()) {
                        callback.onDenied(granted);
                    } else {
                        callback.onResult(denied, granted);
                    }
                } else {
                    // With no result arrays, every requested permission goes in the first list and
                    // the second list is empty.
                    callback.onResult(Arrays.asList(RuntimePermissionRequest.this.permissions), new ArrayList<String>());
                }
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission(Activity activity) {
        if (activity != null) activity.requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void notifyDenied() {
    }

}
