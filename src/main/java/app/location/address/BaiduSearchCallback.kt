/*
 * Turns the Baidu POI search reply into the screen's state. A non-empty body becomes one
 * LocationInfo for the searched place, stored on the activity, plus a list of nearby entries. That
 * list is handed to a BaiduSuccessUiTask. A null body or a failed call is handed to the
 * empty-result or failure task instead. Each task is posted through the nearby list view, so the
 * UI changes run on that view's UI thread.
 */
package app.location.address

import app.pages.location.baidu.PoiSearchResponse
import com.rentedex.app.bean.LocationInfo
import com.rentedex.app.pages.location.SelectMapAddressActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BaiduSearchCallback(val activity: SelectMapAddressActivity) : Callback<PoiSearchResponse> {

    override fun onFailure(call: Call<PoiSearchResponse>?, t: Throwable?) {
        // 请求失败
        activity.listViewNearby.post(BaiduFailureUiTask(this))
    }

    override fun onResponse(
        call: Call<PoiSearchResponse>,
        response: Response<PoiSearchResponse>
    ) {
        // 请求成功
        val baiduContent = response.body()
        if (baiduContent != null) {
            val searchResult = baiduContent.searchResult
            // The searched place's name is used as both the name and the address of the stored
            // location, because the reply is only read for a name here.
            val address: String? = searchResult.name // 选中的地点的名字
            val poiList = java.util.ArrayList<SelectMapAddressActivity.MapNearbyInfo>()
            val sentLoc = LocationInfo()
            sentLoc.name = address
            sentLoc.address = address
            sentLoc.latitude = searchResult.location.latitude
            sentLoc.longitude = searchResult.location.longitude

            sentLoc.country = searchResult.addressComponent.country
            sentLoc.province = searchResult.addressComponent.province
            sentLoc.city = searchResult.addressComponent.city
            sentLoc.district = searchResult.addressComponent.district
            // This assignment happens on the callback's thread, before the success task is posted,
            // so the stored location is already set when the list is redrawn.
            activity.locationInfo = sentLoc

            // The POIs keep the response order, and the index only decides which entry starts out
            // selected.
            for ((index, poiItem) in searchResult.pois.withIndex()) {
                val poiName: String? = poiItem.name
                val poiAddress: String? = poiItem.address
                // Each entry carries the POI's own place, so tapping it moves the map there.
                val poiLoc = LocationInfo()
                poiLoc.name = poiName
                poiLoc.address = poiAddress
                poiLoc.latitude = poiItem.location.latitude
                poiLoc.longitude = poiItem.location.longitude
                val map = SelectMapAddressActivity.MapNearbyInfo(poiName, poiAddress, poiLoc)
                // Only the first POI starts checked: with three POIs, index 0 is true and indexes
                // 1 and 2 are false; an empty POI list yields no checked entry.
                map.checked = index == 0
                // The coordinates are copied onto the list entry as well as into its LocationInfo,
                // so both carry the same point.
                map.longitude = poiLoc.longitude
                map.latitude = poiLoc.latitude
                map.title = poiItem.name
                poiList.add(map)
            }
            // The success task gets the searched name for the tip text, the built list, this
            // callback for reaching the activity, and the raw response.
            activity.listViewNearby.post(BaiduSuccessUiTask(address, poiList, this, baiduContent))
        } else {
            // 请求成功，但返回结果为空
            activity.listViewNearby.post(BaiduEmptyResultUiTask(this))
        }
    }
}
