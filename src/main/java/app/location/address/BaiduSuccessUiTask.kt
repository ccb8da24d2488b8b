/*
 * Applies a successful Baidu search on the UI thread. The searched place name goes into the
 * location tip, the nearby list is refreshed with the prepared entries, and the title bar's right
 * button is enabled again with the darker text color that the failure tasks do not use.
 */
package app.location.address

import com.rentedex.app.pages.location.SelectMapAddressActivity
import app.pages.location.baidu.PoiSearchResponse

class BaiduSuccessUiTask(
    private val address: String?,
    private val poiList: ArrayList<SelectMapAddressActivity.MapNearbyInfo>,
    private val callback: BaiduSearchCallback,
    private val result: PoiSearchResponse
) : Runnable {

    override fun run() {
        callback.activity.mLocationTip.text = address

        callback.activity.updatePoiListView(true, poiList)

        callback.activity.titleBarHelper.rightBarButton.apply {
            this.isEnabled = true
            this.setTextColor(0xFF333333.toInt())
        }
    }
}
