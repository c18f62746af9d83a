/*
 * Draws a full ring in one colour as the track and, over it, an arc in a second colour whose sweep
 * is progress as a share of max; setting progress redraws.
 */
package com.galmenex.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that fills clockwise with progress out of max. */
class DonutProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    var max = 100
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        // Insets by half the stroke width so the stroke stays inside the view's bounds.
        val inset = paint.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        paint.color = Color.parseColor("#555555")
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#E6B987")
        // The arc starts at 12 o'clock, so progress 25 of max 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90f, 360f * progress / max, false, paint)
    }
}
