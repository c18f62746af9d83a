/*
 * Converts dp to pixels and reports the screen size from display metrics, mostly the system's
 * rather than a context's. Several members are aliases of one another.
 */
package com.galmenex.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

/** Sizes in pixels from dp, and the screen's size, from the system's display metrics. */
object DensityUtils {
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
     * plus 0.5 gives 28 px.
     */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        val metrics = context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
        return (dp * metrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun dp(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun screenWidth(): Int = getScreenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun setViewSize(view: View, width: Int, height: Int) {
        // A view with no layout params gets new ones; existing params keep their subclass and
        // their other fields.
        val params = view.layoutParams ?: ViewGroup.LayoutParams(width, height)
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = StatusBarUtils.getStatusBarHeight(null, context)
}
