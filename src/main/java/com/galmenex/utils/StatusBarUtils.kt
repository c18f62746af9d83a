/*
 * Finds the status bar height by trying three sources in turn and taking the first positive
 * answer.
 */
package com.galmenex.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Window

object StatusBarUtils {
    /**
     * The status bar's height: from the system's dimension, else from the window's visible frame,
     * else 24 dp.
     */
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    @JvmStatic
    fun getStatusBarHeight(window: Window?, context: Context): Int {
        // Looks up the platform's own dimension by name; an id of zero means there is no such
        // dimension.
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            val height = context.resources.getDimensionPixelSize(resId)
            if (height > 0) return height
        }
        if (window != null) {
            val frame = Rect()
            window.decorView.getWindowVisibleDisplayFrame(frame)
            // A top of zero counts as no answer.
            if (frame.top > 0) return frame.top
        }
        return DensityUtils.dp2px(context, 24f)
    }
}
