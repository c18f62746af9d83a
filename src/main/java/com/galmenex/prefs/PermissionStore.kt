/*
 * Remembers across launches whether storage permission was already requested; the flag reads false
 * until markStoragePermissionRequested sets it, and nothing here clears it.
 */
package com.galmenex.prefs

import app.device.MmkvUtils

object PermissionStore {
    private const val permissionSpName = "permission_sp_name"
    private const val hasRequestedStorageKey =  "key_has_request_storage_permission"

    fun isStoragePermissionRequested(): Boolean {
        return MmkvUtils.get(permissionSpName, hasRequestedStorageKey, false)
    }

    fun markStoragePermissionRequested() {
        MmkvUtils.put(permissionSpName, hasRequestedStorageKey, true)
    }
}
