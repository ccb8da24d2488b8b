/*
 * Keeps the home post button visible around an animation. At start the button is set to zero alpha
 * and made visible; on end or cancel it is made visible again. Each lookup is skipped if the
 * fragment has no view or no btnPost.
 */
package app.date.list

import android.animation.Animator
import android.view.View
import android.widget.Button
import com.rentedex.app.R

class PostButtonAnimatorListener(private val fragment: HomeFragment) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {}

    override fun onAnimationCancel(animation: Animator?) {
        fragment.view?.findViewById<Button>(R.id.btnPost)?.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator?) {
        fragment.view?.findViewById<Button>(R.id.btnPost)?.visibility = View.VISIBLE
    }

    override fun onAnimationStart(animation: Animator?) {
        fragment.view?.findViewById<Button>(R.id.btnPost)?.alpha = 0f
        fragment.view?.findViewById<Button>(R.id.btnPost)?.visibility = View.VISIBLE
    }
}
