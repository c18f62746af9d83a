/*
 * Builds a confirmation dialog with a title, a message, a confirm button, an optional cancel
 * button and a close icon. Callers chain setters that only store values in fields. The inner
 * Dialog applies those values in onCreate, which Android runs on the first show, so every setter
 * must come before show(). Each of the three controls sends its click through a ClickLimiter
 * wrapper to onClick, which tells the OnClickListener and then dismisses. canceledOutside controls
 * both cancelling on an outside touch and the back key.
 */
package com.galmenex.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.galmenex.R
import com.galmenex.databinding.DialogLightCommonBinding
import com.galmenex.utils.ActivityUtils
import com.galmenex.utils.ActivityClickListener as ClickLimiter
import com.galmenex.utils.DensityUtils as DimensionUtils
import com.galmenex.utils.OnLimitClickListener

class LightCommonDialog(private val activity: Activity) : OnLimitClickListener {

    private var titleText: String? = null
    private var contentText: String? = null
    private var confirmText: String? = null
    private var cancelText: String? = null
    private var onClickListener: OnClickListener? = null
    private lateinit var binding: DialogLightCommonBinding

    private var contentGravity = Gravity.CENTER
    private var canceledOutside = true
    private var hideCancelBtn = true

    private var displayWidth: Int
    private var displayMargin: Int

    /**
     * Any exception thrown while dismissing is caught and printed, so a failed dismiss does not
     * propagate to the caller.
     */
    public fun dismiss() {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    /**
     * Inside the anonymous Dialog below, this refers to the Dialog, so this alias passes the outer
     * listener to the click wrappers.
     */
    private val self = this
    /**
     * This is created before the init block runs, but onCreate reads binding and the display sizes
     * only on show, after init has set them.
     */
    private val dialog = object : Dialog(activity, R.style.PopupDialogNormal) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(binding.root)
            window?.let {
                val layoutParams = it.attributes
                // Leaves displayMargin on each side of the screen: a 1080-pixel screen with a
                // 108-pixel margin gives a width of 864.
                layoutParams.width = displayWidth - displayMargin * 2
                it.attributes = layoutParams
                it.setWindowAnimations(R.style.SettingsDialogWindowAnim)
            }
            binding.apply {
                ivDialogLightCommonClose.setOnClickListener(ClickLimiter(self))
                llDialogLightCommonConfirm.setOnClickListener(ClickLimiter(self))
                llDialogLightCommonCancel.setOnClickListener(ClickLimiter(self))

                // 标题如果传空则不设置
                if (!TextUtils.isEmpty(titleText)) {
                    tvDialogLightCommonTitle.visibility = View.VISIBLE
                    tvDialogLightCommonTitle.text = titleText

                } else {
                    tvDialogLightCommonTitle.visibility = View.GONE
                }

                // An empty message, confirm text or cancel text keeps whatever text the layout
                // already has.
                if (!TextUtils.isEmpty(contentText)) {
                    tvDialogLightCommonMessage.text = contentText
                }

                tvDialogLightCommonMessage.gravity = contentGravity

                if (!TextUtils.isEmpty(confirmText)) {
                    tvDialogLightCommonConfirm.text = confirmText
                }

                if (!TextUtils.isEmpty(cancelText)) {
                    tvDialogLightCommonCancel.text = cancelText
                }

                // hideCancelBtn starts true, so the cancel button appears only after showCancel();
                // both buttons then get a fixed width of 107.
                if (!hideCancelBtn) {
                    llDialogLightCommonCancel.visibility = View.VISIBLE
                    var params = llDialogLightCommonCancel.layoutParams
                    params.width = DimensionUtils.dp(107f)
                    llDialogLightCommonCancel.layoutParams = params
                    params = llDialogLightCommonConfirm.layoutParams
                    params.width = DimensionUtils.dp(107f)
                    llDialogLightCommonConfirm.layoutParams = params

                }

                // When canceledOutside is false, onKeyDown also blocks the back key, so only a
                // button or the close icon can close the dialog.
                setCanceledOnTouchOutside(canceledOutside)
            }
        }

        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            // Returning true consumes the back press, so the dialog stays open.
            if (keyCode == KeyEvent.KEYCODE_BACK && !canceledOutside) {
                return true
            }
            return super.onKeyDown(keyCode, event)
        }
    }

    init {
        binding = DialogLightCommonBinding.inflate(LayoutInflater.from(activity))
        canceledOutside = true
        // The title defaults to the hint string; calling setTitle with null or an empty string
        // hides the title view.
        titleText = activity.getString(R.string.hint)
        displayWidth = DimensionUtils.screenWidth()
        displayMargin = DimensionUtils.dp2px(activity, 36f)
    }

    fun setCancelText(text: String?): LightCommonDialog {
        this.cancelText = text
        return this
    }

    fun setCanceledOutside(canceledOutside: Boolean): LightCommonDialog {
        this.canceledOutside = canceledOutside
        return this
    }

    fun setConfirmText(confirmText: String?): LightCommonDialog {
        this.confirmText = confirmText
        return this
    }

    fun setLeftContent(): LightCommonDialog {
        this.contentGravity = Gravity.LEFT
        return this
    }

    fun setContent(content: String?): LightCommonDialog {
        this.contentText = content
        return this
    }

    fun setOnClickListener(listener: OnClickListener?): LightCommonDialog {
        this.onClickListener = listener
        return this
    }

    public fun show() {
        try {
            // show is skipped when ActivityUtils reports the activity as not alive.
            if (ActivityUtils.isActivityAlive(activity)) {
                dialog.show()
            }
        } catch (e: Exception) {

        }
    }

    fun setTitle(title: String?): LightCommonDialog {
        this.titleText = title
        return this
    }

    fun showCancel(): LightCommonDialog {
        this.hideCancelBtn = false
        return this
    }

    /**
     * Every click is sent to the listener (which may be null) and then dismisses the dialog, even
     * when the id matches none of the branches.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_dialog_light_common_close -> {
                onClickListener?.onCloseClick()
            }
            R.id.ll_dialog_light_common_cancel -> {
                onClickListener?.onCancelClick()
            }
            R.id.ll_dialog_light_common_confirm -> {
                onClickListener?.onConfirmClick()
            }
        }
        dismiss()
    }

    /**
     * One callback for each control; each is called just before the dialog dismisses itself.
     */
    interface OnClickListener {
        fun onCloseClick()
        fun onCancelClick()
        fun onConfirmClick()
    }
}
