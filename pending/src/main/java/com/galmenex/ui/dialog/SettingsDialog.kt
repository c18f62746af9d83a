/*
 * Builds a settings sheet anchored to the bottom of the screen. Options are stored through chained
 * setters and applied to the inflated views when the wrapped Dialog first runs onCreate. Taps are
 * routed to onClick, which switches between hand and machine operation, highlights one of five
 * wooden-fish skins, or dismisses the sheet and opens another screen or clears the count. Changes
 * are reported through the optional SettingsDialogCallback. The initial values are written before
 * the listeners are attached, so they never trigger callbacks.
 */
package com.galmenex.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import com.galmenex.R
import com.galmenex.databinding.DialogSettingsBinding
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.ui.activity.AboutUsActivity
import com.galmenex.ui.activity.BackgroundMusicActivity
import com.galmenex.utils.ActivityUtils
import com.galmenex.utils.DialogClickListener
import com.galmenex.utils.DisplayUtils
import com.galmenex.utils.KeyboardUtils
import com.galmenex.utils.LengthInputFilter
import com.galmenex.utils.OnLimitClickListener

import kotlin.math.roundToInt

class SettingsDialog(private val context: Context) : OnLimitClickListener {
    private var musicUrl = ""

    private var vibrantSwitchOn = true

    // 节拍间隔，步长为0.1
    private var beatInterval = 1.5f

    /**
     * Internal so that FloatTextWatcher can reach it. When this is null, the views still change
     * but nothing is reported.
     */
    internal var settingsDialogCallback: SettingsDialogCallback? = null

    /**
     * Controls touch-outside cancelling and, in onKeyDown, whether the back key may close the
     * dialog.
     */
    private var canceledOutside = true
    /**
     * True means hand operation. onCreate restyles the tabs and swaps the vibration row for the
     * beat-interval controls only when this is false; when true the views stay as inflated.
     */
    private var handleOperation = true
    private var floatText = context.getString(R.string.default_float_text)
    /**
     * Inflated at construction, so onClick and the fish helpers can touch views that the Dialog
     * only attaches in onCreate.
     */
    private val binding: DialogSettingsBinding = DialogSettingsBinding.inflate(LayoutInflater.from(context))
    /**
     * Index of the highlighted skin, from 0 to 4 in onClick's order. The select helpers map any
     * other value, for example 7, to the blue-line view.
     */
    private var woodenFishPosition = 0
    private var displayWidth = DisplayUtils.getScreenWidth()
    /**
     * The dialog is screen width minus this margin on each side. If dp2px yields 30 px on a 1080
     * px screen, the width is 1080 − 60 = 1020 px.
     */
    private var displayMargin = DisplayUtils.dp2px(context, 10f)
    /**
     * Inside the anonymous Dialog, this refers to the Dialog, so the click listeners get the
     * SettingsDialog through this alias.
     */
    private val thiz = this

    /**
     * Android runs onCreate only once for this Dialog, on its first show, so setter calls made
     * after that never reach the views.
     */
    private val dialog = object : Dialog(context, R.style.PopupDialogNormal) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(binding.root)

            window?.let {
                val lp = it.attributes
                lp.width = displayWidth - displayMargin * 2
                it.attributes = lp

                it.setGravity(Gravity.BOTTOM)
                it.setWindowAnimations(R.style.SettingsDialogWindowAnim)
            }

            // Mirrors the machine branch of onClick but does not fire onOperationChange.
            if (!handleOperation) {
                binding.tvHandOperation.setBackgroundColor(Color.TRANSPARENT)
                binding.tvHandOperation.setTextColor(Color.parseColor("#e6b987"))
                binding.tvMachineOperation.setBackgroundResource(R.drawable.bg_hand_or_machine)
                binding.tvMachineOperation.setTextColor(Color.parseColor("#333333"))
                binding.rlVibrant.visibility = View.GONE
                binding.tvBeatIntervalHint.visibility = View.VISIBLE
                binding.llBeatInterval.visibility = View.VISIBLE
            }
            binding.sbVibrant.isChecked = vibrantSwitchOn
            // Progress is (interval − 0.5) × 10 with 0.5 as the floor, e.g. 1.5s becomes 10. The
            // product is rounded to the nearest step.
            binding.beatIntervalSeekBar.progress = if (beatInterval - 0.5f < 0) 0 else ((beatInterval - 0.5f) * 10).roundToInt()
            // Shows the stored value as given, not the rounded bar step. For example,
            // setBeatInterval(0.3f) leaves the bar at 0 but the label reads 0.3s.
            binding.tvBeatInterval.text = "${beatInterval}s"

            // Set before the text watcher is added, so the initial text does not call
            // onFloatTextChange.
            binding.etFloatText.setText(floatText)
            // Gives position 0 the unselected drawable and gives the stored position the selected
            // one.
            if (woodenFishPosition != 0) {
                unselectWoodenWish(0)
                selectWoodenWish()
            }

            // onClick dispatches on the view id. The container has no branch there, so a tap on it
            // only runs clearEtFocus.
            binding.container.setOnClickListener(DialogClickListener(thiz))
            binding.ivClose.setOnClickListener(DialogClickListener(thiz))
            binding.tvHandOperation.setOnClickListener(DialogClickListener(thiz))
            binding.tvMachineOperation.setOnClickListener(DialogClickListener(thiz))
            binding.etFloatText.filters = arrayOf(LengthInputFilter(10))
            binding.etFloatText.addTextChangedListener(FloatTextWatcher(this@SettingsDialog))
            binding.etFloatText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.etFloatText.requestFocus()
                    binding.etFloatText.isFocusableInTouchMode = true
                    binding.etFloatText.isFocusable = true
                    binding.etFloatText.isCursorVisible = true
                } else {
                    binding.etFloatText.clearFocus()
                    binding.etFloatText.isCursorVisible = false
                }
            }
            binding.ivDefaultWoodenFish.setOnClickListener(DialogClickListener(thiz))
            binding.ivPinkWoodenFish.setOnClickListener(DialogClickListener(thiz))
            binding.ivDouyinWoodenFish.setOnClickListener(DialogClickListener(thiz))
            binding.ivPinkLineWoodenFish.setOnClickListener(DialogClickListener(thiz))
            binding.ivBlueLineWoodenFish.setOnClickListener(DialogClickListener(thiz))
            binding.rlSwitchMusic.setOnClickListener(DialogClickListener(thiz))
            binding.rlClearTimesCount.setOnClickListener(DialogClickListener(thiz))
            binding.rlAboutUs.setOnClickListener(DialogClickListener(thiz))

            // Attached after isChecked was set, so only later toggles reach onVibrantSwitchChange.
            binding.sbVibrant.setOnCheckedChangeListener { _, isChecked ->
                settingsDialogCallback?.onVibrantSwitchChange(isChecked)
            }

            // Inverse of the progress mapping, rounded to tenths to drop float error from the
            // multiply. For example, progress 10 gives 1.5 and progress 3 gives 0.8.
            binding.beatIntervalSeekBar.setOnProgressChangListener { progress ->
                val value =
                    ((progress * 0.1f + 0.5f) * 10).roundToInt() / 10f
                settingsDialogCallback?.onBeatIntervalChange(value)
                binding.tvBeatInterval.text = "${value}s"
            }

            setCanceledOnTouchOutside(canceledOutside)
            // Fires for every dismissal, including the dismiss() calls in onClick.
            setOnDismissListener {
                settingsDialogCallback?.onDialogDismiss()
            }
        }

        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            // When outside taps may not cancel, the back key is consumed, so it cannot close the
            // dialog either.
            if (keyCode == KeyEvent.KEYCODE_BACK && !canceledOutside) {
                return true
            }
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Like the other setters, stores the value and returns this for chaining. It reaches the views
     * only if called before the first show().
     */
    fun setBeatInterval(beatInterval: Float): SettingsDialog {
        this.beatInterval = beatInterval
        return this
    }

    fun setSettingsDialogCallback(settingsDialogCallback: SettingsDialogCallback?): SettingsDialog {
        this.settingsDialogCallback = settingsDialogCallback
        return this
    }

    fun setFloatText(floatText: String): SettingsDialog {
        this.floatText = floatText
        return this
    }

    fun setCanceledOutside(canceledOutside: Boolean): SettingsDialog {
        this.canceledOutside = canceledOutside
        return this
    }

    fun setHandOperation(handleOperation: Boolean): SettingsDialog {
        this.handleOperation = handleOperation
        return this
    }

    fun setMusicUrl(musicUrl: String): SettingsDialog {
        this.musicUrl = musicUrl
        return this
    }

    fun setWoodenFishPosition(woodenFishPosition: Int): SettingsDialog {
        this.woodenFishPosition = woodenFishPosition
        return this
    }

    fun setVibrantSwitchOn(vibrantSwitchOn: Boolean): SettingsDialog {
        this.vibrantSwitchOn = vibrantSwitchOn
        return this
    }

    /**
     * Does nothing unless the context is an Activity that ActivityUtils reports alive. Exceptions
     * are printed, not thrown.
     */
    fun show() {
        try {
            if (context is Activity && ActivityUtils.isActivityAlive(context as Activity)) {
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismiss() {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * False for a non-Activity context, which matches show() never opening the dialog for one.
     */
    val isShowing: Boolean
        get() = context is Activity && dialog.isShowing

    override fun onClick(v: View) {
        // Every tap first drops the text field's focus and hides the keyboard, whatever view was
        // tapped.
        clearEtFocus()
        when (v.id) {
            R.id.iv_close -> dismiss()
            // Machine operation gives the machine tab the selected styling, hides the vibration
            // row and shows the beat-interval controls. The hand branch below does the reverse.
            R.id.tv_machine_operation -> {
                binding.tvMachineOperation.setTextColor(Color.parseColor("#333333"))
                binding.tvMachineOperation.setBackgroundResource(R.drawable.bg_hand_or_machine)
                binding.tvHandOperation.setTextColor(Color.parseColor("#e6b987"))
                binding.tvHandOperation.setBackgroundColor(Color.TRANSPARENT)
                binding.rlVibrant.visibility = View.GONE
                binding.tvBeatIntervalHint.visibility = View.VISIBLE
                binding.llBeatInterval.visibility = View.VISIBLE
                handleOperation = false
                settingsDialogCallback?.onOperationChange(false)
                StatisticsUtil.onEvent("setClick", "tab", "自动")
            }
            R.id.tv_hand_operation -> {
                binding.tvHandOperation.setTextColor(Color.parseColor("#333333"))
                binding.tvHandOperation.setBackgroundResource(R.drawable.bg_hand_or_machine)
                binding.tvMachineOperation.setTextColor(Color.parseColor("#e6b987"))
                binding.tvMachineOperation.setBackgroundColor(Color.TRANSPARENT)
                binding.rlVibrant.visibility = View.VISIBLE
                binding.tvBeatIntervalHint.visibility = View.GONE
                binding.llBeatInterval.visibility = View.GONE
                handleOperation = true
                settingsDialogCallback?.onOperationChange(true)
                StatisticsUtil.onEvent("setClick", "tab", "手动")
            }
            R.id.iv_default_wooden_fish -> changeWoodenWish(0)
            R.id.iv_pink_wooden_fish -> changeWoodenWish(1)
            R.id.iv_douyin_wooden_fish -> changeWoodenWish(2)
            R.id.iv_pink_line_wooden_fish -> changeWoodenWish(3)
            R.id.iv_blue_line_wooden_fish -> changeWoodenWish(4)
            R.id.rl_switch_music -> {
                // Dismissing also leads to onDialogDismiss, and the music screen is then started
                // from the dialog's context.
                dismiss()
                context.startActivity(Intent(context, BackgroundMusicActivity::class.java))
                StatisticsUtil.onEvent("setClick", "changeMusic", "次数")
            }
            R.id.rl_clear_times_count -> {
                // Only dismisses the sheet; clearing the count is left to the callback, so nothing
                // is cleared when no callback is set.
                dismiss()
                settingsDialogCallback?.onTimesCountClear()
                StatisticsUtil.onEvent("setClick", "emptyingTimes", "次数")
            }
            R.id.rl_about_us -> {
                dismiss()
                context.startActivity(Intent(context, AboutUsActivity::class.java))
                StatisticsUtil.onEvent("setClick", "selfIntroduction", "次数")
            }
        }
    }

    /**
     * 切换木鱼
     */
    private fun changeWoodenWish(position: Int) {
        // Logged on every skin tap, even when the tapped skin is already selected.
        StatisticsUtil.onEvent("setClick", "changeSkin", "次数")
        // Tapping the current skin again changes nothing and sends no callback.
        if (woodenFishPosition == position) return
        // The old skin loses its highlight before the field changes, because selectWoodenWish
        // reads the field.
        unselectWoodenWish(woodenFishPosition)

        woodenFishPosition = position
        selectWoodenWish()
        settingsDialogCallback?.onWoodenFishSelect(woodenFishPosition)
    }

    /**
     * Gives the view at position the unselected drawable. Any position outside 0 to 3 lands on the
     * blue-line view.
     */
    private fun unselectWoodenWish(position: Int) {
        when (position) {
            0 -> binding.ivDefaultWoodenFish
            1 -> binding.ivPinkWoodenFish
            2 -> binding.ivDouyinWoodenFish
            3 -> binding.ivPinkLineWoodenFish
            else -> binding.ivBlueLineWoodenFish
        }.setBackgroundResource(R.drawable.bg_wooden_fish_default)
    }

    /**
     * Reads the field rather than taking a parameter, so woodenFishPosition must be updated first.
     */
    private fun selectWoodenWish() {
        when (woodenFishPosition) {
            0 -> binding.ivDefaultWoodenFish
            1 -> binding.ivPinkWoodenFish
            2 -> binding.ivDouyinWoodenFish
            3 -> binding.ivPinkLineWoodenFish
            else -> binding.ivBlueLineWoodenFish
        }.setBackgroundResource(R.drawable.bg_hand_or_machine)
    }

    /**
     * 清除输入框焦点并隐藏键盘
     */
    private fun clearEtFocus() {
        // Any exception from the focus change or the keyboard call is ignored.
        try {
            binding.etFloatText.clearFocus()
            binding.etFloatText.isCursorVisible = false
            KeyboardUtils.hideSoftInput(context, binding.etFloatText)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each method fires only for changes made after onCreate. Initial values from the setters are
     * never echoed back.
     */
    interface SettingsDialogCallback {
        /**
         * 木鱼样式选择的回调
         *
         * @param position 木鱼样式的位置
         */
        fun onWoodenFishSelect(position: Int)

        /**
         * 操作方式改变的回调，手动或自动
         *
         * @param handleOperation true 为手动，false 为自动
         */
        fun onOperationChange(handleOperation: Boolean)

        /**
         * 清除次数回调
         */
        fun onTimesCountClear()

        /**
         * 飘动文字变化
         *
         * @param floatText 飘动文字
         */
        fun onFloatTextChange(floatText: String)

        /**
         * 弹窗关闭回调
         */
        fun onDialogDismiss()

        // i * 0.1f + 0.5f
        fun onBeatIntervalChange(beatInterval: Float)

        fun onVibrantSwitchChange(vibrantSwitchOn: Boolean)
    }
}
