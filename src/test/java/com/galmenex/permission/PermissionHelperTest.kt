/*
 * Checks the phone-state permission flow from MainActivity. PermissionHelper shows a hint dialog
 * and starts PermissionActivity. The test builds that activity and answers its request with a
 * denial. The callback then reports the denied permission and nothing granted.
 */
package com.galmenex.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import app.permission.dialog.model.PermissionRequest
import com.galdetix.epermission.PermissionActivity
import com.galmenex.R
import com.galmenex.WoodenFishApplication
import com.galmenex.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    @Test
    fun phoneRequestShowsHintAsksThroughPermissionActivityAndReportsDenial() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var denied: Array<PermissionRequest?>? = null
        var granted: Array<PermissionRequest?>? = null
        PermissionHelper.init(WoodenFishApplication.getApplication())
        PermissionHelper.requestPermissions(activity, object : IPmsRequestCallback {
            override fun onError() {}

            override fun onRequestPermissionResult(
                grantedPermissions: Array<PermissionRequest?>?,
                deniedPermissions: Array<PermissionRequest?>?,
                showRationale: Boolean
            ) {
                granted = grantedPermissions
                denied = deniedPermissions
            }
        })
        // Idling runs what the request posted, which both shows the hint and starts
        // PermissionActivity.
        shadowOf(Looper.getMainLooper()).idle()

        val hint = ShadowDialog.getLatestDialog()
        assertTrue(hint.isShowing)
        assertEquals(
            activity.getString(R.string.permission_item_title_phone),
            hint.findViewById<TextView>(R.id.tv_pms_hint_title)!!.text.toString()
        )
        // The activity is started through the application rather than MainActivity, so its intent
        // is read from the application's shadow.
        val request = shadowOf(WoodenFishApplication.getApplication()).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, request.component?.className)

        // Robolectric does not run a started activity by itself, so the test builds it from the
        // captured intent, and building it issues the permission request.
        val permissionActivity = Robolectric.buildActivity(PermissionActivity::class.java, request).setup().get()
        val asked = shadowOf(permissionActivity).lastRequestedPermission
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions.single())
        // Replying with the captured request code and PERMISSION_DENIED delivers a refusal the way
        // the system would.
        permissionActivity.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        // Advancing one second covers any delayed posts between the result and the callback.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        assertNotNull(denied)
        assertEquals(Manifest.permission.READ_PHONE_STATE, denied!!.single()!!.permission)
        assertTrue(granted.isNullOrEmpty())
    }
}
