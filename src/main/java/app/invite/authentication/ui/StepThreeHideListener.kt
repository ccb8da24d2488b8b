/*
 * Runs when the step-three hiding animation ends. It sets the activity's step back to 2 and hides
 * the step3L layout.
 */
package app.invite.authentication.ui

import android.view.View
import android.view.animation.Animation
import android.widget.RelativeLayout
import com.rentedex.app.R
import com.rentedex.app.invite.activity.authentication.GameRealActivity

class StepThreeHideListener(val activity: GameRealActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // Once step is back at 2, the next-step button calls goToStepThree again on its next
        // press.
        activity.step = 2
        val step3Layout = activity.findViewById<RelativeLayout>(R.id.step3L)
        step3Layout.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
