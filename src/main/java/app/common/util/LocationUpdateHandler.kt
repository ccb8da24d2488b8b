/*
 * Receives AMap location fixes and publishes them through GlobalInfo's LiveData, saving the last
 * good position and city in MMKV. On a null fix or a nonzero errorCode it posts the saved position
 * and a null location instead.
 */
package app.common.util

import app.core.GlobalInfo
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import com.tencent.mmkv.MMKV

object LocationUpdateHandler : AMapLocationListener {
    override fun onLocationChanged(location: AMapLocation?) {
        if (location != null && location.errorCode == 0) {
            val latLng = LatLng(location.latitude, location.longitude)

            // An unchanged position skips both the LiveData posts and the MMKV writes.
            if (latLng != GlobalInfo.get().latLng.value) {
                GlobalInfo.get().latLng.postValue(latLng)
                GlobalInfo.get().aMapLocation.postValue(location)

                val kv = MMKV.defaultMMKV()
                kv.encode("FINDLATLNG", latLng)
                kv.encode("FIND_CITY", location.city)
            }
        } else {
            val kv = MMKV.defaultMMKV()
            // If nothing was ever saved under FINDLATLNG, the decoded value is null, so observers
            // receive a null position.
            GlobalInfo.get().latLng.postValue(kv.decodeParcelable("FINDLATLNG", LatLng::class.java))
            GlobalInfo.get().aMapLocation.postValue(null)
        }
    }
}
