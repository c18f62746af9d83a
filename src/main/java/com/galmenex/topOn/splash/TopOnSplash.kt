/*
 * Starts a TopOn splash ad for a LaunchActivity and registers that activity as the listener
 * SplashAdListener reports to. If the level is above zero, or creating or loading the ad throws,
 * the activity is told right away that there is no ad.
 */
package com.galmenex.topOn.splash

import android.view.ViewGroup
import com.anythink.splashad.api.ATSplashAd
import com.galmenex.prefs.UserPrefs
import com.galmenex.ui.activity.LaunchActivity

class TopOnSplash : IAdSplash {

    /**
     * Visible inside the module so SplashAdListener can read it, but written only in this class.
     */
    internal var listener: IAdSplash.IAdListener? = null
        private set
    internal var splashAd: ATSplashAd? = null
        private set

    override fun startAdvertise(activity: LaunchActivity?, group: ViewGroup?) {
        if (activity == null) {
            return
        }
        listener = activity
        if (UserPrefs.getLevel() > 0) {
            activity.onNoAd(1)
            return
        }
        // Catching Throwable means any failure while building the SDK object or calling loadAd
        // still ends in onNoAd.
        try {
            splashAd = ATSplashAd(activity, "YOUR_TOPON_SPLASH_PLACEMENT_ID", SplashAdListener(activity, this, group))
            splashAd?.loadAd()
        } catch (e: Throwable) {
            listener?.onNoAd(1)
        }
    }
}
