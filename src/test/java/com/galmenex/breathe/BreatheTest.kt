/*
 * Drives the breathing screen against the test server with the real sound-scene service bound.
 * BreatheActivity is started from MainActivity, and the looper's clock is advanced through the
 * countdown and then the session. The test checks the working view, the free scene's track, the
 * redirect that the locked scene triggers, and the completion dialog, reading shared state through
 * BreatheTabFragment's static accessors.
 */
package com.galmenex.breathe

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.GridView
import com.galmenex.R
import com.galmenex.ServerRule
import com.galmenex.prefs.ConfigureStore
import com.galmenex.service.SoundSceneMusicService
import com.galmenex.ui.activity.BreatheActivity
import com.galmenex.ui.activity.MainActivity
import com.galmenex.ui.activity.WebViewActivity
import com.galmenex.ui.fragment.BreatheTabFragment
import com.galmenex.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class BreatheTest {
    @get:Rule
    val serverRule = ServerRule()

    @Before
    fun bindRealService() {
        // the scene stays in preparation: a looping track that played would never let the looper idle
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, -1) }
        // Registering this binder makes a bindService call for that component hand over the real
        // service's binder.
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.setupService(SoundSceneMusicService::class.java).onBind(null)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SoundSceneMusicService::class.java), binder)
    }

    /** One session: the app keeps the bound sound-scene service for its whole life, so one test holds it. */
    @Test
    fun countdownBreathingTheFreeSceneTheLockedOneAndTheCompletionDialog() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        BreatheActivity.start(main)
        val breathe = Robolectric.buildActivity(BreatheActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { BreatheTabFragment.isSoundSceneReady() && breathe.findViewById<View>(R.id.fl_countdown)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, breathe.findViewById<View>(R.id.rl_working)!!.visibility)
        // Three seconds of looper time run out the countdown. Afterward the working view shows and
        // the preparation view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertEquals(View.VISIBLE, breathe.findViewById<View>(R.id.rl_working)!!.visibility)
        assertEquals(View.GONE, breathe.findViewById<View>(R.id.ll_prepare)!!.visibility)
        // The service's current path shows which scene file it loaded; the wait ends once the
        // forest file is in place.
        waitFor { BreatheTabFragment.getMusicService()!!.currentPath?.endsWith("scene_forest.wav") == true }

        breathe.findViewById<View>(R.id.ll_sound)!!.performClick()
        // Picking grid item 1 in the sound dialog opens the member-center page in WebViewActivity
        // instead of switching scenes, so the selected index stays 0.
        ShadowDialog.getLatestDialog().findViewById<GridView>(R.id.mgv)!!.performItemClick(null, 1, 1)
        val intent = shadowOf(breathe).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals(ConfigureStore.getMemberCenterUrl(), intent.getStringExtra("url"))
        assertEquals(0, BreatheTabFragment.getSelectedIndex())

        // Sixty-one more seconds of looper time end the session. A shown dialog that holds
        // fl_content_container then counts as the completion dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(ShadowDialog.getShownDialogs().any { it.findViewById<View>(R.id.fl_content_container) != null })
    }
}
