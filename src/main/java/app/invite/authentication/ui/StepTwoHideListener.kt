/*
 * Runs when a step-two hiding animation ends on the way back. It sets step to 1 and hides the
 * step2L layout.
 */
package app.invite.authentication.ui

import android.view.View
import android.view.animation.Animation
import com.rentedex.app.R
import com.rentedex.app.invite.activity.authentication.GameRealActivity

class StepTwoHideListener(val activity: GameRealActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        // At step 1, the next-step button finishes the activity instead of moving forward.
        activity.step = 1
        val layout = activity.findViewById<View>(R.id.step2L)
        layout.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
