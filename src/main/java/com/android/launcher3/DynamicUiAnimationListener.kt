/*
 * Forwards each ValueAnimator frame to the overrides object as a dim amount for the launcher root
 * view's window.
 */
package com.android.launcher3

import android.animation.ValueAnimator
import com.android.launcher3.compatuioverrides.dynamicui.DynamicUiOverrides
import projekt.launcher.ProjektLauncher

class DynamicUiAnimationListener(
    val target: DynamicUiOverrides,
    val launcher: ProjektLauncher,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when(mode){
            0 -> {
                // The animator must produce Float values, because any other type makes this cast
                // throw.
                target.applyWindowDim(launcher.rootView.windowToken, animator.animatedValue as Float)
            }
            else -> {
                target.applyWindowDim(launcher.rootView.windowToken, animator.animatedValue as Float)
            }
        }
    }
}
