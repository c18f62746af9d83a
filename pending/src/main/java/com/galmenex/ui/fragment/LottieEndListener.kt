/*
 * Finishes a fish tap animation. It removes the animated view, hides its container, then sends the
 * count to one of three fragment paths, depending on VIP and login state. The Ref boxes are read
 * only when the animation ends, so values written into them after this listener was built are the
 * ones used.
 */
package com.galmenex.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.galmenex.databinding.FragmentWoodenFishTabBinding
import com.galmenex.user.UserSession
import kotlin.jvm.internal.Ref

class LottieEndListener(
    private val binding: FragmentWoodenFishTabBinding,
    private val view: LottieAnimationView,
    private val fragment: WoodenFishTabFragment,
    private val ref: Ref.IntRef,
    private val ref1: Ref.IntRef,
    private val ref2: Ref.ObjectRef<String?>,
    private val s: String?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator?) {
        binding.container.removeView(view)
        binding.container.visibility = View.GONE
        // Non-VIP users take the free count path. VIP users who are not logged in get a type 1
        // request that passes only ref and s. Otherwise the defaults request receives all three
        // refs.
        if (!UserSession.VipStatus.isVip()) {
            fragment.onFreeCountUpdate(ref.element, ref1.element, ref2.element, s)
        } else if (!fragment.isLoggedInState()) {
            fragment.setFishCountFlag(false)
            fragment.updateCountLabel(ref2.element)
            fragment.requestFishCount(1, ref.element, s)
        } else {
            fragment.requestFishCountWithDefaults(ref.element, ref1.element, ref2.element, musicId = s)
        }
    }
}
