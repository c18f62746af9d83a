/*
 * A list row for a knock sound that shows the sound's name, a checked or default background, and a
 * looping loading animation in place of the name while the file downloads. setSound stores the
 * sound, creates a SoundLoadListener for it, redraws the row and registers the listener with
 * DownloadManager under the sound's downloadId. The listener always records the outcome on its own
 * sound. It changes the views or notifies the checked listener only while it is still the row's
 * mDownloadListener, so a listener left over from an earlier setSound call does not alter a row
 * that now shows another sound.
 */
package com.galmenex.ui.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.galmenex.R
import com.galmenex.databinding.ItemSoundBinding
import com.galmenex.download.DownloadManager
import com.galmenex.download.DownloadTask
import com.galmenex.http.entity.KnockSound
import com.galmenex.music.OnItemCheckedListener
import com.galmenex.utils.ActivityClickListener
import kotlin.jvm.JvmOverloads

class SoundItemView @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the item layout becomes a child of this view when the
     * view is built.
     */
    val mBinding: ItemSoundBinding = ItemSoundBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    lateinit var mSound: KnockSound
    lateinit var mDownloadListener: DownloadTask.LoadListener
    lateinit var mCheckedListener: OnItemCheckedListener

    fun setChecked(checked: Boolean) {
        if (checked) {
            mBinding.rlContent.setBackgroundResource(R.drawable.bg_item_sound_checked)
        } else {
            mBinding.rlContent.setBackgroundResource(R.drawable.bg_item_sound_default)
        }
    }

    /**
     * Needs setSound to have run first, because mSound is lateinit. The click handler is set again
     * on each refresh, so a click always passes the sound that was current at the last refresh.
     */
    fun refresh() {
        val binding = mBinding
        val sound = mSound
        setName(sound.name)
        setChecked(sound.isChecked)
        // file state 2: download in progress
        setDownload(sound.fileState == 2)
        binding.root.setOnClickListener(ActivityClickListener { v ->
            this.onItemClicked(sound, v)
        })
    }

    fun setDownload(state: Boolean) {
        mBinding.ivLoading.visibility = if (state) View.VISIBLE else View.GONE
    }

    fun setName(name: String?) {
        mBinding.tvName.text = name
    }

    fun setOnItemCheckedListener(listener: OnItemCheckedListener) {
        this.mCheckedListener = listener
    }

    /**
     * refresh runs before the listener is registered, so the loading view already matches
     * fileState before any callback arrives.
     */
    fun setSound(sound: KnockSound) {
        this.mSound = sound
        mDownloadListener = SoundLoadListener(mBinding, sound, this)
        refresh()
        DownloadManager.addListener(sound.downloadId, mDownloadListener)
    }

    private fun onItemClicked(sound: KnockSound, v: View?) {
        mCheckedListener.onChecked(sound)
    }

    internal class SoundLoadListener(
        private val mBinding: ItemSoundBinding,
        private val sound: KnockSound,
        private val itemView: SoundItemView
    ) : DownloadTask.LoadListener {

        override fun onComplete(path: String?) {
            // The sound is updated before the identity check, so it records the downloaded file
            // even when this row has since been given another sound.
            sound.fileState = 3
            sound.filePath = path
            if (itemView.mDownloadListener !== this) return
            // The cast requires ivLoading to hold an AnimationDrawable, otherwise it throws
            // ClassCastException.
            val drawable = mBinding.ivLoading.drawable as AnimationDrawable
            drawable.stop()
            mBinding.tvName.visibility = View.VISIBLE
            mBinding.ivLoading.visibility = View.GONE
            itemView.mCheckedListener.onLoadSuccess(sound, this)
        }

        override fun onPrepared() {
            if (itemView.mDownloadListener !== this) return
            val binding = mBinding
            binding.ivLoading.visibility = View.VISIBLE
            binding.tvName.visibility = View.GONE
            val drawable = binding.ivLoading.drawable as AnimationDrawable
            drawable.start()
        }

        /**
         * No progress is shown here, and the animation started in onPrepared runs until onComplete
         * or onFailed stops it.
         */
        override fun onProgress(downloaded: Long, total: Long) {}

        override fun onFailed() {
            // fileState is reset even by a listener that is no longer current, so a later refresh
            // of any row showing this sound hides the loading view.
            sound.fileState = 0
            if (itemView.mDownloadListener !== this) return
            val drawable = mBinding.ivLoading.drawable as AnimationDrawable
            drawable.stop()
            mBinding.tvName.visibility = View.VISIBLE
            mBinding.ivLoading.visibility = View.GONE
            itemView.mCheckedListener.onLoadFailed(this)
        }
    }
}
