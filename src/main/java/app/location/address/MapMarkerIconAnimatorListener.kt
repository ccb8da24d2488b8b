/*
 * When the animation ends, replaces the marker's icon with the activity's mBitmapDescriptor. If no
 * marker exists yet, nothing happens.
 */
package app.location.address

import com.rentedex.app.pages.location.SelectMapAddressActivity
import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class MapMarkerIconAnimatorListener(private val activity: SelectMapAddressActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        val mLocationMarker = activity.mMarker ?: return // 为空直接返回
        mLocationMarker.setIcon(activity.mBitmapDescriptor) // 替换原图标
    }

}
