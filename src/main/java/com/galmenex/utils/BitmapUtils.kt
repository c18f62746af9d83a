package com.galmenex.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.galmenex.R
import java.io.File
import java.io.FileOutputStream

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

    /** The view drawn at its set size (laid out first if it has not been). */
    @JvmStatic
    fun createBitmap(view: View): Bitmap {
        val params = view.layoutParams
        if (view.width == 0 || view.height == 0) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(params?.width ?: 0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(params?.height ?: 0, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Writes the bitmap as a PNG; false if it could not be written. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, file: File): Boolean = try {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    } catch (e: Exception) {
        false
    }

    /** The bitmap scaled down, keeping its proportions, to fit maxWidth x maxHeight. */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height, 1f)
        return Bitmap.createScaledBitmap(bitmap, maxOf((bitmap.width * scale).toInt(), 1), maxOf((bitmap.height * scale).toInt(), 1), true)
    }

    @JvmStatic
    fun recycleBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }
}
