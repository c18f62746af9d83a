package com.galmenex.http.entity

/** When the knock animation effect shows: count ranges for the first and later shows a day. */
class AnimationEffect(
    var firstStartValue: Int = 0,
    var firstEndValue: Int = 0,
    var otherStartValue: Int = 0,
    var otherEndValue: Int = 0,
    var showTimes: Int = 0,
)
