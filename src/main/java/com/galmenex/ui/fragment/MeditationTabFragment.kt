package com.galmenex.ui.fragment

import androidx.fragment.app.Fragment
import com.galmenex.download.DownloadTask
import com.galmenex.http.entity.ConfigureEntity.SoundScene

/**
 * The meditation tab's share in the sound scenes: the scenes it lists and their downloads, which
 * BreatheActivity keeps in step with its own. It lists none until it is shown.
 */
class MeditationTabFragment : Fragment() {
    companion object {
        private val soundScenes = mutableListOf<SoundScene>()
        val dLListeners = mutableMapOf<DownloadTask.LoadListener, SoundScene>()

        fun getSoundScenes(): List<SoundScene> = soundScenes

        fun isSoundSceneEnabled() = soundScenes.isNotEmpty()

        fun createLoadListener(): DownloadTask.LoadListener = BreatheTabFragment.createLoadListener(dLListeners)
    }
}
