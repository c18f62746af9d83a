/*
 * A confirm-or-cancel popup configured through chained setters that store the title, content,
 * close-icon visibility, outside-cancel flag and confirm callback in fields. The anonymous Dialog
 * reads those fields in onCreate, which runs on the first show, so setters should be called before
 * show(). The close, cancel and confirm views route their clicks through DialogClickListener back
 * to onClick. Every button dismisses the dialog, and only confirm also fires the callback.
 */
package com.galmenex.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.galmenex.R
import com.galmenex.databinding.DialogClearTimesCountBinding
import com.galmenex.utils.ActivityUtils
import com.galmenex.utils.DialogClickListener
import com.galmenex.utils.DisplayUtils
import com.galmenex.utils.OnLimitClickListener

class ClearTimesCountDialog(private val context: Context) : OnLimitClickListener {
    /**
     * Inside the anonymous Dialog, this means the Dialog, so the outer instance is kept here for
     * the click listeners.
     */
    private val thiz = this
    private lateinit var binding: DialogClearTimesCountBinding
    private var canceledOutside = true
    private var displayWidth = 0
    private var displayMargin = 0
    private var title = ""
    private var content = ""
    private var hideClose = false
    private var onConfirmClickListener: OnConfirmClickListener? = null
    fun setOnConfirmClickListener(listener: OnConfirmClickListener): ClearTimesCountDialog {
        this.onConfirmClickListener = listener
        return this
    }

    fun setTitle(title: String): ClearTimesCountDialog {
        this.title = title
        return this
    }

    fun setContent(content: String): ClearTimesCountDialog {
        this.content = content
        return this
    }

    fun hideClose(): ClearTimesCountDialog {
        hideClose = true
        return this
    }

    /**
     * onCreate runs only once, so later setters don't change the title, content or close icon.
     * onKeyDown still reads canceledOutside on every key press.
     */
    private val dialog: Dialog = object : Dialog(context, R.style.PopupDialogNormal) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(binding.getRoot())
            val window = window
            if (null != window) {
                val layoutParams = window.attributes
                // For example, a 1080px screen with a 90px margin gives a width of 1080 - 180 =
                // 900px.
                layoutParams.width = displayWidth - displayMargin * 2
                window.attributes = layoutParams
                window.setWindowAnimations(R.style.SettingsDialogWindowAnim)
            }
            binding.ivClose.setOnClickListener(DialogClickListener(thiz))
            binding.tvCancel.setOnClickListener(DialogClickListener(thiz))
            binding.tvConfirm.setOnClickListener(DialogClickListener(thiz))
            if (hideClose) {
                binding.ivClose.setVisibility(View.GONE)
            }
            // An empty title or content leaves the text from the layout in place.
            if (!TextUtils.isEmpty(title)) {
                binding.tvTitle.setText(title)
            }
            if (!TextUtils.isEmpty(content)) {
                binding.tvContent.setText(content)
            }
            setCanceledOnTouchOutside(canceledOutside)
        }

        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            // The back key is swallowed when cancelling from outside is disabled
            return if (keyCode == KeyEvent.KEYCODE_BACK && !canceledOutside) {
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    fun setCanceledOutside(canceledOutside: Boolean): ClearTimesCountDialog {
        this.canceledOutside = canceledOutside
        return this
    }

    fun show() {
        try {
            // Nothing is shown unless the context is an Activity that isActivityValid accepts.
            // Exceptions from show are only printed.
            if (context is Activity && ActivityUtils.isActivityValid(context)) {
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
     * A non-Activity context reports false, which matches show never displaying in that case.
     */
    val isShowing: Boolean
        get() = if (context is Activity) {
            dialog.isShowing
        } else {
            false
        }

    /**
     * This runs after the dialog initializer above, which is fine because binding is only read
     * later in onCreate.
     */
    init {
        binding = DialogClearTimesCountBinding.inflate(LayoutInflater.from(context))
        canceledOutside = true
        displayWidth = DisplayUtils.getScreenWidth()
        displayMargin = DisplayUtils.dp2px(context, 30f)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close, R.id.tv_cancel -> dismiss()
            R.id.tv_confirm -> {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closing.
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
}
