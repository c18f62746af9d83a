/*
 * Draws a filled rounded rectangle whose width follows a progress value out of 100. setProgress
 * checks and stores the value and calls invalidate, so onDraw recomputes the width from the
 * measured size.
 */
package com.galmenex.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.galmenex.utils.DensityUtils

class RoundRectProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val paint: Paint
    private val max = 100
    private var progress: Float = 12f

    init {
        paint = Paint().apply {
            color = Color.parseColor("#33ffffff")
            isDither = true
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            strokeWidth = DensityUtils.dp2px(0f).toFloat()
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            // Width is progress / max of the measured width: 50 on a 400px view gives 200px.
            canvas.drawRoundRect(0f, 0f, progress / max * measuredWidth, measuredHeight.toFloat(), DensityUtils.dp2px(5f).toFloat(), DensityUtils.dp2px(5f).toFloat(), paint)
        }
    }

    fun setProgress(pro: Float) {
        if (pro < 0 || pro > 100) {
            return;
        }
        progress = pro
        // Values outside 0..100 were rejected above; accepted values under 12 become 12, so the
        // bar never draws narrower than 12%.
        if (progress < 12) {
            progress = 12f;
        }
        invalidate()
    }
}
