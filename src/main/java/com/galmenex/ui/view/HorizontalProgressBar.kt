/*
 * Draws a progress bar as one thick, white, round-capped line across the vertical centre of the
 * view. Its length follows a value from 0 to 100 set through setProgress.
 */
package com.galmenex.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.galmenex.utils.DensityUtils

class HorizontalProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private lateinit var mPaint: Paint
    private var mMax = 100F
    private var mProgress = 0L

    init {
        init(context)
    }

    private fun init(context: Context) {
        mPaint = Paint()
        mPaint.color = Color.WHITE
        mPaint.strokeWidth = DensityUtils.dpToPx(7F).toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.isDither = true
        mPaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        // This is half the 7dp stroke, so the round cap at each end stays inside the view.
        val widthMargin = DensityUtils.dpToPx(3.5F).toFloat()
        val widthMax = measuredWidth - widthMargin
        var widthReal = mProgress / mMax * widthMax
        // For example, a width of 207px with a 7px margin gives widthMax 200. Progress 50 gives
        // 100, and progress 1 gives 2, which is raised to 7.
        widthReal = if (widthReal > widthMax) widthMax else if (widthReal < widthMargin) widthMargin else widthReal
        if (mProgress > 0) {
            canvas.drawLine(
                widthMargin, (measuredHeight / 2).toFloat(), widthReal,
                (measuredHeight / 2).toFloat(), mPaint
            )
        }
    }

    fun setProgress(progress: Long) {
        // Values outside 0..100 are ignored and keep the previous progress.
        if (progress >= 0 && progress <= 100) {
            mProgress = progress
            invalidate()
        }
    }
}
