/*
 * When an animation ends, sets the icon of the activity's marker to markerIcon; nothing happens if
 * there is no marker.
 */
package app.location.address

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.rentedex.app.pages.location.LocationMapAddressActivity

class MarkerIconResetListener(private val activity: LocationMapAddressActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (activity.marker != null) {
            activity.marker!!.setIcon(activity.markerIcon)
        }
    }
}
