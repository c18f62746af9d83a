/*
 * Starts the TopOn SDK, creates splash ads and shows reward videos. Each reward request builds a
 * fresh ad, loads it, and shows it as soon as it loads. Every event reaches the optional callback
 * tagged with platform 1.
 */
package com.galmenex.topOn

import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.galmenex.WoodenFishApplication
import com.galmenex.topOn.splash.IAdSplash
import com.galmenex.topOn.splash.TopOnSplash

/** TopOn ads: SDK start, the splash, and reward videos. */
object RewardVideoManager {
    private const val PLATFORM_TOPON = 1

    fun initSdk() {
        // Passes the application object rather than an activity.
        ATSDK.init(WoodenFishApplication.getApplication(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY")
    }

    fun createSplash(): IAdSplash = TopOnSplash()

    /**
     * Nothing is shown unless the load succeeds. A failed load reports the error text, which may
     * be null.
     */
    fun showRewardVideo(activity: Activity, placementId: String, callback: RewardAdCallback?) {
        val ad = ATRewardVideoAd(activity, placementId)
        ad.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                ad.show(activity)
            }

            override fun onRewardedVideoAdFailed(adError: AdError?) {
                callback?.onAdFailed(PLATFORM_TOPON, adError?.fullErrorInfo)
            }

            // The eCPM is reported when play starts, before onAdShow, and a null ad info sends
            // nothing.
            override fun onRewardedVideoAdPlayStart(entity: ATAdInfo?) {
                EcpmReporter.reportEcpm(entity?.ecpm)
                callback?.onAdShow(PLATFORM_TOPON)
            }

            override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo?) {}

            override fun onRewardedVideoAdClosed(entity: ATAdInfo?) {
                callback?.onAdClosed(PLATFORM_TOPON)
            }

            override fun onReward(entity: ATAdInfo?) {
                callback?.onReward(PLATFORM_TOPON)
            }
        })
        ad.load()
    }
}
