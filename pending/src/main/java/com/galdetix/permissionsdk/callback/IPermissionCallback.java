package com.galdetix.permissionsdk.callback;

import app.permission.sdk.model.PermissionInfo;

public interface IPermissionCallback {
    /**
     * The granted and denied arrays arrive together in one call, and showRationale is a single
     * flag covering that whole call.
     */
    void onRequestPermissionResult(PermissionInfo[] grantedPermissions, PermissionInfo[] deniedPermissions,
                                   boolean showRationale);
}
