/*
 * Runs a guided breathing session. Once the shared music service is bound, the screen shows a
 * three-second countdown and then loops a ring scale animation. Meanwhile an optional sound-scene
 * track plays through the music service that BreatheTabFragment exposes; that fragment also holds
 * the sound-scene list, the selected index and the breath count, which this screen reads and
 * writes. Each finished animation cycle is counted, and when the target is reached the music
 * pauses and a completion dialog with a shareable summary card appears. Sound scenes without a
 * local file are downloaded through DownloadManager, with this screen's listeners kept in a map so
 * close() and onDestroy() can detach them. Members (user level above zero) keep the animation and
 * music going while the screen is paused; for everyone else both are paused in onPause() and
 * picked up again in onResume().
 */
package com.galmenex.ui.activity

import app.util.AppExecutors
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PowerManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.galmenex.R
import com.galmenex.databinding.ActivityBreatheBinding
import com.galmenex.download.DownloadTask
import com.galmenex.eventbus.EventMeditationMusicServicesBound
import com.galmenex.eventbus.EventShareImage
import com.galmenex.http.entity.ConfigureEntity
import com.galmenex.sp.SPBreathe
import com.galmenex.prefs.ConfigureStore
import com.galmenex.prefs.UserPrefs as SPUser
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.ui.dialog.BottomCustomViewDialog
import com.galmenex.ui.dialog.CustomViewDialog
import com.galmenex.ui.dialog.LightCommonDialog
import com.galmenex.ui.fragment.BreatheTabFragment
import com.galmenex.ui.fragment.MeditationTabFragment
import com.galmenex.ui.view.MeasureGridView
import com.galmenex.utils.BitmapUtils as BitmapUtil
import com.galmenex.utils.ActivityClickListener as ClickLimiter
import com.galmenex.utils.CalendarUtils
import com.galmenex.utils.DensityUtils
import com.galmenex.utils.FileUtils as FileUtil
import com.galmenex.utils.ImageLoader
import com.galmenex.utils.ListUtils
import com.galmenex.utils.OnLimitClickListener
import com.galmenex.utils.StatusBarUtils as StatusBarUtil
import com.galmenex.utils.ToastUtils
import com.galmenex.download.DownloadManager
import com.galmenex.download.DownloadModel as DownloadRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Handles its own title-bar clicks through ClickLimiter wrappers. The flags below are shared by
 * the lifecycle callbacks, the animation end listeners and the download listeners, so changing one
 * usually means checking all three.
 */
class BreatheActivity : BaseActivity(), OnLimitClickListener {

    companion object {
        /**
         * Does nothing when the context is not an Activity, because the screen is started for a
         * result: the request code is 5, and close() sets RESULT_OK before leaving.
         */
        fun start(context: Context?) {
            if (context !is Activity) return
            context.startActivityForResult(Intent(context, BreatheActivity::class.java), 5)
        }
    }

    private lateinit var mBinding: ActivityBreatheBinding

    /**
     * Self reference used where a lambda, dialog or inner object needs this activity as a Context.
     */
    private lateinit var thiz: BreatheActivity
    /**
     * Guards startCountdown() so it runs once, whether it is triggered from initView() or from the
     * service-bound event.
     */
    private var mInited: Boolean = false
    private var mWakeLock: PowerManager.WakeLock? = null
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Set when the countdown ends while a non-member has the screen paused; onResume() then calls
     * startBreathe() instead of resuming.
     */
    private var mAutoMusicPaused: Boolean = false
    private var mCountDownFinish: Boolean = false
    /**
     * True once a sound-scene file has been handed to the music service; together with mNotStart
     * it decides whether music may be paused or played again.
     */
    private var mCurrentSoundSceneMusicStart: Boolean = false
    /**
     * Counts finished cycles of mSet over the whole session and is compared with the breath count
     * times the cycles per minute to detect completion.
     */
    private var mAnimatorEndCount: Int = 0
    private var mSet: AnimatorSet? = null
    /**
     * Once true, onPause() and onResume() leave the animation and music alone.
     */
    private var mCompletion: Boolean = false
    private var mActivityIsResumed: Boolean = false
    private var mBreatheCompleteDialog: CustomViewDialog? = null
    private var mSoundScenePause: Boolean = false
    private var mActivityIsPaused: Boolean = false
    private var mMusicPaused: Boolean = false
    private var mSoundSceneDialog: BottomCustomViewDialog? = null
    /**
     * True when no sound scene is playing because there is none, it is still downloading, or a
     * toggle returned true; the adapter hides the playing indicator while it is set.
     */
    private var mNotStart: Boolean = false
    private var mSoundSceneAdapter: SoundSceneAdapter? = null
    /**
     * True when no animation set is in flight, so startAnimation() builds a new one; false while a
     * set runs or is paused, so startAnimation() resumes it instead.
     */
    private var mAnimatorEnd: Boolean = true
    /**
     * Month and day pattern used for the date on the share card.
     */
    private val mDateFormat = SimpleDateFormat("M月d日")
    private val mTextIds = listOf(
        R.string.meditation_complete_share_text_1,
        R.string.meditation_complete_share_text_2,
        R.string.meditation_complete_share_text_3
    )
    /**
     * Maps each download listener this screen creates to the scene it downloads. Entries are
     * removed when the download completes or fails, and close() and onDestroy() detach whatever is
     * left.
     */
    val mSoundSceneDLEntitiesMap: MutableMap<DownloadTask.LoadListener, ConfigureEntity.SoundScene> = mutableMapOf()
    /**
     * One cycle is a 5000 ms expansion, a 4000 ms hold (an alpha tween from 1 to 1 that changes
     * nothing visible), a 5000 ms shrink and a 1000 ms pause, 15000 ms in all. Four cycles
     * therefore make a minute, and completion needs getBreatheCount() * 4 cycles; a count of 3
     * needs 12 cycles.
     */
    private fun startCalmDownAnimation() {
        val binding = mBinding
        val holdBreath =
            ObjectAnimator.ofFloat(binding.ivRing, "scaleX", 0.5f, 1.5f)
        val holdBreath2 =
            ObjectAnimator.ofFloat(binding.ivRing, "scaleY", 0.5f, 1.5f)
        val holdBreathSet = AnimatorSet()
        holdBreathSet.playTogether(holdBreath, holdBreath2)
        holdBreathSet.duration = 5000
        holdBreathSet.addListener(HoldBreathListener(binding))
        val delay =
            ObjectAnimator.ofFloat(binding.ivRing, "alpha", 1f, 1f)
        delay.duration = 4000
        delay.addListener(ExhaleTextListener(binding))
        val ring =
            ObjectAnimator.ofFloat(binding.ivRing, "scaleX", 1.5f, 0.5f)
        val ring2 =
            ObjectAnimator.ofFloat(binding.ivRing, "scaleY", 1.5f, 0.5f)
        val ringSet = AnimatorSet()
        ringSet.playTogether(ring, ring2)
        ringSet.duration = 5000
        ringSet.addListener(InhaleTextListener(binding))
        val delay2 =
            ObjectAnimator.ofFloat(binding.ivRing, "alpha", 1f, 1f)
        delay2.duration = 1000
        mSet = AnimatorSet().apply {
            addListener(object : AnimatorListenerAdapter() {
                // Runs after each full cycle and either finishes the session or chains the next
                // cycle.
                override fun onAnimationEnd(animation: Animator?) {
                    if (isFinishing || isDestroyed) return
                    mAnimatorEndCount++
                    mAnimatorEnd = true
                    if (mAnimatorEndCount >= BreatheTabFragment.getBreatheCount() * 4) {
                        mCompletion = true
                        if (!mNotStart && mCurrentSoundSceneMusicStart) {
                            pauseSoundSceneMusic()
                        }
                        // mAnimatorEnd is forced back to false and mSet cleared, so any later
                        // startAnimation() neither builds a new set nor resumes the old one.
                        mAnimatorEnd = false
                        mSet = null
                        cancelAnimation()
                        showBreatheCompleteDialog()
                    } else if ((SPUser.getLevel() > 0) ||  mActivityIsResumed) {
                        if (!isFinishing) {
                            startAnimation()
                        }
                    }
                }
            })
            playSequentially(holdBreathSet, delay, ringSet, delay2)
        }
        // mAnimatorEnd is cleared after start(), so startAnimation() resumes this set rather than
        // building another.
        mSet?.start()
        mAnimatorEnd = false
    }

    /**
     * Deletes any previous share image and renders the card view to a bitmap on the calling
     * thread. It then writes the bitmap off the main thread and hands the result back to
     * onBitmapSaved() on the main thread. Exceptions thrown before the background step are caught,
     * and then no share screen opens.
     */
    private fun shareBreatheComplete(shareView: View) {
        try {
            val shareDir = FileUtil.getShareDir()
            val pic = File(shareDir, "wooden_fish_share")
            if (pic.exists()) {
                pic.delete()
            }
            val bitmap = BitmapUtil.createBitmap(view = shareView)
            // Save the bitmap in the background, then continue on the main thread.
            AppExecutors.executeInBackground {
                val completed = BitmapUtil.saveBitmap(bitmap, pic)
                AppExecutors.executeOnMainThread {
                    onBitmapSaved(completed, this, pic)
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Pauses rather than cancels, so mAnimatorEnd stays false and startAnimation() later resumes
     * the same set from where it stopped.
     */
    private fun pauseAnimation() {
        if (mSet?.isRunning == true) {
            mSet?.pause()
        }
    }

    /**
     * Exceptions from the music service are ignored, so completing or closing carries on.
     */
    private fun pauseSoundSceneMusic() {
        try {
            BreatheTabFragment.getMusicService()?.pause()
        } catch (_: Exception) {
        }
    }

    /**
     * Shares a fixed title, text and logo rather than the completion card, passing the user's
     * token along.
     */
    private fun shareBreathe() {
        ShareActivity.start(
            thiz,
            getString(R.string.share_breathe_title),
            getString(R.string.share_breathe_content),
            R.drawable.icon_breathe_share_logo,
            SPUser.getToken()
        )
    }

    /**
     * The trailing 2 marks this screen as the share source; onShared() only reacts to events whose
     * from equals 2.
     */
    private fun onBitmapSaved(completed: Boolean, thiz: BreatheActivity, pic: File) {
        if (completed) {
            ShareImageActivity.start(thiz.thiz, "", true, pic.absolutePath, 2)
        } else {
            ToastUtils.showResource(R.string.share_init_fail)
        }
    }
    /**
     * Building the share view also updates today's completion count in SPBreathe, so each call
     * counts one completion. The dialog cannot be dismissed by back or by an outside touch; its
     * close icon and a successful share both end the activity.
     */
    private fun showBreatheCompleteDialog() {
        val shareView = initShareView()
        val dialog = CustomViewDialog(
            thiz,
            R.style.PopupDialogNormal,
            R.layout.dialog_meditation_complete,
            0
        )
        mBreatheCompleteDialog = dialog
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener(ClickLimiter { v: View?->

            dialog.dismiss()
            close()
        })
        dialog.findViewById<FrameLayout>(R.id.fl_content_container).addView(shareView)
        val tvShare = dialog.findViewById<TextView>(R.id.tv_share)
        tvShare.setOnClickListener(ClickLimiter { v: View? ->
            shareBreatheComplete(shareView)
        })
        dialog.show()
        StatisticsUtil.onEventWithParam("breatheshow", "done", "次数")
    }

    /**
     * Clicking the already selected scene toggles playback if it has started, starts it if a file
     * exists, or downloads it. Clicking another scene opens the member center for a locked VIP
     * scene. Otherwise it moves the selection, stores it and plays or downloads the new scene.
     */
    private fun onSoundSceneItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        val oldIndex = BreatheTabFragment.getSelectedIndex()
        if (i == oldIndex) {
            val curSoundScene = BreatheTabFragment.getSoundScenes().getOrNull(i)
            if (curSoundScene != null) {
                if (!TextUtils.isEmpty(curSoundScene.getFilePath())) {
                    try {
                        if (this.mCurrentSoundSceneMusicStart) {
                            // mNotStart takes whatever toggle() returns, or false when there is no
                            // service, and the adapter's indicator follows it.
                            val result = BreatheTabFragment.getMusicService()?.toggle() ?: false
                            mNotStart = result
                        } else {
                            var filePath = curSoundScene.getFilePath()
                            // A blank path is treated like a missing one, so the service is only
                            // started with a non-blank file path.
                            if (filePath != null && filePath.isBlank()) {
                                filePath = null
                            }
                            if (filePath != null) {
                                BreatheTabFragment.getMusicService()?.start(filePath, null, true)
                                mNotStart = false
                                mCurrentSoundSceneMusicStart = true
                            }
                        }
                    } catch (_: Exception) {
                    }
                    mSoundSceneDialog?.let {
                        if (it.isShowing) {
                            mSoundSceneAdapter?.notifyDataSetChanged()
                        }
                    }
                } else {
                    downloadSoundScene(curSoundScene)
                }
            }
        } else {
            val soundScene = BreatheTabFragment.getSoundScenes().getOrNull(i)
            // VIP scenes need a level above zero. Others get the member-center page instead, and
            // the dialog closes with the selection unchanged.
            if (soundScene != null && soundScene.needVip() && SPUser.getLevel() <= 0) {
                WebViewActivity.startActivity(
                    thiz,
                    ConfigureStore.getMemberCenterUrl(),"",1
                )
                mSoundSceneDialog?.dismiss()
            } else {
                val curSoundScene = BreatheTabFragment.getSoundScenes().getOrNull(BreatheTabFragment.getSelectedIndex()
                )
                // Clears the previous scene's selected flag before the new one is set.
                curSoundScene?.setSelected(false)
                if (soundScene != null ) {
                    soundScene.setSelected(true)
                    BreatheTabFragment.setSelectedId(soundScene.getId())
                    BreatheTabFragment.setSelectedIndex(i)
                    // The chosen id is written to SPBreathe as well as to the fragment's shared
                    // state.
                    SPBreathe.saveSoundScene(BreatheTabFragment.getSelectedId())
                    if (!TextUtils.isEmpty(soundScene.getFilePath())) {
                        var filePath = soundScene.getFilePath()
                        if (filePath != null && filePath.isBlank()) {
                            filePath = null
                        }
                        if (filePath != null) {
                            try {
                                BreatheTabFragment.getMusicService()?.start(filePath, null, true)
                                mNotStart = false
                                mMusicPaused = false
                                mCurrentSoundSceneMusicStart = true
                            } catch (_: Exception) {
                            }
                        }
                    } else {
                        downloadSoundScene(soundScene)
                    }
                }
                mSoundSceneDialog?.let {
                    if (it.isShowing) {
                        mSoundSceneAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh set when none is in flight, using the assisted-sleeping pattern for play
     * state 0 and the calm-down pattern otherwise. A paused set is resumed, and a running one is
     * left as it is.
     */
    private fun startAnimation() {
        if (mAnimatorEnd)
            if (BreatheTabFragment.getPlayState() == 0) startAssistedSleepingAnimation()
            else startCalmDownAnimation()
        else if (mSet?.isPaused == true) {
            mSet?.resume()
        }
    }

    /**
     * A one-element array lets the anonymous timer change its counter. After each decrement, 2
     * shows the three image, 1 shows the two image, and 0 or below shows the one image.
     */
    private fun startCountdownTimer() {
        val ticksLeft = intArrayOf(3)
        mCountDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(i: Long) {
                if (isFinishing) return
                ticksLeft[0]--
                val binding = mBinding
                binding.ivCountdown.setImageResource(when (ticksLeft[0]) {
                    1 -> R.drawable.icon_number_two
                    2 -> R.drawable.icon_number_three
                    else -> R.drawable.icon_number_one
                })
            }

            // For a non-member whose screen is paused when the count ends, breathing is deferred
            // by setting mAutoMusicPaused; onResume() starts it later.
            override fun onFinish() {
                mCountDownFinish = true
                if (!(SPUser.getLevel() > 0) && mActivityIsPaused) {
                    mAutoMusicPaused = true
                    return
                }
                if (isFinishing) return
                startBreathe()
            }
        }
        mCountDownTimer?.start()
    }

    /**
     * Switches from the prepare layout to the working layout, starts the animation, then resolves
     * the selected sound scene, but only when the fragment reports the scenes ready. No scene
     * leaves music off. A download in progress (state 2) gets this screen's listener so the file
     * plays on completion. A scene with no file and state 0 starts a download, and any other scene
     * plays its file.
     */
    private fun startBreathe() {
        val binding = mBinding
        binding.llPrepare.visibility = View.GONE
        binding.rlWorking.visibility = View.VISIBLE
        startAnimation()
        try {
            if (BreatheTabFragment.isSoundSceneReady()) {
                val curSoundScene = BreatheTabFragment.getSoundScenes().getOrNull(BreatheTabFragment.getSelectedIndex()
                )
                if (curSoundScene == null) {
                    mNotStart = true
                } else if (curSoundScene.getFileState() == 2) {
                    mNotStart = true
                    // The map entry lets onComplete find the scene and lets close() detach the
                    // listener.
                    val listener = createDLSoundSceneListener()
                    mSoundSceneDLEntitiesMap[listener] = curSoundScene
                    DownloadManager.addListener(curSoundScene.downloadId, listener)
                } else if (TextUtils.isEmpty(curSoundScene.getFilePath()) && curSoundScene.getFileState() == 0) {
                    mNotStart = true
                    downloadSoundScene(curSoundScene)
                } else {
                    var filePath = curSoundScene.getFilePath()
                    if (filePath != null && filePath.isBlank()) {
                        filePath = null
                    }
                    if (filePath != null) {
                        BreatheTabFragment.getMusicService()?.start(filePath, null, true)
                        mNotStart = false
                        mCurrentSoundSceneMusicStart = true
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Shows a toast and no dialog when the sound-scene count is zero or less.
     */
    private fun showSelectSoundSceneDialog() {
        if (ListUtils.zeroOrValue(BreatheTabFragment.getSoundScenes()) <= 0) {
            ToastUtils.showResource(R.string.no_data)
            return
        }
        val width = DensityUtils.screenWidth() - DensityUtils.dp2px(324f)
        val dialog = BottomCustomViewDialog(
            thiz,
            R.style.PopupDialogNormal,
            R.layout.dialog_meditation_sound_scene,
            width
        )
        mSoundSceneDialog = dialog
        val gv = dialog.findViewById<MeasureGridView>(R.id.mgv)
        // The adapter is kept so that selection changes and download completions can refresh the
        // grid while the dialog shows.
        SoundSceneAdapter().apply {
            mSoundSceneAdapter = this
            gv.adapter = this
        }
        gv.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
            onSoundSceneItemClick(adapterView, view, i, l)
        }
        dialog.show()
    }

    /**
     * Shows the three image at once; the timer's ticks then step it down.
     */
    private fun startCountdown() {
        val binding = mBinding
        binding.flCountdown.visibility = View.VISIBLE
        binding.ivCountdown.setImageResource(R.drawable.icon_number_three)
        binding.tvPrepare.visibility = View.VISIBLE
        startCountdownTimer()
    }

    /**
     * One cycle is a 4500 ms expansion, a 4500 ms shrink and a 1000 ms pause, 10000 ms in all. Six
     * cycles therefore make a minute, and completion needs getBreatheCount() * 6 cycles; a count
     * of 2 needs 12 cycles. The end listener follows the same rules as in
     * startCalmDownAnimation().
     */
    private fun startAssistedSleepingAnimation() {
        val binding = mBinding
        val holdBreath =
            ObjectAnimator.ofFloat(binding.ivRing, "scaleX", 0.5f, 1.5f)
        val holdBreath2 =
            ObjectAnimator.ofFloat(binding.ivRing, "scaleY", 0.5f, 1.5f)
        val holdBreathSet = AnimatorSet()
        holdBreathSet.playTogether(holdBreath, holdBreath2)
        holdBreathSet.duration = 4500
        holdBreathSet.addListener(FastExhaleTextListener(binding))
        val ring =
            ObjectAnimator.ofFloat(binding.ivRing, "scaleX", 1.5f, 0.5f)
        val ring2 =
            ObjectAnimator.ofFloat(binding.ivRing, "scaleY", 1.5f, 0.5f)
        val ringSet = AnimatorSet()
        ringSet.playTogether(ring, ring2)
        ringSet.duration = 4500
        ringSet.addListener(FastInhaleTextListener(binding))
        val delay =
            ObjectAnimator.ofFloat(binding.ivRing, "alpha", 1f, 1f)
        delay.duration = 1000
        mSet = AnimatorSet().apply {
            playSequentially(holdBreathSet, ringSet, delay)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    if (isFinishing || isDestroyed) return
                    mAnimatorEnd = true
                    mAnimatorEndCount++
                    if (mAnimatorEndCount >= BreatheTabFragment.getBreatheCount() * 6) {
                        mCompletion = true
                        if (!mNotStart && mCurrentSoundSceneMusicStart) {
                            pauseSoundSceneMusic()
                        }
                        mAnimatorEnd = false
                        mSet = null
                        cancelAnimation()
                        showBreatheCompleteDialog()
                    } else if ((SPUser.getLevel() > 0) || mActivityIsResumed) {
                        if (!isFinishing) {
                            startAnimation()
                        }
                    }
                }
            })
        }

        mSet?.start()
        mAnimatorEnd = false
    }

    /**
     * Cancelling a running set fires its end listener, which returns early once the activity is
     * finishing or destroyed, so a cancel during teardown does not chain another cycle.
     */
    private fun cancelAnimation() {
        try {
            if (mSet != null && mSet?.isRunning == true) {
                mSet?.cancel()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Converts milliseconds to MM:SS below an hour and HH:MM:SS from an hour up, dropping
     * sub-second remainders. 180000 gives 180 s and "03:00". 3725000 gives 3725 s, which is 1 hour
     * with 125 s left, so "01:02:05". Anything under 1000 gives "00:00".
     */
    private fun formatDuration(duration: Int): String {
        val total = duration / 1000
        if (total == 0) {
            return "00:00"
        }
        if (total < 60) {
            return "00:" + formatNumber(total)
        }
        if (total < 60 * 60) {
            val m = total / 60
            val y = total % 60
            return formatNumber(m) + ":" + formatNumber(y)
        }
        val h = formatNumber(total / 60 / 60)
        val total2 = total % 3600
        val m = total2 / 60
        val y = total2 % 60
        return "$h:${formatNumber(m)}:${formatNumber(y)}"
    }

    /**
     * Starts a download only for a scene with no file path and state 0, marking it 2 while
     * downloading. This screen's listener then sets 3 on completion or resets to 0 on failure.
     */
    private fun downloadSoundScene(soundScene: ConfigureEntity.SoundScene) {
        if (!TextUtils.isEmpty(soundScene.getFilePath()) || soundScene.getFileState() != 0) return
        val listener = BreatheTabFragment.createLoadListener()
        soundScene.setFileState(2)
        val req = DownloadRequest(
            soundScene.downloadId,
            soundScene.url,
            type = 5
        )
        val task = DownloadTask(req)
        task.registerListener(listener)
        // Two listeners are used, both set on the task before it starts, since a finished task
        // leaves the manager and addListener would no longer reach it. This screen's listener is
        // kept in mSoundSceneDLEntitiesMap, so close() can detach it and cancel the download.
        BreatheTabFragment.getDLListeners()[listener] = soundScene
        val dlListener = createDLSoundSceneListener()
        mSoundSceneDLEntitiesMap[dlListener] = soundScene
        task.registerListener(dlListener)
        DownloadManager.addTask(task)
        if (!MeditationTabFragment.isSoundSceneEnabled()) return
        // The matching scene in the meditation tab is marked downloading and given its own
        // listener on the same task, so that tab does not start a second download of the same
        // file. Only the first match is handled.
        for (scene in MeditationTabFragment.getSoundScenes()) {
            if (scene.id == soundScene.getId() && TextUtils.isEmpty(soundScene.getFilePath()) && scene.fileState == 0) {
                scene.fileState = 2
                val listener = MeditationTabFragment.createLoadListener()
                MeditationTabFragment.dLListeners[listener] = scene
                task.registerListener(listener)
                return
            }
        }
    }

    /**
     * Back asks for confirmation. The cancel button, labelled to terminate, leaves through
     * close(); the confirm button, labelled to keep practicing, and the close icon do nothing
     * here.
     */
    override fun onBackPressedSupport() {
        val dialog = LightCommonDialog(thiz)
        dialog.showCancel()
        dialog.setTitle(getString(R.string.terminate_practicing))
        dialog.setContent(getString(R.string.confirm_to_terminate_breathing))
        dialog.setCancelText(getString(R.string.terminate_practicing))
        dialog.setConfirmText(getString(R.string.go_on_practicing))
        dialog.setOnClickListener(object : LightCommonDialog.OnClickListener {
            override fun onCloseClick() {}

            override fun onCancelClick() {
                close()
            }

            override fun onConfirmClick() {
            }
        })
        dialog.show()
    }

    /**
     * Terminate logs an analytics event and leaves without the confirmation dialog that back
     * shows.
     */
    override fun onClick(v: View?) {
        val view = v ?: return
        when (view.id) {
            R.id.iv_back -> onBackPressedSupport()

            R.id.iv_share -> shareBreathe()

            R.id.iv_terminate -> {
                StatisticsUtil.onEventWithParam("breatheclick", "done", "次数")
                close()
            }

            R.id.ll_sound -> {
                showSelectSoundSceneDialog()
                StatisticsUtil.onEventWithParam("breatheclick", "scene", "次数")
            }
        }
    }

    /**
     * The binding must be set before initView(), which reads it and may start the countdown at
     * once if the music service is already bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        thiz = this
        ActivityBreatheBinding.inflate(layoutInflater).apply {
            mBinding = this
            setContentView(root)
        }
        setTransparentStatusBar()
        EventBus.getDefault().register(this)
        initView()
    }

    /**
     * Detaches this screen's download listeners but, unlike close(), does not remove their tasks
     * from DownloadManager.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mCountDownTimer?.cancel()
        mSoundSceneDLEntitiesMap.forEach { (listener, scene) ->
            DownloadManager.removeListener(scene.downloadId, listener)
        }
        mSoundSceneDLEntitiesMap.clear()
        cancelAnimation()
        try {
            mWakeLock?.release()
        } catch (_: Exception) {
        }
    }

    /**
     * Second path to the countdown. If the service was not bound when initView() ran, this event
     * starts the countdown; events flagged as meditation ones, and any that arrive after mInited
     * is set, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicServicesBound(event: EventMeditationMusicServicesBound) {
        if (mInited || event.isMeditation) return
        if (BreatheTabFragment.isMusicBound()) {
            mInited = true
            startCountdown()
        }
    }

    /**
     * Non-members get the animation and music paused, while members keep both running.
     * mSoundScenePause records that music should come back on resume.
     */
    override fun onPause() {
        super.onPause()
        if (mCompletion) {
            return
        }
        mActivityIsResumed = false
        mActivityIsPaused = true
        if ((SPUser.getLevel() > 0).not()) {
            pauseAnimation()
            mSoundScenePause = true
            if (!mNotStart && mCurrentSoundSceneMusicStart) {
                pauseSoundSceneMusic()
            }
        }
    }

    /**
     * Analytics are logged on every resume, whether or not the session is complete. After a pause,
     * a non-member either starts breathing now, if the countdown ended while paused, or gets the
     * animation resumed (only once the countdown has finished) and any music that was playing
     * replayed.
     */
    override fun onResume() {
        super.onResume()
        StatisticsUtil.onEventWithParam("breatheshow", "breathe", "次数")
        if (mCompletion) {
            return
        }
        mActivityIsResumed = true
        if (mActivityIsPaused) {
            if ((SPUser.getLevel() > 0).not()) {
                if (mAutoMusicPaused) {
                    mAutoMusicPaused = false
                    mSoundScenePause = false
                    startBreathe()
                } else {
                    if (mCountDownFinish) startAnimation()
                    if (mSoundScenePause) {
                        mSoundScenePause = false
                        try {
                            if (!mNotStart && mCurrentSoundSceneMusicStart) {
                                BreatheTabFragment.getMusicService()?.play()
                            }
                        } catch (_: Exception) {
                        }
                    }
                }
            }
            mActivityIsPaused = false
        }
    }

    /**
     * Finishes the flow after a successful share of this screen's card (source 2): the completion
     * dialog closes and the activity ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShared(event: EventShareImage) {
        if (event.from != 2 || !event.success) {
            return
        }
        mBreatheCompleteDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        close()
    }

    /**
     * Pushes the title bar below the status bar by its measured height and routes the four buttons
     * through ClickLimiter to onClick().
     */
    private fun initView() {
        val binding = mBinding
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(window, thiz)
        (binding.rlTitleBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            statusBarHeight
        binding.ivBack.setOnClickListener(ClickLimiter(thiz))
        binding.ivShare.setOnClickListener(ClickLimiter(thiz))
        binding.ivTerminate.setOnClickListener(ClickLimiter(thiz))
        binding.llSound.setOnClickListener(ClickLimiter(thiz))
        if (!mInited) {
            if (BreatheTabFragment.isMusicBound()) {
                mInited = true
                startCountdown()
            }
        }
        try {
            // Holds a screen-bright wake lock for the life of the screen; it is released only in
            // onDestroy(), and failures to acquire it are ignored.
            mWakeLock = (getSystemService(POWER_SERVICE) as? PowerManager)
                ?.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ":Breathe")
            mWakeLock?.acquire()
        } catch (e: Exception) {
        }
    }

    /**
     * Zero-pads to two digits: 5 gives "05" and 42 gives "42"; values of 100 or more keep all
     * their digits.
     */
    private fun formatNumber(v: Int) = if (v < 10) "0" + v else v.toString()

    /**
     * Updates the daily completion counter as a side effect. If the stored first-completion time
     * is today, the count goes up by one; otherwise it restarts at 1 and the current time is
     * stored. For example, a stored count of 2 from earlier today shows 3 on the card.
     */
    private fun initShareView(): View {
        val breatheBegin: Long = System.currentTimeMillis()
        val lastTime: Long = SPBreathe.getEverydayBreatheFirstCompleteTimeInMillis()
        val completeCount: Int
        if (CalendarUtils.isSameDayMillis(breatheBegin, lastTime)) {
            completeCount = 1 + SPBreathe.getCompleteCount()
        } else {
            completeCount = 1
            SPBreathe.saveCompleteTime(breatheBegin)
        }
        SPBreathe.saveCompleteCount(completeCount)
        // Assumes one minute per breath count, which matches each pattern's cycle length times its
        // cycle target; a count of 3 gives 180000 ms, shown as "03:00".
        val timestamp = 1000L * 60L * BreatheTabFragment.getBreatheCount()
        val view = LayoutInflater.from(thiz).inflate(R.layout.view_share_meditation_complete, null)
        val tvDate = view.findViewById<TextView>(R.id.tv_date)
        val tvWeek = view.findViewById<TextView>(R.id.tv_week)
        val tvText = view.findViewById<TextView>(R.id.tv_text)
        view.findViewById<TextView>(R.id.tv_mode).setText(R.string.breathe_mode)
        view.findViewById<TextView>(R.id.tv_duration).setText(R.string.breathe_duration)
        view.findViewById<TextView>(R.id.tv_today_count).setText(R.string.breathe_count)
        val tvMeditationMode = view.findViewById<TextView>(R.id.tv_meditation_mode)
        val tvMeditationDuration = view.findViewById<TextView>(R.id.tv_meditation_duration)
        val tvMeditationCount = view.findViewById<TextView>(R.id.tv_meditation_count)
        val c = Calendar.getInstance()
        tvDate.text = mDateFormat.format(c.timeInMillis)
        // Maps the day of the week to its label; Saturday falls to the else branch.
        tvWeek.text = when(c.get(Calendar.DAY_OF_WEEK)){
            Calendar.SUNDAY -> "星期天"
            Calendar.MONDAY -> "星期一"
            Calendar.TUESDAY -> "星期二"
            Calendar.WEDNESDAY -> "星期三"
            Calendar.THURSDAY -> "星期四"
            Calendar.FRIDAY -> "星期五"
            else -> "星期六"
        }

        tvText.setText(mTextIds.random())
        // The mode label comes from getSoundSceneList() indexed by the play state, not from the
        // selected sound scene.
        val soundScene = BreatheTabFragment.getSoundSceneList().getOrNull(BreatheTabFragment.getPlayState()
        )
        tvMeditationMode.text = soundScene?.name
        tvMeditationDuration.text = formatDuration(timestamp.toInt())
        tvMeditationCount.text = "${completeCount}次"
        return view
    }

    /**
     * Detaches and removes every download this screen started, pauses music, and stops the
     * countdown if it is still running. The finally block then clears the map, sets RESULT_OK and
     * calls the base back handling, which skips the confirmation dialog overridden above, even if
     * an earlier step throws.
     */
    fun close() {
        try {
            mSoundSceneDLEntitiesMap.forEach { (listener, scene) ->
                DownloadManager.removeListener(scene.downloadId, listener)
                DownloadManager.removeTask(scene.downloadId)
            }
            pauseSoundSceneMusic()
            if (!mCountDownFinish) {
                mCountDownTimer?.cancel()
            }
        } catch (_: Exception) {
        } finally {
            mSoundSceneDLEntitiesMap.clear()
            setResult(RESULT_OK)
            super.onBackPressedSupport()
        }
    }

    /**
     * Grid adapter over the shared sound-scene list. It reads selection and VIP state on every
     * getView(), so notifyDataSetChanged() is enough to show changes.
     */
    inner class SoundSceneAdapter : BaseAdapter() {

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getItem(position: Int) = BreatheTabFragment.getSoundScenes().get(position)

        override fun getCount() = ListUtils.zeroOrValue(BreatheTabFragment.getSoundScenes())

        /**
         * Reuses rows through the holder stored in the view tag. VIP scenes show a lock for
         * non-members whatever the selection, and the check icon only for members when selected.
         * The highlighted background follows the selection in every case.
         */
        override fun getView(position: Int, convertView: android.view.View?, parent: ViewGroup?): android.view.View {
            val holder: BgViewHolder
            val itemView: android.view.View
            if (convertView == null) {
                itemView = View.inflate(thiz, R.layout.item_meditation_sound_scene, null)
                holder = BgViewHolder(itemView)
                itemView.tag = holder
            } else {
                itemView = convertView
                holder = convertView.tag as BgViewHolder
            }
            val soundScene = getItem(position)
            holder.titleView.text = soundScene.getName()
            ImageLoader.loadImage(
                thiz,
                soundScene.getImgUrl(),
                holder.imageView,
                R.drawable.bg_default
            )
            if (soundScene.needVip()) {
                if (soundScene.getSelected() == true) {
                    holder.itemView.setBackgroundResource(R.drawable.bg_setting_bg_item_checked)
                } else {
                    holder.itemView.setBackgroundResource(R.color.transparent)
                }
                if (SPUser.getLevel() <= 0) {
                    holder.topRightView.setImageResource(R.drawable.icon_settings_bg_locked)
                } else {
                    if (soundScene.getSelected() == true) {
                        holder.topRightView.setImageResource(R.drawable.icon_settings_bg_selected)
                    } else {
                        holder.topRightView.setImageResource(R.color.transparent)
                    }
                }
            } else {
                if (soundScene.getSelected() == true) {
                    holder.itemView.setBackgroundResource(R.drawable.bg_setting_bg_item_checked)
                    holder.topRightView.setImageResource(R.drawable.icon_settings_bg_selected)
                } else {
                    holder.itemView.setBackgroundResource(R.color.transparent)
                    holder.topRightView.setImageResource(R.color.transparent)
                }
            }
            // The playing animation shows only on the selected row, and only while mNotStart is
            // false.
            holder.lottieView.visibility = if (
                position == BreatheTabFragment.getSelectedIndex() &&
                !mNotStart) {
                holder.lottieView.playAnimation()
                View.VISIBLE
            } else {
                holder.lottieView.pauseAnimation()
                View.GONE
            }
            return itemView
        }

        /**
         * Looks up the row's views once, so recycled rows skip findViewById.
         */
        inner class BgViewHolder(itemView: android.view.View) {
            var titleView: TextView = itemView.findViewById(R.id.tv_bg_title)
            var imageView: ImageView = itemView.findViewById(R.id.iv_bg_image)
            var topRightView: ImageView = itemView.findViewById(R.id.iv_top_right)
            var lottieView: LottieAnimationView = itemView.findViewById(R.id.lav)
            var itemView: android.view.View = itemView
        }
    }

    /**
     * Listener for downloads this screen starts or joins. Each callback acts only while its entry
     * is still in mSoundSceneDLEntitiesMap, so a late callback after the map is cleared changes
     * nothing there.
     */
    fun createDLSoundSceneListener(): DownloadTask.LoadListener {
        return object : DownloadTask.LoadListener {

            override fun onPrepared() {
            }

            override fun onProgress(progress: Long, max: Long) {
            }

            /**
             * Records the path and state 3, then plays the file only if the scene is still the
             * selected one and the user is a member or the screen is resumed. If mSoundScenePause
             * is set, the music is marked not started instead, so onResume() does not call play().
             */
            override fun onComplete(resultId: String?) {
                if (isFinishing) return
                if (mSoundSceneDLEntitiesMap.containsKey(this)) {
                    mSoundSceneDLEntitiesMap[this]?.let { scene ->
                        scene.setFilePath(resultId)
                        scene.setFileState(3)
                        if (scene.getPositionInList() == BreatheTabFragment.getSelectedIndex() &&
                            ((SPUser.getLevel() > 0) || mActivityIsResumed)) {
                            if (mSoundScenePause) {
                                mCurrentSoundSceneMusicStart = false
                            } else {
                                var filePath = scene.getFilePath()
                                if (filePath != null && filePath.isBlank()) {
                                    filePath = null
                                }
                                if (filePath != null) {
                                    try {
                                        BreatheTabFragment.getMusicService()?.start(filePath, null, true)
                                    } catch (_: Exception) {
                                    }
                                    mNotStart = false
                                    if (mSoundSceneDialog?.isShowing == true) {
                                        mSoundSceneAdapter?.notifyDataSetChanged()
                                    }
                                    mCurrentSoundSceneMusicStart = true
                                }
                            }
                        }
                    }
                    mSoundSceneDLEntitiesMap.remove(this)
                }
            }

            /**
             * Toasts only while the screen is resumed, and resets the scene to state 0 so a later
             * click or startBreathe() can try again.
             */
            override fun onFailed() {
                if (isFinishing) return
                if (mActivityIsResumed) {
                    ToastUtils.showResource(R.string.sound_scene_download_failure)
                }
                if (mSoundSceneDLEntitiesMap.containsKey(this)) {
                    mSoundSceneDLEntitiesMap[this]?.let {
                        it.setFileState(0)
                    }
                    mSoundSceneDLEntitiesMap.remove(this)
                }
            }
        }
    }

    /**
     * The ring label changes when a phase ends, naming the phase that follows. In the calm-down
     * pattern it reads hold after the expansion, exhale after the hold and inhale after the
     * shrink.
     */
    private class HoldBreathListener(
        private val binding: ActivityBreatheBinding
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            binding.tvRing.setText(R.string.hold_breath)
        }
    }

    private class ExhaleTextListener(private val binding: ActivityBreatheBinding) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            binding.tvRing.setText(R.string.exhale)
        }
    }

    private class InhaleTextListener(private val binding: ActivityBreatheBinding) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            binding.tvRing.setText(R.string.inhale)
        }
    }

    /**
     * Used by the assisted-sleeping pattern, which has no hold, so the label reads exhale after
     * the expansion and inhale after the shrink.
     */
    private class FastExhaleTextListener(private val binding: ActivityBreatheBinding) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            binding.tvRing.setText(R.string.exhale)
        }
    }

    private class FastInhaleTextListener(private val binding: ActivityBreatheBinding) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            binding.tvRing.setText(R.string.inhale)
        }
    }
}
