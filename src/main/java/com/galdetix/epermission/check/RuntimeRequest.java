/*
 * Handles a permission request by opening the settings page through the provider instead of
 * showing a system dialog, then reads the current state again. startRequest offers the full
 * permission list to the callback's interceptRationale and otherwise calls execute.
 * requestPermission reports the start and opens settings with request code 1. dispatchResult
 * ignores its arguments, runs provider.prepare again, and reports the granted and denied lists
 * before forwarding them to the callback.
 */
package com.galdetix.epermission.check;

import android.app.Activity;

import com.galdetix.epermission.callback.PermissionRequestCallback;
import com.galdetix.epermission.request.RequestBuilder;
import com.galdetix.epermission.util.MainThreadHandler;
import com.galdetix.epermission.util.PermissionEventReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuntimeRequest extends RequestBuilder<RuntimePermissionProvider> {


    public RuntimeRequest(RuntimePermissionProvider provider) {
        super(provider);
    }

    @Override
    public void dispatchResult(final String[] permissions, final int[] grantResults) {
        // The system arrays are unused; the outcome comes from checking the current state through
        // prepare.
        provider.prepare(new PermissionRequestCallback() {
            @Override
            public void onResult(List<String> deniedList, List<String> grantedList) {
                PermissionEventReporter.reportRequestRuntimeSuccessList(context, grantedList);
                PermissionEventReporter.reportRequestRuntimeFailedList(context, deniedList);
                if (callback != null) {
                    callback.onResult(deniedList, grantedList);
                }
            }

            @Override
            public void onDenied(List<String> grantedList) {
                PermissionEventReporter.reportRequestRuntimeSuccessList(context, grantedList);
                if (callback != null) {
                    callback.onDenied(grantedList);
                }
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
    public void startRequest() {
        // Unlike the other requests, missing context or permissions return with no callback at
        // all.
        if (context == null || permissions == null) {
            return;
        }
        if (callback == null || !callback.interceptRationale(context, Arrays.asList(permissions), this)) {
            execute();
        }
    }

    @Override
    public void requestPermission(Activity activity) {
        // 申请外层上报
        PermissionEventReporter.reportRequestRuntimeStartList(context, Arrays.asList(permissions));
        // Opens the settings page with request code 1, through PermissionPageLauncher in the
        // provider.
        provider.openSettings(activity, 1);
    }

}
