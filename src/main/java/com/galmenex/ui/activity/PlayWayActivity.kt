/*
 * Runs one play mode described by a StrategyFish extra. The user beats a wooden fish by tapping,
 * or a timer beats it at a set interval until a fixed number of beats or a fixed time runs out.
 * onCreate resolves the cached Lottie zip and the knock sound and downloads whichever is missing.
 * Once both are ready, startLottie loads the composition and calls initView, which reads the
 * per-mode settings (keyed by playWayN) and starts the timers. Every beat goes through
 * beatWoodenFish, which updates today's count and a period counter that a 3-second timer reports
 * to the server. Four java.util.Timer pairs (auto beats, time countdown, reporting, day-change
 * check) are each stopped by a matching stop method, and settings and foreground changes arrive
 * through EventBus.
 */
package com.galmenex.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import app.util.AppExecutors
import app.device.GsonUtils
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.ResponseUtils
import com.rj.http.bean.Response
import com.galmenex.R
import com.galmenex.WoodenFishApplication
import com.galmenex.counter.BeatCounter
import com.galmenex.databinding.ActivityPlayWayBinding
import com.galmenex.download.DownloadModel as DownloadInfo
import com.galmenex.download.DownloadManager
import com.galmenex.download.DownloadTask
import com.galmenex.eventbus.EventSettingsChange
import com.galmenex.eventbus.EventSwitchForegroundOrBackground
import com.galmenex.eventbus.EventTimesCountChange
import com.galmenex.http.ApiListProvider as ApiHelper
import com.galmenex.http.entity.KnockSound
import com.galmenex.http.entity.StrategyFish
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.prefs.AppSettings
import com.galmenex.cache.CacheUtils
import com.galmenex.prefs.KnockSoundSettings
import com.galmenex.prefs.KnockSoundStore
import com.galmenex.prefs.AppSettings as TimesCountStore
import com.galmenex.topOn.RewardVideoManager
import com.galmenex.ui.dialog.CommonDialog
import com.galmenex.ui.dialog.FreeTimeHintDialog
import com.galmenex.ui.view.floatview.EmptyFloatTextView
import com.galmenex.ui.view.floatview.FloatImageView
import com.galmenex.ui.view.floatview.FortuneTextView
import com.galmenex.user.UserManager
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.AnimatorUtils
import com.galmenex.utils.CalendarUtils
import com.galmenex.utils.DensityUtils
import com.galmenex.utils.OnLimitClickListener
import com.galmenex.utils.SoundUtils
import com.galmenex.utils.StatusBarUtils
import com.galmenex.utils.ToastUtils
import com.galmenex.utils.VibratorHelper
import com.umeng.analytics.MobclickAgent
import java.io.FileInputStream
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import java.util.zip.ZipInputStream
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description: 玩法
 */
class PlayWayActivity : BaseActivity(), OnLimitClickListener {

    /**
     * Set to this in onCreate, then used as the Context for the floating views, dialogs, vibration
     * and sound playback.
     */
    private lateinit var thiz: PlayWayActivity

    /**
     * TYPE_MOTET and TYPE_WISHES are the floatTextType values that setGameText checks; any other
     * value shows the custom text view.
     */
    companion object {
        const val TYPE_MOTET = 1
        const val TYPE_WISHES = 2
        const val REQUEST_CODE = 1
        private lateinit var mBinding: ActivityPlayWayBinding
        /**
         * Filled by addAll in onCreate from the cached sound list and cleared in onDestroy,
         * because each new screen appends to the same list again.
         */
        var sounds: MutableList<KnockSound> = mutableListOf()
        /**
         * The sound played on each beat. onCreate replaces it with a copy of the default sound or
         * with the saved selection.
         */
        var currentSound: KnockSound = KnockSound()
        /**
         * Set by onResume and onPause. beatWoodenFish plays the Lottie animation only while this
         * is true, but it still counts and plays sound.
         */
        private var isForeground: Boolean = false
        private const val KEY_ENTITY_EXTRA = "key_entity_extra"
        private const val KEY_FREE_TIME = "key_free_time"

        /**
         * The context must be a BaseActivity or the cast throws. A freeTime of -1 means no time
         * limit in inFreeTime; any other value is a start time in milliseconds that is compared
         * with System.currentTimeMillis().
         */
        fun startActivity(context: Context, sf: StrategyFish, freeTime: Long = -1L) {
            val intent = Intent(context, PlayWayActivity::class.java)
            intent.putExtra(KEY_ENTITY_EXTRA, sf)
            intent.putExtra(KEY_FREE_TIME, freeTime)
            (context as BaseActivity).startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private lateinit var floatCustomTextView: EmptyFloatTextView
    private lateinit var floatMotetTextView: FloatImageView
    private lateinit var floatWishesTextView: FortuneTextView
    /**
     * True means beats come only from taps on woodenFishLayout; false means the machine timer
     * drives them. Read from AppSettings.getBeatMethod and switched back to true when a fixed run
     * ends.
     */
    private var isHandOperation = true
    private var floatTextColor: Int = Color.WHITE  //字体颜色
    private var floatText: String? = null  //字体内容
    private var floatTextType = 0 //字体类型，0表示文本，1表示实时三签，2表示实时灵签
    private var isVibrantSwitchOn = true
    /**
     * Today's beat total. It is loaded in initView from the logged-in or logged-out store and
     * written back after every beat.
     */
    private var timesCount = 0L

    private var beatInterval = 1f // 节拍动画时每次的间隔， 单位s
    private var isFixTimes = true // 是否固定次数 true，否则就是固定时间
    /**
     * Remaining seconds, decremented once a second by the fixed-time timer and persisted on each
     * tick, so a later start resumes from it.
     */
    private var fixTimeEndTime = 0 // 结束时间 单位s
    /**
     * The configured value. It is multiplied by 60 to refill fixTimeEndTime when the countdown
     * reaches zero.
     */
    private var settingsFixTimeEndTime = 0 // 结束时间 单位min
    /**
     * Remaining automatic beats. It is decremented in beatWoodenFish and persisted after each
     * beat.
     */
    private var fixTimesBeatTimes = 0 // 节拍次数
    /**
     * The configured beat count. It refills fixTimesBeatTimes once an automatic run uses it up.
     */
    private var settingsFixTimesBeatTimes = 0 //节拍次数
    private var lastMinute = 0 // 固定分钟后 显示分钟，不显示秒
    private var machineOperationTimerTask: TimerTask? = null
    private var machineOperationTimer: Timer? = null
    private var recordTimesCountTimerTask: TimerTask? = null
    private var recordTimesCountTimer: Timer? = null
    /**
     * Beats since the last successful report. Every read and write holds the activity monitor,
     * because the report timer runs recordTimesCount on a background thread and network callbacks
     * add failed counts back.
     */
    private var thisPeriodTimesCount = 0
    private var crossDayTimerTask: TimerTask? = null
    private var crossDayTimer: Timer? = null
    private var lastSecondInMillis = 0L// 记录上次的秒
    private var fixTimeTimerTask: TimerTask? = null
    private var fixTimeTimer: Timer? = null
    private var freeTimeHintDialog: FreeTimeHintDialog? = null
    var freeTime = -1L  // 免费玩法时限
    var strategyFish: StrategyFish? = null
    private var vibrator: Vibrator? = null
    /**
     * Tells onSwitchForegroundOrBackground whether beats need stopping on background and
     * restarting on foreground.
     */
    private var isStartMachineOperation = false
    /**
     * Local path of the play-mode zip, taken from KnockSoundStore or from the download callback,
     * and opened by startLottie.
     */
    private var sourcePath = ""
    /**
     * resDownloaded and soundDownloaded must both be true before startLottie runs. Each completion
     * path checks both, so whichever finishes last starts it.
     */
    private var resDownloaded = false
    private var soundDownloaded = false
    private var woodenFishPosition = 0 // 木鱼位置
    /**
     * Built in onCreate as "_playway" plus the StrategyFish id; for id 7 it is "_playway7". Every
     * AppSettings call for this mode passes it as a key.
     */
    private var playWayN = "" // 用于存储用户数据
    private var strategyPos = 1 // 方案位置
    /**
     * A screen-bright wake lock. It is acquired when automatic beating starts and released in
     * stopMachineOperation.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    var beatTempLock = false // 防止弹窗玩法时，连续点击多次导致多个弹窗的时候锁

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        thiz = this
        mBinding = ActivityPlayWayBinding.inflate(layoutInflater)

        setContentView(mBinding.root)
        // Called again in onResume, so every return to the screen repeats it.
        AnimatorUtils.resetDurationScaleIfChanged()
        // Enables the two @Subscribe handlers below. onDestroy unregisters the activity.
        EventBus.getDefault().register(this)

        setTransparentStatusBar()

        // A missing StrategyFish leaves strategyFish null, which reaches the finish() at the end
        // of onCreate. strategyPos falls back to 1 and is only appended to analytics labels.
        intent?.let {
            strategyFish = it.getParcelableExtra(KEY_ENTITY_EXTRA)
            strategyPos = strategyFish?.pos ?: 1
            freeTime = it.getLongExtra(KEY_FREE_TIME, -1)
        }

        //提示的字体
        floatCustomTextView = EmptyFloatTextView(thiz).apply {
            setTextColor(Color.WHITE)
            textSize = 25f
            typeface = Typeface.DEFAULT_BOLD
        }
        //实时三签
        floatMotetTextView = FloatImageView(thiz).apply {
            setTextType(0)
            setColor(0)
        }
        //实时灵签
        floatWishesTextView = FortuneTextView(thiz).apply {
            setTextColor(Color.WHITE)
            textSize = 25f
            typeface = Typeface.DEFAULT_BOLD
        }

        // The safe cast leaves wakeLock null if the service is missing, and the later acquire and
        // release calls are then skipped.
        val powerManager = getSystemService(Context.POWER_SERVICE) as? PowerManager
        wakeLock = powerManager?.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ":PlayWay")

        // 加载资源
        strategyFish?.apply {
            playWayN = "_playway${this.id}"
            // A null or blank resUrl skips this block, so resDownloaded stays false.
            this.resUrl?.takeIf { it.isNotBlank() }?.let { url ->
                sourcePath = KnockSoundStore.getPlayWayByUrl(url)
                // An empty cached path means the zip is not stored yet. The loading layout and
                // progress stay visible until initView swaps the layouts back.
                if (TextUtils.isEmpty(sourcePath)) {
                    download()
                    mBinding.contentLayout.visibility = View.GONE
                    mBinding.loadingLayout.visibility = View.VISIBLE
                } else {
                    resDownloaded = true
                }
            }

            // 加载声音
            CacheUtils.getVerDataList("cache_key_knock_sounds", KnockSound::class.java)?.also {
                it.data?.filterNotNull()?.also {
                    sounds.addAll(it.map { sound ->
                        sound.apply {
                            this.type = 2
                            this.resUrl?.also {
                                this.filePath = KnockSoundSettings.getSoundByUrl(it)
                            }
                            this.fileState = 0
                        }
                    })
                }
            }
            // Moves the default sound to the front and names it "01". For example, [A,B,C] with
            // default C at index 2 becomes [C,A,B].
            val index = sounds.indexOfFirst { it.id == this.defaultSound }
            if (index > -1) {
                currentSound = sounds[index].apply {
                    this.name = "01"
                }
                if (index != 0) {
                    sounds.removeAt(index)
                    sounds.add(0, currentSound)
                }
            }
            // Makes currentSound a separate object from the list entry. If no default was found,
            // the copy is made from whatever currentSound already held.
            val sound = currentSound
            currentSound = KnockSound().also {
                it.id = sound.id
                it.fileState = sound.fileState
                it.filePath = sound.filePath
                it.resId = sound.resId
                it.resUrl = sound.resUrl
                it.name = sound.name
                it.type = sound.type
            }
            // Inserts a placeholder at index 1, or at 0 if the list is empty, and then renumbers
            // the whole list. For example, [C,A,B] becomes [C,"02",A,B], named 01 to 04; the tenth
            // entry gets "10".
            sounds.add(minOf(1, sounds.size), KnockSound(name = "02"))
            sounds.forEachIndexed { index, s ->
                val pos = index + 1
                s.name = if (pos < 10) "0$pos" else pos.toString()
            }
            // No saved selection, or JSON that does not parse, triggers a sound download. A saved
            // id of -2 keeps the default copy and downloads only if its filePath is empty. Any
            // other saved sound replaces currentSound and is treated as ready.
            KnockSoundStore.getSelectedSound(playWayN).also { sound ->
                GsonUtils.parseObject(sound, KnockSound::class.java)?.also { knockSound ->
                    if (knockSound.id == -2) {
                        if (!TextUtils.isEmpty(currentSound.filePath)) {
                            soundDownloaded = true
                        } else {
                            downloadSound()
                        }
                    } else {
                        currentSound = knockSound
                        soundDownloaded = true
                    }
                } ?: run {
                    downloadSound()
                }
            }

            //全部下载完毕，播放字体动画
            if (resDownloaded && soundDownloaded) startLottie()
        } ?: finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        beatTempLock = false
        // The list lives in the companion object, so it must be emptied here or the next
        // onCreate's addAll would duplicate entries.
        sounds.clear()
        EventBus.getDefault().unregister(this)
        // This stop also submits the last period count in its finally block.
        stopRecordTimesCountTask() // 结束记录点击的次数的任务
        stopCrossDayTimerTask() // 结束记录是否跨天的任务
        stopMachineOperation() // 结束机械节拍操作的任务
        stopFixTimeTimerTask() // 结束修改固定时间定时器
        MobclickAgent.onKillProcess(WoodenFishApplication.getApplication());
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    override fun onResume() {
        super.onResume()
        AnimatorUtils.resetDurationScaleIfChanged()
        isForeground = true
        StatisticsUtil.onEventWithParam(
            "gameplayPageShow",
            "playWay" + strategyPos,
            "次数"
        )
    }

    /**
     * Shows one floating label per beat. The single view for the current type is reused, so
     * clearing floatTextLayout and adding it again restarts its 500 ms shrink, fade and rise of
     * 100 px.
     */
    private fun setGameText() {
        val view: View = when (floatTextType) {
            TYPE_MOTET -> { // 三签
                floatMotetTextView.also {
                    it.updateText()
                    // The motet view gets a fixed 24 × 30 dp size; the other two wrap their
                    // content.
                    it.layoutParams = ViewGroup.MarginLayoutParams(
                        DensityUtils.dp2px(24f),
                        DensityUtils.dp2px(30f)
                    )
                }
            }
            TYPE_WISHES -> { // 灵签
                floatWishesTextView.also {
                    it.updateText()
                    it.layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            else -> { // 自定义文字
                floatCustomTextView.also {
                    it.text = floatText
                    it.layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
        }
        val op = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.2f)
        val oy = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.2f)
        val oa = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        val ot = ObjectAnimator.ofFloat(view, "translationY", 0f, -100f)
        val set = AnimatorSet()
        set.duration = 500
        set.interpolator = LinearInterpolator()
        set.playTogether(op, oy, oa, ot)
        set.addListener(RemoveViewListener(view, mBinding))
        mBinding.floatTextLayout.also {
            it.removeAllViews()
            it.addView(view)
        }
        // Posted so measuredWidth is read after the view has been added to the layout; the scale
        // then shrinks around its horizontal middle.
        view.post {
            view.pivotX = (view.measuredWidth / 2).toFloat()
        }
        // The animation starts 100 ms after the view is added.
        view.postDelayed({
            set.start()
        }, 100)
    }

    /**
     * Only type 2 events are handled. A running automatic mode is stopped first. When the stored
     * mode is automatic, the running counter is then seeded from the configured value, the
     * persisted running values are re-read, and startMachineOperation restarts beats if the mode
     * is automatic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSettingsChange(event: EventSettingsChange) {
        if (event.type == 2) {
            // 当前为自动敲击，先停止节拍
            if (!isHandOperation) {
                stopMachineOperation()
                if (!isFixTimes) {
                    stopFixTimeTimerTask()
                }

                if (!AppSettings.getBeatMethod(playWayN)) {
                    if (!AppSettings.getIsFixTimes(playWayN)) {
                        val endTime = AppSettings.getSettingsFixTimeEndTime(playWayN)
                        // settingsFixTimeEndTime still holds the value read before this event. If
                        // it is unchanged and the mode was already fixed-time, the stored
                        // remaining seconds are kept and the countdown resumes. Otherwise, for
                        // example 5 configured minutes are stored as 300 seconds.
                        if (endTime == settingsFixTimeEndTime && !isFixTimes) {
                            // 设置未修改且模式未切换，则不修改
                        } else {
                            // 修改了设置或切换了模式，则重新设置
                            // 需将分钟转成秒
                            AppSettings.setFixTimeEndTime(endTime * 60, playWayN)
                        }
                    } else {
                        val beatTime = AppSettings.getSettingsFixTimesBeatTimes(playWayN)
                        // Same rule for fixed counts: an unchanged count in an unchanged mode
                        // keeps the remaining beats; otherwise the configured count is restored.
                        if (beatTime == settingsFixTimesBeatTimes && isFixTimes) {
                            // 设置未修改且模式未切换，则不修改
                        } else {
                            AppSettings.setFixTimesBeatTimes(beatTime, playWayN)
                        }
                    }
                }
            } else {
                // 当前为手动敲击
                if (!AppSettings.getBeatMethod(playWayN)) {
                    if (!AppSettings.getIsFixTimes(playWayN)) {
                        val endTime = AppSettings.getSettingsFixTimeEndTime(playWayN)
                        // 需将分钟转成秒
                        AppSettings.setFixTimeEndTime(endTime * 60, playWayN)
                    } else {
                        val beatTime = AppSettings.getSettingsFixTimesBeatTimes(playWayN).toInt()
                        AppSettings.setFixTimesBeatTimes(beatTime, playWayN)
                    }
                }
            }
            readSettingsFromCache()
            startMachineOperation()
        }
    }

    /**
     * Going to the background stops automatic beats and the fixed-time countdown; their remaining
     * values are already persisted. Returning restarts automatic mode, and startMachineOperation
     * also restarts the countdown from fixTimeEndTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchForegroundOrBackground(event: EventSwitchForegroundOrBackground) {
        if (event.background) {
            // 停止机械节拍操作
            if (isStartMachineOperation) {
                stopMachineOperation()
            }
            if (!isFixTimes) {
                // 如果是固定时间，则需停止计算时间的timer
                stopFixTimeTimerTask()
            }
        } else {
            // 如果已经停掉了机械节拍操作，就需要重新启动
            if (!isHandOperation) {
                if (!isStartMachineOperation) {
                    startMachineOperation()
                }
            }
        }
    }

    /**
     * Downloads the play-mode zip. Completion records the path and may start the animation;
     * failure or a null path closes the screen through exit.
     */
    private fun download() {
        strategyFish?.also {
            val listener = object : DownloadTask.LoadListener {
                override fun onComplete(path: String?) {
                    path?.also { p ->
                        sourcePath = p
                        resDownloaded = true
                        if (resDownloaded && soundDownloaded) startLottie()
                    } ?: onFailed()
                }

                override fun onFailed() {
                    exit()
                }

                override fun onProgress(complete: Long, total: Long) {
                    // For example, 512 of 2048 bytes gives 25, shown as "25%".
                    val progress = (complete.toFloat() / total * 100).toInt()
                    mBinding.progressText.text = "$progress%"
                    mBinding.progressBar.setProgress(progress.toLong())
                }

                override fun onPrepared() {}
            }
            // The task type is 3 here and 2 in downloadSound.
            val task = DownloadTask(DownloadInfo(it.downloadId, it.resUrl, type = 3))
            task.registerListener(listener)
            DownloadManager.addTask(task)
        }
    }

    /**
     * Downloads the file of the sound captured as s. On success, every matching type-2 entry with
     * a URL in MainActivity.sounds and in this screen's list gets the path and fileState 3.
     */
    private fun downloadSound() {
        val s = currentSound
        val listener = object : DownloadTask.LoadListener {
            override fun onComplete(path: String?) {
                path?.also {
                    MainActivity.sounds.filter { sound ->
                        sound.type == 2 && sound.id == s.id && sound.resUrl != null
                    }.forEach { sound ->
                        sound.filePath = it
                        sound.fileState = 3
                    }
                    sounds.filter { sound ->
                        sound.type == 2 && sound.id == s.id && sound.resUrl != null
                    }.forEach { sound ->
                        sound.filePath = it
                        sound.fileState = 3
                    }
                    // Set separately because currentSound may be the copy made in onCreate rather
                    // than a list entry.
                    currentSound.filePath = it
                    soundDownloaded = true
                    // Saved under this mode's key, so the next onCreate takes the saved-sound
                    // branch and skips the download.
                    KnockSoundStore.saveSelectedSound(GsonUtils.toJson(currentSound), playWayN)
                    if (resDownloaded && soundDownloaded) startLottie()
                } ?: onFailed()
            }

            override fun onFailed() {
                exit()
            }

            override fun onPrepared() {}

            override fun onProgress(complete: Long, total: Long) {}
        }
        val task = DownloadTask(DownloadInfo(s.downloadId, s.resUrl, type = 2))
        task.registerListener(listener)
        DownloadManager.addTask(task)
    }

    /**
     * The isFinishing check stops a second failure, for example both downloads failing, from
     * showing a second toast.
     */
    private fun exit() {
        if (!isFinishing) {
            ToastUtils.showResource(R.string.load_source_failed)
            finish()
        }
    }

    /**
     * Receives clicks for the back and settings icons through the ActivityClickListener wrappers
     * set in initView. The settings page opens only when resUrl is non-null.
     */
    override fun onClick(v: View?) {
        v?.apply {
            when (id) {
                R.id.iv_back -> {
                    onBackPressedSupport()
                    StatisticsUtil.onEventWithParam("gameplayPageClick", "returnPlayWay" + strategyPos, "次数")
                }
                R.id.iv_settings -> {
                    strategyFish?.resUrl?.apply {
                        SettingsActivity.startActivity(thiz, playWayN, this)
                    }
                    StatisticsUtil.onEventWithParam("gameplayPageClick", "setupPlayWay" + strategyPos, "次数")
                }
            }
        }
    }

    /**
     * The result is set before super, so the caller's REQUEST_CODE result is RESULT_OK when
     * leaving by back.
     */
    override fun onBackPressedSupport() {
        setResult(RESULT_OK)
        super.onBackPressedSupport()
    }

    /**
     * Runs once from startLottie after the composition is set. A background image takes priority
     * over a background colour. Colour or image errors are swallowed, so the layout keeps its
     * defaults and floatTextColor stays white.
     */
    private fun initView() {
        mBinding.apply {
            contentLayout.visibility = View.VISIBLE
            loadingLayout.visibility = View.GONE // 加载完成，隐藏加载布局
            strategyFish?.apply {
                if (!TextUtils.isEmpty(this.background)) {
                    try {
                        val application = WoodenFishApplication.getApplication()
                        Glide.with(application).asBitmap().load(this.background)
                            .into(BackgroundTarget(mBinding))
                    } catch (e: Exception) {

                    }
                } else if (!TextUtils.isEmpty(this.backgroundColor)) {
                    try {
                        contentLayout.setBackgroundColor(Color.parseColor(this.backgroundColor.toString()))
                    } catch (e: Exception) {

                    }
                }
                try {
                    val textColor = Color.parseColor(this.textColor.toString())
                    floatTextColor = textColor
                    // One colour tints the three icons and colours the five count labels.
                    val colorStateList = createColorStateList(textColor)
                    settingsIcon.imageTintList = colorStateList
                    backButton.imageTintList = colorStateList
                    resetTimesIcon.imageTintList = colorStateList
                    timesCountBeforeHintText.setTextColor(floatTextColor)
                    timesCountText.setTextColor(floatTextColor)
                    timesCountAfterHintText.setTextColor(floatTextColor)
                    fixTimesText.setTextColor(floatTextColor)
                    fixTimesAfterHintText.setTextColor(floatTextColor)
                } catch (e: Exception) {

                }
            }

            vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

            // The status bar was made transparent in onCreate, so the title bar is pushed down by
            // its height.
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(window, thiz)
            val params = titleBarLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = statusBarHeight
            // Taps only count in manual mode; automatic beats come from the machine timer instead.
            woodenFishLayout.setOnClickListener { if (isHandOperation) beatWoodenFish() }
            resetTimesIcon.setOnClickListener(ActivityClickListener(object : OnLimitClickListener {
                override fun onClick(v: View?) {
                    CommonDialog(thiz).setContent(getString(R.string.clear_beat_times_count_confirm))
                        .setConfirmText("")
                        .setCanceledOutside(false)
                        .setOnConfirmClickListener(object : CommonDialog.OnConfirmClickListener {
                            override fun onConfirmClick() {
                                resetTimesCount()
                            }

                        })
                        .show()
                }
            }))
            backButton.setOnClickListener(ActivityClickListener(thiz))
            settingsIcon.setOnClickListener(ActivityClickListener(thiz))
        }

        // The same logged-in check picks the store on every later write in beatWoodenFish and
        // resetTimesCount.
        if (UserManager.isLoggedIn()) {
            timesCount = AppSettings.getLoginTodayTimesCount()
        } else {
            timesCount = AppSettings.getNotLoginTodayTimesCount()
        }
        // Settings must be loaded before startMachineOperation reads isHandOperation and the
        // counters.
        readSettingsFromCache()
        updateTimesCountText()
        startRecordTimesCountTask()
        startMachineOperation()
    }

    /**
     * A single state set that is an empty array matches every view state, so the colour applies in
     * all states.
     */
    private fun createColorStateList(color: Int): ColorStateList {
        return ColorStateList(
            arrayOf(
                IntArray(0)
            ),
            intArrayOf(color)
        )
    }

    /**
     * Reloads every per-mode setting into the fields. The "settings" counters are the configured
     * values; the other two are the remaining values persisted during a run.
     */
    private fun readSettingsFromCache() {
        // 顶部字体内容
        floatTextType = AppSettings.getFloatTextType(playWayN)
        floatText = AppSettings.getFloatText(playWayN)

        // 木鱼位置
        woodenFishPosition = AppSettings.getWoodenFishPosition()
        // Positions 5 and 6 are reset to 0 and saved when the logged-in total is 0.
        if (woodenFishPosition == 5 || woodenFishPosition == 6) {
            if (TimesCountStore.getLoginTotalTimesCount() == 0L) {
                woodenFishPosition = 0
                AppSettings.setWoodenFishPosition(0)
            }
        }

        // 是否开启震动
        isVibrantSwitchOn = AppSettings.getVibrantSwitch(playWayN)

        // 敲击方式
        isHandOperation = AppSettings.getBeatMethod(playWayN)
        // 获取节拍间隔
        beatInterval = AppSettings.getBeatInterval(playWayN)

        // 固定次数还是固定时间
        isFixTimes = AppSettings.getIsFixTimes(playWayN)
        settingsFixTimesBeatTimes = AppSettings.getSettingsFixTimesBeatTimes(playWayN).toInt()
        settingsFixTimeEndTime = AppSettings.getSettingsFixTimeEndTime(playWayN).toInt()
        fixTimesBeatTimes = AppSettings.getFixTimesBeatTimes(playWayN).toInt()
        fixTimeEndTime = AppSettings.getFixTimeEndTime(playWayN).toInt()
    }

    /**
     * Ticks every second after a 1-second delay and hops to the UI thread. When the last tick and
     * now fall on different days, the count is reset. It is started only once, from startLottie.
     */
    private fun startCrossDayTimerTask() {
        try {
            lastSecondInMillis = System.currentTimeMillis() // 设置一个秒前值
            crossDayTimer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    // 每秒 判断是否跨天
                    runOnUiThread {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (!CalendarUtils.isSameDayMillis(lastSecondInMillis, currentTimeMillis)) {
                            resetTimesCount()
                        }
                        lastSecondInMillis = currentTimeMillis
                    }
                }
            }
            crossDayTimerTask = task
            crossDayTimer?.schedule(task, 1000, 1000)
        } catch (e: Exception) {

        }
    }

    /**
     * Counts down one second per tick, never below 0, and persists each value. At 0 it stops
     * beating, switches this mode to manual and refills the stored time from the configured
     * minutes.
     */
    private fun startFixTimeTimerTask() {
        try {
            fixTimeTimer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        fixTimeEndTime -= 1
                        if (fixTimeEndTime < 0) {
                            fixTimeEndTime = 0
                        }
                        AppSettings.setFixTimeEndTime(fixTimeEndTime, playWayN)
                        if (fixTimeEndTime == 0) {
                            // 时间到，结束节拍并改为手动
                            stopFixTimeTimerTask()
                            stopMachineOperation()
                            mBinding.fixTimesLayout.visibility = View.INVISIBLE
                            isHandOperation = true
                            AppSettings.setBeatMethod(isHandOperation, playWayN)
                            // 重新设置结束时间，需将分钟转成秒
                            fixTimeEndTime = settingsFixTimeEndTime * 60
                            AppSettings.setFixTimeEndTime(fixTimeEndTime, playWayN)
                        } else {
                            // The display rounds up to whole minutes: 125 s gives 2 + 1 = 3, shown
                            // as "3分钟", while 120 s shows 2.
                            lastMinute = fixTimeEndTime / 60 + if (fixTimeEndTime % 60 != 0) 1 else 0
                            mBinding.fixTimesText.text = "${lastMinute}分钟"
                        }
                    }
                }
            }
            fixTimeTimerTask = task
            fixTimeTimer?.schedule(task, 1000, 1000)
        } catch (e: Exception) {

        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the fields are nulled and the next
     * start creates a new Timer.
     */
    private fun stopFixTimeTimerTask() {
        try {
            fixTimeTimerTask?.cancel()
            fixTimeTimer?.cancel()
            fixTimeTimerTask = null
            fixTimeTimer = null
        } catch (e: Exception) {

        }
    }

    private fun startRecordTimesCountTask() {
        try {
            recordTimesCountTimer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    // 每3秒 记录一次点击的次数
                    AppExecutors.executeInBackground { recordTimesCount() }
                }
            }
            recordTimesCountTimerTask = task
            recordTimesCountTimer?.schedule(task, 3000, 3000)
        } catch (e: Exception) {

        }
    }

    private fun stopRecordTimesCountTask() {
        try {
            recordTimesCountTimerTask?.cancel()
            recordTimesCountTimer?.cancel()
            recordTimesCountTimerTask = null
            recordTimesCountTimer = null
        } catch (e: Exception) {

        } finally {
            // 退出页面后，需要提交一次点击的次数
            recordTimesCount()
        }
    }

    private fun stopCrossDayTimerTask() {
        try {
            crossDayTimerTask?.cancel()
            crossDayTimer?.cancel()
            crossDayTimerTask = null
            crossDayTimer = null
        } catch (e: Exception) {

        }
    }

    private fun stopMachineOperation() {
        try {
            wakeLock?.release()
            isStartMachineOperation = false
            machineOperationTimerTask?.cancel()
            machineOperationTimer?.cancel()
            machineOperationTimer = null
            machineOperationTimerTask = null
            mBinding.fixTimesLayout.visibility = View.INVISIBLE
        } catch (e: Exception) {

        }
    }


    /**
     * Does nothing in manual mode. In fixed-count mode, 0 remaining switches back to manual and
     * returns. In fixed-time mode, a configured time of 0 hides the counter and beats without
     * limit; otherwise it shows the rounded-up minutes and starts the countdown.
     */
    private fun startMachineOperation() {
        if (!isHandOperation) {
            // 启动节拍任务
            try {
                wakeLock?.acquire()
            } catch (e: Exception) {

            }
            isStartMachineOperation = true
            mBinding.fixTimesLayout.visibility = View.VISIBLE
            if (isFixTimes) {
                // 固定次数的
                if (fixTimesBeatTimes == 0) {
                    // Also releases the wake lock acquired above.
                    stopMachineOperation()
                    isStartMachineOperation = false
                    isHandOperation = true
                    mBinding.fixTimesLayout.visibility = View.INVISIBLE
                    AppSettings.setBeatMethod(isHandOperation, playWayN)
                    return
                } else {
                    mBinding.fixTimesText.text = "${fixTimesBeatTimes}次"
                }
            } else {
                // 固定时间的
                if (settingsFixTimeEndTime == 0) {
                    mBinding.fixTimesLayout.visibility = View.INVISIBLE
                } else {
                    // For example, 90 s gives 90 / 60 = 1 plus 1 for the 30 s remainder, shown as
                    // "2分钟".
                    val m = fixTimeEndTime % 60
                    lastMinute = fixTimeEndTime / 60 + if (m == 0) 0 else 1
                    mBinding.fixTimesText.text = "${lastMinute}分钟"
                    startFixTimeTimerTask()
                }
            }
            // 执行节拍任务
            try {
                machineOperationTimer = Timer()
                val task = object : TimerTask() {
                    override fun run() {
                        runOnUiThread { if (isStartMachineOperation) beatWoodenFish() } // none after a stop
                    }
                }
                machineOperationTimerTask = task

                // 设置定时任务在1秒后开始执行，每隔一段时间执行一次
                machineOperationTimer?.schedule(task, 1000, (beatInterval * 1000).toLong())
            } catch (e: Exception) {

            }
        } else {
            isStartMachineOperation = false
        }
    }

    private fun playLottie() {
        mBinding.animationView.playAnimation()
    }

    /**
     * Opens the zip at sourcePath. A missing file throws into the catch, and a load failure, a
     * null composition or an exception closes the screen through exit.
     */
    private fun startLottie() {
        try {
            LottieCompositionFactory.fromZipStream(
                ZipInputStream(FileInputStream(sourcePath)),
                null
            )
                .addListener { composition ->
                    if (resDownloaded && soundDownloaded) {
                        // Lottie may hand a finished result to this listener twice (at once and
                        // posted); the screen is set up once, and not after it is destroyed.
                        if (isFinishing || isDestroyed || mBinding.animationView.composition != null)
                            return@addListener
                        mBinding.animationView.also {
                            if (composition != null) {
                                it.setComposition(composition)
                                // Plays once per beat, and the end listener returns it to frame 0
                                // for the next playLottie.
                                it.repeatCount = 0
                                it.setIgnoreDisabledSystemAnimations(true) // 忽略禁用的系统动画
                                it.addAnimatorListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        it.progress = 0f // 重置动画进度
                                    }
                                })
                                // The view and the day-change timer start only after the
                                // composition is in place.
                                initView()
                                startCrossDayTimerTask()
                            } else {
                                exit()
                            }
                        }
                    }
                }.addFailureListener {
                    exit()
                }
        } catch (e: Exception) {
            exit()
        }
    }

    //重置次数
    private fun resetTimesCount() {
        //次数置0
        timesCount = 0
        // Used by the reset dialog and by the day-change timer. thisPeriodTimesCount is left
        // alone, so beats not yet reported are still sent. Listeners are notified through
        // EventTimesCountChange.
        BeatCounter.record(0)
        mBinding.timesCountText.text = timesCount.toString()
        if (UserManager.isLoggedIn()) {
            AppSettings.setLoginTodayTimesCount(timesCount)
        } else {
            AppSettings.setNotLoginTodayTimesCount(timesCount)
        }
        EventBus.getDefault().post(EventTimesCountChange())
    }

    private fun updateTimesCountText() {
        mBinding.timesCountText.text = "$timesCount"
    }

    /**
     * Does nothing when no beats are pending. Only a logged-in user reports, and the counter is
     * zeroed at once. A failed report adds the count back: 12 unsent plus 3 new beats are reported
     * as 15 next time. Logged out, the counter keeps growing.
     */
    @Synchronized
    private fun recordTimesCount() {
        // 上报本时段的点击次数
        if (thisPeriodTimesCount == 0) {
            return
        }
        if (UserManager.isLoggedIn()) {
            reportBeatTimesCount(thisPeriodTimesCount)
            thisPeriodTimesCount = 0
        }
    }

    /**
     * Each beat runs these steps in order: free-time gate, animation, count, floating text,
     * vibration, sound, analytics, fixed-count countdown, then persistence.
     */
    private fun beatWoodenFish() {
        // The lock makes sure that rapid taps, or auto beats arriving after the time is up, open
        // only one dialog. It is cleared when the reward video closes or fails (AdCallback).
        // Until then every beat returns here without counting.
        if (!inFreeTime()) {
            // 免费时间已用完
            if (!beatTempLock) {
                beatTempLock = true
                showOutTimeDialog()
            }
            return
        }

        if (isForeground) {
            playLottie()
        }

        // 次数加1
        timesCount++
        updateTimesCountText()//更新次数显示
        // Increments under the same monitor that recordTimesCount and the report callbacks use.
        synchronized(this) { thisPeriodTimesCount++ }
        BeatCounter.record(1)

        setGameText()//更新字体显示

        if (isHandOperation) {// 手动操作
            if (isVibrantSwitchOn) {
                // 只有手动启动 且 震动选项 为开 才震动
                VibratorHelper.vibratePattern(
                    thiz,
                    longArrayOf(100, 100),
                    -1,
                )
            }
        }

        // Type 1 plays a bundled resource id. Other types play the file, and a null or blank path
        // falls back to R.raw.audio.
        val sound = currentSound
        if (sound.type == 1) {
            SoundUtils.playSoundResource(thiz, sound.resId)
        } else {
            sound.filePath?.takeIf { it.isNotBlank() }?.apply {
                SoundUtils.playSoundFile(thiz, this)
            } ?: run {
                SoundUtils.playSoundResource(thiz, R.raw.audio)
            }
        }

        if (isHandOperation) {
            StatisticsUtil.onEventWithParam(
                "gameplayPageClick",
                "gamePlayClick" + strategyPos,
                "手动"
            )
        } else {
            StatisticsUtil.onEventWithParam(
                "gameplayPageClick",
                "gamePlayClick" + strategyPos,
                "自动"
            )
        }

        // Only automatic fixed-count runs count down here; fixed-time runs are ended by their own
        // timer.
        if (!isHandOperation) {// 自动
            if (isFixTimes) {
                // 固定次数的情况，节拍次数减少
                mBinding.fixTimesText.text = "${--fixTimesBeatTimes}次"
                // The text is pre-decremented: with 3 remaining it shows "2次" and stores 2. On
                // reaching 0 the run stops, the mode becomes manual and the configured count is
                // restored.
                AppSettings.setFixTimesBeatTimes(fixTimesBeatTimes,playWayN)
                if (fixTimesBeatTimes > 0) {
                    // 未结束
                } else {
                    // 结束下面的节拍动画
                    stopMachineOperation()
                    mBinding.fixTimesLayout.visibility = View.INVISIBLE
                    // 改为手动
                    isHandOperation = true
                    // 设置为手动
                    AppSettings.setBeatMethod(true, playWayN)
                    // 并且重新设置节拍次数
                    fixTimesBeatTimes = settingsFixTimesBeatTimes
                    AppSettings.setFixTimesBeatTimes(fixTimesBeatTimes, playWayN)
                }
            }
        }

        // 保存次数
        if (UserManager.isLoggedIn()) {
            AppSettings.setLoginTodayTimesCount(timesCount)
            AppSettings.incrementLoginTotalTimesCount()
        } else {
            AppSettings.setNotLoginTodayTimesCount(timesCount)
            AppSettings.incrementNotLoginTotalTimesCount()
        }
    }

    /**
     * Returns early if a dialog is already showing. Confirm starts the reward video; cancel closes
     * the screen. Both paths drop the dialog reference.
     */
    private fun showOutTimeDialog() {
        if (freeTimeHintDialog?.let { it.isShowing } == true) {
            return
        }
        val dialog = FreeTimeHintDialog(thiz)
        dialog.setTitle(getString(R.string.free_time_out_title))
            .setConfirmText(
                getString(
                    R.string.free_time_out_content,
                    strategyFish?.title  ?: "新玩法"
                )
            )
            .setCanceledOutside(false)
            .setOnConfirmClickListener(object : FreeTimeHintDialog.OnConfirmClickListener {
                override fun onConfirmClick() {
                    startRewardVideoAd()
                    freeTimeHintDialog = null
                    StatisticsUtil.onEventWithParam(
                        "gameplayPageClick",
                        "playagain",
                        "次数"
                    )
                }

                override fun onCancel() {
                    StatisticsUtil.onEventWithParam(
                        "gameplayPageClick",
                        "giveup",
                        "次数"
                    )
                    freeTimeHintDialog = null
                    finish()
                }
            })
            .show()
        StatisticsUtil.onEventWithParam("gameplayPageShow", "playagain", "次数")
        freeTimeHintDialog = dialog
    }

    private fun startRewardVideoAd() {
        // The free window restarts only if the reward came before close. The beat lock is
        // released on close and on a failed ad, so a later beat can offer the dialog again.
        RewardVideoManager.showRewardVideo(this, "YOUR_PLACEMENT_ID", AdCallback(Ref.BooleanRef(), this))
    }

    /**
     * -1 means unlimited. Otherwise the time since freeTime must be between 0 and 600000 ms
     * inclusive: 600000 passes, while 600001 or a negative value (a freeTime later than now)
     * fails.
     */
    private fun inFreeTime(): Boolean {
        if (freeTime != -1L) {
            // 校验是否在时间内 10分钟 600000
            val timeDuration = System.currentTimeMillis() - freeTime
            if (0 <= timeDuration && timeDuration < 600001) {
            } else {
                return false
            }
        }
        return true
    }

    /**
     * Sends one period's count. Both a non-success response and a failure add the count back. The
     * lock is named with this@PlayWayActivity because a bare this here would be the callback
     * object, not the activity monitor used elsewhere.
     */
    private fun reportBeatTimesCount(cBeatTimesCount: Int) {
        ApiHelper.getApiList().reportBeatTimesCount(cBeatTimesCount)
            .enqueue(object : Callback<Response<Unit?>?> {
                override fun onResponse(
                    call: Call<Response<Unit?>?>?,
                    response: Response<Unit?>?
                ) {
                    if (!ResponseUtils.isSuccess(response)) {
                        synchronized(this@PlayWayActivity) { thisPeriodTimesCount += cBeatTimesCount }
                    }
                }

                override fun onFailure(
                    call: Call<Response<Unit?>?>?,
                    e: Throwable?
                ) {
                    synchronized(this@PlayWayActivity) { thisPeriodTimesCount += cBeatTimesCount }
                }
            })
    }

}
