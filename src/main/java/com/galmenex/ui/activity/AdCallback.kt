/*
 * Flags a granted reward in the shared ref. When the ad closes after a reward, it clears the flag,
 * stamps the activity's freeTime and saves that time per strategy id. Closing or failing always
 * releases beatTempLock.
 */
package com.galmenex.ui.activity

import com.galmenex.prefs.KnockSoundStore
import com.galmenex.http.entity.StrategyFish
import com.galmenex.topOn.RewardAdCallback
import kotlin.jvm.internal.Ref

class AdCallback(private val ref: Ref.BooleanRef, private val activity: PlayWayActivity) :
    RewardAdCallback() {
    override fun onReward(id: Int) {
        ref.element = true
    }

    override fun onAdClosed(id: Int) {
        super.onAdClosed(id)

        if (ref.element) {
            ref.element = false
            activity.freeTime = System.currentTimeMillis();

            // A null strategyFish stores the time under id 0.
            KnockSoundStore.saveFreeTimeStrategy(
                activity.strategyFish?.id ?: 0,
                activity.freeTime
            )
        }
        activity.beatTempLock = false
    }

    override fun onAdFailed(id: Int, msg: String?) {
        super.onAdFailed(id, msg)
        activity.beatTempLock = false
    }
}
