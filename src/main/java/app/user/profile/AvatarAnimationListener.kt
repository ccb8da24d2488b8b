/*
 * Hides the img_bac2 image on the profile activity once the animation it listens to ends.
 */
package app.user.profile

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import com.rentedex.app.R
import com.rentedex.app.pages.user.UserProfileActivity

class AvatarAnimationListener(private val activity: UserProfileActivity, private val text: String) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {}
    /**
     * The view is looked up on each end call rather than held, so the listener keeps only the
     * activity; INVISIBLE still reserves the view's layout space.
     */
    override fun onAnimationEnd(animation: Animator?) {
        val iv2 = activity.findViewById<ImageView>(R.id.img_bac2)
        iv2.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator?) {}
    override fun onAnimationRepeat(animation: Animator?) {}

}
