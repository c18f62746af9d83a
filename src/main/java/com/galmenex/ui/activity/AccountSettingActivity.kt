/*
 * Offers log out and log off. Log out runs through UserManager.logout with a loading indicator up;
 * the screen closes on success and stays open on error. Log off only moves on to its own screen.
 */
package com.galmenex.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import com.galmenex.R
import com.galmenex.databinding.ActivityAccountSettingsBinding
import com.galmenex.user.LoginStateCallback
import com.galmenex.user.UserManager
import com.galmenex.user.view.LogoffActivity
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.ActivityUtils
import com.galmenex.utils.OnLimitClickListener

/** Account settings: log out, or go on to log off (cancel) the account. */
class AccountSettingActivity : BaseActivity(), OnLimitClickListener {
    private lateinit var mBinding: ActivityAccountSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAccountSettingsBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setTransparentStatusBar()
        setClipPaddingView(mBinding.rlTitleBar)
        mBinding.ivBack.setOnClickListener(ActivityClickListener(this))
        mBinding.llAccountLogout.setOnClickListener(ActivityClickListener(this))
        mBinding.llAccountLogoff.setOnClickListener(ActivityClickListener(this))
    }

    /**
     * Dispatches by view id; back leaves through onBackPressedSupport.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> onBackPressedSupport()
            // No log off happens here; this only hands over to LogoffActivity.
            R.id.ll_account_logoff -> ActivityUtils.startActivitySafely(this, LogoffActivity::class.java)
            // The loading indicator is dismissed on both outcomes, so a failed logout leaves the
            // screen usable for another try.
            R.id.ll_account_logout -> {
                showLoading(getString(R.string.logoff_hint), true)
                UserManager.logout(object : LoginStateCallback {
                    override fun onSuccess() {
                        dismissLoading()
                        // The screen finishes only after success, so it stays visible while the
                        // request runs.
                        finish()
                    }

                    override fun onError() {
                        dismissLoading()
                    }
                })
            }
        }
    }

    companion object {
        fun startActivity(context: Context?) {
            ActivityUtils.startActivitySafely(context, AccountSettingActivity::class.java)
        }
    }
}
