/*
 * Moves the marker on each frame of a ValueAnimator that must produce Float values.
 */
package app.location.address

import com.rentedex.app.pages.location.SelectMapAddressActivity
import android.animation.ValueAnimator
import android.util.Log
import kotlin.math.roundToInt

class MapMarkerAnimatorListener(private val activity: SelectMapAddressActivity) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        Log.d("SelectMapAddress", "onAnimationUpdate")
        val progress = animation.animatedValue as Float
        val mLocationMarker = activity.mMarker ?: return // 为空直接返回
        // The x position is half the map width, so the marker stays centred horizontally. The y
        // position is the animated value rounded, so 120.6 gives y = 121.
        val point = activity.mAMapView.width / 2
        mLocationMarker.setPositionByPixels(point, progress.roundToInt())
    }

}
