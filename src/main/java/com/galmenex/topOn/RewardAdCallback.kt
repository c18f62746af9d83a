package com.galmenex.topOn

/** What a reward video reports; id is the platform (1 TopOn). */
open class RewardAdCallback {
    open fun onAdShow(id: Int) {}

    open fun onReward(id: Int) {}

    open fun onAdClosed(id: Int) {}

    open fun onAdFailed(id: Int, msg: String?) {}
}
