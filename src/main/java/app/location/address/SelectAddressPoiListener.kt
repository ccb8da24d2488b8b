package app.location.address

import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.rentedex.app.pages.location.SelectAddressActivity

class SelectAddressPoiListener(private val activity: SelectAddressActivity) : PoiSearch.OnPoiSearchListener {
    override fun onPoiSearched(poiResult: PoiResult?, i: Int) {
        if (poiResult == null || i != AMapException.CODE_AMAP_SUCCESS) return
        val pois = poiResult.pois
        // Replaces the adapter's items with the search results and refreshes the whole list. The
        // list is left as it is unless the result code i reports success.
        activity.addressAdapter.setItems(pois)
        activity.addressAdapter.notifyDataSetChanged()
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {

    }
}
