/*
 * Loads a TopOn (AnyThink) interstitial ad and shows it as soon as it finishes loading. It does
 * nothing when the activity is null or when the level stored in UserPrefs is above zero.
 * loadAndShow creates the ATInterstitial once, attaches a new listener on every call and schedules
 * the load on the main thread after the requested delay. When the SDK reports the ad as loaded,
 * showDialog displays it, but only if the ad is ready and the activity is resumed. Listener events
 * are logged, the eCPM from the show event goes to EcpmReporter, and each outcome is passed to the
 * optional InterstitialCallback.
 */
package com.galmenex.topOn.interstitial

import app.util.AppExecutors
import app.device.LogUtils
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.galmenex.prefs.UserPrefs
import com.galmenex.topOn.EcpmReporter
import com.galmenex.ui.activity.BaseActivity

class TopOnInterstitial : IInterstitialImpl {

    /**
     * Created by the first loadAndShow call that passes the guard, using that call's activity, and
     * reused by every later call.
     */
    private var interstitial: ATInterstitial? = null

    private var callback: InterstitialCallback? = null

    override fun loadAndShow(activity: BaseActivity?) {
        // Shortcut with no callback and no delay, so the load is scheduled with a 0 ms wait.
        loadAndShow(activity, 0, null)
    }

    override fun loadAndShow(activity: BaseActivity?, delaySeconds: Int, callback: InterstitialCallback?) {
        // A null activity or a level above zero returns before anything is stored, so the previous
        // callback stays in place and no load starts.
        if (activity == null || UserPrefs.getLevel() > 0) {
            return
        }
        this.callback = callback
        if (null == interstitial) {
            interstitial = ATInterstitial(activity, "YOUR_TOPON_INTERSTITIAL_PLACEMENT_ID")
        }
        interstitial?.let {
            // Every call replaces the previous listener, and each listener keeps the activity and
            // callback of the call that created it.
            it.setAdListener(object : ATInterstitialListener {
                override fun onInterstitialAdLoaded() {
                    // Showing is chained straight to a successful load, so one call both loads and
                    // displays the ad.
                    showDialog(activity)
                }

                override fun onInterstitialAdLoadFail(adError: AdError?) {
                    callback?.onAdFail()
                }

                override fun onInterstitialAdClicked(entity: ATAdInfo?) {
                    LogUtils.debug(
                        "TopOnDebug",
                        "插屏广告-点击--channel=" + entity?.channel + ",subChannel=" + entity?.subChannel + ",adId = " + entity?.topOnPlacementId + ",SceneId = " + entity?.scenarioId
                    )
                    callback?.onAdClick()
                }

                override fun onInterstitialAdShow(entity: ATAdInfo?) {
                    LogUtils.debug(
                        "TopOnDebug",
                        "插屏广告-展示--channel=" + entity?.channel + ",subChannel=" + entity?.subChannel + ",adId = " + entity?.topOnPlacementId + ",SceneId = " + entity?.scenarioId
                    )
                    // eCPM is reported when the ad is displayed, not when it loads; if entity is
                    // null, null is passed on.
                    EcpmReporter.reportEcpm(entity?.ecpm)
                    callback?.onAdPresent()
                }

                override fun onInterstitialAdClose(entity: ATAdInfo?) {
                    LogUtils.debug(
                        "TopOnDebug",
                        "插屏广告-关闭--channel=" + entity?.channel + ",subChannel=" + entity?.subChannel + ",adId = " + entity?.topOnPlacementId + ",SceneId = " + entity?.scenarioId
                    )
                    callback?.onAdClose()
                }

                // The video events are accepted and ignored.
                override fun onInterstitialAdVideoStart(entity: ATAdInfo?) {

                }

                override fun onInterstitialAdVideoEnd(entity: ATAdInfo?) {

                }

                override fun onInterstitialAdVideoError(adError: AdError?) {

                }

            })

            // delaySeconds is converted to milliseconds, so 3 becomes 3000L and 0 runs the load
            // with no wait.
            AppExecutors.executeOnMainThreadDelayed({
                loadInterstitialAd(it)
            }, delaySeconds * 1000L)
        }
    }

    override fun showDialog(activity: BaseActivity?) {
        if (activity == null) {
            return
        }
        interstitial?.let {
            // The scenario is entered before the readiness check, so it is recorded even when show
            // is skipped.
            ATInterstitial.entryAdScenario("YOUR_TOPON_INTERSTITIAL_PLACEMENT_ID", null)
            // If the activity is no longer resumed, for example because the user left during the
            // delay, the loaded ad is not shown and no retry is queued here.
            if (it.isAdReady && activity.isResumed) {
                it.show(activity)
            }
        }
    }

    private fun loadInterstitialAd(interstitial: ATInterstitial) {
        interstitial.load()
    }

}
