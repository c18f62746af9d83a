/*
 * Builds a settings screen for the knock feature: hand or machine beat method, timer mode, beat
 * interval, fixed beat count or end time, floating-text type, wooden-fish skin, knock sound and
 * vibration. initView reads each value from SPSettings, copies it into an mOrigin* snapshot and
 * wires listeners that edit only the working fields. saveConfigures later compares the two sets,
 * writes back only what changed and reports whether anything that matters for the current mode
 * changed. A Timer replays a demo knock and floating text every second on the UI thread. Skins 5
 * to 9 go through login or the member page, and the choice is finished when an EventUserState
 * event arrives. onViewCreated must read the arguments before initView, because mIsPlayWay and
 * mKeySuffix decide which sound lists, store and demo view are used.
 */
package com.galmenex.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieCompositionFactory
import com.galmenex.R
import com.galmenex.databinding.FragmentTabSettingsBinding
import com.galmenex.download.DownloadManager
import com.galmenex.download.DownloadModel
import com.galmenex.download.DownloadTask
import com.galmenex.eventbus.EventUserState
import com.galmenex.http.entity.KnockSound
import com.galmenex.music.OnItemCheckedListener
import com.galmenex.prefs.ConfigureStore
import com.galmenex.prefs.KnockSoundSettings
import com.galmenex.prefs.KnockSoundStore
import com.galmenex.prefs.AppSettings as SPSettings
import com.galmenex.prefs.UserPrefs
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.ui.activity.MainActivity
import com.galmenex.ui.activity.PlayWayActivity
import com.galmenex.ui.activity.WebViewActivity
import com.galmenex.ui.view.SoundItemView as SoundView
import com.galmenex.ui.view.floatview.EmptyFloatTextView as CustomTextView
import com.galmenex.ui.view.floatview.IFloatTextView
import com.galmenex.ui.view.floatview.FloatImageView as MotetTextView
import com.galmenex.ui.view.floatview.FortuneTextView as WishesTextView
import com.galmenex.user.UserManager
import com.galmenex.user.view.LoginActivity
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.LengthInputFilter as BeatTimesInputFilter
import com.galmenex.utils.DensityUtils
import com.galmenex.utils.FileUtils
import com.galmenex.utils.LengthInputFilter as FloatTextInputFilter
import com.galmenex.utils.OnLimitClickListener
import com.galmenex.utils.ToastUtils
import app.device.GsonUtils
import java.io.FileInputStream
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask
import java.util.zip.ZipInputStream
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Tab content whose host calls saveConfigures to persist edits. Clicks on the skin views arrive in
 * onClick through ActivityClickListener wrappers.
 */
class SettingsTabFragment : Fragment(), OnLimitClickListener {

    /**
     * Scale pulse for the demo fish. It is configured once in initView and restarted by each timer
     * tick when not in play-way mode.
     */
    private val mAnimatorSet = AnimatorSet()
    private lateinit var mBinding: FragmentTabSettingsBinding
    private lateinit var mFloatCustomTextView: CustomTextView
    private lateinit var mFloatMotetTextView: MotetTextView
    /**
     * Whichever of the three float views floatText chose last. It stays uninitialized until the
     * first tick, so readers must check isInitialized.
     */
    private lateinit var mFloatTextView: View
    private lateinit var mFloatWishesTextView: WishesTextView
    private var mDemoTimer: Timer? = null
    private var mDemoTimerTask: TimerTask? = null
    private var mIsFixTimes = true
    private var mIsHandOperation = true
    /**
     * Skin position waiting for login or membership, or -1 if none. changeVipWoodenFish sets it
     * and onLoginStateChange uses it and clears it.
     */
    private var mToChangeWoodenFishPosition = -1
    /**
     * Download id of the last sound whose download was started. onLoadSuccess switches the
     * selection only for this id, so an older download that finishes later does not override a
     * newer choice.
     */
    private var mCurrentDownloadId = -1;

    /**
     * True when the arguments carry a non-empty key suffix. It selects the PlayWayActivity sound
     * list and current sound, the sound store, and the Lottie demo instead of the fish image.
     */
    private var mIsPlayWay = false
    /**
     * Passed to every SPSettings accessor except the skin position, and to
     * KnockSoundStore.saveSelectedSound.
     */
    private var mKeySuffix: String = ""
    /**
     * Used in play-way mode to look up the zip path that holds the Lottie demo.
     */
    private var mResUrl: String = ""
    private lateinit var mOriginSound: KnockSound
    /**
     * Currently selected sound. It starts as the same object as mOriginSound and is replaced on
     * each selection.
     */
    private lateinit var mSound: KnockSound
    /**
     * Seconds between machine beats. The seek bar maps it as 0.5 plus progress times 0.1.
     */
    private var mBeatInterval = 1F

    private lateinit var mFloatText: String
    private var mWoodenFishPosition = 0
    private var mIsVibrantSwitchOn = true
    private var mSettingsFixTimeEndTime: Int = 0
    /**
     * Fixed beat count kept as text so it can be compared with the input directly. An empty string
     * means no value, and saveConfigures converts it with toInt.
     */
    private var mSettingsFixTimesBeatTimes: String = ""
    private var mFloatTextType = 0

    /**
     * Sound ids in the same order as the children of beatSoundContainer, so the index of an id is
     * the index of its SoundView.
     */
    private var mSoundIdList = mutableListOf<Int>()
    /**
     * Maps each float-type tab position to a TYPE_* constant. The motet entry is present only when
     * enabled, so position 1 is either motet or wishes.
     */
    private val mFloatTypeList = mutableListOf<Int>()

    /**
     * Values as loaded in initView. saveConfigures compares the working fields against these.
     */
    private lateinit var mOriginFloatText: String
    private var mOriginWoodenFishPosition = 0
    private var mOriginIsVibrantSwitchOn = true
    private var mOriginIsHandOperation = true
    private var mOriginBeatInterval = 1F
    private var mOriginIsFixTimes = true
    private var mOriginSettingsFixTimeEndTime: Int = 0
    private var mOriginSettingsFixTimesBeatTimes: String = ""
    private var mOriginFloatTextType = 0

    /**
     * Runs once from onViewCreated and expects mIsPlayWay, mKeySuffix and mResUrl to be set
     * already.
     */
    private fun initView() {
        val binding = mBinding
        val handOperationList = arrayListOf<String>()
        handOperationList.add(getString(R.string.hand_operation))
        handOperationList.add(getString(R.string.machine_operation))
        binding.handOperationSelector.setTabArray(handOperationList)
        binding.handOperationSelector.setOnTabSelectedListener { position: Int ->
            if (position == 0) {
                mIsHandOperation = true
                setViewVisibilityByOperation()
                StatisticsUtil.onEventWithParam("setClick", "tab", "手动")
            } else {
                mIsHandOperation = false
                setViewVisibilityByOperation()
                StatisticsUtil.onEventWithParam("setClick", "tab", "自动")
            }

        }

        val timerModeList = arrayListOf<String>()
        timerModeList.add(getString(R.string.fix_times))
        timerModeList.add(getString(R.string.fix_time))
        binding.timerModeSelector.setTabArray(timerModeList)
        binding.timerModeSelector.setOnTabSelectedListener { position: Int ->
            if (position == 0) {
                mIsFixTimes = true
                setFixTimesOrFixTimeViewVisibility()
                StatisticsUtil.onEventWithParam("setClick", "modeSwitch", "定次")
            } else {
                mIsFixTimes = false
                setFixTimesOrFixTimeViewVisibility()
                StatisticsUtil.onEventWithParam("setClick", "modeSwitch", "定时")
            }
        }

        // Each tab label added here is matched by an mFloatTypeList entry, which keeps
        // position-to-type lookups aligned.
        val floatTextTypeList = arrayListOf<String>()
        floatTextTypeList.add(getString(R.string.float_text_type_custom))
        mFloatTypeList.add(TYPE_CUSTOM)
        if (ConfigureStore.isMotetEnabled()) {
            floatTextTypeList.add(getString(R.string.float_text_type_motet))
            mFloatTypeList.add(TYPE_MOTET)
        }
        floatTextTypeList.add(getString(R.string.float_text_type_wishes))
        mFloatTypeList.add(TYPE_WISHES)
        binding.textureTypeSelector.setTabArray(floatTextTypeList)

        binding.textureTypeSelector.setOnTabSelectedListener { position: Int ->
            mFloatTextType = mFloatTypeList[position]
            // Position 0 is always custom. Positions 1 and 2 are non-custom types in both tab
            // layouts, so only position 0 shows the text input.
            when (position) {
                1 -> {
                    binding.floatTextInput.visibility = View.GONE
                    StatisticsUtil.onEventWithParam("setClick", "scripture", "次数")
                }

                2 -> {
                    binding.floatTextInput.visibility = View.GONE
                    StatisticsUtil.onEventWithParam("setClick", "idiom", "次数")
                }

                else -> {
                    binding.floatTextInput.visibility = View.VISIBLE
                }
            }
            // Calls reset on the float view from the previous type. The guard is needed because
            // floatText may not have run yet.
            if (::mFloatTextView.isInitialized) (mFloatTextView as IFloatTextView).reset()

        }

        // The three float views are created once and reused on every tick. floatText picks one by
        // type.
        mFloatCustomTextView = CustomTextView(requireContext())
        mFloatCustomTextView.setTextColor(Color.WHITE)
        mFloatCustomTextView.setTextSize(12F)
        mFloatCustomTextView.setTypeface(Typeface.DEFAULT_BOLD)
        mFloatMotetTextView = MotetTextView(requireContext())
        mFloatMotetTextView.setTextType(TYPE_MOTET)
        mFloatWishesTextView = WishesTextView(requireContext())
        mFloatWishesTextView.setTextColor(Color.WHITE)
        mFloatWishesTextView.setTextSize(12F)
        mFloatWishesTextView.setTypeface(Typeface.DEFAULT_BOLD)
        // Play-way mode hides the skin picker and shows a Lottie animation loaded from the zip
        // path stored for mResUrl.
        if (mIsPlayWay) {
            binding.woodenFishSkinTitle.visibility = View.GONE
            binding.woodenFishSkinLayout.visibility = View.GONE
            binding.lottieAnimation.visibility = View.VISIBLE
            var playWay = KnockSoundStore.getPlayWayByUrl(mResUrl)
            if (!TextUtils.isEmpty(playWay)) {
                try {
                    // Loading happens asynchronously. The composition plays once per tick, ignores
                    // the system animation setting, and rewinds to progress 0 when it ends so the
                    // next tick starts from the beginning. An exception while opening the file is
                    // swallowed, which leaves the Lottie view empty.
                    LottieCompositionFactory.fromZipStream(ZipInputStream(FileInputStream(playWay)), null).addListener { composition ->
                                if (composition != null) {
                                    val lottieAnimation = binding.lottieAnimation
                                    lottieAnimation.setComposition(composition)
                                    lottieAnimation.repeatCount = 0
                                    lottieAnimation.setIgnoreDisabledSystemAnimations(true)

                                    lottieAnimation.addAnimatorListener(object :
                                        AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator?) {
                                            lottieAnimation.progress=0f
                                        }
                                    })
                                }
                            }
                } catch (e: Exception) {
                }
            }
        } else {
            binding.demoWoodenFish.visibility = View.VISIBLE
        }
        mIsHandOperation = SPSettings.getBeatMethod(mKeySuffix)
        mFloatText = SPSettings.getFloatText(mKeySuffix)
        mWoodenFishPosition = SPSettings.getWoodenFishPosition()
        mIsVibrantSwitchOn = SPSettings.getVibrantSwitch(mKeySuffix)
        mBeatInterval = SPSettings.getBeatInterval(mKeySuffix)
        mSettingsFixTimeEndTime = SPSettings.getSettingsFixTimeEndTime(mKeySuffix).toInt()
        var settingsFixTimesBeatTimes = SPSettings.getSettingsFixTimesBeatTimes(mKeySuffix)
        // A stored count of 0 becomes an empty string, so the input shows blank and saveConfigures
        // treats it as missing in fixed-times mode.
        mSettingsFixTimesBeatTimes = if (settingsFixTimesBeatTimes == 0) {
            ""
        } else {
            settingsFixTimesBeatTimes.toString()
        }
        mIsFixTimes = SPSettings.getIsFixTimes(mKeySuffix)
        // A stored motet type falls back to custom when motet is disabled, so the later indexOf in
        // mFloatTypeList finds a tab and does not return -1.
        mFloatTextType = SPSettings.getFloatTextType(mKeySuffix).let {
            if (!ConfigureStore.isMotetEnabled() && it == TYPE_MOTET) {
                TYPE_CUSTOM
            } else {
                it
            }
        }
        // Taken from the host activity's static current sound, which checkSound later overwrites
        // in place.
        mOriginSound =
            if (mIsPlayWay) PlayWayActivity.currentSound else MainActivity.currentSound
        mOriginIsHandOperation = mIsHandOperation
        mOriginFloatText = mFloatText
        mOriginWoodenFishPosition = mWoodenFishPosition
        mOriginIsVibrantSwitchOn = mIsVibrantSwitchOn
        mOriginBeatInterval = mBeatInterval
        mOriginSettingsFixTimeEndTime = mSettingsFixTimeEndTime
        mOriginSettingsFixTimesBeatTimes = mSettingsFixTimesBeatTimes
        mOriginIsFixTimes = mIsFixTimes
        mOriginFloatTextType = mFloatTextType
        mSound = mOriginSound
        changeDemoWoodenFish()
        binding.floatTextInput.setText(mFloatText)
        // Position 0 is left to the layout's own backgrounds. Any other stored skin clears the
        // default row's highlight and highlights the stored row.
        if (mWoodenFishPosition != 0) {
            unselectWoodenWish(0)
            selectWoodenWish()
        }


        mSoundIdList.clear()
        val list =
            if (mIsPlayWay) PlayWayActivity.sounds else MainActivity.sounds
        // Adds one SoundView per sound and marks only the one whose id equals mSound's as checked.
        // mSoundIdList grows in the same order as the children.
        for (sound in list) {
            sound.isChecked = sound.id == mSound.id
            mSoundIdList.add(sound.id)
            val mCount = SoundView(context)
            mCount.setSound(sound)
            setOnItemCheckedListener(mCount)
            binding.beatSoundContainer.addView(mCount)
        }
        // The scroll hint appears when the 69dp items do not fit in the screen width minus 30dp.
        // For example, at 1080px wide and density 3, the space is 990px and each item is 207px: 5
        // items (1035px) show the hint, 4 items (828px) hide it.
        binding.soundHint.visibility =
            if (DensityUtils.screenWidth() - DensityUtils.dp2px(30F) < list.size * DensityUtils.dp2px(
                    69F
                )
            ) View.VISIBLE else View.GONE
        setViewVisibilityByOperation()
        binding.vibrantSwitch.isChecked = mIsVibrantSwitchOn
        binding.handOperationSelector.setCurrentPosition(if (mIsHandOperation) 0 else 1)
        // Inverse of the seek bar listener: progress is (interval − 0.5) × 10, with intervals
        // below 0.5 clamped to 0. For example, 1.2 gives 0.7 and then 7. The subtraction is done
        // on the BigDecimal string form.
        binding.beatIntervalSeekBar.setProgress(
            (BigDecimal(mBeatInterval.toString()).subtract(BigDecimal("0.5")).toFloat()).let {
                if (it < 0) {
                    0F
                } else {
                    it * 10
                }
            }.toInt()
        )
        binding.beatIntervalText.text = mBeatInterval.toString() + "秒"
        binding.timerModeSelector.setCurrentPosition(if (mIsFixTimes) 0 else 1)
        binding.fixTimeEndTimeSeekBar.setProgress(mSettingsFixTimeEndTime)
        binding.fixTimeEndTimeText.text =
            if (mSettingsFixTimeEndTime == 0) "永久" else mSettingsFixTimeEndTime.toString() + "分钟"
        binding.fixTimeBeatTimesInput.setText(mSettingsFixTimesBeatTimes)
        binding.textureTypeSelector.setCurrentPosition(
            mFloatTypeList.indexOf(
                mFloatTextType
            )
        )
        // Set here as well as in the tab listener, so the input matches the loaded type even if
        // setCurrentPosition does not fire the listener.
        binding.floatTextInput.visibility =
            if (mFloatTextType == TYPE_MOTET || mFloatTextType == TYPE_WISHES) View.GONE else View.VISIBLE

        binding.floatTextInput.filters = arrayOf<InputFilter>(FloatTextInputFilter(10))
        binding.floatTextInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Trims the text and stores an empty string when it is blank. floatText then skips the
            // custom type, so a blank entry shows no floating text.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    s.toString().trim().ifBlank { null }?.let {
                        mFloatText = it
                        return@afterTextChanged
                    }
                }
                mFloatText = ""
            }
        })

        // Keeps the cursor visible only while the field has focus. clearEtFocus handles the other
        // way out.
        binding.floatTextInput.setOnFocusChangeListener { v, hasFocus ->
            val floatTextInput = binding.floatTextInput
            if (hasFocus) {
                floatTextInput.requestFocus();
                floatTextInput.setFocusableInTouchMode(true)
                floatTextInput.setFocusable(true);
                floatTextInput.isCursorVisible = true
            } else {
                floatTextInput.clearFocus();
                floatTextInput.isCursorVisible = false
            }
        };

        // The pivot is set after layout, because the measured size is still zero during initView.
        binding.demoWoodenFish.post {
            binding.demoWoodenFish.pivotX = (binding.demoWoodenFish.measuredWidth / 2).toFloat()
            binding.demoWoodenFish.pivotY = (binding.demoWoodenFish.measuredHeight / 2).toFloat()
        }
        val animator1 = ObjectAnimator.ofFloat(binding.demoWoodenFish, "scaleX", 0.8f, 1f)
        val animator2 = ObjectAnimator.ofFloat(binding.demoWoodenFish, "scaleY", 0.8f, 1f)
        mAnimatorSet.playTogether(animator1, animator2)
        mAnimatorSet.setDuration(100)
        mAnimatorSet.setInterpolator(LinearInterpolator())
        // The first tick fires at once, so the animator set and float views must already be
        // configured above this call.
        startDemoTimerTask()
        // All skin views route to onClick, which ignores ids it does not list.
        binding.skinContainer.setOnClickListener(ActivityClickListener(this))
        binding.woodenFishDefault.setOnClickListener(ActivityClickListener(this))
        binding.woodenFishPink.setOnClickListener(ActivityClickListener(this))
        binding.woodenFishDouyin.setOnClickListener(ActivityClickListener(this))
        binding.woodenFishPinkLine.setOnClickListener(ActivityClickListener(this))
        binding.woodenFishBlueLine.setOnClickListener(ActivityClickListener(this))
        binding.woodenFishCaixukun.setOnClickListener(ActivityClickListener(this))
        binding.woodenFishMaorongrong.setOnClickListener(ActivityClickListener(this))
        binding.woodenFishWhite.setOnClickListener(ActivityClickListener(this))
        binding.woodenFishGold.setOnClickListener(ActivityClickListener(this))
        binding.woodenFishSquirrel.setOnClickListener(ActivityClickListener(this))
        // Level above 0 hides the VIP badges on skins 5 to 9. onLoginStateChange hides them the
        // same way after an upgrade.
        if (UserPrefs.getLevel() > 0) {
            binding.vipFishCaixukun.visibility = View.GONE
            binding.vipFishMaorongrong.visibility = View.GONE
            binding.vipFishWhite.visibility = View.GONE
            binding.vipFishGold.visibility = View.GONE
            binding.vipFishSquirrel.visibility = View.GONE
        } else {
            binding.vipFishCaixukun.visibility = View.VISIBLE
            binding.vipFishMaorongrong.visibility = View.VISIBLE
            binding.vipFishWhite.visibility = View.VISIBLE
            binding.vipFishGold.visibility = View.VISIBLE
            binding.vipFishSquirrel.visibility = View.VISIBLE
        }

        binding.vibrantSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            mIsVibrantSwitchOn = isChecked
        }

        // Rounding to one decimal keeps the interval on the 0.1 grid. For example, progress 7
        // gives 1.2 and progress 0 gives 0.5.
        binding.beatIntervalSeekBar.setOnProgressChangListener { progress ->
            mBeatInterval =
                Math.round((progress * 0.1F + 0.5F) * 10F) / 10F
            binding.beatIntervalText.text = mBeatInterval.toString() + "秒"
        }

        // Progress is the end time in minutes. 0 gets its own label instead of a minute count.
        binding.fixTimeEndTimeSeekBar.setOnProgressChangListener { progress ->
            mSettingsFixTimeEndTime = progress
            binding.fixTimeEndTimeText.text =
                if (mSettingsFixTimeEndTime == 0) "永久" else mSettingsFixTimeEndTime.toString() + "分钟"
        }

        binding.fixTimeBeatTimesInput.filters = arrayOf<InputFilter>(BeatTimesInputFilter(6))
        binding.fixTimeBeatTimesInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // A blank entry stores an empty string, which saveConfigures rejects in machine
            // fixed-times mode.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    s.toString().trim().ifBlank { null }?.let {
                        mSettingsFixTimesBeatTimes = it
                        return@afterTextChanged
                    }
                }
                mSettingsFixTimesBeatTimes = ""
            }
        })

        binding.fixTimeBeatTimesInput.setOnFocusChangeListener { v, hasFocus ->
            val fixTimeBeatTimesInput = binding.fixTimeBeatTimesInput
            if (hasFocus) {
                fixTimeBeatTimesInput.requestFocus();
                fixTimeBeatTimesInput.setFocusableInTouchMode(true)
                fixTimeBeatTimesInput.setFocusable(true);
                fixTimeBeatTimesInput.isCursorVisible = true
            } else {
                fixTimeBeatTimesInput.clearFocus();
                fixTimeBeatTimesInput.isCursorVisible = false
            }
        };

        // Size the value labels to fit the widest text and give the seek bars the remaining width
        binding.root.post {
            val paint = Paint()
            paint.textSize = sp2px(14F)
            val rect =
                paint.measureText("100分钟")
            // The seek bars get the screen width minus the label width and 35dp. For example,
            // 1080px − 150px − 105px (at density 3) gives 825px.
            val measuredWidth =
                (DensityUtils.screenWidth()).let {
                    (it - rect - DensityUtils.dp2px(35F)).toInt()
                }
            binding.apply {
                beatIntervalText.layoutParams.width = rect.toInt()
                fixTimeEndTimeText.layoutParams.width = rect.toInt()
                beatIntervalSeekBar.layoutParams.width = measuredWidth
                fixTimeEndTimeSeekBar.layoutParams.width = measuredWidth
            }
        }
    }

    /**
     * Not logged in: remembers the position and opens login. Logged in at level 0: remembers it
     * and opens the member center page. Otherwise the skin is applied at once. In the first two
     * cases onLoginStateChange finishes the change.
     */
    private fun changeVipWoodenFish(position: Int) {
        if (!UserManager.isLoggedIn()) {
            mToChangeWoodenFishPosition = position
            startActivity(Intent(activity, LoginActivity::class.java))
        } else {
            if (UserPrefs.getLevel() == 0) {
                mToChangeWoodenFishPosition = position
                WebViewActivity.startActivity(activity, ConfigureStore.getMemberCenterUrl(), "", 1)
            } else {
                changeWoodenWish(position)
            }
        }
    }

    /**
     * Moves the highlight from the old row to the new one and refreshes the demo image through
     * selectWoodenWish. Nothing is persisted until saveConfigures. Choosing the current skin does
     * nothing.
     */
    private fun changeWoodenWish(position: Int) {
        if (mWoodenFishPosition == position) {
            return
        }
        unselectWoodenWish(mWoodenFishPosition)
        mWoodenFishPosition = position
        selectWoodenWish()
        StatisticsUtil.onEventWithParam("setClick", "changeSkin", "次数")
    }


    /**
     * Called before each click is handled so an open keyboard closes. Any exception here is
     * swallowed.
     */
    private fun clearEtFocus() {
        val binding = mBinding
        try {
            if(binding.fixTimeBeatTimesInput.hasFocus()){
                binding.fixTimeBeatTimesInput.clearFocus()
                binding.fixTimeBeatTimesInput.isCursorVisible = false
                FileUtils.hideKeyboard(context, binding.fixTimeBeatTimesInput)
            }
            if(binding.floatTextInput.hasFocus()){
                binding.floatTextInput.clearFocus()
                binding.floatTextInput.isCursorVisible = false
                FileUtils.hideKeyboard(context, binding.floatTextInput)
            }
        }catch (e:Exception){

        }
    }

    /**
     * Finds the SoundView by id and updates its checked flag. Unknown ids and indexes past the
     * child count are skipped. Checking a sound also copies mSound's fields into the host's
     * current sound object and saves it as JSON at once, while unchecking saves nothing.
     */
    private fun checkSound(soundId: Int, checked: Boolean) {
        val binding = mBinding
        mSoundIdList.indexOf(soundId).takeIf { index -> index > -1 }?.let { index ->
            if (index >= binding.beatSoundContainer.childCount) {
                return@let
            }
            val childAt = binding.beatSoundContainer.getChildAt(index)
            (childAt as SoundView).let { item ->
                item.mSound.isChecked = checked
                item.refresh()
            }
        }

        if (checked) {
            val menuSound =
                if (mIsPlayWay) PlayWayActivity.currentSound else MainActivity.currentSound
            menuSound.id = mSound.id
            menuSound.name = mSound.name
            menuSound.resId = mSound.resId
            menuSound.filePath = mSound.filePath
            menuSound.resUrl = mSound.resUrl
            menuSound.type = mSound.type
            // Play-way sounds go to KnockSoundStore under mKeySuffix. Otherwise KnockSoundSettings
            // stores the selection.
            if (mIsPlayWay) {
                KnockSoundStore.saveSelectedSound(GsonUtils.toJson(menuSound), mKeySuffix)
            } else {
                KnockSoundSettings.setSelectedSound(GsonUtils.toJson(menuSound))
            }
        }
    }

    /**
     * Called on each timer tick. It shows one floating view at the bottom center of
     * placeholderRow1, then shrinks it to 0.2, fades it out and moves it up 100px over 500ms. The
     * custom type with empty text shows nothing.
     */
    private fun floatText() {
        if (mFloatTextType == TYPE_CUSTOM && TextUtils.isEmpty(mFloatText)) {
            return
        }
        val params = when (mFloatTextType) {
            TYPE_MOTET -> {
                mFloatTextView = mFloatMotetTextView
                mFloatMotetTextView.updateText()
                // The motet view uses a fixed 18dp square, while the text types wrap their
                // content.
                RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(18F), DensityUtils.dp2px(18F)
                )
            }
            TYPE_WISHES -> {
                mFloatTextView = mFloatWishesTextView
                mFloatWishesTextView.updateText()
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            else -> {
                mFloatTextView = mFloatCustomTextView
                mFloatCustomTextView.setText(mFloatText)
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        mFloatTextView.layoutParams = params
        // The rules are added to the same params object already set on the view, so they still
        // take effect.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)

        val animator1 = ObjectAnimator.ofFloat(mFloatTextView, "scaleX", 1f, 0.2f)
        val animator2 = ObjectAnimator.ofFloat(mFloatTextView, "scaleY", 1f, 0.2f)
        val animator3 = ObjectAnimator.ofFloat(mFloatTextView, "alpha", 1f, 0f)
        val animator4 =
            ObjectAnimator.ofFloat(mFloatTextView, "translationY", 0f, -100f)
        val animatorSet = AnimatorSet()
        animatorSet.setDuration(500)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.playTogether(animator1, animator2, animator3, animator4)
        // Removes the view 300ms after the animation ends. With the 100ms start delay, one cycle
        // takes about 900ms, which fits inside the 1000ms tick.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                mFloatTextView.postDelayed({
                    mBinding.placeholderRow1.removeView(mFloatTextView)
                }, 300)
            }
        })
        // The same view instance is reused every tick, and ViewGroup.addView rejects a child that
        // still has a parent. Clearing the row first prevents that.
        mBinding.placeholderRow1.removeAllViews()
        mBinding.placeholderRow1.addView(mFloatTextView)
        mFloatTextView.post {
            mFloatTextView.pivotX = (mFloatTextView.measuredWidth / 2).toFloat()
        }
        // Starting after 100ms lets the posted pivot update above run first.
        mFloatTextView.postDelayed({
            animatorSet.start()
        }, 100)
    }

    /**
     * Fixed-count mode shows fixTimesBeatTimesHint and fixTimesBeatTimesLayout. Fixed-time mode
     * shows fixTimeEndTimeHint and fixTimeEndTimeLayout.
     */
    private fun setFixTimesOrFixTimeViewVisibility() {
        // Called from the timer-mode tabs and from setViewVisibilityByOperation in machine mode.
        val binding = mBinding
        if (mIsFixTimes) {
            binding.fixTimeEndTimeHint.visibility = View.GONE
            binding.fixTimeEndTimeLayout.visibility = View.GONE
            binding.fixTimesBeatTimesHint.visibility = View.VISIBLE
            binding.fixTimesBeatTimesLayout.visibility = View.VISIBLE
        } else {
            binding.fixTimeEndTimeHint.visibility = View.VISIBLE
            binding.fixTimeEndTimeLayout.visibility = View.VISIBLE
            binding.fixTimesBeatTimesHint.visibility = View.GONE
            binding.fixTimesBeatTimesLayout.visibility = View.GONE
        }
    }

    /**
     * Handles taps, download results and failures for one sound item.
     */
    private fun setOnItemCheckedListener(soundView: SoundView) {
        soundView.setOnItemCheckedListener(object : OnItemCheckedListener {
            override fun onChecked(checkedSound: KnockSound) {
                val binding = mBinding
                // Tapping the sound that is already selected does nothing, and the statistic is
                // not logged.
                if (checkedSound.id == mSound.id) {
                    return
                }
                when (checkedSound.type) {
                    // Type 1 sounds are switched at once without checking for a file.
                    1 -> {
                        checkSound(mSound.id, false)
                        mSound = checkedSound
                        checkSound(mSound.id, true)
                    }

                    else -> {
                        when {
                            // No file and state 0 starts a download. The item shows a spinning
                            // loader, fileState becomes 2 and the download id is recorded. The
                            // selection switches later in onLoadSuccess. A sound with no file and
                            // any other state falls through both branches, so nothing happens.
                            checkedSound.filePath.isNullOrEmpty() && checkedSound.fileState == 0 -> {
                                mSoundIdList.indexOf(checkedSound.id)
                                    .takeIf { index -> index > -1 }?.let { index ->
                                        if (index >= binding.beatSoundContainer.childCount) {
                                            return@let
                                        }
                                        val childAt = binding.beatSoundContainer.getChildAt(index)
                                        (childAt as SoundView).let { item ->
                                            item.mBinding.tvName.visibility = View.GONE
                                            item.mBinding.ivLoading.visibility = View.VISIBLE
                                            ((item.mBinding.ivLoading.drawable) as AnimationDrawable).start()
                                            checkedSound.fileState = 2
                                            mCurrentDownloadId = checkedSound.downloadId
                                            DownloadManager.addTask(
                                                DownloadTask(
                                                    DownloadModel(
                                                        mCurrentDownloadId, checkedSound.resUrl, type = DownloadModel.TYPE_KNOCK_SOUND
                                                    )
                                                ).apply {
                                                    registerListener(item.mDownloadListener)
                                                })
                                        }
                                    }
                            }

                            !checkedSound.filePath.isNullOrEmpty() -> {
                                checkSound(mSound.id, false)
                                mSound = checkedSound
                                checkSound(mSound.id, true)
                            }
                        }

                    }
                }
                StatisticsUtil.onEventWithParam("setClick", "changeVoice", "次数")
            }

            override fun onLoadSuccess(
                loadedSound: KnockSound,
                downloadListener: DownloadTask.LoadListener
            ) {
                // Only the most recently requested download becomes the selection. Others just
                // record their file below.
                if (loadedSound.downloadId == mCurrentDownloadId) {
                    checkSound(mSound.id, false)
                    mSound = loadedSound
                    checkSound(mSound.id, true)
                }
                // Both static lists get the file path and fileState 3, so either screen sees the
                // downloaded sound.
                for (sound in MainActivity.sounds) {
                    if (sound.id == loadedSound.id) {
                        sound.filePath = loadedSound.filePath
                        sound.fileState = 3
                    }
                }
                for (sound in PlayWayActivity.sounds) {
                    if (sound.id == loadedSound.id) {
                        sound.filePath = loadedSound.filePath
                        sound.fileState = 3
                    }
                }
            }

            override fun onLoadFailed(downloadListener: DownloadTask.LoadListener) {
                // The toast is skipped once the fragment is detached.
                if (isAdded)
                    ToastUtils.showResource(R.string.sound_download_failure)
            }
        })
    }

    /**
     * Positions 1 to 9 map to their thumbnails, and any other value, including 0, uses the default
     * thumbnail. The same numbering is used by the row lookups and onClick.
     */
    private fun changeDemoWoodenFish() {
        val binding = mBinding
        binding.demoWoodenFish.setImageResource(
            when (mWoodenFishPosition) {
                1 -> R.drawable.icon_wooden_fish_thumb_pick
                2 -> R.drawable.icon_wooden_fish_thumb_douyin
                3 -> R.drawable.icon_wooden_fish_thumb_pink_line
                4 -> R.drawable.icon_wooden_fish_thumb_blue_line
                5 -> R.drawable.icon_wooden_fish_thumb_caixukun
                6 -> R.drawable.icon_wooden_fish_thumb_maorongrong
                7 -> R.drawable.icon_wooden_fish_thumb_white
                8 -> R.drawable.icon_wooden_fish_thumb_gold
                9 -> R.drawable.icon_wooden_fish_thumb_squirrel
                else -> R.drawable.icon_wooden_fish_thumb_default
            }
        )
    }

    /**
     * Resets the row for the given position to the unselected background. Position 9 and any value
     * outside 0 to 8 map to the last row.
     */
    private fun unselectWoodenWish(position: Int) {
        val binding = mBinding
        when (position) {
            0 -> binding.woodenFishDefaultRow
            1 -> binding.woodenFishPinkRow
            2 -> binding.woodenFishDouyinRow
            3 -> binding.woodenFishPinkLineRow
            4 -> binding.woodenFishBlueLineRow
            5 -> binding.woodenFishCaixukunRow
            6 -> binding.woodenFishMaorongrongRow
            7 -> binding.woodenFishWhiteRow
            8 -> binding.woodenFishGoldRow
            else -> binding.woodenFishSquirrelRow
        }.setBackgroundResource(R.drawable.bg_skin_default)
    }

    /**
     * Highlights the row for mWoodenFishPosition and refreshes the demo image to match.
     */
    private fun selectWoodenWish() {
        val binding = mBinding
        when (mWoodenFishPosition) {
            0 -> binding.woodenFishDefaultRow
            1 -> binding.woodenFishPinkRow
            2 -> binding.woodenFishDouyinRow
            3 -> binding.woodenFishPinkLineRow
            4 -> binding.woodenFishBlueLineRow
            5 -> binding.woodenFishCaixukunRow
            6 -> binding.woodenFishMaorongrongRow
            7 -> binding.woodenFishWhiteRow
            8 -> binding.woodenFishGoldRow
            else -> binding.woodenFishSquirrelRow
        }.setBackgroundResource(R.drawable.bg_skin_checked)
        changeDemoWoodenFish()
    }

    /**
     * Hand mode hides every machine-only row and shows the row for skin 4. Machine mode hides that
     * row, shows the interval and timer-mode rows, and lets setFixTimesOrFixTimeViewVisibility
     * pick between count and end time.
     */
    private fun setViewVisibilityByOperation() {
        val binding = mBinding
        if (mIsHandOperation) {
            binding.woodenFishBlueLineRow.visibility = View.VISIBLE
            binding.beatIntervalHint.visibility = View.GONE
            binding.beatIntervalLayout.visibility = View.GONE
            binding.fixTimeOrTimesHint.visibility = View.GONE
            binding.settingsTimerModeLayout.visibility = View.GONE
            binding.fixTimeEndTimeHint.visibility = View.GONE
            binding.fixTimeEndTimeLayout.visibility = View.GONE
            binding.fixTimesBeatTimesHint.visibility = View.GONE
            binding.fixTimesBeatTimesLayout.visibility = View.GONE
        } else {
            binding.woodenFishBlueLineRow.visibility = View.GONE
            binding.beatIntervalHint.visibility = View.VISIBLE
            binding.beatIntervalLayout.visibility = View.VISIBLE
            binding.fixTimeOrTimesHint.visibility = View.VISIBLE
            binding.settingsTimerModeLayout.visibility = View.VISIBLE
            setFixTimesOrFixTimeViewVisibility()
        }
    }

    private fun sp2px(fs:Float):Float{
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,fs,resources.displayMetrics)
    }

    // Replays the demo knock animation and the floating text once a second
    private fun startDemoTimerTask() {
        try {
            stopDemoTimerTask()
            mDemoTimer = Timer()
            mDemoTimerTask = object : TimerTask() {
                override fun run() {
                    activity?.runOnUiThread {
                        if (mIsPlayWay) {
                            mBinding.lottieAnimation.playAnimation()
                        } else {
                            mAnimatorSet.start()
                        }
                        floatText()
                    }
                }
            }
            mDemoTimer?.schedule(mDemoTimerTask, 0, 1000)
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing when no timer is scheduled. Nulling the fields lets startDemoTimerTask create
     * new ones.
     */
    private fun stopDemoTimerTask() {
        try {
            mDemoTimerTask?.cancel()
            mDemoTimer?.cancel()
            mDemoTimerTask = null
            mDemoTimer = null
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The guard avoids a second registration when the view is recreated while the instance
        // stays alive. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        mBinding = FragmentTabSettingsBinding.inflate(inflater)
        return mBinding.root
    }

    /**
     * The demo timer and the EventBus subscription live until the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopDemoTimerTask()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only state 1 is handled, and only when a VIP skin is waiting. Level above 0 applies that
     * skin and clears the pending value. Otherwise the member center page opens again and the
     * value stays pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChange(event: EventUserState) {
        when (event.state) {
            1 -> if (mToChangeWoodenFishPosition != -1) {
                if (UserPrefs.getLevel() > 0) {
                    mBinding.apply {
                        vipFishCaixukun.visibility = View.GONE
                        vipFishMaorongrong.visibility = View.GONE
                        vipFishWhite.visibility = View.GONE
                        vipFishGold.visibility = View.GONE
                        vipFishSquirrel.visibility = View.GONE
                    }
                    changeWoodenWish(mToChangeWoodenFishPosition)
                    mToChangeWoodenFishPosition = -1
                } else {
                    WebViewActivity.startActivity(context, ConfigureStore.getMemberCenterUrl(), "", 1)
                }
            }
        }
    }

    /**
     * A non-empty key suffix turns on play-way mode. Without arguments, as with newInstance, both
     * extras stay empty and default mode is used.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            mKeySuffix = getString("key_type_extra", "")
            if (!TextUtils.isEmpty(mKeySuffix)) {
                mIsPlayWay = true
            }
            mResUrl = getString("key_res_url_extra", "")
        }
        initView()
    }


    /**
     * Returns false without saving anything when machine fixed-times mode has no beat count.
     * Otherwise it writes each changed setting and returns true if anything relevant changed.
     * Settings for the inactive mode are neither saved nor counted: in hand mode a changed beat
     * interval is ignored.
     */
    fun saveConfigures(): Boolean {
        if (!mIsHandOperation && mIsFixTimes) {
            if (TextUtils.isEmpty(mSettingsFixTimesBeatTimes)) {
                ToastUtils.showResource(R.string.fix_times_beat_times_is_empty)
                return false
            }
        }
        val floatTextChanged = mOriginFloatText != mFloatText
        val woodPositionChanged = mOriginWoodenFishPosition != mWoodenFishPosition
        val vibrantSwitchChanged = mOriginIsVibrantSwitchOn != mIsVibrantSwitchOn
        val beatMethodTypeChanged = mOriginIsHandOperation != mIsHandOperation
        val beatIntervalChanged = mOriginBeatInterval != mBeatInterval
        val fixTimesChanged = mOriginIsFixTimes != mIsFixTimes
        val textTypeIdChanged = mOriginFloatTextType != mFloatTextType
        val fixTimesBeatTimesChanged = mOriginSettingsFixTimesBeatTimes != mSettingsFixTimesBeatTimes
        val fixTimeEndChanged = mOriginSettingsFixTimeEndTime != mSettingsFixTimeEndTime
        // Starts as true (no change) and only ever becomes false. Each later check is "!canceled
        // || …". For example, in machine fixed-times mode with only the count changed from "5" to
        // "8", it stays true until the count check, which saves 8 and makes the method return
        // true.
        var canceled = true
        if (floatTextChanged || woodPositionChanged || beatMethodTypeChanged || textTypeIdChanged) {
            canceled = false
        }
        if (floatTextChanged) SPSettings.setFloatText(mFloatText, mKeySuffix)
        if (woodPositionChanged) {
            SPSettings.setWoodenFishPosition(mWoodenFishPosition)
        }
        if (beatMethodTypeChanged) {
            SPSettings.setBeatMethod(mIsHandOperation, mKeySuffix)
        }
        // Vibration counts only in hand mode. Interval, timer mode, count and end time count only
        // in machine mode.
        if (mIsHandOperation) {
            if (!canceled || vibrantSwitchChanged) {
                canceled = false
            }
            if (vibrantSwitchChanged) {
                SPSettings.setVibrantSwitch(mIsVibrantSwitchOn, mKeySuffix)
            }
        } else {
            if (!canceled || beatIntervalChanged || fixTimesChanged) {
                canceled = false
            }
            if (beatIntervalChanged) {
                SPSettings.setBeatInterval(mBeatInterval, mKeySuffix)
            }
            if (fixTimesChanged) {
                SPSettings.setFixTimes(mIsFixTimes, mKeySuffix)
            }
            if (mIsFixTimes) {
                if (!canceled || fixTimesBeatTimesChanged) {
                    canceled = false
                }
                if (fixTimesBeatTimesChanged) {
                    // toInt runs only in fixed-times machine mode, where the check at the top has
                    // already rejected an empty string.
                    SPSettings.setSettingsFixTimesBeatTimes(
                        mSettingsFixTimesBeatTimes.toInt(), mKeySuffix
                    )
                }
            } else {
                if (!canceled || fixTimeEndChanged) {
                    canceled = false
                }
                if (fixTimeEndChanged) {
                    SPSettings.setSettingsFixTimeEndTime(mSettingsFixTimeEndTime, mKeySuffix)
                }
            }
        }

        // The float type is saved in every mode. Its change was already counted in the first
        // check.
        if (textTypeIdChanged) {
            SPSettings.setFloatTextType(mFloatTextType, mKeySuffix)
        }

        return !canceled
    }

    /**
     * Skins 5 to 9 go through the login and membership check. The others are applied directly.
     */
    override fun onClick(view: View) {
        clearEtFocus()
        when (view.id) {
            R.id.iv_wooden_fish_caixukun -> {
                changeVipWoodenFish(5)
            }
            R.id.iv_wooden_fish_douyin -> {
                changeWoodenWish(2)
            }
            R.id.iv_wooden_fish_maorongrong -> {
                changeVipWoodenFish(6)
            }
            R.id.iv_wooden_fish_default -> {
                changeWoodenWish(0)
            }
            R.id.iv_wooden_fish_pink -> {
                changeWoodenWish(1)
            }

            R.id.iv_wooden_fish_white -> {
                changeVipWoodenFish(7)
            }
            R.id.iv_wooden_fish_gold -> {
                changeVipWoodenFish(8)
            }
            R.id.iv_wooden_fish_pink_line -> {
                changeWoodenWish(3)
            }
            R.id.iv_wooden_fish_blue_line -> {
                changeWoodenWish(4)
            }
            R.id.iv_wooden_fish_squirrel -> {
                changeVipWoodenFish(9)
            }
            else -> {}
        }
    }

    /**
     * The TYPE_* values are what mFloatTextType holds and what setFloatTextType persists.
     * TYPE_MOTET is also passed to the motet view.
     */
    companion object {
        const val TYPE_CUSTOM = 0
        const val TYPE_MOTET = 1
        const val TYPE_WISHES = 2

        @JvmStatic
        fun newInstance() = SettingsTabFragment()
    }
}
