/*
 * Exercises background music with the real BackgroundMusicService bound. From the list screen, an
 * entry is downloaded, previewed through the service and applied. From the main screen's dialog,
 * an entry is picked and then stopped. The assertions read the shared state straight from
 * MusicPreferences and MainActivity's static members.
 */
package com.galmenex.music

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmenex.IMusicService
import com.galmenex.R
import com.galmenex.ServerRule
import com.galmenex.http.ApiList
import com.galmenex.prefs.MusicPreferences
import com.galmenex.service.BackgroundMusicService
import com.galmenex.ui.activity.BackgroundMusicActivity
import com.galmenex.ui.activity.MainActivity
import com.galmenex.ui.view.FlowLayout
import com.galmenex.ui.view.MusicItemView
import com.galmenex.waitFor
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class MusicTest {
    @get:Rule
    val serverRule = ServerRule()
    /**
     * A proxy over the same binder that the activities receive, so the test sees the service's
     * current path as they do.
     */
    private lateinit var service: IMusicService

    /** Binding the music service hands over the real service's binder, and every file plays 1 s. */
    @Before
    fun bindRealService() {
        // A preparation delay of 0 lets each file finish preparing at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.setupService(BackgroundMusicService::class.java).onBind(null)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BackgroundMusicService::class.java), binder)
        service = IMusicService.MusicServiceStub.asInterface(binder)!!
    }

    @Test
    fun theListDownloadsPreviewsThroughTheServiceAndApplyIsKeptAndPlayedOnTheMainScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = Robolectric.buildActivity(BackgroundMusicActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_jingwen)!!
        waitFor { list.adapter!!.itemCount == 2 } // the "no music" entry and the server's one
        // Measuring and laying the list out by hand makes it bind its rows, so getChildAt(1)
        // returns the server's entry.
        list.measure(1000, 2000)
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(1).performClick()

        val url = ApiList.hostOverride + "/files/music_heart_sutra.wav"
        // The download stores its file path under the URL as key, so an empty value means it has
        // not finished.
        waitFor { MusicPreferences.getStringByKey(url).isNotEmpty() }
        val file = MusicPreferences.getStringByKey(url)
        assertTrue(File(file).length() > 0)
        waitFor { service.currentPath == file }
        // The row's progress ring has moved past zero once the download ran.
        assertTrue(list.getChildAt(1).findViewById<com.galmenex.ui.view.DonutProgress>(R.id.dp_download).progress > 0f)

        waitFor { list.getChildAt(1).findViewById<View>(R.id.tv_apply).visibility == View.VISIBLE }
        list.getChildAt(1).findViewById<View>(R.id.tv_apply).performClick()
        // Tapping apply finishes the list screen, and idling lets the main screen act on the new
        // selection.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        // The selected id, the path, the playing flag and the title on the main screen all come
        // from the applied entry.
        assertEquals(11, MusicPreferences.getSelectedId())
        assertEquals(file, MusicPreferences.getSelectedPath())
        assertTrue(MainActivity.isPlayMusic())
        assertEquals("心经", main.findViewById<TextView>(R.id.tv_music_name)!!.text.toString())
    }

    @Test
    fun theMainScreensListPicksAndStopsMusic() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen fills its list from the server asynchronously, so the dialog is opened
        // only after its one entry arrives.
        waitFor { MainActivity.qingyinList.size == 1 }
        main.findViewById<View>(R.id.ll_music)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val item = dialog.findViewById<FlowLayout>(R.id.fl_qingyin)!!.getChildAt(0) as MusicItemView
        item.mBinding.root.performClick()

        waitFor { MainActivity.isPlayMusic() }
        assertEquals(21, MusicPreferences.getSelectedId())
        // Picking sets MainActivity.selectedMusic and hands its file to the service, so the two
        // paths match.
        assertEquals(MainActivity.selectedMusic.filePath, service.currentPath)
        main.findViewById<View>(R.id.iv_music_control)!!.performClick()
        // The stop takes effect within the click, since no looper idle runs before the check.
        assertFalse(MainActivity.isPlayMusic())
    }
}
