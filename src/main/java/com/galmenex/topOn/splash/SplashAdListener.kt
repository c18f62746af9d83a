/*
 * Passes TopOn splash ad events for a LaunchActivity to the IAdSplash.IAdListener held by the
 * owning TopOnSplash, always with the argument 1. Once the SDK reports a load, the listener either
 * shows the ad in the given container or reports that there is no ad. A timeout, a load error and
 * a late or unshowable load all end in onNoAd. Click, dismiss and show events are logged, and the
 * show event also reports eCPM.
 */
package com.galmenex.topOn.splash

import android.view.ViewGroup
import app.device.LogUtils
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.galmenex.topOn.EcpmReporter
import com.galmenex.ui.activity.LaunchActivity

/**
 * 开屏广告事件监听器
 */
class SplashAdListener internal constructor(private val activity: LaunchActivity, private val splash: TopOnSplash, private val group: ViewGroup?) : ATSplashAdListener {

    override fun onAdClick(entity: ATAdInfo?) {
        LogUtils.debug(
            "TopOnDebug",
            "开屏广告-点击--channel=" + entity?.channel + ",subChannel=" + entity?.subChannel + ",adId = " + entity?.topOnPlacementId + ",SceneId = " + entity?.scenarioId
        )
        splash.listener?.onAdClick(1)
    }

    override fun onAdDismiss(entity: ATAdInfo?, splashExtraInfo: ATSplashAdExtraInfo?) {
        LogUtils.debug(
            "TopOnDebug",
            "开屏广告-关闭--channel=" + entity?.channel + ",subChannel=" + entity?.subChannel + ",adId = " + entity?.topOnPlacementId + ",SceneId = " + entity?.scenarioId
        )
        splash.listener?.onAdDismissed(1)
    }

    /**
     * A timeout takes the same onNoAd path as a load error or a load that cannot be shown.
     */
    override fun onAdLoadTimeout() {
        splash.listener?.onNoAd(1)
    }

    override fun onAdLoaded(isTimeout: Boolean) {
        ATSplashAd.entryAdScenario("YOUR_TOPON_SPLASH_PLACEMENT_ID", null)
        // A load flagged as timed out, or one that arrives while the activity is not resumed, is
        // reported as no ad instead of being shown.
        if (!isTimeout && activity.isResumed) {
            // splashAd is read from the owner when this callback runs, so it is whichever instance
            // startAdvertise created last; group may be null.
            splash.splashAd?.show(activity, group)
            splash.listener?.onAdPresent(1)
        } else {
            splash.listener?.onNoAd(1)
        }
    }

    override fun onAdShow(entity: ATAdInfo?) {
        LogUtils.debug(
            "TopOnDebug",
            "开屏广告-展示--channel=" + entity?.channel + ",subChannel=" + entity?.subChannel + ",adId = " + entity?.topOnPlacementId + ",SceneId = " + entity?.scenarioId
        )
        EcpmReporter.reportEcpm(entity?.ecpm)
        splash.listener?.onAdExposure(1)
    }

    override fun onNoAdError(adError: AdError?) {
        splash.listener?.onNoAd(1)
    }

}
