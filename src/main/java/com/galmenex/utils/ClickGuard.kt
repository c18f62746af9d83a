package com.galmenex.utils

/** A tap that follows the last accepted one within 500 ms is blocked. */
object ClickGuard {
    private const val MIN_INTERVAL_MILLIS = 500L
    private var lastClickTime = 0L

    @JvmStatic
    fun isBlocked(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < MIN_INTERVAL_MILLIS) return true
        lastClickTime = now
        return false
    }
}
