/*
 * Makes the city mask visible when its animation starts, so the alpha frames painted by the update
 * listener can be seen. End, cancel and repeat leave the mask as it is.
 */
package app.date.list

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout
import com.rentedex.app.R

class CityMaskFadeListener(private val fragment: CityMapFragment) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
        // requireView throws if the fragment has no view at that moment, so the animation must
        // start while the view exists.
        fragment.requireView().findViewById<FrameLayout>(R.id.flCityMask).visibility =
            View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
}
