/*
 * Finishes a music download by looking up its target in the fragment's static downloadTargets map,
 * which is keyed by the listener instance. Each download therefore needs its own instance,
 * registered before it reports back. When it succeeds, the file path and fileState 3 are copied to
 * the current music and to the matching entry in the list it came from. The music may also start
 * playing. When it fails, those entries return to fileState 0. In either outcome the map entry is
 * removed.
 */
package com.galmenex.ui.fragment

import com.galmenex.R
import com.galmenex.download.DownloadTask
import com.galmenex.prefs.AppStatus
import com.galmenex.prefs.MusicFileManager
import com.galmenex.ui.activity.MainActivity
import com.galmenex.utils.ToastUtil
import com.galmenex.utils.ListUtil

class MusicDownloadListener : DownloadTask.LoadListener {
    override fun onComplete(s: String?) {
        // A listener with no entry, because it was never registered or was already removed, does
        // nothing.
        if (WoodenFishTabFragment.downloadTargets().containsKey(this)) {
            WoodenFishTabFragment.downloadTargets()[this]?.let { target ->
                val isCurrent = target.id == WoodenFishTabFragment.currentMusic().id
                if (isCurrent) {
                    // While the music list dialog is showing, a finished download updates neither
                    // the current music nor, further below, the list entry.
                    if (!WoodenFishTabFragment.mMusicListDialog.isShowing()) {
                        WoodenFishTabFragment.currentMusic().filePath = s
                        WoodenFishTabFragment.currentMusic().fileState = 3
                        s?.let { path -> MusicFileManager.instance.setMusicFile(path) }
                        val activity = WoodenFishTabFragment.hostActivity() as? MainActivity
                        // Playback reacts only when the host is a MainActivity in fish mode.
                        if (activity?.isFishMode() == true) {
                            val hasVip = AppStatus.instance.isVip()
                            // A non-VIP user whose playback is already running gets only the
                            // autoplay flag. Otherwise paused playback is stopped first, then play
                            // starts.
                            val needAutoPlay = !hasVip && WoodenFishTabFragment.isPlaying()
                            if (needAutoPlay) {
                                WoodenFishTabFragment.setAutoPlay(true)
                            } else {
                                if (WoodenFishTabFragment.isPaused()) {
                                    WoodenFishTabFragment.stopPlayback()
                                }
                                WoodenFishTabFragment.play()
                            }
                        }
                    }
                }
                // Mirror the downloaded file into the list the music was picked from.
                if (!WoodenFishTabFragment.mMusicListDialog.isShowing()) {
                    // target.type picks the list: 1 is local, 2 is history, and any other value is
                    // the main music list. findMusic looks up positionInList, and a null result
                    // skips the update.
                    when (target.type) {
                        1 -> {
                            ListUtil.findMusic(WoodenFishTabFragment.localList(), target.positionInList)?.let { music ->
                                music.filePath = s
                                music.fileState = 3
                            }
                        }
                        2 -> {
                            ListUtil.findMusic(WoodenFishTabFragment.historyList(), target.positionInList)?.let { music ->
                                music.filePath = s
                                music.fileState = 3
                            }
                        }
                        else -> {
                            ListUtil.findMusic(WoodenFishTabFragment.musicList(), target.positionInList)?.let { music ->
                                music.filePath = s
                                music.fileState = 3
                            }
                        }
                    }
                }
            }
            // The entry is removed even when its value was null, so the listener cannot act twice.
            WoodenFishTabFragment.downloadTargets().remove(this)
        }
    }

    override fun onFailed() {
        if (WoodenFishTabFragment.downloadTargets().containsKey(this)) {
            WoodenFishTabFragment.downloadTargets()[this]?.let { target ->
                val isCurrent = target.id == WoodenFishTabFragment.currentMusic().id
                if (isCurrent) {
                    // Unlike onComplete, a failure resets the current music and the list entry
                    // even while the dialog is showing.
                    WoodenFishTabFragment.currentMusic().fileState = 0
                }
                when (target.type) {
                    1 -> {
                        ListUtil.findMusic(WoodenFishTabFragment.localList(), target.positionInList)?.let { music ->
                            music.fileState = 0
                        }
                    }
                    2 -> {
                        ListUtil.findMusic(WoodenFishTabFragment.historyList(), target.positionInList)?.let { music ->
                            music.fileState = 0
                        }
                    }
                    else -> {
                        ListUtil.findMusic(WoodenFishTabFragment.musicList(), target.positionInList)?.let { music ->
                            music.fileState = 0
                        }
                    }
                }
                // The failure toast shows only when the dialog is hidden and the network is
                // available.
                if (!WoodenFishTabFragment.mMusicListDialog.isShowing() && WoodenFishTabFragment.isNetworkAvailable()) {
                    ToastUtil.showToast(R.string.music_download_failure)
                }
            }
            WoodenFishTabFragment.downloadTargets().remove(this)
        }
    }

    /**
     * Preparation and progress events change no state; only the final outcome does.
     */
    override fun onPrepared() {
    }

    override fun onProgress(current: Long, total: Long) {
    }
}
