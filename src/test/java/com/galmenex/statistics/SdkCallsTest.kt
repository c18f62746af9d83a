/*
 * Checks what screens pass to analytics, push and ads. The first test reads MobclickAgent.calls
 * and MobPush.receivers across launch, consent and pause. The second asks TopOnInterstitial for an
 * ad and polls the main looper until the failure callback fires.
 */
package com.galmenex.statistics

import android.os.Looper
import com.anythink.core.api.ATAdScenarios
import android.view.View
import com.galmenex.R
import com.galmenex.sdk.push.PushReceiver
import com.galmenex.topOn.interstitial.InterstitialCallback
import com.galmenex.topOn.interstitial.TopOnInterstitial
import com.galmenex.ui.activity.LaunchActivity
import com.galmenex.ui.activity.WebViewActivity
import com.mob.pushsdk.MobPush
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SdkCallsTest {

    @Test
    fun openingScreensReachesAnalyticsAndPushIsRegisteredAfterConsent() {
        // Both lists are read through their classes, so they are cleared first to drop entries
        // left by earlier tests in the same process.
        MobclickAgent.calls.clear()
        MobPush.receivers.clear()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        assertTrue(MobclickAgent.calls.contains("pageStart:" + LaunchActivity::class.java.name))
        // Only the newest resume or pause entry is compared, so other calls logged after it do not
        // matter; after setup the screen must count as resumed.
        assertEquals("resume:LaunchActivity", MobclickAgent.calls.last { it.startsWith("resume:") || it.startsWith("pause:") })
        // No push receiver may be registered before the privacy dialog is accepted.
        assertTrue(MobPush.receivers.isEmpty())

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        // Idling runs what the confirm click posted, so the registration is in place before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(MobPush.receivers.single() is PushReceiver)
        launch.pause()
        assertTrue(MobclickAgent.calls.contains("pageEnd:" + LaunchActivity::class.java.name))
        assertEquals("pause:LaunchActivity", MobclickAgent.calls.last())
    }

    @Test
    fun interstitialWithNoAdLetsTheScreenGoOn() {
        val screen = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        var failed = false
        TopOnInterstitial().loadAndShow(screen, 0, object : InterstitialCallback {
            override fun onAdFail() {
                failed = true
            }

            override fun onAdClick() {}
            override fun onAdPresent() {}
            override fun onAdClose() {}
        })
        // The failure can arrive later, so the loop idles the looper and sleeps in 20 ms steps for
        // at most 5000 ms; if onAdFail never comes, failed stays false and the assertion fails.
        val deadline = System.currentTimeMillis() + 5_000
        while (!failed && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(failed)
        assertEquals("YOUR_TOPON_INTERSTITIAL_PLACEMENT_ID", ATAdScenarios.loads.last())
        // A failed load must not close the screen that asked for the ad.
        assertTrue(!screen.isFinishing)
    }
}
