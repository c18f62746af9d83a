package com.galmenex.topOn.interstitial

/** What an interstitial reports to the screen that asked for it. */
interface InterstitialCallback {
    fun onAdFail()

    fun onAdClick()

    fun onAdPresent()

    fun onAdClose()
}
