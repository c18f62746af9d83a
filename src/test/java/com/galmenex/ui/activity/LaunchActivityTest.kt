package com.galmenex.ui.activity

import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import com.anythink.core.api.ATSDK
import com.galmenex.R
import com.galmenex.prefs.AgreementSettings
import com.mob.MobSDK
import com.mob.pushsdk.MobPush
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    private fun privacyDialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun firstStartAgreeStoresConsentStartsSdksAndOpensMain() {
        val controller = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val dialog = privacyDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(AgreementSettings.hasAgreedProtocol())
        assertTrue(UMConfigure.initialized)
        assertEquals(true, MobSDK.policyGranted)
        assertFalse(MobPush.receivers.isEmpty())
        assertTrue(ATSDK.isInitialized())
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun cancelLeavesWithoutConsent() {
        val controller = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        privacyDialog().findViewById<TextView>(R.id.tv_cancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(AgreementSettings.hasAgreedProtocol())
        assertTrue(controller.get().isFinishing)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun laterStartSkipsTheDialog() {
        AgreementSettings.setAgreedProtocol()
        val controller = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())
        assertNotNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
