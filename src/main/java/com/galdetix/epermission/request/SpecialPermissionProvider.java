/*
 * Base for special permissions checked outside the runtime dialog: subclasses answer isEnabled,
 * map it to a callback in request, open a settings screen and build the matching request object of
 * type T.
 */
package com.galdetix.epermission.request;

import android.app.Activity;
import android.content.Context;

import com.galdetix.epermission.callback.PermissionCallback;

/**
 * 特殊权限（如通知权限）的检查与申请。
 */
public abstract class SpecialPermissionProvider<T> {

    protected Context context;

    public SpecialPermissionProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract boolean isEnabled();

    public abstract void request(PermissionCallback callback);

    public abstract T createRequest(PermissionCallback callback);

    public abstract void openSettings(Activity activity, int requestCode);

}
