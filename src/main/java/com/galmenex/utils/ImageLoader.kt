package com.galmenex.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads an image from a URL into a view with Glide, showing the placeholder until then. */
object ImageLoader {
    @JvmStatic
    fun loadImage(context: Context?, url: String?, view: ImageView?, placeholder: Int) {
        if (context == null || view == null) return
        if (url.isNullOrBlank()) {
            view.setImageResource(placeholder)
            return
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view)
    }
}
