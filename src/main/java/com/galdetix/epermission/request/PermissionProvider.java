/*
 * Abstract source for runtime permission requests bound to a context. Subclasses create the
 * request object of type T and supply preparation, result handling and settings navigation, and
 * RequestBuilder holds a provider of this kind.
 */
package com.galdetix.epermission.request;

import android.app.Activity;
import android.content.Context;

import com.galdetix.epermission.callback.PermissionRequestCallback;

/**
 * 通过 {@link #createRequest} 来创建具体的权限申请对象。
 */
public abstract class PermissionProvider<T> {

    protected Context context;

    public PermissionProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void prepare(PermissionRequestCallback permissionRequestCallback);

    public abstract void handleResult(int[] grantResults, PermissionRequestCallback permissionRequestCallback);

    public abstract T createRequest(PermissionRequestCallback permissionRequestCallback);

    public abstract void openSettings(Activity activity, int requestCode);

}
