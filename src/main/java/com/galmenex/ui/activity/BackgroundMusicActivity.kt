/*
 * Lets the user preview and choose background music from two server-provided lists, jingwen and
 * qingyin, played through a bound IMusicService. The list is fetched on start. A response with a
 * new version is merged with local download paths, cached as JSON in MusicPrefs and rendered;
 * otherwise the cached JSON is rendered, and the empty or error view shows when neither yields
 * tracks. Each adapter row reports taps, finished downloads and its apply button to one
 * OnItemCheckedListener, which starts or pauses the service and keeps the checked flag in step
 * across both adapters. The saved selection id, path and type decide which row starts selected and
 * what plays once both data and service connection are ready; applying a row writes them back and
 * closes the screen.
 */
package com.galmenex.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.ResponseUtils as ResponseUtil
import com.rj.http.bean.Response
import com.galmenex.IMusicService
import com.galmenex.R
import com.galmenex.databinding.ActivityBackgroundMusicBinding
import com.galmenex.databinding.ItemBackgroundMusicBinding
import com.galmenex.download.DownloadManager
import com.galmenex.download.DownloadModel as DownloadRequest
import com.galmenex.download.DownloadTask
import com.galmenex.eventbus.EventSwitchMusic
import com.galmenex.http.ApiListProvider
import com.galmenex.http.entity.MusicEntity
import com.galmenex.http.entity.MusicEntity.Music
import com.galmenex.service.BackgroundMusicService
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.prefs.MusicPreferences as MusicPrefs
import com.galmenex.utils.ActivityClickListener as DialogClickListener
import com.galmenex.utils.OnLimitClickListener
import com.galmenex.utils.StatusBarUtils as WindowUtil
import app.device.GsonUtils as JsonHelper
import com.galmenex.utils.ToastUtils as ToastHelper
import org.greenrobot.eventbus.EventBus

/**
 * Implements OnLimitClickListener so the two tab views can route their clicks to onClick through
 * DialogClickListener(this).
 */
class BackgroundMusicActivity : BaseActivity(), OnLimitClickListener {
    private lateinit var jingwenAdapter: BgMusicAdapter
    private lateinit var qingyinAdapter: BgMusicAdapter
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; every call on it uses
     * ?., so playback requests made while it is null are dropped.
     */
    private var musicService: IMusicService? = null
    /**
     * Last rendered entity; its Music objects are the same ones held by the adapters, so download
     * results written to a track are included when onLoadSuccess re-caches it.
     */
    private var musicEntity: MusicEntity? = null
    /**
     * Set by onApplied before it closes the screen, which stops onBackPressedSupport from posting
     * EventSwitchMusic(false).
     */
    private var applied = false
    /**
     * Becomes true on the first tab click, so selectJingWen and selectQingYin record statistics
     * only for user switches, not for the tab renderUI picks.
     */
    private var tabChanged = false
    /**
     * True when renderUI found the saved id with a matching type; also read by onServiceConnected
     * to decide whether to start playback.
     */
    var selectedAndChecked = false
    /**
     * Set only by showEmpty and read when leaving the screen.
     */
    private var empty = false
    /**
     * Saved selection id from MusicPrefs, matched together with currentType in renderUI.
     */
    private var currentSelectedId = -1
    /**
     * Id of the row being previewed; -1 and -2 are treated as the off entries, which pause
     * playback and keep onResume from calling play.
     */
    private var currentCheckedId = -1
    /**
     * Saved file path played by playMusic; a blank value or the off marker plays nothing.
     */
    private var currentPath: String = ""
    /**
     * Type of the saved selection; renderUI stamps jingwen tracks 1 and qingyin tracks 2.
     */
    private var currentType = 1
    private lateinit var thisActivity: BackgroundMusicActivity
    private lateinit var binding: ActivityBackgroundMusicBinding

    /**
     * Lets onPause and onResume reach the service only while it is bound.
     */
    private var serviceBound: Boolean = false

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            serviceBound = true
            try {
                musicService = IMusicService.MusicServiceStub.asInterface(service)
                // Data may arrive before or after the connection; both renderUI and this callback
                // call playMusic, and the call made before the service connects does nothing, so
                // the saved track starts once both are ready.
                if (selectedAndChecked) {
                    playMusic()
                }
            } catch (e: Exception) {
            }
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            serviceBound = false
            musicService = null
        }
    }

    private fun getMusicList() {
        showLoading(getString(R.string.loading_data_wait), true)
        ApiListProvider.getApiList().getMusicList()
            .enqueue(object : Callback<Response<MusicEntity?>?> {
                override fun onResponse(call: Call<Response<MusicEntity?>?>?, response: Response<MusicEntity?>?) {
                    dismissLoading()
                    // A failed or data-less response falls back to the cache with fromNetwork
                    // false, so an absent cache shows the error view rather than the empty view.
                    if (ResponseUtil.isSuccess(response) && (response?.data != null)) {
                        val data = response.data
                        if (data != null) {
                            // Only a version different from the cached one replaces the cache
                            val musicData = if ((data.ver != null) &&
                                (data.ver != MusicPrefs.getMusicVersion())) {
                                data
                            } else {
                                null
                            }
                            if (musicData != null) {
                                // Paths are filled in before caching so the stored JSON keeps
                                // downloaded files linked to their tracks.
                                resolveFilePaths(musicData)
                                readAndSetLocalPath(musicData)
                                renderUI(musicData, true)
                                return
                            }
                        }
                        // Reached when the version is null or equals the stored one, so the cached
                        // copy, which carries local file paths, is rendered; fromNetwork true
                        // makes a missing cache show the empty view.
                        readAndParseCache(true)
                    } else {
                        readAndParseCache(false)
                    }
                }

                override fun onFailure(call: Call<Response<MusicEntity?>?>?, t: Throwable?) {
                    dismissLoading()
                    readAndParseCache(false)
                }
            })
    }

    private fun initView() {
        // Pushes the title bar below the transparent status bar set in onCreate.
        val statusBarHeight = WindowUtil.getStatusBarHeight(window, thisActivity)
        val titleParams = binding.rlTitleBar.layoutParams as ViewGroup.MarginLayoutParams
        titleParams.topMargin = statusBarHeight

        val clickListener = DialogClickListener(
            OnLimitClickListener { view: View? ->
                onBackClick(this, view)
            },
        )
        binding.ivBack.setOnClickListener(clickListener)

        val errorClickListener = DialogClickListener(
            OnLimitClickListener { view: View? ->
                retryLoad(binding, this, view)
            },
        )
        binding.tvNetworkError.setOnClickListener(errorClickListener)

        // Both ids start at the saved selection; renderUI later moves currentCheckedId to -1 or -2
        // if that id is not in the lists.
        val savedId = MusicPrefs.getSelectedId()
        currentSelectedId = savedId
        currentCheckedId = savedId
        currentPath = MusicPrefs.getSelectedPath()
        currentType = MusicPrefs.getSelectedType()

        jingwenAdapter = BgMusicAdapter()
        // Both adapters get the same listener logic, and it reads and updates both adapters'
        // lists.
        setOnItemCheckedListener(jingwenAdapter)
        binding.rvJingwen.layoutManager = LinearLayoutManager(thisActivity)
        binding.rvJingwen.adapter = jingwenAdapter

        qingyinAdapter = BgMusicAdapter()
        setOnItemCheckedListener(qingyinAdapter)
        binding.rvQingyin.layoutManager = LinearLayoutManager(thisActivity)
        binding.rvQingyin.adapter = qingyinAdapter

        binding.tvJingwenTab.setOnClickListener(DialogClickListener(this))
        binding.tvQingyinTab.setOnClickListener(DialogClickListener(this))

        // getMusicList returns at once; rendering happens in its callback, possibly before the
        // bind below completes.
        getMusicList()

        // BIND_AUTO_CREATE creates the service if needed; the binding is released in onDestroy.
        bindService(
            Intent(thisActivity, BackgroundMusicService::class.java),
            serviceConnection,
            BIND_AUTO_CREATE,
        )
    }

    private fun readAndParseCache(fromNetwork: Boolean) {
        // A missing or blank cache string and JSON that parses to null both end in the same
        // empty-or-error choice.
        val itemLabels = MusicPrefs.getCacheJson()?.takeIf { !it.isBlank() }
        if (itemLabels != null) {
            val cached = JsonHelper.parseObject(itemLabels, MusicEntity::class.java)
            if (cached != null) {
                renderUI(cached, fromNetwork)
                return
            }
            if (fromNetwork) showEmpty() else showError()
        } else {
            if (fromNetwork) showEmpty() else showError()
        }
    }

    /**
     * Serialises the whole entity, stores it as the cache JSON and records its version; if
     * serialisation yields null or blank, neither version nor cache is written.
     */
    private fun readAndSetLocalPath(musicData: MusicEntity) {
        val localPath = JsonHelper.toJson(musicData)?.takeIf { !it.isBlank() }
        if (localPath != null) {
            // Within this method the version is written only alongside a non-blank cache string.
            val version = musicData.ver
            if (version != null) {
                MusicPrefs.setMusicVersion(version)
            }
            MusicPrefs.setCacheJson(localPath)
        }
    }

    /**
     * Builds both adapter lists, marks the saved selection, picks the tabs and starts playback;
     * fromNetwork only chooses empty versus error when neither list has tracks.
     */
    private fun renderUI(data: MusicEntity, fromNetwork: Boolean) {
        showContent()
        musicEntity = data
        val groups = data.data
        if (groups != null) {
            // A list can be non-empty yet hold only nulls; for example list1 = [null] passes here,
            // filters to nothing below, and hasJingwen is then cleared.
            var hasJingwen = (groups.list1?.size ?: 0) > 0
            var hasQingyin = (groups.list2?.size ?: 0) > 0
            // Reset on each render so a retry does not keep a match from an earlier pass.
            selectedAndChecked = false

            if (hasJingwen) {
                val songs = groups.list1?.let { group: List<Music> ->
                    group.filterNotNull()
                }?.toMutableList()
                    ?.takeIf { songs: MutableList<Music> -> songs.size > 0 }
                val hasSongs = songs != null
                songs?.let {
                    // The first entry turns the background music off
                    val offMusic = MusicEntity.Music(
                        name = getString(R.string.has_no_music),
                        filePath = "turn_off_the_music",
                        fileState = 3,
                    )
                    // Index 0 holds the off entry, which the fallback branches below mark selected
                    // when no saved track matched.
                    it.add(0, offMusic)
                    val mapped = it.map { track: Music ->
                        track.type = 1
                        // A track matches only if both id and type agree; for example saved id 7
                        // with type 2 marks id 7 in list2 only, never in list1.
                        val existing = if ((track.id == currentSelectedId) && (currentType == 1)) track else null
                        if (existing != null) {
                            selectedAndChecked = true
                            existing.selected = true
                            existing.checked = true
                            existing
                        } else {
                            // Flags are set on every track, clearing any left on the object from
                            // earlier state.
                            track.selected = false
                            track.checked = false
                            track
                        }
                    }
                    jingwenAdapter.setDataAndRefresh(mapped)
                }
                if (!hasSongs) {
                    hasJingwen = false
                }
            }

            if (hasQingyin) {
                val songs = groups.list2?.let { group: List<Music> ->
                    group.filterNotNull()
                }?.toMutableList()
                    ?.takeIf { songs: MutableList<Music> -> songs.size > 0 }
                val hasSongs = songs != null
                songs?.let {
                    // The first entry turns the background music off
                    val offMusic = MusicEntity.Music(
                        -2,
                        getString(R.string.has_no_music),
                        filePath = "turn_off_the_music",
                        fileState = 3,
                    )
                    it.add(0, offMusic)
                    val mapped = it.map { track: Music ->
                        track.type = 2
                        val existing = if ((track.id == currentSelectedId) && (currentType == 2)) track else null
                        if (existing != null) {
                            selectedAndChecked = true
                            existing.selected = true
                            existing.checked = true
                            existing
                        } else {
                            track.selected = false
                            track.checked = false
                            track
                        }
                    }
                    qingyinAdapter.setDataAndRefresh(mapped)
                }
                if (!hasSongs) {
                    hasQingyin = false
                }
            }

            // No saved track was found, so the stored selection is cleared rather than left
            // pointing at a track no longer offered.
            if (!selectedAndChecked) {
                MusicPrefs.reset()
            }

            // With both tabs, a matched selection opens its own tab and plays; otherwise the
            // jingwen off entry becomes selected and checked and currentCheckedId becomes -1.
            if (hasJingwen && hasQingyin) {
                showTwoTab()
                if (selectedAndChecked) {
                    playMusic()
                    if (currentType == 2) {
                        selectQingYin()
                    } else {
                        selectJingWen()
                    }
                } else {
                    currentCheckedId = -1
                    selectJingWen()
                    jingwenAdapter.dataList[0].let { entry: Music ->
                        entry.selected = true
                        entry.checked = true
                    }
                    // Flags were changed after setDataAndRefresh already refreshed the list, so
                    // row 0 must be redrawn.
                    jingwenAdapter.notifyItemChanged(0)
                }
            } else if (hasJingwen) {
                showOnlyJingWen()
                if (!selectedAndChecked) {
                    currentCheckedId = -1
                    jingwenAdapter.dataList[0].let { entry: Music ->
                        entry.selected = true
                        entry.checked = true
                    }
                    jingwenAdapter.notifyItemChanged(0)
                } else {
                    playMusic()
                }
            } else if (hasQingyin) {
                showOnlyQingYin()
                if (!selectedAndChecked) {
                    // -2 here and -1 in the jingwen branches, so onResume does not resume playback
                    // while an off entry is checked.
                    currentCheckedId = -2
                    qingyinAdapter.dataList[0].let { entry: Music ->
                        entry.selected = true
                        entry.checked = true
                    }
                    qingyinAdapter.notifyItemChanged(0)
                } else {
                    playMusic()
                }
            } else {
                // Reached when both lists filtered down to nothing.
                if (fromNetwork) showEmpty() else showError()
            }
        }
    }

    /**
     * Only makes both tabs visible; the highlight comes from the selectJingWen or selectQingYin
     * call that follows.
     */
    private fun showTwoTab() {
        binding.tvJingwenTab.visibility = View.VISIBLE
        binding.tvQingyinTab.visibility = View.VISIBLE
    }

    private fun showOnlyJingWen() {
        binding.tvJingwenTab.setBackgroundResource(R.drawable.bg_hand_or_machine)
        binding.tvJingwenTab.setTextColor(Color.parseColor("#333333"))
        binding.tvQingyinTab.visibility = View.GONE
        binding.rvJingwen.visibility = View.VISIBLE
        binding.rvQingyin.visibility = View.GONE
    }

    private fun showOnlyQingYin() {
        binding.tvJingwenTab.visibility = View.GONE
        binding.tvQingyinTab.setBackgroundResource(R.drawable.bg_hand_or_machine)
        binding.tvQingyinTab.setTextColor(Color.parseColor("#333333"))
        binding.rvJingwen.visibility = View.GONE
        binding.rvQingyin.visibility = View.VISIBLE
    }

    private fun setOnItemCheckedListener(adapter: BgMusicAdapter) {
        adapter.setOnItemCheckedListener(object : OnItemCheckedListener {
            @Throws(RemoteException::class)
            override fun onLoadSuccess(music: Music) {
                // Downloads finish asynchronously, so playback starts only if the finished track
                // is still the checked one; for example tap track 4, then track 9 before 4
                // finishes, and 4's completion changes nothing on screen.
                if (!isFinishing && (music.id == currentCheckedId)) {
                    musicService?.start(music.filePath)
                    jingwenAdapter.dataList.forEach { entry ->
                        entry.checked = entry.id == music.id
                    }
                    jingwenAdapter.notifyDataSetChanged()
                    qingyinAdapter.dataList.forEach { entry ->
                        entry.checked = entry.id == music.id
                    }
                    qingyinAdapter.notifyDataSetChanged()
                }
                // Re-caches the entity so the new filePath on the downloaded track is kept; this
                // runs even when the track is no longer checked.
                musicEntity?.let { entity ->
                    readAndSetLocalPath(entity)
                }
            }

            override fun onChecked(music: Music, offState: Boolean) {
                // Tapping the already checked row does nothing.
                if (currentCheckedId != music.id) {
                    currentCheckedId = music.id
                    // When offState is false, for a track still downloading, only currentCheckedId
                    // moves; onLoadSuccess starts that track later if it is still checked.
                    if (offState) {
                        // The off entries, ids -1 and -2, pause; every other id is handed to
                        // start with its filePath.
                        if ((currentCheckedId == -1) || (currentCheckedId == -2)) {
                            musicService?.pause()
                        } else {
                            musicService?.start(music.filePath)
                        }
                        // Checked is matched by id across both adapters, so a row in the other tab
                        // loses its checked flag as well.
                        jingwenAdapter.dataList.forEach { entry ->
                            entry.checked = entry.id == music.id
                        }
                        jingwenAdapter.notifyDataSetChanged()
                        qingyinAdapter.dataList.forEach { entry ->
                            entry.checked = entry.id == music.id
                        }
                        qingyinAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onApplied(music: Music) {
                // These values are read back by initView the next time this screen opens, and the
                // path becomes currentPath for playMusic.
                MusicPrefs.setSelectedId(music.id)
                music.filePath?.let { MusicPrefs.setSelectedPath(it) }
                MusicPrefs.setSelectedType(music.type)
                // Set before the back call so onBackPressedSupport does not post
                // EventSwitchMusic(false).
                applied = true
                thisActivity.onBackPressedSupport()
                EventBus.getDefault().post(EventSwitchMusic())
                StatisticsUtil.onEventWithParam("changeMusicClick", "use", music.name)
            }
        })
    }

    /**
     * Also clears the saved selection, and the empty flag makes leaving the screen post
     * EventSwitchMusic(false).
     */
    fun showEmpty() {
        empty = true
        MusicPrefs.reset()
        binding.rlNetworkError.visibility = View.GONE
        binding.rlEmpty.visibility = View.VISIBLE
        binding.llContent.visibility = View.GONE
    }

    fun showContent() {
        binding.rlNetworkError.visibility = View.GONE
        binding.rlEmpty.visibility = View.GONE
        binding.llContent.visibility = View.VISIBLE
    }

    private fun onBackClick(activity: BackgroundMusicActivity, view: View?) {
        activity.onBackPressedSupport()
    }

    private fun selectJingWen() {
        binding.tvJingwenTab.setBackgroundResource(R.drawable.bg_hand_or_machine)
        binding.tvJingwenTab.setTextColor(Color.parseColor("#333333"))
        binding.tvQingyinTab.setBackgroundColor(0)
        binding.tvQingyinTab.setTextColor(Color.parseColor("#e6b987"))
        binding.rvJingwen.visibility = View.VISIBLE
        binding.rvQingyin.visibility = View.GONE
        // Statistics are recorded only after a user tab click; renderUI's own tab choice is not
        // counted.
        if (tabChanged) {
            StatisticsUtil.onEventWithParam("changeMusicClick", "tab", "经文")
        }
    }

    private fun selectQingYin() {
        binding.tvJingwenTab.setBackgroundColor(0)
        binding.tvJingwenTab.setTextColor(Color.parseColor("#e6b987"))
        binding.tvQingyinTab.setBackgroundResource(R.drawable.bg_hand_or_machine)
        binding.tvQingyinTab.setTextColor(Color.parseColor("#333333"))
        binding.rvJingwen.visibility = View.GONE
        binding.rvQingyin.visibility = View.VISIBLE
        if (tabChanged) {
            StatisticsUtil.onEventWithParam("changeMusicClick", "tab", "清音")
        }
    }

    /**
     * Fills each track's filePath from MusicPrefs by its url, the key onComplete writes with
     * putString; tracks without a url keep their current filePath.
     */
    private fun resolveFilePaths(musicData: MusicEntity) {
        val groups = musicData.data
        if (groups != null) {
            groups.list1?.let { group: List<Music> ->
                group.filterNotNull()
            }?.forEach { track: Music ->
                val downloadUrl = track.url
                if (downloadUrl != null) {
                    track.filePath = MusicPrefs.getStringByKey(downloadUrl)
                }
            }
            groups.list2?.let { group: List<Music> ->
                group.filterNotNull()
            }?.forEach { track: Music ->
                val downloadUrl = track.url
                if (downloadUrl != null) {
                    track.filePath = MusicPrefs.getStringByKey(downloadUrl)
                }
            }
        }
    }

    private fun retryLoad(binding: ActivityBackgroundMusicBinding, activity: BackgroundMusicActivity, view: View?) {
        // Hides the error view; getMusicList then shows loading and renders or falls back again.
        binding.rlNetworkError.visibility = View.GONE
        activity.getMusicList()
    }

    fun showError() {
        binding.rlNetworkError.visibility = View.VISIBLE
        binding.rlEmpty.visibility = View.GONE
        binding.llContent.visibility = View.GONE
    }

    override fun onBackPressedSupport() {
        // Posts the off event unless a track was applied; for example leaving after the empty
        // view, or after the saved selection vanished from the list, posts
        // EventSwitchMusic(false).
        if (!applied && (empty || !selectedAndChecked)) {
            EventBus.getDefault().post(EventSwitchMusic(false))
        }
        super.onBackPressedSupport()
    }

    /**
     * Only the two tab ids are handled; both mark tabChanged before switching so the switch is
     * counted.
     */
    override fun onClick(view: View?) {
        view?.let { v: View ->
            when (v.id) {
                R.id.tv_jingwen_tab -> {
                    tabChanged = true
                    selectJingWen()
                }

                R.id.tv_qingyin_tab -> {
                    tabChanged = true
                    selectQingYin()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        thisActivity = this
        binding = ActivityBackgroundMusicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTransparentStatusBar()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the bindService call in initView.
        unbindService(serviceConnection)
    }

    override fun onPause() {
        super.onPause()
        if (serviceBound) {
            // Playback pauses whenever this screen leaves the foreground.
            musicService?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // When an off entry, -1 or -2, is checked, playback stays paused on return.
        if (serviceBound && (currentCheckedId != -1) && (currentCheckedId != -2)) {
            musicService?.play()
        }
    }

    private fun playMusic() {
        // Plays the saved path, not a row's filePath; a blank path or the off marker skips the
        // call, and a null service drops it.
        val pathToPlay = currentPath.takeIf { p: String ->
            !p.isBlank() && (p != "turn_off_the_music")
        }
        if (null != pathToPlay) {
            musicService?.start(pathToPlay)
        }
    }

    inner class BgMusicAdapter : RecyclerView.Adapter<BgMusicAdapter.BgMusicHolder>() {
        /**
         * Exposed so the activity can flip selected and checked flags and notify directly.
         */
        val dataList: MutableList<Music> = ArrayList()
        /**
         * Handed to each holder at creation; initView sets it before any holder exists.
         */
        private var onCheckedListener: OnItemCheckedListener? = null

        override fun getItemCount(): Int = dataList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BgMusicHolder {
            return BgMusicHolder(
                ItemBackgroundMusicBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onCheckedListener,
            )
        }

        override fun onBindViewHolder(holder: BgMusicHolder, position: Int) {
            holder.bindMusic(dataList[position])
        }

        fun setOnItemCheckedListener(listener: OnItemCheckedListener?) {
            onCheckedListener = listener
        }

        fun setDataAndRefresh(data: List<Music>) {
            dataList.clear()
            dataList.addAll(data)
            // A full refresh, since the whole list is replaced.
            notifyDataSetChanged()
        }

        inner class BgMusicHolder(
            private val binding: ItemBackgroundMusicBinding,
            var onCheckedListener: OnItemCheckedListener?,
        ) : RecyclerView.ViewHolder(binding.root) {

            init {
                val progressBar = binding.downloadProgress
                // Progress runs on a 0 to 100 scale, matching the percentage onProgress computes.
                progressBar.max = 100
                val waveView = binding.musicWaveView
                waveView.addBodyWave(27)
                waveView.addBodyWave(88)
                waveView.addBodyWave(56)
            }

            fun bindMusic(music: Music?) {
                music?.let { track: Music ->
                    val itemLabels = object : DownloadTask.LoadListener {
                        @Throws(RemoteException::class)
                        override fun onComplete(filePath: String?) {
                            // State 3 and a filePath make the next tap play instead of download;
                            // the path is stored under the track url for resolveFilePaths.
                            track.fileState = 3
                            track.filePath = filePath
                            MusicPrefs.putString(track.url, track.filePath)
                            binding.downloadProgress.visibility = View.GONE
                            onCheckedListener?.onLoadSuccess(track)
                        }

                        override fun onFailed() {
                            // State 0 lets the next tap queue the download again.
                            track.fileState = 0
                            binding.downloadProgress.visibility = View.GONE
                            ToastHelper.showResource(R.string.music_download_failure)
                        }

                        override fun onProgress(downloaded: Long, total: Long) {
                            val progressBar = binding.downloadProgress
                            progressBar.visibility = View.VISIBLE
                            // For example 512 of 2048 bytes downloaded gives 25.
                            progressBar.progress = 100.0f * downloaded.toFloat() / total.toFloat()
                        }

                        override fun onPrepared() {
                        }
                    }
                    val selectListener = DialogClickListener(
                        OnLimitClickListener { view: View? ->
                            onDownloadClick(track, itemLabels, this, view)
                        },
                    )
                    itemView.setOnClickListener(selectListener)
                    binding.tvApply.setOnClickListener(DialogClickListener(
                        OnLimitClickListener { view: View? ->
                            onApplyClick(this, track, view)
                        },
                    ))
                    binding.tvName.text = track.name
                    if (track.selected) {
                        binding.ivMusicSelected.visibility = View.VISIBLE
                        binding.tvName.setTextColor(Color.parseColor("#e6b987"))
                    } else {
                        binding.ivMusicSelected.visibility = View.GONE
                        binding.tvName.setTextColor(Color.WHITE)
                    }
                    // Checked and selected means the applied track is already in use, so only the
                    // wave shows; checked with a file shows the wave and Apply; checked without a
                    // file is still downloading, so neither shows.
                    if (track.checked) {
                        if (track.selected) {
                            binding.musicWaveView.startWave()
                            binding.musicWaveView.visibility = View.VISIBLE
                            binding.tvApply.visibility = View.GONE
                        } else if (!TextUtils.isEmpty(track.filePath)) {
                            binding.musicWaveView.startWave()
                            binding.musicWaveView.visibility = View.VISIBLE
                            binding.tvApply.visibility = View.VISIBLE
                        } else {
                            binding.musicWaveView.stopWave()
                            binding.musicWaveView.visibility = View.GONE
                            binding.tvApply.visibility = View.GONE
                        }
                    } else {
                        binding.musicWaveView.stopWave()
                        binding.musicWaveView.visibility = View.GONE
                        binding.tvApply.visibility = View.GONE
                    }
                    when (track.fileState) {
                        0 -> binding.downloadProgress.visibility = View.GONE
                        2 -> binding.downloadProgress.visibility = View.VISIBLE
                        3 -> binding.downloadProgress.visibility = View.GONE
                    }
                    // Re-attach the listener to a download that may still be running
                    DownloadManager.addListener(track.id, itemLabels)
                }
            }

            private fun onApplyClick(holder: BgMusicHolder, music: Music, view: View?) {
                holder.onCheckedListener?.onApplied(music)
            }

            private fun onDownloadClick(
                music: Music,
                downloadListener: DownloadTask.LoadListener,
                holder: BgMusicHolder,
                view: View?,
            ) {
                var canPlay = true
                // A known filePath means the row can play; the off entries carry the marker path,
                // so they also land here.
                if (!TextUtils.isEmpty(music.filePath)) {
                    canPlay = true
                } else {
                    // Only state 0 queues a download, so repeated taps while the state is 2 add no
                    // further tasks.
                    if (music.fileState == 0) {
                        music.fileState = 2
                        val task = DownloadTask(DownloadRequest(music.id, music.url))
                        task.registerListener(downloadListener)
                        DownloadManager.addTask(task)
                        holder.binding.downloadProgress.visibility = View.VISIBLE
                    }
                    // Without a file, only ids -1 and -2 count as playable; other tracks report
                    // false, so onChecked just records them as checked.
                    canPlay = (music.id == -1) || (music.id == -2)
                }
                holder.onCheckedListener?.onChecked(music, canPlay)
            }
        }
    }

    /**
     * Row-to-activity callbacks: onChecked for taps, onLoadSuccess when a row's download
     * completes, onApplied for the apply button.
     */
    interface OnItemCheckedListener {
        fun onApplied(appliedMusic: MusicEntity.Music)

        fun onChecked(checkedMusic: MusicEntity.Music, canPlay: Boolean)

        @Throws(RemoteException::class)
        fun onLoadSuccess(loadedMusic: MusicEntity.Music)
    }
}
