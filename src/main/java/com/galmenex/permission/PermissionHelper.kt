/*
 * Wraps the permission library behind entry points that accept nulls: init with the Application,
 * then request phone-state access, check the special-permission group, or request storage access
 * through a fragment. Each request builds PermissionItem entries whose DialogInfo texts come from
 * the application's string resources. The library's result callback is forwarded unchanged to the
 * caller's callback. A null activity, context or callback makes a method return silently without
 * calling back. Exceptions are caught everywhere, and only requestPermissions reports them to the
 * caller.
 */
package com.galmenex.permission

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.permission.dialog.model.DialogInfo
import app.permission.dialog.model.PermissionRequest as PermissionItem
import com.galdetix.epermission.PermissionManager2 as PermissionManager
import com.galdetix.epermission.SpecialPermissions
import com.galdetix.permissionsdk.callback.IPermissionCallback
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback
import com.galmenex.R
import com.galmenex.WoodenFishApplication

object PermissionHelper {

    fun init(application: Application?) {
        try {
            // Any exception from the library's init is caught and dropped, so this method never
            // throws.
            PermissionManager.init(application)
        } catch (e: Exception) {
        }
    }

    fun requestPermissions(activity: FragmentActivity?, pmsRequestCallback: IPmsRequestCallback?) {
        if (activity == null) {
            return
        }
        if (pmsRequestCallback == null) {
            return
        }
        // The list element type is nullable because buildPhonePermission returns null when
        // building fails. That null is still spread into the vararg passed to the library.
        val permission = mutableListOf<PermissionItem?>()
        permission.add(
            buildPhonePermission()
        )
        try {
            PermissionManager.requestPermissions(
                activity,
                { inPermission, outPermission, grant ->
                    pmsRequestCallback.onRequestPermissionResult(
                        inPermission,
                        outPermission,
                        grant
                    )
                },
                *permission.toTypedArray()
            )
        } catch (e: Exception) {
            // This is the only path by which a caller of this method learns of a failure: onError
            // replaces any permission result.
            pmsRequestCallback.onError()
        }
    }

    fun checkPermissions(context: Context?, iPermissionCheckCallback: IPermissionCheckCallback?) {
        if (context == null) {
            return;
        }
        if (iPermissionCheckCallback == null) {
            return;
        }
        try {
            // Checks every permission in SpecialPermissions.Groups.SPECIAL_PERMISSIONS, the same
            // group requestStoragePermission asks for. A check result therefore lines up with that
            // request.
            PermissionManager.checkPermissions(
                context,
                { granted, denied ->
                    iPermissionCheckCallback.onCheckResult(granted, denied)
                },
                *SpecialPermissions.Groups.SPECIAL_PERMISSIONS
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Describes READ_PHONE_STATE with a hint shown, the settings dialog allowed, and a cancelable
     * dialog. Returns null if any step throws.
     */
    private fun buildPhonePermission(): PermissionItem? {
        var item: PermissionItem? = null
        try {
            val phoneDialog = DialogInfo()
            phoneDialog.title =
                WoodenFishApplication.getApplication().getString(R.string.permission_item_title_phone)
            phoneDialog.buttonText =
                WoodenFishApplication.getApplication().getString(R.string.permission_item_desc_phone)
            phoneDialog.cancelable = true

            item = PermissionItem()
            item.permission = Manifest.permission.READ_PHONE_STATE
            item.showHint = true
            item.allowSettingDialog = true
            item.dialogInfo = phoneDialog
        } catch (e: Exception) {
            item = null
        }
        return item
    }

    /**
     * Uses requestFromFragment with one item covering the whole special-permission group, rather
     * than requestPermissions. On any exception the callback is never invoked.
     */
    fun requestStoragePermission(activity: FragmentActivity?, pmsRequestCallback: IPermissionCallback?) {
        if (activity == null) {
            return
        }
        if (pmsRequestCallback == null) {
            return
        }
        try {
            val item = PermissionItem()
            val storageDialog = DialogInfo()
            storageDialog.title =
                WoodenFishApplication.getApplication().getString(R.string.permission_item_title_storage)
            storageDialog.buttonText =
                WoodenFishApplication.getApplication().getString(R.string.permission_item_desc_storage)
            val tipsDialog = DialogInfo()
            val appName: String = WoodenFishApplication.getApplication().getString(R.string.app_name)
            // The app name fills the format argument of the tips string.
            tipsDialog.buttonText =
                WoodenFishApplication.getApplication().getString(R.string.permission_tips_storage_operation, appName)
            tipsDialog.cancelable = true
            // Unlike the phone item, no hint is shown here, and a separate settingDialogInfo
            // supplies the text for the settings dialog.
            item.source = "storage"
            item.permissions = SpecialPermissions.Groups.SPECIAL_PERMISSIONS
            item.showHint = false
            item.allowSettingDialog = true
            item.dialogInfo = storageDialog
            item.settingDialogInfo = tipsDialog

            PermissionManager.requestFromFragment(
                activity,
                { inPermission, outPermission, grant ->
                    pmsRequestCallback.onRequestPermissionResult(
                        inPermission,
                        outPermission,
                        grant
                    )
                },
                item
            )
        } catch (e: Exception) {
        }
    }
}
