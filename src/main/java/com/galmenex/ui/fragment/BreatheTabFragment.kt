/*
 * Holds process-wide breathing state in a companion: session minutes, play state, the modes, the
 * server's sound scenes with the selected one, the music service and pending scene downloads.
 * isMusicBound is the entry point. Its first call binds SoundSceneMusicService and starts loading
 * scenes, and later calls only retry a failed load. The connection posts
 * EventMeditationMusicServicesBound once the service arrives, which tells callers to ask again.
 * Loaded scenes carry their local file path and a file state, 0 for not downloaded or 3 for
 * downloaded. Listeners from createLoadListener move a scene between those states when its
 * download ends.
 */
package com.galmenex.ui.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.fragment.app.Fragment
import com.galmenex.IMusicService
import com.galmenex.WoodenFishApplication
import com.galmenex.download.DownloadTask
import com.galmenex.eventbus.EventMeditationMusicServicesBound
import com.galmenex.http.ApiListProvider
import com.galmenex.http.entity.ConfigureEntity
import com.galmenex.http.entity.ConfigureEntity.SoundScene
import com.galmenex.prefs.KnockSoundStore
import com.galmenex.service.SoundSceneMusicService
import com.galmenex.sp.SPBreathe
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.bean.Response
import org.greenrobot.eventbus.EventBus

/**
 * The breathing tab: its settings (minutes, mode), the server's sound scenes with the chosen one,
 * and the bound sound-scene music service that BreatheActivity plays them through.
 */
class BreatheTabFragment : Fragment() {

    /** A breathing mode, by play state: 0 assisted sleeping, 1 calming down. */
    class Mode(val name: String)

    companion object {
        /**
         * Defaults to 1; nothing in this class changes it.
         */
        private var breatheCount = 1
        private var playState = 0
        private val modes = listOf(Mode("助眠呼吸"), Mode("平静呼吸"))
        /**
         * Filled by loadSoundScenes; getSoundScenes hands out this same list.
         */
        private val soundScenes = mutableListOf<SoundScene>()
        private var selectedIndex = 0
        /**
         * Stays -1 until a load selects a scene; the setters change index and id independently, so
         * callers keep the two consistent.
         */
        private var selectedId = -1
        private var musicService: IMusicService? = null
        /**
         * True from the bindService call until a disconnect, so a pending or live binding is never
         * requested twice.
         */
        private var binding = false
        /**
         * Set by a failed load and cleared when a load starts; it makes the next isMusicBound
         * retry.
         */
        private var sceneLoadFailed = false
        /**
         * Maps each pending download listener to the scene it updates; entries are removed when
         * the download ends.
         */
        private val dLListeners = mutableMapOf<DownloadTask.LoadListener, SoundScene>()

        private val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                musicService = IMusicService.MusicServiceStub.asInterface(service)
                // Posted after musicService is set, so receivers calling getMusicService already
                // get the service.
                EventBus.getDefault().post(EventMeditationMusicServicesBound(false))
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                musicService = null
                // Clearing binding lets the next isMusicBound bind again.
                binding = false
            }
        }

        /** Minutes of one session. */
        fun getBreatheCount() = breatheCount

        fun getPlayState() = playState

        fun getSoundSceneList(): List<Mode> = modes

        fun getMusicService() = musicService

        /** Binds the sound-scene service and loads the scenes on the first ask. */
        fun isMusicBound(): Boolean {
            // First call: bind and load, returning false. Calls while the bind is pending only
            // retry a failed load. Once connected, they return true.
            if (musicService == null && !binding) {
                binding = true
                // The application context keeps the binding independent of any single screen.
                val context: Context = WoodenFishApplication.getApplication()
                context.bindService(Intent(context, SoundSceneMusicService::class.java), connection, Context.BIND_AUTO_CREATE)
                loadSoundScenes()
            } else if (sceneLoadFailed) {
                loadSoundScenes()
            }
            return musicService != null
        }

        private fun loadSoundScenes() {
            sceneLoadFailed = false
            ApiListProvider.getApiList().fetchConfigures(emptyMap()).enqueue(object : Callback<Response<ConfigureEntity?>?> {
                override fun onResponse(call: Call<Response<ConfigureEntity?>?>?, response: Response<ConfigureEntity?>?) {
                    // Cleared even when the response has no data, leaving the list empty without
                    // marking the load failed.
                    soundScenes.clear()
                    response?.data?.soundScenes?.forEachIndexed { index, scene ->
                        scene.positionInList = index
                        // A scene with no URL or no saved file gets a null path.
                        scene.filePath = scene.url?.let { KnockSoundStore.getPlayWayByUrl(it) }?.takeIf { it.isNotEmpty() }
                        scene.fileState = if (scene.filePath == null) 0 else 3
                        soundScenes.add(scene)
                    }
                    val saved = soundScenes.indexOfFirst { it.id == SPBreathe.getSoundScene() }
                    // For example, if the saved scene id sits at position 2, selectedIndex becomes
                    // 2. If it is absent, the first scene is used.
                    selectedIndex = if (saved >= 0) saved else 0
                    // With no scenes, the selection stays unmarked and selectedId keeps its
                    // previous value.
                    soundScenes.getOrNull(selectedIndex)?.let {
                        it.selected = true
                        selectedId = it.id
                    }
                }

                override fun onFailure(call: Call<Response<ConfigureEntity?>?>?, t: Throwable?) {
                    // The list keeps whatever it held before.
                    sceneLoadFailed = true
                }
            })
        }

        fun isSoundSceneReady() = soundScenes.isNotEmpty()

        fun getSoundScenes(): List<SoundScene> = soundScenes

        fun getSelectedIndex() = selectedIndex

        fun setSelectedIndex(index: Int) {
            selectedIndex = index
        }

        fun getSelectedId() = selectedId

        fun setSelectedId(id: Int) {
            selectedId = id
        }

        /**
         * Returns the live map, which listeners created with the default argument look up.
         */
        fun getDLListeners() = dLListeners

        /** Marks its scene (looked up in the given map) downloaded, or back to not downloaded. */
        fun createLoadListener(
            listeners: MutableMap<DownloadTask.LoadListener, SoundScene> = dLListeners
        ): DownloadTask.LoadListener = object : DownloadTask.LoadListener {
            override fun onPrepared() {}

            override fun onProgress(downloaded: Long, total: Long) {}

            override fun onComplete(path: String?) {
                // remove yields the scene mapped to this listener, or null if it was never
                // registered or already ended, in which case nothing changes.
                listeners.remove(this)?.let {
                    it.filePath = path
                    it.fileState = 3
                }
            }

            override fun onFailed() {
                listeners.remove(this)?.fileState = 0
            }
        }
    }
}
