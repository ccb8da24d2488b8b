/*
 * Applies one fix from the map location service to the activity. It records the fix as both
 * selected and current location and passes it as a platform Location to the location-changed
 * listener, if one is set. It then drops a marker at the fix and moves the camera onto it. A null
 * fix shows a location-failure toast instead.
 */
package app.location.address

import com.rentedex.app.R
import android.location.Location
import android.widget.Toast
import com.amap.api.location.AMapLocation
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.rentedex.app.bean.LocationInfo
import com.rentedex.app.pages.location.LocationMapAddressActivity

class LocationUpdateRunnable(private val activity: LocationMapAddressActivity, private val amapLocation: AMapLocation?) : Runnable {
    override fun run() {
        if (amapLocation != null) {
            activity.selectedLocation = LocationInfo(amapLocation)
            activity.currentLocation = LocationInfo(amapLocation)
            activity.address = amapLocation.cityCode
            // "AMap" only labels the converted Location; time and accuracy are copied so the
            // listener also sees when and how precisely the fix was taken.
            val location = Location("AMap")
            location.latitude = amapLocation.latitude
            location.longitude = amapLocation.longitude
            location.time = amapLocation.time
            location.accuracy = amapLocation.accuracy
            if (activity.locationChangedListener != null) {
                activity.locationChangedListener!!.onLocationChanged(location)
            }
            val currentLatlng = LatLng(amapLocation.latitude, amapLocation.longitude)
            activity.addLocatedMarker(currentLatlng, amapLocation.poiName)
            activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatlng, 17f))

        } else {
            Toast.makeText(activity, activity.getString(com.rentedex.app.R.string.rc_location_fail), Toast.LENGTH_SHORT).show()
        }
    }
}
