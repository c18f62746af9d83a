/*
 * Shows a privacy-consent dialog whose message contains two tappable links, one for the user
 * protocol and one for the privacy policy. The constructor inflates the layout and measures the
 * width. The inner Dialog's onCreate runs on first show: it sizes the window, sends cancel and
 * confirm taps to this class's onClick, and builds the linked message with setContent. Link taps
 * go to a PrivacyLinkCallback. Button taps dismiss the dialog and then call the optional
 * OnClickListener.
 */
package com.galmenex.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.galmenex.R
import com.galmenex.databinding.DialogPrivacyBinding
import com.galmenex.utils.ActivityUtils
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.DensityUtils
import com.galmenex.utils.OnLimitClickListener
import com.galdetix.permissionsdk.callback.PrivacyCallback
import com.galdetix.permissionsdk.ui.dialog.PrivacyClickSpan as PrivacyClickableSpan

class PrivacyDialog(private val mContext: Context) : OnLimitClickListener {
    /**
     * Keeps the outer instance, because inside the anonymous Dialog subclass this refers to the
     * dialog.
     */
    private val thiz: PrivacyDialog = this
    /**
     * When false, the back key is consumed on every press. Touch-outside cancelling only takes
     * this value if it is set before the dialog's onCreate runs.
     */
    private var canceledOutside = true
    private var clickListener: OnClickListener? = null

    /**
     * Created before init assigns binding, which works because onCreate only runs once the dialog
     * is shown.
     */
    private val mDialog = object : Dialog(mContext, R.style.PopupDialogNormal) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(binding.getRoot())

            val window = this.getWindow()
            if (window != null) {
                val attributes = window.getAttributes()
                // Screen width minus the margin on both sides. For example, a 1080 px screen with
                // a 90 px margin gives a 900 px wide window.
                attributes.width = displayWidth - 2 * displayMargin
                window.setAttributes(attributes)
            }

            binding.cancelText.setOnClickListener(ActivityClickListener(thiz))
            binding.confirmText.setOnClickListener(ActivityClickListener(thiz))
            setContent(mContext, binding.messageText, PrivacyLinkCallback())

            setCanceledOnTouchOutside(canceledOutside) // 设置是否能取消显示
        }

        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK && !canceledOutside) {
                return true // 消耗此 back 事件，使对话框不关闭
            }
            return super.onKeyDown(keyCode, event)
        }
    }

    private lateinit var binding: DialogPrivacyBinding

    private var displayWidth: Int // 可见的宽度
    private var displayMargin: Int // 距离两边的间距

    init {
        binding = DialogPrivacyBinding.inflate(LayoutInflater.from(mContext))
        canceledOutside = true
        displayWidth = DensityUtils.getScreenWidth() // 可见的宽度
        displayMargin = DensityUtils.dp2px(mContext, 30f) // 距离两边的间距
    }

    /**
     * Fills each placeholder in turn with a link text, records where each text lands, then spans
     * those ranges. For example, with content "Read # and #", placeholder "#", and texts "Terms"
     * and "Privacy", the result is "Read Terms and Privacy" with spans [5,10) and [15,22).
     */
    private fun setContent(context: Context, tv: TextView, callback: PrivacyCallback) {
        val builder = SpannableStringBuilder()
        val xieyiText = context.getString(R.string.user_protocol)
        val yinsiText = context.getString(R.string.privacy_policy)
        var content = context.getString(R.string.pms_privacy_agreement_content)
        val defaultPlaceHolder = context.getString(R.string.default_place_holder)
        val stringList: MutableList<String> = object : ArrayList<String>() {
            init {
                add(xieyiText)
                add(yinsiText)
            }
        }
        val color = Color.parseColor("#bc701c")
        val indexList: MutableList<Int> = ArrayList<Int>()
        for (i in stringList.indices) {
            val str = stringList.get(i)
            // Only the first remaining placeholder is replaced, so the first text fills the first
            // slot and the second fills the next.
            val placeHolderIndex: Int = content.indexOf(defaultPlaceHolder)
            val realStr = if (xieyiText == str) xieyiText else yinsiText
            if (placeHolderIndex != -1) {
                // 替换占位符为协议或隐私文本
                content =
                    content.replaceFirst(defaultPlaceHolder.toRegex(), realStr)
            }
            // Each pass adds exactly one entry, so indexList stays aligned with stringList.
            var index = content.indexOf(realStr)
            if (!indexList.contains(index)) {
                indexList.add(index)
            } else {
                // 如果存在，就从 开始位置+长度之后 继续匹配
                while (index != -1 && indexList.contains(index)) {
                    // Skips past positions already claimed, for example when both link texts are
                    // equal. If nothing is found, this ends at -1.
                    index = content.indexOf(realStr, index + realStr.length)
                }
                indexList.add(index)
            }
        }
        builder.append(content)
        for (i in stringList.indices) {
            val str = stringList.get(i)
            val index: Int = indexList.get(i)
            // Texts that were not found get no span.
            if (index == -1) continue
            if (xieyiText == str) {
                // The first argument tells the span which link it is: 0 for the protocol text and
                // 1 for the privacy text.
                builder.setSpan(
                    PrivacyClickableSpan(0, color, callback, context),
                    index,
                    index + xieyiText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                builder.setSpan(
                    PrivacyClickableSpan(1, color, callback, context),
                    index,
                    index + yinsiText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // Stops a tapped link from drawing the default highlight background.
        tv.setHighlightColor(Color.TRANSPARENT)
        tv.setText(builder)
        // Spans only receive taps when this movement method is set.
        tv.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * mDialog是否显示
     *
     * @return 是否显示
     */
    val isShowing: Boolean
        get() = (mContext is Activity) && mDialog.isShowing

    /**
     * Any exception while dismissing is printed and swallowed.
     */
    fun dismiss() {
        try {
            mDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCanceledOutside(canceledOutside: Boolean): PrivacyDialog {
        this.canceledOutside = canceledOutside
        return this
    }

    fun setOnClickListener(listener: OnClickListener): PrivacyDialog {
        this.clickListener = listener
        return this
    }

    /**
     * 显示提示框，判断Activity是否可用，避免Activity 'android.app.Activity' has leaked错误(内存泄露)
     */
    fun show() {
        try {
            // With a non-Activity context the dialog never shows, and isShowing stays false.
            if (mContext is Activity) {
                if (ActivityUtils.checkActivityAlive(mContext)) {
                    mDialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dismisses before notifying, and the listener may be absent.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                dismiss()
                clickListener?.onCancelClick()
            }

            R.id.tv_confirm -> {
                dismiss()
                clickListener?.onConfirmClick()
            }
        }
    }

    interface OnClickListener {
        fun onCancelClick()
        fun onConfirmClick()
    }
}
