/*
 * Shows a modal dialog that congratulates the user on a fortune card for one of four animation
 * effects and offers login, give-up and close actions. The caller configures it through chained
 * setters and then calls show(). The inner Dialog's onCreate, which runs on the first show, sizes
 * the window, binds the click handlers and picks the image and title from the effect id. Clicks
 * are routed back through onClick to the optional ClickListener, and every dismissal, whatever its
 * cause, also reaches that listener's dismiss().
 */
package com.galmenex.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.galmenex.R
import com.galmenex.databinding.DialogAnimationEffectGuideLoginBinding
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.ActivityUtils
import com.galmenex.utils.DensityUtils
import com.galmenex.utils.OnLimitClickListener

/**
 * 动效引导登录弹窗，登录和恭喜获得福卡
 */
class AnimationEffectGuideLoginDialog(private val mActivity: Activity
) : OnLimitClickListener {

    /**
     * Assigned in init; the inner Dialog only reads it in onCreate, which runs after construction.
     */
    private lateinit var mBinding: DialogAnimationEffectGuideLoginBinding

    /**
     * Inside the anonymous Dialog, `this` means the Dialog, so this reference passes the outer
     * wrapper as the click target.
     */
    private val thiz: AnimationEffectGuideLoginDialog = this

    // 动效id
    private var mAnimationEffectId: Int = 1
    // 点击空白处是否隐藏
    private var mCanceledOutside: Boolean = false
    // 弹窗的宽度
    private var mDisplayWidth: Int = 0
    // 弹窗左右两侧各自的边距
    private var mDisplayMargin: Int = 0
    // 点击事件回调
    private var mClickListener: ClickListener? = null

    /**
     * 内部定义的弹窗
     */
    private val mDialog: Dialog = object : Dialog(mActivity, R.style.PopupDialogNormal) {

        /**
         * 不允许点击空白处消失时，屏蔽返回键
         */
        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            // The flag is read on every key press, so a later change affects Back right away.
            // Outside-touch cancelling is fixed once in onCreate.
            return if (keyCode == KeyEvent.KEYCODE_BACK && !mCanceledOutside) {
                true // 不再处理按下的back事件，也就相当于屏蔽了Back事件的分发处理
            } else {
                super.onKeyDown(keyCode, event)
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(mBinding.root)
            window?.let { window ->
                // 设置宽高以及动画
                val p: WindowManager.LayoutParams = window.attributes
                // The margin is subtracted on both sides; for example, a 900 px width with a 10 px
                // margin gives an 880 px wide window.
                p.width = mDisplayWidth - mDisplayMargin * 2
                window.attributes = p
                window.setWindowAnimations(R.style.SettingsDialogWindowAnim)
            }
            // 绑定事件
            mBinding.closeIcon.setOnClickListener(ActivityClickListener(thiz))
            mBinding.loginText.setOnClickListener(ActivityClickListener(thiz))
            mBinding.giveUpText.setOnClickListener(ActivityClickListener(thiz))

            // 赋值
            var resId = R.drawable.icon_guangmangwanzhang_not_login
            var animationEffectName = "光芒万丈"
            // An id outside 1 to 4 leaves the first effect's drawable and name in place.
            when (mAnimationEffectId) {
                1 -> {
                    resId = R.drawable.icon_guangmangwanzhang_not_login
                    animationEffectName = "光芒万丈"
                }
                2 -> {
                    resId = R.drawable.icon_jinyumantang_not_login
                    animationEffectName = "金玉满堂"
                }
                3 -> {
                    resId = R.drawable.icon_bafanglaifu_not_login
                    animationEffectName = "八方来福"
                }
                4 -> {
                    resId = R.drawable.icon_xinxiangshicheng_not_login
                    animationEffectName = "心想事成"
                }
            }
            // The effect name is placed into the congratulate_get_fu_card format string.
            mBinding.titleText.text = mActivity.getString(
                R.string.congratulate_get_fu_card, animationEffectName
            )
            mBinding.imageView.setImageResource(resId)

            // 设置隐藏监听
            setOnDismissListener { di -> // 触发监听器，告诉监听者，我已经dismiss(隐藏) 了
                mClickListener?.dismiss()
            }

            // 是否点击空白处消失
            setCanceledOnTouchOutside(mCanceledOutside)
        }
    }

    /**
     * Runs after mDialog is built, but the Dialog reads these fields only when it is first shown.
     */
    init {
        mBinding = DialogAnimationEffectGuideLoginBinding.inflate(LayoutInflater.from(mActivity))
        // 默认点击空白处不消失
        mCanceledOutside = false
        // 默认是光芒万丈
        mAnimationEffectId = 1

        // 设置弹窗显示的宽度和左右边距
        mDisplayWidth = DensityUtils.dp2px(300f)
        mDisplayMargin = DensityUtils.dp2px(mActivity, 0F)
    }

    /**
     * 内部优雅关闭弹窗
     */
    fun dismiss() {
        // Failures are printed and not rethrown, so callers can call this at any time.
        try {
            mDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val isShowing: Boolean
        get() = mDialog.isShowing

    /**
     * Call before the first show(); onCreate reads the id only once, so later changes do not
     * refresh the image or title.
     */
    fun setAnimationEffectId(id: Int): AnimationEffectGuideLoginDialog {
        this.mAnimationEffectId = id
        return this
    }

    fun setCanceledOutside(canceledOutside: Boolean): AnimationEffectGuideLoginDialog {
        this.mCanceledOutside = canceledOutside
        return this
    }

    /**
     * 展示弹窗
     */
    fun show() {
        try {
            // The dialog opens only while ActivityUtils reports the activity alive; any exception
            // is silently dropped.
            if (ActivityUtils.checkActivityAlive(mActivity)) {
                mDialog.show()
            }
        } catch (ignored: java.lang.Exception){}
    }

    /**
     * 设置回调
     */
    fun setOnConfirmClickListener(listener: ClickListener?): AnimationEffectGuideLoginDialog {
        this.mClickListener = listener
        return this
    }

    /**
     * 处理点击事件
     */
    override fun onClick(v: View) {
        // Close and give-up notify the listener and then dismiss, which also triggers its
        // dismiss() callback. Login leaves the dialog open.
        when(v.id) {
            R.id.iv_close -> {
                // 关闭
                mClickListener?.close()
                dismiss()
            }
            R.id.tv_login -> {
                // 登录
                mClickListener?.login()
            }
            R.id.tv_give_up -> {
                // 放弃
                mClickListener?.giveUp()
                dismiss()
            }
        }
    }

    /**
     * dismiss() is called on every dismissal, including after close() or giveUp().
     */
    interface ClickListener {

        /**
         * 关闭
         */
        fun close()

        /**
         * 登录
         */
        fun login()

        /**
         * 放弃
         */
        fun giveUp()

        /**
         * dismiss回调
         */
        fun dismiss()

    }
}
