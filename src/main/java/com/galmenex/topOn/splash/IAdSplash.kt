package com.galmenex.topOn.splash

import android.view.ViewGroup
import com.galmenex.ui.activity.LaunchActivity

/** A splash ad shown on the launch screen; platform 1 is TopOn. */
interface IAdSplash {
    fun startAdvertise(activity: LaunchActivity?, group: ViewGroup?)

    interface IAdListener {
        fun onAdClick(platform: Int)

        fun onAdDismissed(platform: Int)

        fun onNoAd(platform: Int)

        fun onAdPresent(platform: Int)

        fun onAdExposure(platform: Int)

        fun onAdTick(s: Int, platform: Int)
    }
}
