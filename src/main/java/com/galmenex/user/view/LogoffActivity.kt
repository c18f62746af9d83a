/*
 * Shows a log-off screen where the user must tick an agreement row before the log-off button
 * reacts; confirming a dialog then calls UserManager.logoutRemote. onCreate inflates the binding
 * and sets thiz, then initView sends back, agreement and button taps to onClick. mProtocolChecked
 * is the only state: each agreement tap flips it, and it gates the dialog. On success the loading
 * view closes and MainActivity starts; on error only the loading view closes.
 */
package com.galmenex.user.view

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.galmenex.R
import com.galmenex.databinding.ActivityLogoffBinding
import com.galmenex.ui.activity.BaseActivity
import com.galmenex.ui.activity.MainActivity
import com.galmenex.ui.dialog.CommonDialog
import com.galmenex.user.LoginStateCallback
import com.galmenex.user.UserManager
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.OnLimitClickListener

class LogoffActivity : BaseActivity(), OnLimitClickListener {
    private lateinit var mBinding: ActivityLogoffBinding
    private lateinit var thiz: LogoffActivity
    private var mProtocolChecked: Boolean = false

    private fun initView() {
        // Each listener wraps thiz, so onCreate must assign it before this runs.
        mBinding.ivBack.setOnClickListener(ActivityClickListener(thiz))
        // Lets the long text view scroll on its own.
        mBinding.tv.movementMethod = ScrollingMovementMethod.getInstance()
        mBinding.llProtocol.setOnClickListener(ActivityClickListener(thiz))
        mBinding.tvLogoff.setOnClickListener(ActivityClickListener(thiz))
    }

    private fun logoff() {
        // The loading view stays up until a callback closes it.
        showLoading(getString(R.string.logoff_hint), true)
        UserManager.logoutRemote(object : LoginStateCallback {

            override fun onSuccess() {
                dismissLoading()
                MainActivity.startActivity(this@LogoffActivity)
            }

            override fun onError() {
                dismissLoading()
            }

        })
    }

    override fun onClick(view: View?) {
        if (null == view) {
            return
        }
        when (view.id) {
            R.id.iv_back -> onBackPressedSupport()
            R.id.ll_protocol -> {
                // Both drawables are picked from the old value before the flip below, so a first
                // tap (false) shows the checked icon and the enabled button.
                mBinding.vCheck.setBackgroundResource(if (mProtocolChecked) R.drawable.icon_logoff_protocol_default else R.drawable.icon_login_protocol_checked)
                mBinding.tvLogoff.setBackgroundResource(if (mProtocolChecked) R.drawable.bg_logoff_btn_disabled else R.drawable.bg_logoff_btn_enabled)
                mProtocolChecked = !mProtocolChecked
            }

            R.id.tv_logoff -> {
                // While unchecked, taps on the button do nothing.
                if (mProtocolChecked) {
                    // The dialog cannot be closed by tapping outside it, so the user has to answer
                    // it.
                    CommonDialog(thiz).setCanceledOutside(false)
                        .setContent(getString(R.string.account_logoff_confirm_message))
                        .setOnConfirmClickListener(object : CommonDialog.OnConfirmClickListener {
                            override fun onConfirmClick() {
                                logoff()
                            }
                        }).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        thiz = this
        mBinding = ActivityLogoffBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setTransparentStatusBar()
        setClipPaddingView(mBinding.rlTitleBar)
        initView()
    }
}
