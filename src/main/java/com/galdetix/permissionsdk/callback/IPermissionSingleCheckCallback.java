/*
 * Reports one permission's check: its name, a count and whether it was granted.
 */
package com.galdetix.permissionsdk.callback;

public interface IPermissionSingleCheckCallback {
    void onCheckResult(String permission, int count, boolean granted);
}
