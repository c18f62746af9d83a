/*
 * Tests SettingsActivity for the main screen and for a play way. settings builds the screen,
 * optionally from an intent, keeps its controller in screens and idles the looper, and
 * destroyScreens pauses, stops and destroys each one after every test. tab clicks a child of a
 * TabSelectorView by index. The tests check that saved skin, text and theme reach an open main
 * screen and that a fixed-count machine mode returns to hand. They also check that play way
 * settings stay apart, that a member skin sends a guest to login, and that a missing sound
 * downloads.
 */
package com.galmenex.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import androidx.viewpager.widget.ViewPager
import com.galmenex.style.TextStyle
import android.widget.ImageView
import com.galmenex.R
import com.galmenex.ServerRule
import com.galmenex.prefs.AppSettings
import com.galmenex.prefs.KnockSoundSettings
import java.io.File
import com.galmenex.ui.view.SoundItemView
import com.galmenex.ui.view.TabSelectorView
import com.galmenex.user.view.LoginActivity
import com.galmenex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.robolectric.android.controller.ActivityController
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val serverRule = ServerRule()

    /** Settings screens built by a test; their preview timers stop when they are destroyed after it. */
    private val screens = mutableListOf<ActivityController<SettingsActivity>>()

    private fun settings(intent: Intent? = null): SettingsActivity {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup()
        screens.add(controller)
        // Idling lets what the screen posts on creation run before the test taps anything.
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    @After
    fun destroyScreens() = screens.forEach { it.pause().stop().destroy() }

    /**
     * The index is the child's position in the selector, so 0 and 1 are its first two tabs.
     */
    private fun tab(settings: SettingsActivity, id: Int, index: Int) =
        (settings.findViewById<TabSelectorView>(id)!!.getChildAt(index)).performClick()

    @Test
    fun doneSavesTheMainSettingsAndTheMainScreenFollows() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.iv_settings)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        val settings = settings(intent)

        // Picking the douyin fish must store wooden fish position 2.
        settings.findViewById<View>(R.id.iv_wooden_fish_douyin)!!.performClick()
        settings.findViewById<EditText>(R.id.et_float_text)!!.setText("平安")
        tab(settings, R.id.tsv_settings_texture_type, 0)
        settings.findViewById<ViewPager>(R.id.vp_settings)!!.currentItem = 1 // the theme grid
        shadowOf(Looper.getMainLooper()).idle()
        val grid = settings.findViewById<GridView>(R.id.grid_settings_background)!!
        // The item at position 1 is read before the click, so its index can be compared with the
        // stored background id.
        val theme = grid.adapter.getItem(1) as TextStyle
        grid.performItemClick(null, 1, 1)
        settings.findViewById<View>(R.id.tv_setting_complete)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(settings.isFinishing)
        assertEquals(theme.index, AppSettings.getSelectedFishBgId())
        assertEquals(2, AppSettings.getWoodenFishPosition())
        assertEquals("平安", AppSettings.getFloatText())
        val fish = main.findViewById<ImageView>(R.id.iv_wooden_fish)!!
        // The same main screen object must already show the new fish image.
        assertEquals(R.drawable.icon_wooden_fish_thumb_douyin, shadowOf(fish.drawable).createdFromResId)
        main.findViewById<View>(R.id.rl_wooden_fish)!!.performClick()
        assertEquals("平安", (main.findViewById<ViewGroup>(R.id.rl_float_text)!!.getChildAt(0) as android.widget.TextView).text)
    }

    @Test
    fun machineModeWithAFixedCountKnocksThatOftenOnTheMainScreenAndStops() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.iv_settings)!!.performClick()
        val settings = settings(shadowOf(main.get()).nextStartedActivity)
        // Tab 1 is the machine mode; with a count of 3 the main screen label must read 3次.
        tab(settings, R.id.tsv_settings_hand_operation, 1)
        settings.findViewById<EditText>(R.id.et_fix_time_beat_times)!!.setText("3")
        settings.findViewById<View>(R.id.tv_setting_complete)!!.performClick()
        val label = main.get().findViewById<android.widget.TextView>(R.id.tv_fix_times_or_fix_time)!!
        assertEquals("3次", label.text.toString())

        waitFor { AppSettings.getBeatMethod() } // back to hand once the count is knocked
        // Another 1200 ms and an idle let any extra beat arrive, so a count still at 3 shows the
        // machine stopped, and the fixed-count row must be GONE.
        Thread.sleep(1200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3", main.get().findViewById<android.widget.TextView>(R.id.tv_times_count)!!.text.toString())
        assertEquals(View.GONE, main.get().findViewById<View>(R.id.ll_fix_times_or_fix_time)!!.visibility)
        main.pause().stop().destroy()
    }

    @Test
    fun anotherTextTypeCanBeChosenAfterAnEmptyCustomText() {
        // With an empty custom text, switching to tab 1 must still work and hide the text field.
        AppSettings.setFloatText("")
        val settings = settings()
        tab(settings, R.id.tsv_settings_texture_type, 1)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.et_float_text)!!.visibility)
    }

    private fun playWaySettings(): SettingsActivity {
        // TYPE_EXTRA_KEY set to _playway7 makes the screen edit that play way's settings rather
        // than the main ones.
        val intent = Intent(Intent.ACTION_VIEW).setClassName("com.galmenex", SettingsActivity::class.java.name)
            .putExtra(SettingsActivity.TYPE_EXTRA_KEY, "_playway7")
        val settings = settings(intent)
        tab(settings, R.id.tsv_settings_hand_operation, 1)
        return settings
    }

    @Test
    fun playWaySettingsAreKeptApartAndAnEmptyCountIsRefused() {
        // Done with no count typed is refused with a toast, and the play way keeps beat method
        // true.
        playWaySettings().findViewById<View>(R.id.tv_setting_complete)!!.performClick()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fix_times_beat_times_is_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(AppSettings.getBeatMethod("_playway7"))

        val settings = playWaySettings()
        settings.findViewById<EditText>(R.id.et_fix_time_beat_times)!!.setText("5")
        settings.findViewById<View>(R.id.tv_setting_complete)!!.performClick()
        assertTrue(settings.isFinishing)
        // Saving 5 sets beat method false only for _playway7; the main screen's beat method stays
        // true.
        assertFalse(AppSettings.getBeatMethod("_playway7"))
        assertEquals(5, AppSettings.getSettingsFixTimesBeatTimes("_playway7"))
        assertTrue(AppSettings.getBeatMethod())
    }

    @Test
    fun memberSkinSendsAGuestToLogin() {
        val settings = settings()
        // A guest's tap on the gold skin must start LoginActivity and leave the stored fish
        // position at 0.
        settings.findViewById<View>(R.id.iv_wooden_fish_gold)!!.performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitFor { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        assertEquals(0, AppSettings.getWoodenFishPosition())
    }

    @Test
    fun aMissingKnockSoundDownloadsOnTapAndIsChosen() {
        MainActivity.sounds.clear()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { MainActivity.sounds.size == 3 }
        val settings = settings()
        val wood = MainActivity.sounds[1]
        (settings.findViewById<ViewGroup>(R.id.ll_sound_container)!!.getChildAt(1) as SoundItemView).mBinding.root.performClick()

        // The download counts as done once KnockSoundSettings maps the sound's URL to a stored
        // entry; the sound must then become current, with a non-empty file.
        waitFor { !KnockSoundSettings.getSoundByUrl(wood.resUrl!!).isNullOrEmpty() }
        waitFor { MainActivity.currentSound.id == wood.id }
        assertTrue(File(MainActivity.currentSound.filePath!!).length() > 0)
        // main is not in screens, so it is finished here.
        main.finish()
    }
}
