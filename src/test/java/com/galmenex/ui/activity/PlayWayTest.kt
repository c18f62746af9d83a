/*
 * Tests the screen opened from the side menu's first strategy card, PlayWayActivity, whose
 * settings are stored under the suffix _playway1. openPlayWay clears MainActivity.sounds, waits
 * for three sounds, follows the card and waits for the content. machine stores the free window and
 * a beat every 0.5 s. The tests cover a fixed count reaching the server, a fixed time ending, the
 * hint after the free window, and closing when no knock sounds are cached.
 */
package com.galmenex.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.galmenex.R
import com.galmenex.ServerRule
import com.galmenex.answer
import com.galmenex.cache.CacheUtils
import com.galmenex.http.ApiListProvider
import com.galmenex.prefs.AppSettings
import com.galmenex.prefs.KnockSoundStore
import com.galmenex.user.UserManager
import com.galmenex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayWayTest {
    @get:Rule
    val serverRule = ServerRule()

    /** Opens the first play way from the side menu's card, as a user in its free window does. */
    private fun openPlayWay(): ActivityController<PlayWayActivity> {
        // The sound list lives on MainActivity's class, so it is cleared first, and the wait for
        // three entries then sees the sounds this main screen loads.
        MainActivity.sounds.clear()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { MainActivity.sounds.size == 3 }
        main.findViewById<View>(R.id.fl_mine_strategy_1)!!.performClick()
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(PlayWayActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(PlayWayActivity::class.java, intent).setup()
        // Waiting for rl_content to be visible keeps the tests from knocking before the screen is
        // ready.
        waitFor { controller.get().findViewById<View>(R.id.rl_content)!!.visibility == View.VISIBLE }
        return controller
    }

    private fun count(activity: PlayWayActivity) = activity.findViewById<TextView>(R.id.tv_times_count)!!.text.toString()

    /**
     * Sets up automatic knocking for _playway1: beat method false, 0.5 s between beats, and
     * isFixTimes chooses a fixed count over a fixed time.
     */
    private fun machine(isFixTimes: Boolean) {
        KnockSoundStore.saveFreeTimeStrategy(1)
        AppSettings.setBeatMethod(false, "_playway1")
        AppSettings.setBeatInterval(0.5f, "_playway1")
        AppSettings.setFixTimes(isFixTimes, "_playway1")
    }

    @Test
    fun machineKnockingWithAFixedCountKnocksThatOftenAndReachesTheServer() {
        UserManager.login("13800000011", "123456")
        waitFor { UserManager.isLoggedIn() }
        machine(true)
        // Both the settings value and the stored count are 3, so the machine should knock three
        // times.
        AppSettings.setSettingsFixTimesBeatTimes(3, "_playway1")
        AppSettings.setFixTimesBeatTimes(3, "_playway1")
        val controller = openPlayWay()

        // The beat method turning true again marks the end of machine knocking.
        waitFor { AppSettings.getBeatMethod("_playway1") }
        // Sleeping past two more 0.5 s intervals means any beat after the end would already show
        // in the count.
        Thread.sleep(1200)
        waitFor { count(controller.get()) == "3" }
        controller.pause().stop().destroy()
        // Merit 3 on the server for this user shows the three machine knocks were reported.
        waitFor { answer(ApiListProvider.getApiList().requestUserInfo()).first?.data?.merit == "3" }
    }

    @Test
    fun machineKnockingForAFixedTimeStopsWhenItEnds() {
        machine(false)
        AppSettings.setSettingsFixTimeEndTime(1, "_playway1")
        AppSettings.setFixTimeEndTime(2, "_playway1")
        val controller = openPlayWay()
        val activity = controller.get()

        waitFor { AppSettings.getBeatMethod("_playway1") }
        val knocked = count(activity)
        assertTrue(knocked.toInt() > 0)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.ll_fix_times_or_fix_time)!!.visibility)
        // After the timed run, the stored end time must read 60, not the 2 set above.
        assertEquals(60, AppSettings.getFixTimeEndTime("_playway1"))
        Thread.sleep(1200)
        waitFor { true }
        // After 1200 ms more, the count must not have changed, so no knock came after the end.
        assertEquals(knocked, count(activity))
        controller.pause().stop().destroy()
    }

    @Test
    fun aKnockAfterTheFreeTimeShowsTheHint() {
        // The window is started so it has 1500 ms left, so sleeping 1600 ms puts the next knock
        // just after it ends.
        KnockSoundStore.saveFreeTimeStrategy(1, System.currentTimeMillis() - KnockSoundStore.freeTimeWindowMs + 1500)
        val controller = openPlayWay()
        val activity = controller.get()
        Thread.sleep(1600)
        activity.findViewById<View>(R.id.rl_wooden_fish)!!.performClick()

        val hint = ShadowDialog.getLatestDialog()
        assertTrue(hint.isShowing)
        // The knock after the window is not counted.
        assertEquals("0", count(activity))

        // "watch a video": there is no ad, so the next knock offers the dialog again
        hint.findViewById<View>(R.id.ll_dialog_free_time_hint_confirm)!!.performClick()
        waitFor { true }
        activity.findViewById<View>(R.id.rl_wooden_fish)!!.performClick()
        // A different dialog object must be showing, so confirming did not unlock knocking.
        assertTrue(ShadowDialog.getLatestDialog() !== hint && ShadowDialog.getLatestDialog().isShowing)
        controller.pause().stop().destroy()
    }

    @Test
    fun withNoKnockSoundsKeptAPlayWayClosesWithAHint() {
        KnockSoundStore.saveFreeTimeStrategy(1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { MainActivity.sounds.size == 3 }
        // Removing the cached sounds after main has loaded them leaves the play way nothing to
        // play, so it must finish with the load_source_failed toast.
        CacheUtils.remove(CacheUtils.KEY_KNOCK_SOUNDS)
        main.findViewById<View>(R.id.fl_mine_strategy_1)!!.performClick()
        val controller = Robolectric.buildActivity(PlayWayActivity::class.java, shadowOf(main).nextStartedActivity).setup()

        waitFor { controller.get().isFinishing }
        assertEquals(main.getString(R.string.load_source_failed), ShadowToast.getTextOfLatestToast())
        controller.pause().stop().destroy()
    }
}
