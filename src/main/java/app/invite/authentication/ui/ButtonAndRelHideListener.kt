/*
 * Runs when a hiding animation on the game authentication screen ends. It moves the activity to
 * step 2 and hides both the next button and the rel layout.
 */
package app.invite.authentication.ui

import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.RelativeLayout
import com.rentedex.app.R
import com.rentedex.app.invite.activity.authentication.GameRealActivity

class ButtonAndRelHideListener(val activity: GameRealActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // NextStepClickListener reads step on its next press, and at 2 it calls goToStepThree.
        activity.step = 2
        //下面的按钮也隐藏掉
        val nextBtn = activity.findViewById<Button>(R.id.btnNext)
        nextBtn.visibility = View.GONE
        val rel = activity.findViewById<RelativeLayout>(R.id.rel)
        rel.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
