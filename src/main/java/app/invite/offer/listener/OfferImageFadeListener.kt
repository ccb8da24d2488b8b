/*
 * Hides the img_bac1 image once the animation it listens to ends. The other callbacks do nothing.
 */
package app.invite.offer.listener

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity

class OfferImageFadeListener(activity: OfferGameDetailsActivity) : Animator.AnimatorListener {
    val activity: OfferGameDetailsActivity = activity

    override fun onAnimationStart(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        val imgBac1 = activity.findViewById<ImageView>(R.id.img_bac1)
        // Animator.cancel also calls onAnimationEnd, so the image is hidden after a cancel too.
        // INVISIBLE keeps its layout space.
        imgBac1.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

}
