/*
 * Moves the activity's marker on each frame of a float animation. The animated value, rounded to
 * whole pixels, becomes the marker's screen y, while x stays at the map view's horizontal center.
 */
package app.location.address

import android.animation.ValueAnimator
import com.rentedex.app.pages.location.LocationMapAddressActivity
import io.rong.common.RLog
import kotlin.math.roundToInt

class MarkerAnimatorUpdateListener(private val activity: LocationMapAddressActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        RLog.d("SelectMapAddressActivity", "onAnimationUpdate")
        val value = valueAnimator.animatedValue as Float
        if (activity.marker != null) {
            activity.marker!!.setPositionByPixels(activity.mapView.width / 2, value.roundToInt())
        }
    }
}
