/*
 * Shows a hint dialog with a title, message, confirm button and close icon, built up through
 * chained setters. The setters only store values in fields, and the inner Dialog's onCreate copies
 * them into the inflated binding on the first show(), so they must be called before that first
 * show. The close icon and confirm layout send clicks through ActivityClickListener back to
 * onClick, which notifies the listener and dismisses.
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
import com.galmenex.databinding.DialogFreeTimeHintBinding
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.ActivityUtils
import com.galmenex.utils.DensityUtils
import com.galmenex.utils.OnLimitClickListener

/**
 * 提示dialog，包含标题、内容、确认按钮和关闭按钮
 */
class FreeTimeHintDialog(private val mActivity: Activity) : OnLimitClickListener {

    /**
     * Inside the anonymous Dialog below, `this` means the Dialog, so this reference is what lets
     * the click listeners reach this class.
     */
    private val thiz: FreeTimeHintDialog = this

    private var mCanceledOutside = true // 点击外部可取消

    private var mContentText: String? = null

    private var mConfirmText: String? = null

    private var mOnConfirmClickListener: OnConfirmClickListener? = null

    private val mDialog: Dialog = object : Dialog(mActivity, R.style.PopupDialogNormal) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val binding = mBinding

            setContentView(binding.root)

            window?.let { window ->
                window.attributes?.let { attributes ->

                    attributes.width = mDisplayWidth - mDisplayMargin * 2
                    window.attributes = attributes

                    window.setWindowAnimations(R.style.SettingsDialogWindowAnim)
                }
            }

            binding.closeIcon.setOnClickListener(ActivityClickListener(thiz))
            binding.confirmLayout.setOnClickListener(ActivityClickListener(thiz))

            // The title defaults to R.string.hint from init, so it is hidden only when setTitle is
            // given null or an empty string.
            if (!TextUtils.isEmpty(mTitleText)) {
                binding.titleText.setVisibility(View.VISIBLE)
                binding.titleText.setText(mTitleText)
            } else {
                binding.titleText.setVisibility(View.GONE)
            }

            // An empty or null message or confirm text leaves whatever the layout already holds.
            if (!TextUtils.isEmpty(mContentText)) {
                binding.messageText.setText(mContentText)
            }
            if (!TextUtils.isEmpty(mConfirmText)) {
                binding.confirmText.setText(mConfirmText)
            }
            setCanceledOnTouchOutside(mCanceledOutside)
        }

        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            // When tapping outside cannot cancel the dialog, the back key is also consumed so it
            // cannot close it either.
            if (keyCode == KeyEvent.KEYCODE_BACK && !mCanceledOutside) {
                return true
            }
            return super.onKeyDown(keyCode, event)
        }
    }
    private lateinit var mBinding: DialogFreeTimeHintBinding
    private var mTitleText: String? = null
    private var mDisplayWidth: Int // 屏幕宽度
    private var mDisplayMargin: Int // dialog 横向margin

    fun dismiss() {
        try {
            mDialog.dismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    val isShowing: Boolean
        get() = mDialog.isShowing

    open fun setCanceledOutside(canceledOutside: Boolean): FreeTimeHintDialog{
        mCanceledOutside = canceledOutside
        return this
    }

    open fun setContent(content: String?): FreeTimeHintDialog {
        mContentText = content
        return this
    }

    fun setOnConfirmClickListener(listener: OnConfirmClickListener?): FreeTimeHintDialog {
        this.mOnConfirmClickListener = listener
        return this
    }

    fun setConfirmText(confirm: String?): FreeTimeHintDialog {
        mConfirmText = confirm
        return this
    }

    fun setTitle(title: String?): FreeTimeHintDialog {
        mTitleText = title
        return this
    }

    /**
     * Nothing is shown if the activity is no longer alive, and any exception from showing is
     * caught and dropped.
     */
    fun show() {
        try {
            if (!ActivityUtils.checkActivityAlive(mActivity)) {
                return
            }
            mDialog.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Only the confirm layout and the close icon route here; the listener's onCancel runs only for
     * the close icon, not for an outside tap or the back key.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_dialog_free_time_hint_confirm -> {
                mOnConfirmClickListener?.onConfirmClick()
                dismiss()
            }
            R.id.iv_dialog_free_time_hint_close -> {
                mOnConfirmClickListener?.onCancel()
                dismiss()
            }
        }
    }

    interface OnConfirmClickListener {
        fun onConfirmClick()
        fun onCancel()
    }

    /**
     * This block runs after the property initializers above, so mBinding and the size fields are
     * set before show() can run onCreate.
     */
    init {
        mBinding = DialogFreeTimeHintBinding.inflate(LayoutInflater.from(mActivity))
        mCanceledOutside = true
        mTitleText = mActivity.getString(R.string.hint)
        mDisplayWidth = DensityUtils.getScreenWidth()
        mDisplayMargin = DensityUtils.dp2px(mActivity, 36.0f)
    }
}
