/*
 * After a camera animation finishes, this re-registers the activity as the map's camera-change
 * listener. A cancelled animation changes nothing.
 */
package app.location.address

import com.rentedex.app.pages.location.SelectMapAddressActivity
import com.amap.api.maps.AMap

class MapCameraCallback(private val activity: SelectMapAddressActivity) : AMap.CancelableCallback {

    override fun onFinish() {
        activity.mAMap.setOnCameraChangeListener(activity)
    }

    override fun onCancel() {

    }

}
