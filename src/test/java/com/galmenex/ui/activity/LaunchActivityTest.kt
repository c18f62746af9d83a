/*
 * Tests the launch screen's consent flow and its return as a splash. launch builds LaunchActivity
 * and records the controller in started, so tearDown can destroy it. Agreeing stores consent,
 * starts the SDKs and opens MainActivity, and cancelling finishes with no next screen. Stored
 * consent skips the dialog. A main screen resumed after a long enough stay in the background
 * starts the launch screen again, with a hot-start extra.
 */
package com.galmenex.ui.activity

import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import com.anythink.core.api.ATSDK
import app.device.MmkvUtils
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
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    /**
     * Holds every controller built by launch or by the hot-start test, so tearDown can destroy
     * them all.
     */
    private val started = mutableListOf<ActivityController<*>>()

    private fun launch() = Robolectric.buildActivity(LaunchActivity::class.java).setup().also { started.add(it) }

    /** Screens are destroyed, so that the app's activity stack holds none of them in the next test. */
    @After
    fun tearDown() = started.forEach { it.destroy() }

    /**
     * Returns whatever dialog Robolectric saw last, or null when none was shown, so it only means
     * the privacy dialog right after launch().
     */
    private fun privacyDialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun firstStartAgreeStoresConsentStartsSdksAndOpensMain() {
        val controller = launch()
        val dialog = privacyDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        // Runs the work posted by the click before the stores and SDK flags are read.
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
        val controller = launch()
        privacyDialog().findViewById<TextView>(R.id.tv_cancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(AgreementSettings.hasAgreedProtocol())
        assertTrue(controller.get().isFinishing)
        // Null means no activity was started, so cancel leads nowhere.
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun laterStartSkipsTheDialog() {
        // The consent has to be stored before launch, or the dialog would show.
        AgreementSettings.setAgreedProtocol()
        val controller = launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertNotNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun returnAfterMoreThanFiveSecondsInBackgroundShowsTheSplashAgain() {
        AgreementSettings.setAgreedProtocol()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { started.add(it) }
        // Pausing and stopping the main screen is what must write the time under
        // sp_switch_to_background_time; reading it back with 0 as the default shows it was
        // written.
        main.pause().stop()
        val wentAway = MmkvUtils.get(null, "sp_switch_to_background_time", 0L)
        assertTrue(wentAway > 0)
        // as if the app had stayed in the background for six seconds
        MmkvUtils.set(null, "sp_switch_to_background_time", wentAway - 6000)
        // Restarting and resuming makes the screen compare the current time with the stored one;
        // moving the stored time back 6000 ms gives a gap of at least 6000 ms, above the five
        // seconds the test name allows.
        main.restart().resume()

        val splash = shadowOf(main.get()).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, splash.component?.className)
        // The intent must carry splash_hot_start as true; the false default is what an absent
        // extra would give.
        assertTrue(splash.getBooleanExtra("splash_hot_start", false))
    }
}
