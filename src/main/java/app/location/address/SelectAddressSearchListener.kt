/*
 * Shows POI search results in the address list. Only a success code with a non-null result changes
 * anything: the returned POIs replace the adapter's items and the whole list is refreshed.
 * Single-item lookups are ignored.
 */
package app.location.address

import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.rentedex.app.pages.location.SelectAddressActivity

class SelectAddressSearchListener(private val activity: SelectAddressActivity) : PoiSearch.OnPoiSearchListener {

    override fun onPoiSearched(poiResult: PoiResult?, i: Int) {
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) return
        val pois = poiResult.pois
        activity.addressAdapter.setItems(pois)
        activity.addressAdapter.notifyDataSetChanged()
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {

    }
}
