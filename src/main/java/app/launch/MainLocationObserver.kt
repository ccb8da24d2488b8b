/*
 * Forwards each location update, null included, to LocationHelper for reporting.
 */
package app.launch

import com.amap.api.location.AMapLocation
import app.common.util.LocationHelper

class MainLocationObserver : androidx.lifecycle.Observer<AMapLocation?> {
    override fun onChanged(aMapLocation: AMapLocation?) {
        LocationHelper.reportLocation(aMapLocation)
    }
}
