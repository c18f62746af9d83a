/*
 * A list row that shows a music entry's name, a checked or default background, and a progress bar
 * while the entry downloads. setMusic stores the entry, builds a MusicLoadListener bound to it,
 * redraws the row and registers that listener with DownloadManager under the music id. The
 * listener writes the download outcome back into the shared entry, updates the bar, and hands
 * success or failure to the row's checked listener. A click also goes to that checked listener, so
 * setOnItemCheckedListener must be called before the first click or finished download, because
 * mCheckedListener is lateinit.
 */
package com.galmenex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.galmenex.R
import com.galmenex.databinding.ItemMusicListBinding
import com.galmenex.download.DownloadManager
import com.galmenex.download.DownloadTask
import com.galmenex.http.entity.MusicEntity
import com.galmenex.music.OnItemCheckedListener
import com.galmenex.utils.ActivityClickListener
import kotlin.jvm.JvmOverloads

class MusicItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the item layout is added as a child of this view during
     * construction.
     */
    val mBinding: ItemMusicListBinding = ItemMusicListBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    lateinit var mMusic: MusicEntity.Music
    lateinit var mDownloadListener: DownloadTask.LoadListener
    lateinit var mCheckedListener: OnItemCheckedListener

    fun setChecked(checked: Boolean) {
        if (checked) {
            mBinding.itemLayout.setBackgroundResource(R.drawable.bg_music_checked)
        } else {
            mBinding.itemLayout.setBackgroundResource(R.drawable.bg_music_default)
        }
    }

    /**
     * Reads the lateinit mMusic, so it throws if setMusic has not run. It redraws only from the
     * entry's current fields, so it reflects changes the load listener made to that entry.
     */
    fun refresh() {
        val music = mMusic
        setName(music.name)
        setChecked(music.checked)
        // file state 2: download in progress
        setDownload(music.fileState == 2)
    }

    fun setDownload(state: Boolean) {
        mBinding.progressBar.visibility = if (state) { View.VISIBLE } else { View.GONE }
    }

    fun setName(name: String?) {
        mBinding.nameText.setText(name)
    }

    /**
     * refresh runs before the listener is registered, so the bar already matches fileState before
     * any download callback arrives.
     */
    fun setMusic(music: MusicEntity.Music) {
        this.mMusic = music
        mDownloadListener = MusicLoadListener(mBinding, music, this)
        refresh()
        DownloadManager.addListener(music.id, mDownloadListener)
    }

    fun setOnItemCheckedListener(listener: OnItemCheckedListener) {
        this.mCheckedListener = listener
        mBinding.root.setOnClickListener(ActivityClickListener { v ->
            this.onItemClicked(v)
        })
    }

    private fun onItemClicked(v: View?) {
        mCheckedListener.onChecked(mMusic)
    }

    /**
     * Unlike SoundLoadListener, it does not compare itself to itemView.mDownloadListener, so each
     * callback it receives acts on this row's bar.
     */
    internal class MusicLoadListener(
        private val mBinding: ItemMusicListBinding,
        private val music: MusicEntity.Music,
        private val itemView: MusicItemView
    ) : DownloadTask.LoadListener {

        override fun onComplete(path: String?) {
            music.fileState = 3
            music.filePath = path
            mBinding.progressBar.visibility = View.GONE
            itemView.mCheckedListener.onLoadSuccess(music, this)
        }

        override fun onPrepared() {
            mBinding.progressBar.visibility = View.VISIBLE
        }

        override fun onProgress(downloaded: Long, total: Long) {
            val binding = mBinding
            binding.progressBar.visibility = View.VISIBLE
            // Percentage as a float, e.g. 512 of 2048 bytes gives 25.0.
            val progress: Float = downloaded * 100f / total
            binding.progressBar.setProgress(progress)
        }

        override fun onFailed() {
            // Resetting fileState to 0 means a later refresh hides the bar for this entry.
            music.fileState = 0
            mBinding.progressBar.visibility = View.GONE
            mBinding.progressBar.setProgress(12f)
            itemView.mCheckedListener.onLoadFailed(this)
        }
    }
}
