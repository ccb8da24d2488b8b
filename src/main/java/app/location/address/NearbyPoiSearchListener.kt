/*
 * Turns a nearby POI search result into the entries the activity shows through updatePoiListView.
 * If the activity holds a selectedPoi name, the result with that title is checked and moved to the
 * top. If nothing matches, or the search returns nothing, a single checked entry is built from the
 * intent's poiItem extra instead. With no selectedPoi, the first result is checked only when
 * isAutoSelectFirst is set. selectedPoi is cleared after a non-empty result, so the name affects
 * one search.
 */
package app.location.address

import android.util.Log
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.rentedex.app.bean.LocationInfo
import com.rentedex.app.pages.location.SearchLocationBActivity
import com.rentedex.app.pages.location.SelectMapAddressActivity

class NearbyPoiSearchListener constructor(private val activity: SelectMapAddressActivity, private val isAutoSelectFirst: Boolean) : PoiSearch.OnPoiSearchListener {

    override fun onPoiSearched(result: PoiResult?, errorCode: Int) {
        // A null result and an empty list are treated alike, whatever errorCode says.
        if (result == null || result.pois.size <= 0) {// 无结果

            try {
                // 添加传递过来的定位坐标
                val list = ArrayList<SelectMapAddressActivity.MapNearbyInfo>()
                val poiSearchInfo = activity.dataIntent?.getParcelableExtra<SearchLocationBActivity.SearchLocationInfo>("poiItem")
                // 构造请求周边数据
                val mapNearbyInfo = SelectMapAddressActivity.MapNearbyInfo(activity.selectedPoi, poiSearchInfo?.poiItem?.snippet, LocationInfo(poiSearchInfo?.poiItem))
                mapNearbyInfo.isChecked = true
                // A missing poiItem extra makes this throw; the catch only logs it, and the list
                // view is not updated.
                mapNearbyInfo.longitude = poiSearchInfo!!.longitude
                mapNearbyInfo.latitude = poiSearchInfo.latitude
                mapNearbyInfo.title = activity.selectedPoi
                list.add(mapNearbyInfo)
                activity.updatePoiListView(true, list)

            } catch (e: Exception) {
                Log.i("huoying", e.message)
            }
            return
        }
        val list = ArrayList<SelectMapAddressActivity.MapNearbyInfo>()
        val poiItems = result.pois
        val selectedItems = ArrayList<SelectMapAddressActivity.MapNearbyInfo>()
        // Each result becomes an entry. A title equal to selectedPoi marks the entry checked and
        // puts it in selectedItems instead of list.
        for ((i, item) in poiItems.withIndex()) {
            val mapNearbyInfo = SelectMapAddressActivity.MapNearbyInfo(item.title, item.snippet, LocationInfo(item))
            if (activity.selectedPoi != null) {
                if (activity.selectedPoi == item.title) {
                    mapNearbyInfo.isChecked = true
                    selectedItems.add(mapNearbyInfo)
                }
            } else {
                mapNearbyInfo.isChecked = i == 0 && isAutoSelectFirst
            }
            mapNearbyInfo.longitude = item.latLonPoint.longitude
            mapNearbyInfo.latitude = item.latLonPoint.latitude
            mapNearbyInfo.title = item.title
            // Entries found in selectedItems are skipped here; the first selected entry is
            // inserted at index 0 afterwards.
            if (!selectedItems.contains(mapNearbyInfo)) {
                list.add(mapNearbyInfo)
            }
        }
        // 最后把地位选中项置顶
        if (selectedItems.size > 0) {
            // Only the first match is kept. With two results titled like selectedPoi, the second
            // one appears nowhere in the list.
            list.add(0, selectedItems[0])
            activity.updatePoiListView(isAutoSelectFirst, list)
        } else {
            if (activity.selectedPoi != null) {
                try {
                    // 添加传递过来的定位坐标
                    val list = ArrayList<SelectMapAddressActivity.MapNearbyInfo>()
                    val poiSearchInfo = activity.dataIntent?.getParcelableExtra<SearchLocationBActivity.SearchLocationInfo>("poiItem")
                    // 构造请求周边数据
                    val mapNearbyInfo = SelectMapAddressActivity.MapNearbyInfo(activity.selectedPoi, poiSearchInfo?.poiItem?.snippet, LocationInfo(poiSearchInfo?.poiItem))
                    mapNearbyInfo.isChecked = true
                    mapNearbyInfo.longitude = poiSearchInfo!!.longitude
                    mapNearbyInfo.latitude = poiSearchInfo.latitude
                    mapNearbyInfo.title = activity.selectedPoi
                    list.add(mapNearbyInfo)
                    activity.updatePoiListView(true, list)
                } catch (e: Exception) {
                    Log.i("huoying", e.message)
                }
            } else {
                activity.updatePoiListView(isAutoSelectFirst, list)
            }
        }
        activity.selectedPoi = null
    }

    override fun onPoiItemSearched(poiItem: PoiItem, errCode: Int) {}
}
