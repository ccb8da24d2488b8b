/*
 * Applies an AMap location fix to the map screen. A non-null fix is stored on the activity as both
 * the current and the selected location, and is forwarded to the activity's location listener as a
 * plain Android Location. It is then marked on the map, and the camera moves to it at zoom 17. A
 * null fix only shows the location-failure toast.
 */
package app.location.address

import android.location.Location
import com.amap.api.location.AMapLocation
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.rentedex.app.bean.LocationInfo
import com.rentedex.app.pages.location.SelectMapAddressActivity
import app.util.ToastUtil2
import com.rentedex.app.R

class LocationUpdateTask(
    private val activity: SelectMapAddressActivity,
    private val location: AMapLocation?
) : Runnable {

    override fun run() {
        if (location != null) {
            // Two separate LocationInfo objects are built, so changing the selected location later
            // does not change the stored current location.
            activity.locationInfo = LocationInfo(location)
            activity.selectedLocation = LocationInfo(location)
            activity.cityCode = location.cityCode
            // The flag is raised before the camera move below, so it is already true when that
            // move happens.
            activity.ignoreCameraChange = true

            // The listener is fed an android.location.Location with provider "AMap", so the AMap
            // fields it needs (position, time and accuracy) are copied across one by one.
            var androidLocation = Location("AMap")
            androidLocation.latitude = location.latitude
            androidLocation.longitude = location.longitude
            androidLocation.time = location.time
            androidLocation.accuracy = location.accuracy

            // The safe call skips forwarding when the activity has no listener set; the marker and
            // camera steps below still run.
            activity.mLocationChangedListener?.onLocationChanged(androidLocation)

            var lng = LatLng(location.latitude, location.longitude)
            activity.addLocatedMarker(lng, location.poiName)
            // moveCamera jumps straight to the point at zoom level 17 without animating.
            activity.mAMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(lng, 17F)
            )
        } else {
            ToastUtil2.show(activity.getString(R.string.rc_location_fail))
        }
    }
}
