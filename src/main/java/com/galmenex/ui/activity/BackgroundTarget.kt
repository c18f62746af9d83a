/*
 * Receives a bitmap loaded by Glide and sets it, wrapped in a BitmapDrawable, as the background of
 * the play screen's content layout.
 */
package com.galmenex.ui.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.galmenex.databinding.ActivityPlayWayBinding

class BackgroundTarget(private val binding: ActivityPlayWayBinding) : SimpleTarget<Bitmap>() {


    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmapDrawable = BitmapDrawable(resource)
        binding.contentLayout.background = bitmapDrawable
    }
}
