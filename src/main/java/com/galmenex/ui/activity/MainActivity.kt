/*
 * Runs the wooden fish main screen and keeps the state that other screens reach through its
 * companion: the music lists, the selected music, the knock sounds and the live instance. onCreate
 * reads the saved choices, binds the background music service and asks MainPagePresenter for
 * effect, configuration and main data. It also starts machine knocking when that is set. Counts
 * live in AppSettings under separate guest and logged-in keys, and every display reads them back.
 * Settings, music, user state and foreground changes arrive over EventBus on the main thread.
 */
package com.galmenex.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.GsonUtils
import com.galmenex.IMusicService
import com.galmenex.R
import com.galmenex.counter.BeatCounter
import com.galmenex.databinding.ActivityMainBinding
import com.galmenex.databinding.ItemMainBinding
import com.galmenex.eventbus.EventMainBgChanged
import com.galmenex.eventbus.EventSettingsChange
import com.galmenex.eventbus.EventSwitchForegroundOrBackground
import com.galmenex.eventbus.EventSwitchMusic
import com.galmenex.eventbus.EventTimesCountChange
import com.galmenex.eventbus.EventTryPlayWay
import com.galmenex.eventbus.EventUserState
import com.galmenex.http.ApiListProvider
import com.galmenex.http.entity.ConfigureEntity
import com.galmenex.http.entity.KnockSound
import com.galmenex.http.entity.MainEntity
import com.galmenex.http.entity.MusicEntity
import com.galmenex.http.entity.MusicEntity.Music
import com.galmenex.http.entity.StrategyFish
import com.galmenex.prefs.AnimationPreferences
import com.galmenex.prefs.AppSettings
import com.galmenex.prefs.ConfigureStore
import com.galmenex.prefs.GuideStateManager
import com.galmenex.prefs.KnockSoundSettings
import com.galmenex.prefs.KnockSoundStore
import com.galmenex.prefs.MusicPreferences
import com.galmenex.service.BackgroundMusicService
import com.galmenex.ui.dialog.AnimationEffectGuideLoginDialog
import com.galmenex.ui.dialog.CommonDialog
import com.galmenex.ui.dialog.MusicListDialog
import com.galmenex.prefs.UserPrefs
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.ui.IMainPageView
import com.galmenex.ui.main.MainPagePresenter
import com.galmenex.ui.view.floatview.FloatImageView
import com.galmenex.ui.view.floatview.FortuneTextView
import com.galmenex.user.UserManager
import com.galmenex.user.view.LoginActivity
import com.galmenex.utils.ActivityUtils
import com.galmenex.utils.SoundUtils
import com.galmenex.utils.ToastUtils
import com.galmenex.utils.VibratorHelper
import com.galmenex.utils.getFilteredBackgrounds
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.ResponseUtils
import com.rj.http.bean.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * The main screen: the wooden fish page. Each knock counts one more today and in total, plays the
 * knock sound, shows the floating text and vibrates if set; knocks are reported to the server in
 * batches. The page shows the chosen theme background. In machine mode the page knocks by itself,
 * as the play way does, at the saved interval and for the fixed count or time.
 */
class MainActivity : BaseActivity(), IMainPageView {
    private lateinit var mBinding: ActivityMainBinding
    private lateinit var presenter: MainPagePresenter
    /**
     * The binding of the single page row, set when it is bound. Until then, every page update is
     * skipped.
     */
    private var page: ItemMainBinding? = null
    /**
     * Knocks counted since the last report. The first one arms reportTask, and reportKnocks drains
     * the count.
     */
    private var unreported = 0
    private val reportTask = Runnable { reportKnocks() }
    /**
     * Non-null while machine knocking runs; showFixLabel, schedule and the foreground handler read
     * it that way.
     */
    private var machineOperationTimer: Timer? = null
    /**
     * Set only for a fixed time run, which ticks once a second.
     */
    private var fixTimeTimer: Timer? = null
    /**
     * Knocks left in a fixed count run, read from AppSettings and written back after each knock.
     */
    private var fixTimesBeatTimes = 0
    /**
     * Seconds left in a fixed time run, written back each tick so that a restart resumes from it.
     */
    private var fixTimeEndTime = 0
    var isForeground = false
    private var musicService: IMusicService? = null
    private var musicListDialog: MusicListDialog? = null
    /**
     * The service can connect after onCreate returns, and selectedMusic has already been read by
     * then. Playback resumes only when the saved setting asks for music and a file path is known.
     */
    private val musicConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            musicService = IMusicService.MusicServiceStub.asInterface(service)
            if (MusicPreferences.getPlayMusic() && !selectedMusic.filePath.isNullOrEmpty()) playSelected()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Cleared on disconnect, so later play and stop calls skip the service through the
            // safe calls.
            musicService = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setTransparentStatusBar()
        setClipPaddingView(mBinding.rlTitleBar)
        mBinding.rv.layoutManager = LinearLayoutManager(this)
        mBinding.rv.adapter = PageAdapter()
        // The menu is refreshed each time before the drawer opens.
        mBinding.ivMineSettings.setOnClickListener {
            mBinding.llMenuMine.refreshMenuView()
            mBinding.drawerLayout.openDrawer(GravityCompat.START)
        }
        mBinding.llMenuMine.setOnBackClickListener(object : MineMenuView.OnBackClickListener {
            override fun onBack() = mBinding.drawerLayout.closeDrawer(GravityCompat.START)
        })
        mBinding.llMenuMine.setOnPlayWayClickListener(object : MineMenuView.OnPlayWayClickListener {
            // Both play way entries go through the same gate in openPlayWay.
            override fun clickPlayWay1(strategyFish: StrategyFish) = openPlayWay(strategyFish)

            override fun clickPlayWay2(strategyFish: StrategyFish) = openPlayWay(strategyFish)
        })
        mBinding.ivSettings.setOnClickListener { SettingsActivity.startActivity(this) }
        mBinding.llMusic.setOnClickListener {
            // Kept so that refreshSelected can reach the dialog.
            musicListDialog = MusicListDialog(this).also { it.show() }
        }
        // Toggles by the shared musicPlaying flag rather than by asking the service.
        mBinding.ivMusicControl.setOnClickListener { if (isPlayMusic()) stopMusic() else playSelected() }
        // Published before the service connects, because playSelected reaches the screen only
        // through this instance.
        instance = this
        // The guide overlay stays until it is tapped once, and the tap stores that it was shown.
        if (!GuideStateManager.hasShowGuide()) {
            mBinding.flGuide.visibility = View.VISIBLE
            mBinding.flGuide.setOnClickListener {
                mBinding.flGuide.visibility = View.GONE
                GuideStateManager.markGuideShown()
            }
        }
        playingMode = MusicPreferences.getPlayingMode()
        // Read before binding so that the connection callback finds a file path. requestMusicList
        // reads it again once the lists arrive.
        readSelectedMusic()
        bindService(Intent(this, BackgroundMusicService::class.java), musicConnection, BIND_AUTO_CREATE)
        requestMusicList()
        // When the saved sound parses to null, the bundled default is used.
        currentSound = GsonUtils.parseObject(KnockSoundSettings.getSelectedSound(), KnockSound::class.java) ?: defaultSound()
        mBinding.ivFuCardBeg.setOnClickListener {
            // Guests are sent to log in instead of to the fu card screen.
            if (UserManager.isLoggedIn()) FuCardActivity.startActivity(this) else LoginActivity.startActivity(this)
        }
        mBinding.tvShare.setOnClickListener {
            ShareActivity.start(
                this,
                getString(R.string.mine_settings_share_merit_title),
                getString(R.string.mine_settings_share_merit_content),
                R.drawable.logo,
                ConfigureStore.getAppMarketUrl()
            )
        }
        // Registered here and unregistered in onDestroy, matching the activity's lifetime.
        EventBus.getDefault().register(this)
        presenter = MainPagePresenter(this)
        presenter.requestAnimationEffect()
        presenter.requestConfigure()
        presenter.requestMain()
        // Starts knocking only when the saved method is not hand mode.
        startMachineOperation()
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
        showCounts() // a play way or the settings screen may have counted
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
        // The pending batch timer is dropped and the batch sent now, so knocks do not wait while
        // the screen is away.
        removeCallbacks(reportTask)
        reportKnocks()
    }

    override fun onDestroy() {
        // Timers are cancelled and their fields nulled first, so work already queued for the main
        // thread skips its knock.
        stopMachineOperation()
        EventBus.getDefault().unregister(this)
        unbindService(musicConnection)
        // Cleared only when it still points here, because a newer MainActivity may already have
        // replaced it.
        if (instance === this) instance = null
        super.onDestroy()
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageAdapter.PageHolder>() {
        inner class PageHolder(val binding: ItemMainBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val binding = ItemMainBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            /**
             * The one page fills the list. Its height is the parent's measured height when known,
             * or MATCH_PARENT before layout.
             */
            binding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.height.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT)
            return PageHolder(binding)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            // Remembered for showCounts, showFixLabel, showTheme and showFloatText, which all skip
            // while it is null.
            page = holder.binding
            // Taps knock only in hand mode; machine mode knocks from the timer.
            holder.binding.rlWoodenFish.setOnClickListener { if (AppSettings.getBeatMethod()) knock() }
            holder.binding.ivResetTimesCount.setOnClickListener {
                CommonDialog(this@MainActivity).setContent(getString(R.string.clear_beat_times_count_confirm))
                    .setConfirmText("")
                    .setCanceledOutside(false)
                    .setOnConfirmClickListener(object : CommonDialog.OnConfirmClickListener {
                        // Only today's count is cleared; the total stays.
                        override fun onConfirmClick() = resetTimesCount()
                    })
                    .show()
            }
            // Each rebind, such as the one notifyDataSetChanged triggers after a settings change,
            // redraws the theme, counts, label and skin.
            showTheme()
            showCounts()
            showFixLabel()
            // The saved position is clamped to 0..9, the ten skins below, so an out-of-range value
            // shows the first or the last skin.
            holder.binding.ivWoodenFish.setImageResource(WOODEN_FISH_SKINS[AppSettings.getWoodenFishPosition().coerceIn(0, 9)])
        }

        override fun getItemCount() = 1
    }

    /**
     * Guest and logged-in counts are kept apart, and the current login state picks which pair is
     * shown and increased.
     */
    private fun todayCount() =
        if (UserManager.isLoggedIn()) AppSettings.getLoginTodayTimesCount() else AppSettings.getNotLoginTodayTimesCount()

    private fun totalCount() =
        if (UserManager.isLoggedIn()) AppSettings.getLoginTotalTimesCount() else AppSettings.getNotLoginTotalTimesCount()

    private fun showCounts() {
        page?.apply {
            tvTimesCount.text = totalCount().toString()
            tvTodayBeatTimesAfterHint.text = todayCount().toString()
        }
    }

    private fun resetTimesCount() {
        if (UserManager.isLoggedIn()) AppSettings.setLoginTodayTimesCount(0) else AppSettings.setNotLoginTodayTimesCount(0)
        BeatCounter.record(0)
        // Posting the event makes every subscriber redraw its counts, this screen included.
        EventBus.getDefault().post(EventTimesCountChange())
    }

    /**
     * While machine knocking runs for a fixed count or time: "N次" or "N分钟" before "后停止". The
     * minutes are rounded up, so that the label never reads 0 while seconds remain.
     */
    private fun showFixLabel() {
        // There is no label unless machine knocking runs, and a fixed count takes precedence over
        // a fixed time. With 125 seconds left, 125 / 60 is 2 and the remainder 5 adds 1, so the
        // label shows 3.
        val label = when {
            machineOperationTimer == null -> null
            AppSettings.getIsFixTimes() -> "${fixTimesBeatTimes}次"
            fixTimeTimer != null -> "${fixTimeEndTime / 60 + if (fixTimeEndTime % 60 != 0) 1 else 0}分钟"
            else -> null
        }
        page?.apply {
            llFixTimesOrFixTime.visibility = if (label == null) View.GONE else View.VISIBLE
            tvFixTimesOrFixTime.text = label
        }
    }

    /** Each timer's work runs on the main thread, and none after its timer is stopped. */
    private fun schedule(period: Long, work: () -> Unit) = Timer().also { timer ->
        timer.schedule(timerTask { runOnUiThread { if (timer === machineOperationTimer || timer === fixTimeTimer) work() } }, 1000, period)
    }

    private fun startMachineOperation() {
        // Stopping first means a restart never leaves two timers knocking.
        stopMachineOperation()
        // A beat method of true is hand mode, and machine knocking does not start in it.
        if (AppSettings.getBeatMethod()) return
        if (AppSettings.getIsFixTimes()) {
            fixTimesBeatTimes = AppSettings.getFixTimesBeatTimes()
            // A fixed count with nothing left switches to hand mode and starts no timer; the
            // return only exits.
            if (fixTimesBeatTimes == 0) return AppSettings.setBeatMethod(true)
        } else if (AppSettings.getSettingsFixTimeEndTime() != 0) {
            // A fixed time applies only when the settings time is non-zero. The seconds come from
            // the saved countdown, so a restart resumes it.
            fixTimeEndTime = AppSettings.getFixTimeEndTime()
            fixTimeTimer = schedule(1000) {
                // Counts down one second per tick, never below 0, saving each step; reaching 0
                // ends the run.
                fixTimeEndTime = (fixTimeEndTime - 1).coerceAtLeast(0)
                AppSettings.setFixTimeEndTime(fixTimeEndTime)
                if (fixTimeEndTime == 0) endMachineOperation() else showFixLabel()
            }
        }
        // The period is the beat interval times 1000. An interval of 2 knocks every 2000 ms, with
        // the first knock after one second.
        machineOperationTimer = schedule((AppSettings.getBeatInterval() * 1000).toLong()) {
            knock()
            if (AppSettings.getIsFixTimes()) {
                // The remaining count is saved after every knock: starting at 3, the knocks leave
                // 2, then 1, then 0, and the third knock ends the run.
                AppSettings.setFixTimesBeatTimes(--fixTimesBeatTimes)
                if (fixTimesBeatTimes > 0) showFixLabel() else endMachineOperation()
            }
        }
        showFixLabel()
    }

    private fun stopMachineOperation() {
        machineOperationTimer?.cancel()
        fixTimeTimer?.cancel()
        // Nulling the fields is what stops work already handed to the main thread, because
        // schedule compares each timer against them.
        machineOperationTimer = null
        fixTimeTimer = null
        showFixLabel()
    }

    /** The fixed count or time is over: knocking turns to hand, and the next run starts anew. */
    private fun endMachineOperation() {
        stopMachineOperation()
        // Timers stop before the switch to hand mode, and then the saved counters reload from
        // settings for the next run.
        AppSettings.setBeatMethod(true)
        restartFixedRun()
    }

    private fun restartFixedRun() {
        // Settings give the fixed time in minutes, while the countdown is kept in seconds, so 5
        // minutes becomes 300.
        AppSettings.setFixTimesBeatTimes(AppSettings.getSettingsFixTimesBeatTimes())
        AppSettings.setFixTimeEndTime(AppSettings.getSettingsFixTimeEndTime() * 60)
    }

    private fun showTheme() {
        // An unset saved theme counts as 0. An id missing from the filtered list falls back to the
        // first theme, and an empty list leaves the background as it is.
        val selected = AppSettings.getSelectedFishBgId() ?: 0
        val themes = getFilteredBackgrounds()
        val theme = themes.firstOrNull { it.index == selected } ?: themes.firstOrNull()
        theme?.let { page?.ivBackground?.setImageResource(it.total) }
    }

    fun knock() {
        // Today's count is set to one more, while the total goes through its own increment.
        if (UserManager.isLoggedIn()) {
            AppSettings.setLoginTodayTimesCount(AppSettings.getLoginTodayTimesCount() + 1)
            AppSettings.incrementLoginTotalTimesCount()
        } else {
            AppSettings.setNotLoginTodayTimesCount(AppSettings.getNotLoginTodayTimesCount() + 1)
            AppSettings.incrementNotLoginTotalTimesCount()
        }
        showCounts()
        showFloatText()
        playKnockSound()
        // Vibration needs hand mode and the vibrate switch both on.
        if (AppSettings.getBeatMethod() && AppSettings.getVibrantSwitch()) {
            VibratorHelper.vibratePattern(this, longArrayOf(100, 100), -1)
        }
        StatisticsUtil.onEvent("homePageClick")
        countTowardsAnimationEffect()
        // Only the first knock of a batch arms reportTask with REPORT_DELAY_MILLIS. Later knocks
        // just add to unreported until reportKnocks clears it.
        if (unreported++ == 0) {
            postDelayed2(reportTask, REPORT_DELAY_MILLIS)
        }
    }

    /**
     * Today's fetched effect data: the first effect comes after a random count of knocks between
     * the first start and end values, later ones between the other values, at most showTimes a
     * day. The earned fu card shows by the floating buttons until it is collected.
     */
    private fun countTowardsAnimationEffect() {
        val shown = AnimationPreferences.getAlreadyShowTimesToday()
        // Nothing is counted unless today's data is fresh and fewer than showTimes effects have
        // been shown.
        if (!AnimationPreferences.isTodayDataFresh() || shown >= AnimationPreferences.getShowTimes()) return
        // The target is stored, so a pending target survives a restart. A value of 0 or less means
        // a new one is drawn.
        var target = AnimationPreferences.getRandomTimesCount()
        if (target <= 0) {
            // The first show of the day draws from the first range and later shows from the other.
            // For first values 5 and 10, the target is one of 5 to 10. A start above the end gives
            // an empty range, so nothing is counted, and values under 1 are raised to 1.
            target = if (shown == 0) {
                (AnimationPreferences.getFirstStartValue()..AnimationPreferences.getFirstEndValue())
            } else {
                (AnimationPreferences.getOtherStartValue()..AnimationPreferences.getOtherEndValue())
            }.randomOrNull()?.coerceAtLeast(1) ?: return
            AnimationPreferences.setRandomTimesCount(target)
            BeatCounter.record(0)
        }
        BeatCounter.record(1)
        // Below the target the knock only counts. Reaching it shows the card and clears the target
        // for the next draw.
        if (BeatCounter.count < target) return
        AnimationPreferences.setAlreadyShowTimesToday(shown + 1)
        AnimationPreferences.setRandomTimesCount(0)
        // The card is drawn from 1 to 4 and indexes FU_CARD_ICONS and FU_CARD_NAMES at effectId -
        // 1.
        val effectId = (1..4).random()
        mBinding.ivAnimationEffectThumbnail.setImageResource(FU_CARD_ICONS[effectId - 1])
        mBinding.ivAnimationEffectThumbnail.visibility = View.VISIBLE
        // The listener captures this draw's id, and a later draw replaces both the image and the
        // listener.
        mBinding.ivAnimationEffectThumbnail.setOnClickListener { collectAnimationEffect(effectId) }
    }

    /** A user gets the fu card; a guest is asked to log in first. */
    private fun collectAnimationEffect(effectId: Int) {
        if (!UserManager.isLoggedIn()) {
            // Guests get the login guide. Only giving up hides the card, so closing keeps it for a
            // later tap.
            AnimationEffectGuideLoginDialog(this).setAnimationEffectId(effectId)
                .setOnConfirmClickListener(object : AnimationEffectGuideLoginDialog.ClickListener {
                    override fun close() {}

                    override fun login() {
                        startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                    }

                    override fun giveUp() {
                        mBinding.ivAnimationEffectThumbnail.visibility = View.GONE
                    }

                    override fun dismiss() {}
                }).show()
            return
        }
        // The card is sent with operation 1. The thumbnail hides and the toast names the card only
        // on a successful response.
        ApiListProvider.getApiList().operateFuCard(cardId = effectId, operation = 1).enqueue(object : Callback<Response<Unit?>?> {
            override fun onResponse(call: Call<Response<Unit?>?>?, response: Response<Unit?>?) {
                if (!ResponseUtils.isSuccess(response)) return
                mBinding.ivAnimationEffectThumbnail.visibility = View.GONE
                ToastUtils.showText(getString(R.string.congratulate_get_fu_card, FU_CARD_NAMES[effectId - 1]))
            }

            // A failed call leaves the card in place for another tap.
            override fun onFailure(call: Call<Response<Unit?>?>?, t: Throwable?) {}
        })
    }

    private fun playKnockSound() {
        val sound: KnockSound? = currentSound
        when {
            // A bundled sound with a resource plays that resource. Otherwise a downloaded file
            // plays, and with neither the default raw audio plays.
            sound?.type == 1 && sound.resId != 0 -> SoundUtils.playSoundResource(this, sound.resId)
            !sound?.filePath.isNullOrBlank() -> SoundUtils.playSoundFile(this, sound?.filePath)
            else -> SoundUtils.playSoundResource(this, R.raw.audio)
        }
    }

    private fun showFloatText() {
        val container = page?.rlFloatText ?: return
        // Type 1 shows the image view and type 2 the fortune text. Any other type shows the user's
        // float text in white at size 20.
        val view: View = when (AppSettings.getFloatTextType()) {
            TYPE_MOTET -> FloatImageView(this).also { it.updateText() }
            TYPE_WISHES -> FortuneTextView(this).also { it.updateText() }
            else -> TextView(this).also {
                it.text = AppSettings.getFloatText()
                it.setTextColor(Color.WHITE)
                it.textSize = 20f
            }
        }
        view.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { addRule(RelativeLayout.CENTER_IN_PARENT) }
        // Emptying the container first keeps only the newest float text when knocks come faster
        // than the animation.
        container.removeAllViews()
        container.addView(view)
        // Over 500 ms the view shrinks to 0.2, fades out and rises 100 pixels, then removes
        // itself.
        AnimatorSet().apply {
            duration = 500
            interpolator = LinearInterpolator()
            playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.2f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.2f),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "translationY", 0f, -100f)
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    container.removeView(view)
                }
            })
            start()
        }
    }

    private fun reportKnocks() {
        // The batch is taken and zeroed before the request, so knocks made during the call start a
        // new batch.
        val num = unreported
        if (num == 0) return
        unreported = 0
        ApiListProvider.getApiList().reportBeatTimesCount(num).enqueue(object : Callback<Response<Unit?>?> {
            override fun onResponse(call: Call<Response<Unit?>?>?, response: Response<Unit?>?) {}

            override fun onFailure(call: Call<Response<Unit?>?>?, t: Throwable?) {
                // A failed batch is added back, to go out with the next one.
                unreported += num
            }
        })
    }

    override fun onFetchAnimationEffect() {}

    override fun onFetchedConfigure(configure: ConfigureEntity) {
        // The bundled sound comes first, then the server's, each with its downloaded file if any.
        sounds.clear()
        sounds.add(defaultSound())
        configure.knockSounds?.data?.filterNotNull()?.forEach { sound ->
            sound.type = 2
            // A server sound's path comes from the url cache. State 3 marks it as downloaded and 0
            // as not.
            sound.filePath = sound.resUrl?.let { KnockSoundSettings.getSoundByUrl(it) }
            sound.fileState = if (sound.filePath.isNullOrEmpty()) 0 else 3
            sounds.add(sound)
        }
        // Play ways go to the menu. The offering view and the new version mark show only when
        // their switches equal 1.
        mBinding.llMenuMine.initStrategyView(configure.strategies?.data)
        mBinding.llMenuMine.showOrHindOfferingView(configure.offeringDevEnable == 1)
        mBinding.llMenuMine.showNewVersion(configure.appUpdateSwitch == 1)
    }

    /**
     * Id 0, type 1 and the raw audio resource: the entry put first in sounds and used when no
     * saved sound parses.
     */
    private fun defaultSound() = KnockSound(id = 0, name = "01", resId = R.raw.audio, type = 1)

    /** Members play at once; others within a play way's free window, else the guide page offers it. */
    private fun openPlayWay(strategyFish: StrategyFish) {
        when {
            // The free window branch passes its remaining time to the play way. The guide page
            // receives the play way as well.
            UserPrefs.getLevel() > 0 -> PlayWayActivity.startActivity(this, strategyFish)
            KnockSoundStore.isFreeTimeActive(strategyFish.id) ->
                PlayWayActivity.startActivity(this, strategyFish, KnockSoundStore.getFreeTimeStrategyTime(strategyFish.id))
            else -> WebViewActivity.startActivity(this, ConfigureStore.getStrategyGuideUrl(), "", WebViewActivity.STYLE_DARK, strategyFish)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTryPlayWay(event: EventTryPlayWay) = openPlayWay(event.strategyFish)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSettingsChange(event: EventSettingsChange) {
        // The page is rebound for every settings change, whatever its type.
        mBinding.rv.adapter?.notifyDataSetChanged()
        if (event.type != 1) return // 2 is a play way's
        // Type 1 reloads the fixed counters from settings before restarting, so the new values
        // start from scratch.
        restartFixedRun()
        startMachineOperation()
    }

    /** Machine knocking stops in the background and goes on when the app comes back. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchForegroundOrBackground(event: EventSwitchForegroundOrBackground) {
        // The restart resumes from the saved remaining count or seconds, since both are written
        // back as they change.
        if (event.background) stopMachineOperation() else if (machineOperationTimer == null) startMachineOperation()
    }

    /** The server's music: scriptures and light music, each with its downloaded file if any. */
    private fun requestMusicList() {
        ApiListProvider.getApiList().getMusicList().enqueue(object : Callback<Response<MusicEntity?>?> {
            override fun onResponse(call: Call<Response<MusicEntity?>?>?, response: Response<MusicEntity?>?) {
                // A null list empties the matching local list, while a failed call keeps the lists
                // as they were.
                fillMusic(jingwenList, response?.data?.data?.list1, 1)
                fillMusic(qingyinList, response?.data?.data?.list2, 2)
                readSelectedMusic()
            }

            override fun onFailure(call: Call<Response<MusicEntity?>?>?, t: Throwable?) {}
        })
    }

    private fun fillMusic(list: MutableList<Music>, from: List<Music?>?, type: Int) {
        list.clear()
        // Null entries are skipped, so positions count only the entries kept. An empty cached path
        // counts as not downloaded.
        from?.filterNotNull()?.forEachIndexed { index, music ->
            music.type = type
            music.positionInList = index
            music.filePath = music.url?.let { MusicPreferences.getStringByKey(it) }?.takeIf { it.isNotEmpty() }
            music.fileState = if (music.filePath == null) 0 else 3
            list.add(music)
        }
    }

    /** The stored choice: found in the lists when they are there, else its stored path. */
    private fun readSelectedMusic() {
        val id = MusicPreferences.getSelectedId()
        val all = jingwenList + qingyinList + otherList
        // Only the match is marked checked, and every other entry is unchecked.
        val found = all.firstOrNull { it.id == id }
        all.forEach { it.checked = it === found }
        // A found entry is copied into the shared selectedMusic object, so holders of it see the
        // change. Otherwise only the id and the type are set, from preferences.
        if (found != null) found.copySelf(selectedMusic) else selectedMusic.apply {
            this.id = id
            type = MusicPreferences.getSelectedType()
        }
        // A path that is still missing falls back to the stored selected path, with empty meaning
        // none.
        if (selectedMusic.filePath.isNullOrEmpty()) selectedMusic.filePath = MusicPreferences.getSelectedPath().takeIf { it.isNotEmpty() }
        mBinding.tvMusicName.text = selectedMusic.name ?: ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchMusic(event: EventSwitchMusic) {
        // Events that were not applied change nothing.
        if (!event.applied) return
        readSelectedMusic()
        // An empty path or the turn_off_the_music value stops playback, and any other path plays.
        if (selectedMusic.filePath.isNullOrEmpty() || selectedMusic.filePath == "turn_off_the_music") stopMusic() else playSelected()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimesCountChange(event: EventTimesCountChange) = showCounts()

    override fun onFetchedMain(entity: MainEntity) {
        showCounts()
        mBinding.llMenuMine.refreshMenuView()
        mBinding.llMenuMine.updateUserAreaView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserState(event: EventUserState) {
        showCounts()
        mBinding.llMenuMine.refreshMenuView()
        presenter.requestMain() // the user's area and rank
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainBgChanged(event: EventMainBgChanged) {
        // The new background id is saved before the redraw, so showTheme reads it.
        AppSettings.setSelectedFishBgId(event.index)
        showTheme()
    }

    companion object {
        /**
         * The live screen, which companion calls from other screens go through; null when there is
         * none.
         */
        private var instance: MainActivity? = null

        /** The music of the main screen's list: scriptures, light music and others. */
        val jingwenList: MutableList<Music> = mutableListOf()
        val qingyinList: MutableList<Music> = mutableListOf()
        val otherList: MutableList<Music> = mutableListOf()
        /**
         * Read from preferences in onCreate, and changed afterwards only by setPlayingMode.
         */
        var playingMode = MusicListDialog.MODE_SEQUENTIAL
            private set
        /**
         * One shared object, updated in place by copySelf rather than replaced.
         */
        val selectedMusic = Music()
        /**
         * Tracks the last play or stop request rather than the service's actual state.
         */
        private var musicPlaying = false

        fun setPlayingMode(mode: Int) {
            playingMode = mode
        }

        fun isPlayMusic() = musicPlaying

        /** The music service holds the selected music's file. */
        fun isSelectedFileReady() =
            !selectedMusic.filePath.isNullOrEmpty() && instance?.musicService?.currentPath == selectedMusic.filePath

        fun playSelected() {
            // Needs the live screen and a non-empty path; otherwise nothing changes, musicPlaying
            // included.
            val main = instance ?: return
            val path = selectedMusic.filePath?.takeIf { it.isNotEmpty() } ?: return
            main.musicService?.start(path)
            musicPlaying = true
            MusicPreferences.setPlayMusic(true)
            main.mBinding.tvMusicName.text = selectedMusic.name ?: ""
        }

        fun stopMusic() {
            // The flags change even without a live screen or service.
            instance?.musicService?.pause()
            musicPlaying = false
            MusicPreferences.setPlayMusic(false)
        }

        fun refreshSelected(download: Boolean) {
            // Forwards to the music list dialog of the live screen, if one was created.
            instance?.musicListDialog?.refreshMusic(download = download)
        }

        fun showDownloadingTip(name: String?) {
            // Toasts a downloading notice followed by the name, which is left blank for null.
            ToastUtils.showText("正在下载：" + (name ?: ""))
        }

        const val TYPE_MOTET = 1
        const val TYPE_WISHES = 2
        /**
         * Knocks are gathered for 3 seconds before one report.
         */
        const val REPORT_DELAY_MILLIS = 3000L

        /** The knock sounds that the settings screen offers, and the one in use. */
        var sounds: MutableList<KnockSound> = mutableListOf()
        /**
         * Replaced in onCreate by the saved sound or the default.
         */
        var currentSound: KnockSound = KnockSound()

        /** The fu cards of the animation effects 1 to 4. */
        private val FU_CARD_ICONS = intArrayOf(
            R.drawable.icon_guangmangwanzhang_card, R.drawable.icon_jinyumantang_card,
            R.drawable.icon_bafanglaifu_card, R.drawable.icon_xinxiangshicheng_card
        )
        /**
         * Names in the same order as the icons, for the collect toast.
         */
        private val FU_CARD_NAMES = arrayOf("光芒万丈", "金玉满堂", "八方来福", "心想事成")

        /** Wooden fish pictures by skin position (settings screen order). */
        private val WOODEN_FISH_SKINS = intArrayOf(
            R.drawable.icon_wooden_fish_thumb_default, R.drawable.icon_wooden_fish_thumb_pick,
            R.drawable.icon_wooden_fish_thumb_douyin, R.drawable.icon_wooden_fish_thumb_pink_line,
            R.drawable.icon_wooden_fish_thumb_blue_line, R.drawable.icon_wooden_fish_thumb_caixukun,
            R.drawable.icon_wooden_fish_thumb_maorongrong, R.drawable.icon_wooden_fish_thumb_white,
            R.drawable.icon_wooden_fish_thumb_gold, R.drawable.icon_wooden_fish_thumb_squirrel
        )

        fun startActivity(context: Context?) {
            ActivityUtils.startActivitySafely(context, MainActivity::class.java)
        }
    }
}
