/*
 * Holds the provider, the requested permission names and the callback for a runtime permission
 * request. The setters return this so they can be chained before startRequest, which in
 * RuntimePermissionRequest does nothing unless both permissions and callback are set.
 */
package com.galdetix.epermission.request;

import com.galdetix.epermission.callback.PermissionRequestCallback;

/**
 * 需要申请的权限类
 */

public abstract class RequestBuilder<T extends PermissionProvider> extends BaseRequest {
    protected String[] permissions;
    protected PermissionRequestCallback callback;
    protected T provider;

    public RequestBuilder(T provider) {
        super(provider.getContext());
        this.provider = provider;
    }

    public RequestBuilder setCallback(PermissionRequestCallback callback) {
        this.callback = callback;
        return this;
    }

    public RequestBuilder setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }
}
