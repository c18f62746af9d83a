/*
 * Reports one check, with its permissions split into granted and denied.
 */
package com.galdetix.permissionsdk.callback;

public interface IPermissionCheckCallback {
    void onCheckResult(String[] granted, String[] denied);
}
