/*
 * Collects feedback text and submits it with one network call. The submit button trims the text
 * and refuses it when empty. Otherwise a loading indicator shows until the call answers. Success
 * shows a thanks toast and closes the screen, while a server refusal or a network failure keeps it
 * open for another try.
 */
package com.galmenex.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import app.device.ToastUtils
import com.galmenex.R
import com.galmenex.databinding.ActivityFeedbackBinding
import com.galmenex.http.ApiListProvider
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.ActivityUtils
import com.galmenex.utils.OnLimitClickListener
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.ResponseUtils
import com.rj.http.bean.Response

/** Feedback: written text goes to the server; empty text is refused. */
class FeedBackActivity : BaseActivity(), OnLimitClickListener {
    private lateinit var mBinding: ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setTransparentStatusBar()
        setClipPaddingView(mBinding.rlTitleBar)
        mBinding.ivBack.setOnClickListener(ActivityClickListener(this))
        mBinding.tvFeedbackSubmit.setOnClickListener(ActivityClickListener(this))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> onBackPressedSupport()
            R.id.tv_feedback_submit -> submit()
        }
    }

    private fun submit() {
        // Trimming first means text made only of spaces counts as empty and is refused without a
        // request.
        val content = mBinding.etFeedbackContent.text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.showResource(R.string.feedback_empty)
            return
        }
        showLoading(getString(R.string.sending), true)
        // Each outcome dismisses the loading indicator first, so it does not stay up after an
        // answer.
        ApiListProvider.getApiList().submitFeedback(content).enqueue(object : Callback<Response<Any?>?> {
            override fun onResponse(call: Call<Response<Any?>?>?, response: Response<Any?>?) {
                dismissLoading()
                if (ResponseUtils.isSuccess(response)) {
                    ToastUtils.showResource(R.string.feedback_success)
                    finish()
                } else {
                    // A server refusal shows the server's msg, which may be null when the response
                    // itself is null.
                    ToastUtils.showShort(response?.msg)
                }
            }

            override fun onFailure(call: Call<Response<Any?>?>?, t: Throwable?) {
                dismissLoading()
                // A transport failure shows the generic network error instead of a message.
                ToastUtils.showNetworkError()
            }
        })
    }

    companion object {
        fun startActivity(context: Context?) {
            ActivityUtils.startActivitySafely(context, FeedBackActivity::class.java)
        }
    }
}
