package com.galmenex.ui.activity

import com.galmenex.eventbus.EventTryPlayWay
import com.galmenex.http.entity.StrategyFish
import com.galmenex.prefs.KnockSoundStore
import com.galmenex.topOn.RewardAdCallback
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Ref

/**
 * The reward video offered when a play way's free time is over: a watched video starts a new
 * free window for that play way, which is then tried, and the page closes.
 */
class RewardCallback(
    private val ref: Ref.BooleanRef,
    private val strategyFish: StrategyFish,
    private val activity: WebViewActivity
) : RewardAdCallback() {
    override fun onReward(id: Int) {
        ref.element = true
    }

    override fun onAdClosed(id: Int) {
        if (ref.element) {
            ref.element = false
            KnockSoundStore.saveFreeTimeStrategy(strategyFish.id)
            EventBus.getDefault().post(EventTryPlayWay(strategyFish))
            activity.finish()
        }
    }
}
