package com.galmenex.utils

import android.view.View

/**
 * Passes a click on to the listener, ignoring any that follows the last one within 500 ms, so a
 * double tap does not open a screen twice.
 */
class ActivityClickListener(private val listener: OnLimitClickListener) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= MIN_INTERVAL_MILLIS) {
            lastClickTime = now
            listener.onClick(v)
        }
    }

    companion object {
        const val MIN_INTERVAL_MILLIS = 500L
    }
}
