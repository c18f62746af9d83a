/*
 * Tests the main screen's knock counter against the server from ServerRule; waitFor retries a
 * condition, and responses are read from answer(...).first. Clicks on the wooden fish must raise
 * today's and the total count and the reported merit. When the host cannot be reached, stored
 * guest counts must still fill the screen. Repeated knocks bring up an effect that gives a
 * logged-in user a card and shows a guest a dialog.
 */
package com.galmenex.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galmenex.R
import com.galmenex.ServerRule
import com.galmenex.answer
import com.galmenex.http.ApiList
import com.galmenex.http.ApiListProvider
import com.galmenex.prefs.AppSettings
import com.galmenex.user.UserManager
import com.galmenex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.galmenex.prefs.AnimationPreferences
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val serverRule = ServerRule()

    /**
     * Gives the merit the server reports for the logged-in user, or null when the response or its
     * data is missing.
     */
    private fun serverMerit() = answer(ApiListProvider.getApiList().requestUserInfo()).first?.data?.merit

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun eachKnockCountsTodayAndInTotalAndReachesTheServer() {
        UserManager.login("13800138000", "123456")
        waitFor { UserManager.isLoggedIn() }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Three clicks, so both counters must read 3 and a float text must appear.
        repeat(3) { main.findViewById<View>(R.id.rl_wooden_fish)!!.performClick() }

        assertEquals("3", text(main, R.id.tv_times_count))
        assertEquals("3", text(main, R.id.tv_today_beat_times_after_hint))
        // The first child of rl_float_text must show the text stored in AppSettings.
        assertEquals(AppSettings.getFloatText(), (main.findViewById<android.view.ViewGroup>(R.id.rl_float_text)!!.getChildAt(0) as TextView).text)
        controller.pause()

        // the report may land after a first look, so the server is asked again until it has it
        waitFor { serverMerit() == "3" }
    }

    @Test
    fun failedServerCallStillFillsTheScreenFromTheStores() {
        // Points API calls at local port 9 so the server call fails and the screen has to fall
        // back to what is stored.
        ApiList.hostOverride = "http://127.0.0.1:9"
        AppSettings.setNotLoginTodayTimesCount(4)
        // Seven increments make the stored guest total 7, while today's count, set directly, reads
        // 4.
        repeat(7) { AppSettings.incrementNotLoginTotalTimesCount() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("7", text(main, R.id.tv_times_count))
        assertEquals("4", text(main, R.id.tv_today_beat_times_after_hint))
        val background = shadowOf(main.findViewById<android.widget.ImageView>(R.id.iv_background)!!.drawable)
        // With no server answer, the background must be the bg_main resource.
        assertEquals(R.drawable.bg_main, background.createdFromResId)
    }

    /**
     * Waits until the show-times preference is 3, then clicks up to 30 times and stops as soon as
     * the effect thumbnail is visible; the assertion fails if 30 clicks never show it.
     */
    private fun knockUntilTheEffect(main: MainActivity): View {
        waitFor { AnimationPreferences.getShowTimes() == 3 }
        val effect = main.findViewById<View>(R.id.iv_animation_effect_thumbnail)!!
        repeat(30) { if (effect.visibility != View.VISIBLE) main.findViewById<View>(R.id.rl_wooden_fish)!!.performClick() }
        assertEquals(View.VISIBLE, effect.visibility)
        return effect
    }

    @Test
    fun knocksEarnAFuCardThatAUserCollectsAndAGuestIsAskedToLogInFor() {
        val guest = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        knockUntilTheEffect(guest).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        guest.findViewById<View>(R.id.fl_guide)!!.performClick() // the first start's guide, once
        assertEquals(View.GONE, guest.findViewById<View>(R.id.fl_guide)!!.visibility)

        UserManager.login("13800138001", "123456")
        waitFor { UserManager.isLoggedIn() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A second MainActivity must not show the guide again once it was dismissed.
        assertEquals(View.GONE, main.findViewById<View>(R.id.fl_guide)!!.visibility)
        val before = cardCount()
        knockUntilTheEffect(main).performClick()
        // Collecting ends on the server later, so the test waits for the card sum to grow by
        // exactly one.
        waitFor { cardCount() == before + 1 }
    }

    /**
     * Adds up every card's count from the server, taking a null list, card or count as 0.
     */
    private fun cardCount() = answer(ApiListProvider.getApiList().getFuCardList()).first?.data?.cardList?.sumOf { it?.count ?: 0 } ?: 0
}
