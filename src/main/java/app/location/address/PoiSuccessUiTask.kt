/*
 * Applies a successful reverse-geocode result on the UI thread, reaching the activity through the
 * callback it holds. The place name goes into the location tip, the nearby list is refreshed with
 * the prepared entries, and the title bar's right button is enabled with the darker text color.
 */
package app.location.address

import app.pages.location.baidu.PoiSearchResponse
import com.rentedex.app.pages.location.SelectMapAddressActivity

class PoiSuccessUiTask(
    private val address: String?,
    private val poiList: ArrayList<SelectMapAddressActivity.MapNearbyInfo>,
    private val holder: BaiduReverseGeocodeCallback,
    private val result: PoiSearchResponse
) : Runnable {

    override fun run() {
        holder.activity.mLocationTip.text = address

        holder.activity.updatePoiListView(true, poiList)

        holder.activity.titleBarHelper.rightBarButton.apply {
            this.isEnabled = true
            this.setTextColor(0xFF333333.toInt())
        }
    }
}
