/*
 * Sets the post button's visibility around the hide fade: visible when it starts, and gone when it
 * ends or is cancelled. A destroyed view or a missing button is skipped.
 */
package app.date.list

import android.animation.Animator
import android.view.View
import android.widget.Button
import com.rentedex.app.R

class PostAnimatorListener(private val fragment: HomeFragment) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        fragment.view?.let {
            it.findViewById<Button>(R.id.btnPost)?.visibility = View.GONE
        }
    }

    /**
     * Cancel also hides the button, so a hide fade cut short by showPostView leaves the button
     * gone.
     */
    override fun onAnimationCancel(animation: Animator?) {
        fragment.view?.let {
            it.findViewById<Button>(R.id.btnPost)?.visibility = View.GONE
        }
    }

    override fun onAnimationStart(animation: Animator?) {
        fragment.view?.let {
            it.findViewById<Button>(R.id.btnPost)?.visibility = View.VISIBLE
        }
    }
}
