/*
 * When an animation ends, this waits 300 ms and then removes the animated floating view from the
 * binding's floatTextLayout.
 */
package com.galmenex.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.galmenex.databinding.ActivityPlayWayBinding

class RemoveViewListener(private val floatText: Any, private val binding: ActivityPlayWayBinding?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        (floatText as View).postDelayed({ removeFloatView(binding,floatText) }, 300)
    }

    companion object {
        private fun removeFloatView(binding: ActivityPlayWayBinding?, floatText: Any) {
            // floatText must be a View and binding must be non-null, or the cast and !! throw.
            binding!!.floatTextLayout.removeView(floatText as View)
        }
    }
}
