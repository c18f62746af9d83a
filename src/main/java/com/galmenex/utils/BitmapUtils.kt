package com.galmenex.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.galmenex.R

/** Bitmaps for sharing: laying one over another, adding the app's footer, freeing them. */
object BitmapUtils {

    /** The foreground drawn centred over the background, at the background's size. */
    @JvmStatic
    fun composeBitmap(context: Context, background: Bitmap, foreground: Bitmap): Bitmap {
        val result = background.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(
            foreground,
            (background.width - foreground.width) / 2f,
            (background.height - foreground.height) / 2f,
            null
        )
        return result
    }

    /** The picture with a footer band below it that names the app. */
    @JvmStatic
    fun decorateBitmap(context: Context, bitmap: Bitmap): Bitmap {
        val footer = bitmap.height / 8 + 1
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height + footer, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.DKGRAY
            textSize = footer * 0.5f
            textAlign = Paint.Align.CENTER
        }
        canvas.drawText(context.getString(R.string.app_name), bitmap.width / 2f, bitmap.height + footer * 0.7f, paint)
        return result
    }

    @JvmStatic
    fun recycleBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }
}
