/*
 * Drives a special-permission request through its provider. startRequest reports success at once
 * when access is already on; otherwise it lets the callback intercept and then launches
 * PermissionActivity. When that activity returns, dispatchResult asks the provider to check again
 * and call the callback.
 */
package com.galdetix.epermission.request;

import com.galdetix.epermission.callback.PermissionCallback;
import com.galdetix.epermission.util.MainThreadHandler;

public abstract class PermissionRequest<T extends SpecialPermissionProvider> extends BaseRequest {

    protected T provider;
    protected PermissionCallback callback;

    public PermissionRequest(T provider) {
        super(provider.getContext());
        this.provider = provider;
    }

    @Override
    public void dispatchResult(String[] permissions, int[] grantResults) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                provider.request(callback);
            }
        });
    }

    @Override
    public void startRequest() {
        // 已开启，不用申请
        if (provider.isEnabled()) {
            notifyGranted();
        } else if (callback == null || !callback.interceptRationale(context, this)) {
            execute();
        }
    }

    public void notifyGranted() {
        // Both notify methods post to the main thread and skip a null callback.
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onGranted();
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
                    callback.onDenied();
                }
            }
        });
    }

    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }
}
