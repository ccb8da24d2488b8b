/*
 * When the flip-out rotation ends, this calls SwapTools.onFlipOutEnd to start the flip-in. Start
 * and repeat events are ignored.
 */
package app.user.profile

import android.view.animation.Animation

import app.user.profile.SignDayDialog.SwapTools

internal class SwapAnimationListener(private val swapTools: SwapTools) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        SwapTools.onFlipOutEnd(swapTools)
    }
}
