/*
 * Receives the granted and denied requests of a permission request and whether a rationale should
 * be shown.
 */
package com.galdetix.permissionsdk.callback;

import app.permission.dialog.model.PermissionRequest;

public interface IPermissionCallback {
    void onRequestPermissionResult(PermissionRequest[] grantedPermissions, PermissionRequest[] deniedPermissions,
                                   boolean showRationale);
}
