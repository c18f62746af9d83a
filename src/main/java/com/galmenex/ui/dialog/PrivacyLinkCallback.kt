/*
 * Opens in-app web pages for the consent dialog's two links. Each method does nothing when the
 * context is null, and otherwise starts WebViewActivity with a fixed page address and a title from
 * string resources.
 */
package com.galmenex.ui.dialog

import android.content.Context
import com.galmenex.R
import com.galmenex.ui.activity.WebViewActivity
import com.galdetix.permissionsdk.callback.PrivacyCallback

class PrivacyLinkCallback : PrivacyCallback {
    override fun clickAgreement(context: Context?) {
        context?.let {
            WebViewActivity.startActivity(
                context,
                "https://www.app-site.example/h5/privacyPolicy.html?from=muyu",
                it.getString(R.string.privacy_policy2)
            )
        }
    }

    override fun clickPrivacy(context: Context?) {
        context?.let {
            WebViewActivity.startActivity(
                context,
                "https://www.app-site.example/h5/agree.html?from=muyu",
                it.getString(R.string.user_protocol2)
            )
        }
    }
}
