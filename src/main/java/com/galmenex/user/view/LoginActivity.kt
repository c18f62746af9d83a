/*
 * Runs a login screen with two panels: a WeChat login panel and a phone plus SMS verification code
 * panel, which the user reaches from the first one. Every click on the screen goes through
 * onClick, which checks the shared mProtocolChecked flag before either login can start. Two text
 * watchers enable the request-code and login buttons from the input lengths, and a 60-second
 * countdown blocks new code requests in between. Login results come back as an EventUserState on
 * the EventBus, and onDestroy posts whether login succeeded as an EventLoginViaPlayWay.
 */
package com.galmenex.user.view

import app.util.AppExecutors
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import com.galmenex.R
import com.galmenex.databinding.ActivityLoginBinding
import com.galmenex.eventbus.EventLoginViaPlayWay
import com.galmenex.eventbus.EventUserState
import com.galmenex.ui.activity.BaseActivity
import com.galmenex.ui.activity.WebViewActivity
import com.galmenex.user.UserManager
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.ActivityUtils
import com.galmenex.utils.DensityUtils
import com.galmenex.utils.FileUtils
import com.galmenex.utils.LengthInputFilter
import com.galmenex.utils.OnLimitClickListener
import com.galmenex.utils.PhoneValidator
import com.galdetix.permissionsdk.callback.PrivacyCallback
import com.galdetix.permissionsdk.ui.dialog.PrivacyClickSpan as PrivacyClickableSpan
import com.galmenex.utils.StatusBarUtils
import com.galmenex.utils.ToastUtils
import com.galmenex.verifycode.ISendCodeCallback
import com.galmenex.verifycode.VerifyCodeSender
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity(), OnLimitClickListener {

    /**
     * Set in onCreate before initView runs, so listeners and spans built in initView can refer to
     * the activity from inside apply blocks and anonymous objects.
     */
    private lateinit var thiz: LoginActivity
    private lateinit var mBinding: ActivityLoginBinding
    /**
     * Starts unchecked. Both panels' checkboxes toggle it, and both login paths refuse to proceed
     * until it is true.
     */
    private var mProtocolChecked: Boolean = false
    private var mHasInputPhoneNumber: Boolean = false
    private var mHasInputVerifyCode: Boolean = false

    private var mVerifyCodeCountDownTimer: CountDownTimer? = null
    /**
     * True while the resend countdown runs, so the phone watcher won't re-enable the request
     * button early.
     */
    private var mCountingDown: Boolean = false
    private lateinit var mSmsVerifyHelper: VerifyCodeSender
    /**
     * Set only by loginEvent and reported to other subscribers in onDestroy.
     */
    private var mLoginSuccess: Boolean = false

    /**
     * Opens the agreement or privacy page in a WebViewActivity, titled from string resources, when
     * the matching span in the hint text is tapped.
     */
    private val mPrivacyClickedCallback = object : PrivacyCallback {
        override fun clickAgreement(context: Context?) {
            WebViewActivity.startActivity(
                thiz,
                "https://www.sample-site.example/h5/agree.html?from=muyu",
                getString(R.string.user_protocol2)
            )
        }

        override fun clickPrivacy(context: Context?) {
            WebViewActivity.startActivity(
                thiz,
                "https://www.sample-site.example/h5/privacyPolicy.html?from=muyu",
                getString(R.string.privacy_policy2)
            )
        }
    }

    private fun initView() {
        mBinding.apply {
            // Keep the back button below the status bar
            (ivBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                StatusBarUtils.getStatusBarHeight(window, thiz) + DensityUtils.dp2px(10f)
            ivBack.setOnClickListener(ActivityClickListener(thiz))
            rootRelativeLayout.setOnClickListener(ActivityClickListener(thiz))
            flLogin.setOnClickListener(ActivityClickListener(thiz))
            flPrivacyCheck.setOnClickListener(ActivityClickListener(thiz))
            flPrivacyCheckPhone.setOnClickListener(ActivityClickListener(thiz))

            // Make the agreement and privacy policy parts of the hint clickable
            val privacyHintText = getString(R.string.read_and_agree_privacy)
            val span = SpannableStringBuilder(privacyHintText)
            // Offsets 7 to 13 and 14 to 20 are fixed character positions in the localized hint
            // string, so editing or translating that string means moving these offsets too.
            span.setSpan(
                PrivacyClickableSpan(
                    PrivacyClickableSpan.TYPE_AGREEMENT,
                    Color.parseColor("#ff8700"),
                    mPrivacyClickedCallback,
                    thiz
                ),
                7,
                13,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            span.setSpan(
                PrivacyClickableSpan(
                    PrivacyClickableSpan.TYPE_PRIVACY,
                    Color.parseColor("#ff8700"),
                    mPrivacyClickedCallback,
                    thiz
                ),
                14,
                20,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            tvLoginPrivacy.text = span
            tvLoginPrivacy.movementMethod = LinkMovementMethod.getInstance()

            // The same spannable is shared by both panels, so both hints link to the same pages.
            tvLoginPrivacyPhone.text = span
            tvLoginPrivacyPhone.movementMethod = LinkMovementMethod.getInstance()

            tvSwitchPhoneLogin.setOnClickListener(ActivityClickListener(thiz))
            tvRequestVerifyCode.setOnClickListener(ActivityClickListener(thiz))
            tvPhoneLogin.setOnClickListener(ActivityClickListener(thiz))

            // The phone field holds at most 13 characters, and the watcher below treats exactly
            // that many as a complete number.
            etPhone.filters = arrayOf<InputFilter>(LengthInputFilter(13))
            etVerifyCode.filters = arrayOf<InputFilter>(LengthInputFilter(6))
            etPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                // Enables the request button only when the field is full and no countdown is
                // running, and enables login only if the code is also complete. For example, 13
                // characters with a 6-digit code already typed enables both buttons, while
                // deleting one character disables both.
                override fun afterTextChanged(editable: Editable?) {
                    if (editable != null && editable.length >= 13) {
                        mHasInputPhoneNumber = true
                        if (!mCountingDown) {
                            tvRequestVerifyCode.isEnabled = true
                        }
                        if (mHasInputVerifyCode) {
                            tvPhoneLogin.isEnabled = true
                        }
                    } else {
                        mHasInputPhoneNumber = false
                        tvRequestVerifyCode.isEnabled = false
                        tvPhoneLogin.isEnabled = false
                    }
                }
            })

            etVerifyCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                // Mirrors the phone watcher: a complete 6-character code enables login only once
                // the phone number is also complete.
                override fun afterTextChanged(editable: Editable?) {
                    if (editable != null && editable.length >= 6) {
                        mHasInputVerifyCode = true
                        if (mHasInputPhoneNumber) {
                            tvPhoneLogin.isEnabled = true
                        }
                    } else {
                        mHasInputVerifyCode = false
                        tvPhoneLogin.isEnabled = false
                    }
                }
            })
            // Created here and released in onDestroy, so initView must run before the activity can
            // be destroyed.
            mSmsVerifyHelper = VerifyCodeSender()
        }
    }

    /**
     * Cancels any earlier timer first so two timers can't both write to the button, then counts
     * down 60 seconds in 1-second ticks. On each tick the button shows the whole seconds left:
     * 45300 ms remaining shows 45.
     */
    private fun startCountDownTimer() {
        mVerifyCodeCountDownTimer?.cancel()
        mVerifyCodeCountDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mBinding.tvRequestVerifyCode.text = getString(
                    R.string.verity_code_resend_wait_sec,
                    millisUntilFinished / 1000
                )
            }

            // Ends the block, so the button is re-enabled even if the phone field changed in the
            // meantime.
            override fun onFinish() {
                mCountingDown = false
                mBinding.tvRequestVerifyCode.apply {
                    isEnabled = true
                    text = getString(R.string.re_request_verify_code)
                }
            }
        }
        // Set after the timer is built and before it starts, so the phone watcher sees the
        // countdown immediately.
        mCountingDown = true
        mBinding.tvRequestVerifyCode.isEnabled = false
        mVerifyCodeCountDownTimer?.start()
    }

    /**
     * Handles the login result on the main thread. A state of 1 closes the screen. Any other state
     * only hides the loading dialog and leaves the form open for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: EventUserState) {
        dismissLoading()
        mLoginSuccess = (event.state == 1)
        if (mLoginSuccess) {
            finish()
        }
    }

    /**
     * Clicks from all the registered views arrive here and are routed by view id.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.ll_root -> FileUtils.hideKeyboard(thiz, view)
            // WeChat login starts only after the protocol box is checked. Otherwise a toast asks
            // the user to check it.
            R.id.fl_login -> {
                if (mProtocolChecked) {
                    UserManager.loginWithWechat(this)
                } else {
                    ToastUtils.showResource(R.string.check_protocol)
                }
            }
            R.id.tv_switch_phone_login -> {
                mBinding.rlWechat.visibility = View.GONE
                mBinding.rlPhone.visibility = View.VISIBLE
            }
            // Either checkbox updates both images from the old flag value before flipping it, so
            // the two panels always show the same state.
            R.id.fl_privacy_check, R.id.fl_privacy_check_phone -> {
                mBinding.ivPrivacyCheck.setImageResource(if (mProtocolChecked) R.drawable.icon_login_protocol_default else R.drawable.icon_login_protocol_checked)
                mBinding.ivPrivacyCheckPhone.setImageResource(if (mProtocolChecked) R.drawable.icon_login_protocol_default else R.drawable.icon_login_protocol_checked)
                mProtocolChecked = !mProtocolChecked
            }
            // Validates the number before showing the loading dialog. The callbacks switch to the
            // main thread before they touch the UI, and the countdown starts only after a
            // successful send.
            R.id.tv_request_verify_code -> {
                val phoneNumber = mBinding.etPhone.getPhoneText()
                if (!PhoneValidator.isValid(phoneNumber)) {
                    ToastUtils.showResource(R.string.wrong_phone_number)
                    return
                }
                showLoading(getString(R.string.sending), true)
                mSmsVerifyHelper.sendCode(phoneNumber, object : ISendCodeCallback {
                    override fun onSuccess() {
                        AppExecutors.executeOnMainThread {
                            dismissLoading()
                            ToastUtils.showResource(R.string.send_success)
                            startCountDownTimer()
                        }
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        AppExecutors.executeOnMainThread {
                            dismissLoading()
                            // A failure with a null message only hides the loading dialog and
                            // shows no toast.
                            if (msg != null) ToastUtils.showText(msg)
                        }
                    }
                })
            }
            // Checks the protocol box, the phone number, and a trimmed code of exactly 6
            // characters, in that order. The login result comes back through loginEvent and is not
            // returned here.
            R.id.tv_phone_login -> {
                if (mProtocolChecked) {
                    val phoneNumber = mBinding.etPhone.getPhoneText()
                    if (!PhoneValidator.isValid(phoneNumber)) {
                        ToastUtils.showResource(R.string.wrong_phone_number)
                        return
                    }
                    val verifyCode = mBinding.etVerifyCode.text.toString().trim()
                    if (TextUtils.isEmpty(verifyCode) || verifyCode.length != 6) {
                        ToastUtils.showResource(R.string.wrong_verify_code)
                        return
                    }
                    showLoading(getString(R.string.login_hint), false)
                    UserManager.login(phoneNumber, verifyCode)
                } else {
                    ToastUtils.showResource(R.string.check_protocol)
                }
            }
        }
    }

    companion object {
        /**
         * Starts this screen through ActivityUtils.startActivitySafely, which receives the
         * possibly null context.
         */
        fun startActivity(context: Context?) {
            ActivityUtils.startActivitySafely(context, LoginActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityLoginBinding.inflate(layoutInflater)
        // Must be assigned before initView, which passes thiz to listeners and spans.
        thiz = this
        setContentView(mBinding.root)
        setTransparentStatusBar()

        initView()
        // Registers with the EventBus only after the views exist, so loginEvent can always reach
        // the binding.
        EventBus.getDefault().register(this)
    }

    /**
     * Stops the countdown so it can't update a destroyed view, then releases the code sender. It
     * posts the login outcome before unregistering, and the flag is false unless a success event
     * arrived.
     */
    override fun onDestroy() {
        super.onDestroy()
        mVerifyCodeCountDownTimer?.cancel()
        mSmsVerifyHelper.release()
        EventBus.getDefault().post(EventLoginViaPlayWay(mLoginSuccess))
        EventBus.getDefault().unregister(this)
    }
}
