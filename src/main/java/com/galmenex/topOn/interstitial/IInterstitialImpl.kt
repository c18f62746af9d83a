package com.galmenex.topOn.interstitial

import com.galmenex.ui.activity.BaseActivity

/** An interstitial ad that a screen asks for; delaySeconds waits before loading. */
interface IInterstitialImpl {
    fun loadAndShow(activity: BaseActivity?)

    fun loadAndShow(activity: BaseActivity?, delaySeconds: Int, callback: InterstitialCallback?)

    fun showDialog(activity: BaseActivity?)
}
