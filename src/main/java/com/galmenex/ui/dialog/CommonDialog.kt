/*
 * Builds and shows a confirm/cancel dialog whose texts, cancelability and confirm callback are set
 * through chained setters. The setters only store values in fields, and the inner Dialog copies
 * them into the inflated binding in onCreate, which Android runs on the first show, so configure
 * before calling show(). Both buttons route clicks back to onClick, which dismisses and, for
 * confirm, notifies the listener.
 */
package com.galmenex.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.galmenex.R
import com.galmenex.databinding.DialogClearTimesCountBinding
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.ActivityUtils
import com.galmenex.utils.DensityUtils
import com.galmenex.utils.OnLimitClickListener

class CommonDialog(private val mActivity: Activity) : OnLimitClickListener {
    /**
     * Lets the anonymous Dialog pass this wrapper as the click target, since `this` inside it
     * means the Dialog.
     */
    private val self: CommonDialog = this
    private var contentText: String? = null
    private var titleText: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var cancelable = true
    private var displayWidth = 0
    private var displayMargin = 0
    private lateinit var binding: DialogClearTimesCountBinding
    private var onConfirmClickListener: OnConfirmClickListener? = null
    /**
     * Created during construction but reads binding and the text fields only later, in onCreate.
     */
    private val dialog: Dialog = object : Dialog(mActivity, R.style.PopupDialogNormal) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(binding.root)
            val window = window
            if (window != null) {
                val lp = window.attributes
                // Example: on a 1080 px wide screen at density 3, the 36 dp margin is 108 px,
                // giving 1080 − 216 = 864 px.
                lp.width = displayWidth - displayMargin * 2
                window.attributes = lp
                window.setWindowAnimations(R.style.SettingsDialogWindowAnim)
            }
            binding.cancelText.setOnClickListener(ActivityClickListener(self))
            binding.confirmText.setOnClickListener(ActivityClickListener(self))
            // The title defaults to the hint string from init, so it is hidden only when setTitle
            // gets null or an empty string.
            if (!TextUtils.isEmpty(titleText)) {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = titleText
            } else {
                binding.titleText.visibility = View.GONE
            }
            // An empty or null value keeps whatever text the layout already holds.
            if (!TextUtils.isEmpty(contentText)) {
                binding.messageText.text = contentText
            }
            if (!TextUtils.isEmpty(confirmText)) {
                binding.confirmText.text = confirmText
            }
            if (!TextUtils.isEmpty(cancelText)) {
                binding.cancelText.text = cancelText
            }
            setCanceledOnTouchOutside(cancelable)
        }

        // The back key is swallowed while the dialog is not cancelable
        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            return if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    fun show() {
        try {
            // Shows only while ActivityUtils reports the activity alive; an exception from showing
            // is caught and dropped.
            if (ActivityUtils.checkActivityAlive(mActivity)) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    fun dismiss() {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_confirm -> {
                // The dialog closes before the callback runs, so the callback sees it already
                // dismissed.
                dismiss()
                if (onConfirmClickListener != null) {
                    onConfirmClickListener!!.onConfirmClick()
                }
            }
        }
    }

    interface OnConfirmClickListener {
        fun onConfirmClick()
    }

    fun setTitle(title: String?): CommonDialog {
        titleText = title
        return this
    }

    fun setContent(content: String?): CommonDialog {
        contentText = content
        return this
    }

    fun setCancelText(cancel: String?): CommonDialog {
        cancelText = cancel
        return this
    }

    fun setConfirmText(confirm: String?): CommonDialog {
        confirmText = confirm
        return this
    }

    /**
     * The same flag also makes the inner Dialog swallow the back key, not only touches outside.
     */
    fun setCanceledOutside(canceledOutside: Boolean): CommonDialog {
        cancelable = canceledOutside
        return this
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun setOnConfirmClickListener(listener: OnConfirmClickListener): CommonDialog {
        onConfirmClickListener = listener
        return this
    }

    init {
        binding = DialogClearTimesCountBinding.inflate(LayoutInflater.from(mActivity))
        cancelable = true
        titleText = mActivity.getString(R.string.hint)
        displayWidth = DensityUtils.getScreenWidth()
        // Half of the total horizontal inset subtracted from the screen width in onCreate.
        displayMargin = DensityUtils.dp2px(mActivity, 36f)
    }
}
