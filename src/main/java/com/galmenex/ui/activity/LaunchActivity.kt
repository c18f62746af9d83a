/*
 * Launch screen that shows a splash ad only after the user has agreed to the privacy protocol. On
 * the first run a privacy dialog appears. Confirming records the agreement, and then the screen
 * either goes straight to SDK setup and the ad, or first requests permissions and continues
 * whatever the result. The splash reports back through IAdListener, and dismissal or no ad ends
 * the screen. A hot start, launched through startHotStart, finishes without opening MainActivity.
 */
package com.galmenex.ui.activity

import app.permission.dialog.model.PermissionRequest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.galmenex.R
import com.galmenex.SdkInitializer
import com.galmenex.WoodenFishApplication
import com.galmenex.permission.IPmsRequestCallback
import com.galmenex.permission.PermissionHelper
import com.galmenex.prefs.AgreementSettings
import com.galmenex.topOn.RewardVideoManager
import com.galmenex.topOn.splash.IAdSplash
import com.galmenex.ui.dialog.PrivacyDialog
import com.galmenex.utils.ActivityManager2
import com.galmenex.utils.SdkVersions

class LaunchActivity : BaseActivity(), IAdSplash.IAdListener {

    companion object {
        /**
         * Intent extra key that marks a launch as a hot start.
         */
        private const val HOT_START_EXTRA = "splash_hot_start"

        fun startHotStart(activity: Activity?) {
            // Does nothing if activity is null or ActivityManager2 already tracks a
            // LaunchActivity, so a second splash is not stacked; NEW_TASK is added to the intent's
            // flags.
            if (activity != null && !ActivityManager2.getInstance().hasActivity(LaunchActivity::class.java)) {
                val intent = Intent(activity, LaunchActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(HOT_START_EXTRA, true)
                activity.startActivity(intent)
            }
        }
    }

    private var isHotStart = false
    private lateinit var adContainer: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        setTransparentStatusBar()
        // Passing 0 for both animations turns off the transition animation.
        overridePendingTransition(0, 0)

        isHotStart = intent.getBooleanExtra(HOT_START_EXTRA, false)
        adContainer = findViewById(R.id.fl_ad_container)

        if (!AgreementSettings.hasAgreedProtocol()) {
            showPrivacyDialog()
        } else {
            loadSplashAd()
        }
    }

    private fun loadSplashAd() {
        val splash = RewardVideoManager.createSplash()
        // Passes this activity as the listener, so the splash calls back into onAdDismissed and
        // onNoAd.
        splash.startAdvertise(this, adContainer)
    }


    private fun skipLaunchActivity() {
        // A cold start moves on to MainActivity; a hot start just finishes and returns to whatever
        // was already running.
        if (!isHotStart) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    /**
     * Clicks, presentation, exposure and ticks are ignored; only dismissal and no-ad leave the
     * screen.
     */
    override fun onAdClick(platform: Int) {}

    override fun onAdDismissed(platform: Int) {
        skipLaunchActivity()
    }

    override fun onNoAd(platform: Int) {
        skipLaunchActivity()
    }

    override fun onAdPresent(platform: Int) {

    }

    override fun onAdExposure(platform: Int) {

    }

    override fun onAdTick(s: Int, platform: Int) {}

    private fun showPrivacyDialog() {
        PrivacyDialog(this).setCanceledOutside(false).setOnClickListener(object : PrivacyDialog.OnClickListener {
            override fun onConfirmClick() {
                AgreementSettings.setAgreedProtocol()
                // From Android Q on, the permission request is skipped entirely.
                if (SdkVersions.isAndroidQOrLater()) {
                    afterPermissionRequest()
                } else {
                    val appContext = WoodenFishApplication.getApplication()
                    PermissionHelper.init(appContext)
                    PermissionHelper
                        .requestPermissions(this@LaunchActivity, object : IPmsRequestCallback {
                            // An error, a grant or a denial all continue to
                            // afterPermissionRequest, so startup never stops on the permission
                            // result.
                            override fun onError() {
                                afterPermissionRequest()
                            }

                            override fun onRequestPermissionResult(
                                granted: Array<PermissionRequest?>?,
                                denied: Array<PermissionRequest?>?,
                                allGranted: Boolean
                            ) {
                                afterPermissionRequest()
                            }
                        })
                }
            }

            override fun onCancelClick() {
                // Declining backs out without recording agreement, so the dialog appears again on
                // the next launch.
                onBackPressedSupport()
            }
        }).show()
    }

    private fun afterPermissionRequest() {
        // SDKs are set up before the splash ad is requested.
        SdkInitializer.initSdks()
        loadSplashAd()
    }
}
