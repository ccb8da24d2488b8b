/*
 * Receives reverse-geocoding results for the address picker and appends the returned points of
 * interest to the activity's address adapter.
 */
package app.location.address

import com.rentedex.app.pages.location.SelectAddressActivity
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult

class SelectAddressGeocodeListener(private val activity: SelectAddressActivity) : GeocodeSearch.OnGeocodeSearchListener {

    /**
     * 逆地理编码回调
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Any other rCode or a null result is ignored, so a failed search leaves the list unchanged.
        if (rCode == 1000 && result != null) {
            val addressName = result.regeocodeAddress
            val landMark = result.regeocodeAddress.pois
            // Each point of interest takes the province and city of the overall address. Its
            // adName is overwritten with its own title.
            for (poiItem in landMark) {
                poiItem.provinceName = addressName.province
                poiItem.cityName = addressName.city
                poiItem.adName = poiItem.title
            }
            // Items are appended, not replaced, so repeated searches build up the list. An empty
            // result skips both the add and the redraw.
            if (landMark.isNotEmpty()) {
                activity.addressAdapter.addItems(landMark)
                activity.addressAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 地理编码查询回调
     */
    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

    }

}
