package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amap.api.location.AMapLocation
import com.amap.api.maps.model.LatLng

/**
 * What the whole app shares at run time: the app's own description sent with each request, and the last location fix.
 */
class GlobalInfo private constructor() {

    class AppInfo(
        val channel: String,
        val version: String,
        val versionCode: Int,
        val utdid: String,
        val systemInfo: String,
        val deviceInfo: String
    )

    lateinit var appInfo: AppInfo

    var isReady = false

    val latLng = MutableLiveData<LatLng?>()

    val aMapLocation = MutableLiveData<AMapLocation?>()

    val aMapLocationLiveData: LiveData<AMapLocation?>
        get() = aMapLocation

    val locationLiveData: LiveData<LatLng?>
        get() = latLng

    companion object {
        private val instance = GlobalInfo()

        @JvmStatic
        fun get() = instance
    }
}
