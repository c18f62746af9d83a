package com.galmenex.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Removes the animated view from the holder's container once its animator ends; nothing else is
 * cleaned up.
 */
class RemoveViewListener(
    private val view: View,
    private val holder: WoodenFishTabFragment.ContainerAdapter.ViewContainerHolder
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        // Detach the animated view from its container shortly after the animation finishes.
        view.postDelayed({
            holder.container.removeView(view)
        }, 300)
    }
}
