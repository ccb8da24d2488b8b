/*
 * Listens to an animator on the city map panel and removes the mask layer from layout when the
 * animation ends. Start, repeat and cancel callbacks do nothing.
 */
package app.date.list

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout
import com.rentedex.app.R

class CityMaskAnimatorAdapter(private val panel: CityMapFragment) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator?) {
        // GONE also frees the space the mask took in the layout.
        panel.requireView().findViewById<FrameLayout>(R.id.flCityMask).visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
