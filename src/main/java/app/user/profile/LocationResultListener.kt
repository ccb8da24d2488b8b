/*
 * Observes location updates and stores the city name on the basic-info activity. It does so only
 * when the location has a non-empty country and city and the country equals the Chinese name of
 * China.
 */
package app.user.profile

import android.text.TextUtils
import com.amap.api.location.AMapLocation
import com.rentedex.app.pages.user.SetBasicInfoActivity
import androidx.lifecycle.Observer

class LocationResultListener(private val activity: SetBasicInfoActivity) : Observer<AMapLocation?> {

    override fun onChanged(aMapLocation: AMapLocation?) {
        // Null or incomplete locations are ignored and leave any earlier city in place.
        if (aMapLocation != null
            && !TextUtils.isEmpty(aMapLocation.country)
            && !TextUtils.isEmpty(aMapLocation.city)
        ) {
            // Only locations in China are used.
            if (TextUtils.equals(aMapLocation.country, "中国")) {
                activity.locationCity = aMapLocation.city
            }
        }
    }
}
