/*
 * Extends IPermissionCallback with onError, which PermissionHelper calls when a request throws
 * before any result arrives.
 */
package com.galmenex.permission

import com.galdetix.permissionsdk.callback.IPermissionCallback

interface IPmsRequestCallback : IPermissionCallback {
    fun onError()
}
