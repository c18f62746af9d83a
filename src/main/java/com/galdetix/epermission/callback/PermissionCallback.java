package com.galdetix.epermission.callback;

import android.content.Context;

/** The result of a special-permission request (notification, listener, overlay). */
public abstract class PermissionCallback {

    /** Return true to show an own explanation first and go on through the executor. */
    public boolean interceptRationale(Context context, PermissionExecutor executor) {
        return false;
    }

    public abstract void onGranted();

    public abstract void onDenied();
}
