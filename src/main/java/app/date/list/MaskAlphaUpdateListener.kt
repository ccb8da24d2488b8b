/*
 * Fades the city map's mask by setting its background to black at the animator's current alpha on
 * every frame.
 */
package app.date.list

import android.animation.ValueAnimator
import android.graphics.Color
import android.widget.FrameLayout
import com.rentedex.app.R

class MaskAlphaUpdateListener(private val panel: CityMapFragment) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        // Expected to be an Int alpha from 0 to 255; a non-Int or null value gives 0, which is
        // fully transparent. A value of 128 gives half-dark black.
        val value = ((animation?.animatedValue as? Int) ?: 0)
        panel.requireView().findViewById<FrameLayout>(R.id.flCityMask)
            .setBackgroundColor(Color.argb(value, 0, 0, 0))
    }
}
