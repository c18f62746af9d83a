package com.galmenex.counter

/** Beats counted since the last reset: record(0) resets, record(n) adds n beats. */
object BeatCounter {
    var count = 0L
        private set

    fun record(beats: Int) {
        count = if (beats == 0) 0 else count + beats
    }
}
