/*
 * A custom view that fills a translucent white rounded bar across part of its measured width,
 * sized by a progress value that setProgress updates before asking for a redraw.
 */
package com.galmenex.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.galmenex.utils.DensityUtils as DimensionUtils

class MeditationModeDownloadProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): View(context, attrs, defStyleAttr)  {
    private var mPaint = Paint().apply {
        color = Color.parseColor("#88ffffff")
        isDither = true
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeCap = Paint.Cap.ROUND
        strokeWidth = DimensionUtils.dp2px(0f).toFloat()
    }
    private val max = 100
    private var progress = 30f
    override fun onDraw(canvas: Canvas?) {
        // Width is measuredWidth times progress/max, so progress 45 on a 200px view gives 90px,
        // with corners of 49.5dp radius.
        canvas?.drawRoundRect(0F, 0F, measuredWidth.toFloat() * (progress / max), measuredHeight.toFloat(), DimensionUtils.dp2px(49.5F).toFloat(), DimensionUtils.dp2px(49.5F).toFloat(), mPaint)
    }

    fun setProgress(pro: Float) {
        // Values outside 0 to 100 are dropped and the previous progress stays.
        if (pro < 0f || pro > 100f) return
        progress = pro
        // The bar is never drawn shorter than 30%.
        if (progress < 30f) progress = 30f
        // Schedules onDraw so the new width appears.
        invalidate()
    }
}
