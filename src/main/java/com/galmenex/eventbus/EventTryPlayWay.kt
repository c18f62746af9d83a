/*
 * Immutable event whose only payload is one StrategyFish value.
 */
package com.galmenex.eventbus

import com.galmenex.http.entity.StrategyFish

class EventTryPlayWay(
    val strategyFish: StrategyFish
)
