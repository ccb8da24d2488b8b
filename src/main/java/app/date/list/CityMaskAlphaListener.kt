/*
 * Dims the city mask as an animation runs: each frame's Int value from the animator becomes the
 * alpha of a black background on the mask view.
 */
package app.date.list

import android.animation.ValueAnimator
import android.graphics.Color
import android.widget.FrameLayout
import com.rentedex.app.R

class CityMaskAlphaListener(private val fragment: CityMapFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator?) {
        // A null or non-Int animated value gives alpha 0, a fully clear mask. Color.argb expects
        // 0–255, so a value of 128 paints black at about half opacity.
        val alpha = animator?.animatedValue as? Int ?: 0
        fragment.requireView()
            .findViewById<FrameLayout>(R.id.flCityMask)
            .setBackgroundColor(Color.argb(alpha, 0, 0, 0))
    }
}
