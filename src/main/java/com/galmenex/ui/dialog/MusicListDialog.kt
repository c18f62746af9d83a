/*
 * Shows a bottom-anchored dialog that lists music in three groups taken from MainActivity's shared
 * lists, and lets the user pick a track, play it or start its download. The current selection
 * lives in MainActivity.selectedMusic. onChecked clears the old item's check using its type and
 * positionInList, copies the new track into the selection and saves its id. Each item's download
 * listener is kept in downloadListeners with its music id, dropped when its load ends, and
 * whatever is left is detached from DownloadManager on dismiss. The playing-mode control cycles
 * sequential, single and random, updating the label, the icon, MainActivity and the preferences.
 */
package com.galmenex.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.device.ToastUtils
import com.galmenex.R
import com.galmenex.databinding.DialogMusicListBinding
import com.galmenex.download.DownloadManager
import com.galmenex.download.DownloadModel
import com.galmenex.download.DownloadTask
import com.galmenex.eventbus.EventNewDownloadTask
import com.galmenex.http.entity.MusicEntity.Music
import com.galmenex.music.OnItemCheckedListener
import com.galmenex.prefs.MusicPreferences
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.ui.activity.MainActivity
import com.galmenex.ui.view.FlowLayout
import com.galmenex.ui.view.MusicItemView as MusicListView
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.ActivityUtils
import com.galmenex.utils.DensityUtils
import com.galmenex.utils.OnLimitClickListener
import org.greenrobot.eventbus.EventBus

class MusicListDialog(private val context: Context) : OnLimitClickListener {

    companion object {
        /**
         * Values held in MainActivity.playingMode; onClick cycles them 0 → 1 → 2 → 0.
         */
        const val MODE_SEQUENTIAL = 0
        const val MODE_SINGLE = 1
        const val MODE_RANDOM = 2
    }

    /**
     * Inside the anonymous Dialog, a plain this would mean the Dialog, so the click listeners get
     * this outer instance through self.
     */
    private val self by lazy { this }
    private var content: String = ""
    /**
     * When false, the back key is also swallowed by onKeyDown; touch-outside reads it only once,
     * in onCreate.
     */
    private var canceledOnTouchOutside = true
    /**
     * Fails with ClassCastException unless the constructor is given a MainActivity.
     */
    private val activity: MainActivity = context as MainActivity
    private var screenWidth = 0
    /**
     * Subtracted on both sides of the window width; init sets it to 0, so the dialog spans the
     * full screen width.
     */
    private var horizontalMargin = 0
    private lateinit var binding: DialogMusicListBinding
    /**
     * Android runs Dialog.onCreate once, on the first show, which comes after init has inflated
     * binding, so the lateinit field is ready here.
     */
    private val dialog = object : Dialog(context, R.style.PopupDialogNormal) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(binding.root)
            val window = window
            if (window != null) {
                val lp = window.attributes
                lp.width = screenWidth - horizontalMargin * 2
                // Integer arithmetic: a 1800 px screen gives 1800 * 5 / 6 = 1500 px.
                lp.height = DensityUtils.getScreenHeight() * 5 / 6
                lp.gravity = Gravity.BOTTOM
                window.attributes = lp
                window.setWindowAnimations(R.style.SettingsDialogWindowAnim)
            }

            // Both the label and the icon route to this class's onClick, which cycles the mode.
            binding.tvPlayingMode.setOnClickListener(ActivityClickListener(self))
            binding.ivPlayingMode.setOnClickListener(ActivityClickListener(self))

            // Items are added in list order, so flow child i shows list element i;
            // getChildAt(positionInList) elsewhere depends on that.
            populateList(
                binding.llJingwen,
                MainActivity.jingwenList,
                binding.flJingwen
            )

            populateList(
                binding.llQingyin,
                MainActivity.qingyinList,
                binding.flQingyin
            )

            populateList(
                binding.llOther,
                MainActivity.otherList,
                binding.flOther
            )

            // Any value other than 0 or 1 is shown as random.
            when(MainActivity.playingMode){
                MODE_SEQUENTIAL -> {
                    binding.tvPlayingMode.text = this@MusicListDialog.context.getText(R.string.sequential_play)
                    binding.ivPlayingMode.setImageResource(R.drawable.icon_sequential_play)
                }
                MODE_SINGLE -> {
                    binding.tvPlayingMode.text = this@MusicListDialog.context.getText(R.string.single_play)
                    binding.ivPlayingMode.setImageResource(R.drawable.icon_single_play)
                }
                else -> {
                    binding.tvPlayingMode.text = this@MusicListDialog.context.getText(R.string.random_play)
                    binding.ivPlayingMode.setImageResource(R.drawable.icon_random_play)
                }
            }

            // Applied only at creation, so setCanceledOnTouchOutside2 after the first show changes
            // the back-key handling but not touch-outside.
            setCanceledOnTouchOutside(canceledOnTouchOutside)
        }


        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            // Consuming the back key keeps a non-cancelable dialog open.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!canceledOnTouchOutside) {
                    return true
                }
            }
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Keyed by listener object with the music id as value, because DownloadManager.removeListener
     * needs both.
     */
    private val downloadListeners = mutableMapOf<DownloadTask.LoadListener, Int>()

    init {
        // Detaches every listener still recorded, so item views of the closed dialog stop
        // receiving download callbacks.
        dialog.setOnDismissListener {
            for ((k, v) in downloadListeners) {
                DownloadManager.removeListener(v, k)
            }
        }
        binding = DialogMusicListBinding.inflate(LayoutInflater.from(context))
        canceledOnTouchOutside = true
        screenWidth = DensityUtils.getScreenWidth()
        horizontalMargin = 0
    }

    private fun populateList(
        container: LinearLayout,
        list: List<Music>,
        flowLayout: FlowLayout
    ){
        // An empty list adds no items and hides the whole section container.
        val isNotEmptyList = list.isNotEmpty()
        if(isNotEmptyList){
            for(music in list){
                val item = MusicListView(context)
                item.setMusic(music)
                attachItemListener(item)
                // Recorded at creation so that dismiss can detach this item's listener whether or
                // not it was registered later.
                downloadListeners[item.mDownloadListener] = music.id
                flowLayout.addView(item)
            }
        }
        container.visibility = if(isNotEmptyList) View.VISIBLE else View.GONE
    }

    private fun attachItemListener(musicListView: MusicListView) {
        musicListView.setOnItemCheckedListener(object : OnItemCheckedListener {
            // The finished listener leaves the map. Playback is touched only while the dialog is
            // visible and the loaded track is still the selection.
            override fun onLoadSuccess(
                loadedMusic: Music,
                downloadListener: DownloadTask.LoadListener
            ) {
                if(downloadListeners.containsKey(downloadListener)) {
                    downloadListeners.remove(downloadListener)
                }
                if(isShowing() && loadedMusic.id == MainActivity.selectedMusic.id){
                    try {
                        // Stops a track that is playing without a ready file, copies the
                        // downloaded path and state into the selection, then either plays it or
                        // refreshes it if it is now ready.
                        if (MainActivity.isPlayMusic() &&
                            !MainActivity.isSelectedFileReady()) {
                            MainActivity.stopMusic()
                        }
                        MainActivity.selectedMusic.filePath = loadedMusic.filePath
                        MainActivity.selectedMusic.fileState = loadedMusic.fileState
                        if (!MainActivity.isSelectedFileReady()) {
                            MainActivity.playSelected()
                        } else {
                            MainActivity.refreshSelected(true)
                        }
                        // The path is persisted only when it is non-null.
                        loadedMusic.filePath?.apply {
                            MusicPreferences.setSelectedPath(this)
                        }
                    }catch (e: Exception){}
                }
            }

            override fun onLoadFailed(downloadListener: DownloadTask.LoadListener) {
                if(downloadListeners.containsKey(downloadListener)) {
                    downloadListeners.remove(downloadListener)
                }
                // The failure toast appears only when the dialog is visible and the activity is in
                // the foreground.
                if(isShowing() && activity.isForeground) ToastUtils.showResource(R.string.music_download_failure)
            }

            override fun onChecked(checkedMusic: Music) {
                // Tapping the current selection never changes the selection; it only plays or
                // downloads, and only when nothing is playing.
                if(checkedMusic.id == MainActivity.selectedMusic.id){
                    if(!MainActivity.isPlayMusic()){
                        // A stored path plays at once; state 0 starts a download; any other state,
                        // such as 2 for downloading, does nothing.
                        if(!TextUtils.isEmpty(checkedMusic.filePath)) {
                            MainActivity.playSelected()
                        }else if(checkedMusic.fileState == 0){
                            // no local file yet: mark as loading and start the download
                            checkedMusic.fileState = 2
                            downloadMusic(musicListView)
                        }
                    }
                }else{
                    //recover pre-selected music
                    when(MainActivity.selectedMusic.type){
                        // Types 1, 2 and 3 select the list and flow layout of the old item,
                        // indexed by the old positionInList; for any other type the old check is
                        // left as is.
                        1 -> {
                            val oldMusic = MainActivity.jingwenList[MainActivity.selectedMusic.positionInList]
                            oldMusic.checked = false
                            val oldItem = binding.flJingwen.getChildAt(oldMusic.positionInList) as MusicListView
                            oldItem.refresh()
                        }
                        2 -> {
                            val oldMusic = MainActivity.qingyinList[MainActivity.selectedMusic.positionInList]
                            oldMusic.checked = false
                            val oldItem = binding.flQingyin.getChildAt(oldMusic.positionInList) as MusicListView
                            oldItem.refresh()
                        }
                        3 -> {
                            val oldMusic = MainActivity.otherList[MainActivity.selectedMusic.positionInList]
                            oldMusic.checked = false
                            val oldItem = binding.flOther.getChildAt(oldMusic.positionInList) as MusicListView
                            oldItem.refresh()
                        }
                    }
                    // Playback is stopped before the selection is overwritten. From copySelf on,
                    // selectedMusic stands for the new track, and its id is saved at the end.
                    checkedMusic.checked = true
                    if(MainActivity.isPlayMusic()) MainActivity.stopMusic()
                    checkedMusic.copySelf(MainActivity.selectedMusic)
                    // Same states as above, except that state 2 here repeats the downloading tip
                    // for the newly picked track.
                    if(!TextUtils.isEmpty(checkedMusic.filePath)){
                        MainActivity.selectedMusic.filePath = checkedMusic.filePath
                        MainActivity.playSelected()
                    }else if(checkedMusic.fileState == 0){
                        MainActivity.showDownloadingTip(checkedMusic.name)
                        checkedMusic.fileState = 2
                        downloadMusic(musicListView)
                    }else if(checkedMusic.fileState == 2){
                        MainActivity.showDownloadingTip(checkedMusic.name)
                    }
                    musicListView.refresh()
                    MusicPreferences.setSelectedId(MainActivity.selectedMusic.id)
                }
            }
        })
    }

    /**
     * Finds the item view by type and positionInList; unlike onChecked, every type other than 1
     * and 2 maps to the other section. For example, type 2 at position 4 is flQingyin's fifth
     * child. With download set, it marks the track as loading and attaches the item's listener to
     * that id's download.
     */
    fun refreshMusic(music: Music = MainActivity.selectedMusic, download: Boolean = false){
        when(music.type){
            1 -> {
                val selectedItem = binding.flJingwen.getChildAt(music.positionInList) as MusicListView
                if(download) {
                    music.fileState = 2
                    DownloadManager.addListener(music.id, selectedItem.mDownloadListener)
                }
                selectedItem.refresh()
            }
            2 -> {
                val selectedItem = binding.flQingyin.getChildAt(music.positionInList) as MusicListView
                if(download) {
                    music.fileState = 2
                    DownloadManager.addListener(music.id, selectedItem.mDownloadListener)
                }
                selectedItem.refresh()
            }
            else -> {
                val selectedItem = binding.flOther.getChildAt(music.positionInList) as MusicListView
                if(download) {
                    music.fileState = 2
                    DownloadManager.addListener(music.id, selectedItem.mDownloadListener)
                }
                selectedItem.refresh()
            }
        }
    }

    /**
     * Always downloads MainActivity.selectedMusic, not the item's own track, so callers must make
     * the item's track the selection first, as both branches of onChecked do.
     */
    fun downloadMusic(musicListView: MusicListView) {
        val downloadMusic = MainActivity.selectedMusic
        downloadMusic.fileState = 2
        val downloadModel = DownloadModel(downloadMusic.id, downloadMusic.url)
        val downloadTask = DownloadTask(downloadModel)
        downloadTask.registerListener(musicListView.mDownloadListener)
        // Recorded so that dismissing the dialog detaches this listener.
        downloadListeners[musicListView.mDownloadListener] = downloadMusic.id
        DownloadManager.addTask(downloadTask)
        // Announces the new download task on the default EventBus.
        EventBus.getDefault().post(EventNewDownloadTask(downloadMusic))
    }

    fun dismiss() {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isShowing(): Boolean {
        // A context that is not an Activity always reports not showing.
        return if(context is Activity) dialog.isShowing else false
    }

    /**
     * Returns this for chaining; set it before the first show for touch-outside to take effect.
     */
    fun setCanceledOnTouchOutside2(canceledOnTouchOutside: Boolean): MusicListDialog {
        this.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    fun setContent(content: String): MusicListDialog {
        this.content = content
        return this
    }

    fun show() {
        try {
            // Shows only for a live Activity; exceptions are printed rather than thrown.
            if (context is Activity && ActivityUtils.isActivityAlive(context)) {
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Redraws the old item without a download, then the current selection's item, passing
     * newCheckedMusic as the download flag.
     */
    fun changeCheckedMusic(oldCheckedMusic: Music, newCheckedMusic: Boolean = false) {
        refreshMusic(oldCheckedMusic, false)
        refreshMusic(download = newCheckedMusic)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_playing_mode,
            R.id.tv_playing_mode -> {
                // Each branch sets the label and icon of the next mode, e.g. 1 (single) shows
                // random and yields 2; any value outside 0 and 1 goes back to sequential.
                val newMode = when(MainActivity.playingMode){
                    MODE_SEQUENTIAL -> {
                        binding.tvPlayingMode.text = context.getText(R.string.single_play)
                        binding.ivPlayingMode.setImageResource(R.drawable.icon_single_play)
                        MODE_SINGLE
                    }
                    MODE_SINGLE -> {
                        binding.tvPlayingMode.text = context.getText(R.string.random_play)
                        binding.ivPlayingMode.setImageResource(R.drawable.icon_random_play)
                        MODE_RANDOM
                    }
                    else -> {
                        binding.tvPlayingMode.text = context.getText(R.string.sequential_play)
                        binding.ivPlayingMode.setImageResource(R.drawable.icon_sequential_play)
                        MODE_SEQUENTIAL
                    }
                }
                MainActivity.setPlayingMode(newMode)
                // Saves whatever MainActivity holds after setPlayingMode, and reports the newly
                // shown label text as the statistics parameter.
                MusicPreferences.setPlayingMode(MainActivity.playingMode)
                StatisticsUtil.onEventWithParam("musiclistClick", "modeSelection", binding.tvPlayingMode.text.toString())
            }
            else -> {}
        }
    }
}
