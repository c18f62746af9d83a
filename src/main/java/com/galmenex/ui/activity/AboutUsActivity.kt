/*
 * Shows the about page and opens the user agreement or the privacy policy in the web view screen,
 * each titled with its string resource. Clicks pass through ActivityClickListener into onClick,
 * which dispatches by view id.
 */
package com.galmenex.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import com.galmenex.R
import com.galmenex.databinding.ActivityAboutUsBinding
import com.galmenex.http.ApiList
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.ActivityUtils
import com.galmenex.utils.OnLimitClickListener

/** About: the app, and links to the user agreement and the privacy policy. */
class AboutUsActivity : BaseActivity(), OnLimitClickListener {
    private lateinit var mBinding: ActivityAboutUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setTransparentStatusBar()
        setClipPaddingView(mBinding.rlTitleBar)
        // Back, agreement and privacy rows share one listener path into onClick.
        mBinding.ivBack.setOnClickListener(ActivityClickListener(this))
        mBinding.llUserProtocol.setOnClickListener(ActivityClickListener(this))
        mBinding.llPrivacyPolicy.setOnClickListener(ActivityClickListener(this))
    }

    /**
     * Each id maps to one action, and a click from any other view does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> onBackPressedSupport()
            R.id.ll_user_protocol ->
                WebViewActivity.startActivity(this, ApiList.USER_PROTOCOL_URL, getString(R.string.user_protocol2))
            R.id.ll_privacy_policy ->
                WebViewActivity.startActivity(this, ApiList.PRIVACY_POLICY_URL, getString(R.string.privacy_policy2))
        }
    }

    /**
     * Starts this screen through ActivityUtils.startActivitySafely, which takes a nullable
     * context.
     */
    companion object {
        fun startActivity(context: Context?) {
            ActivityUtils.startActivitySafely(context, AboutUsActivity::class.java)
        }
    }
}
