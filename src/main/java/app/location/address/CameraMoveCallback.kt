/*
 * Once an animated camera move finishes, puts the marker, if any, on the target point and
 * re-registers the activity as camera-change listener; a cancelled move does nothing.
 */
package app.location.address

import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.rentedex.app.pages.location.SelectMapAddressActivity

class CameraMoveCallback(private val activity: SelectMapAddressActivity, private val target: LatLng) : AMap.CancelableCallback {
    override fun onCancel() {

    }

    override fun onFinish() {
        if (activity.mMarker != null)
            activity.mMarker!!.position = target
        activity.mAMap.setOnCameraChangeListener(activity)
    }
}
