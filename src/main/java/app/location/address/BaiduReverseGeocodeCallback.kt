/*
 * Handles a Retrofit reply to a reverse-geocode request: a usable body becomes the activity's
 * selected location plus a list of nearby entries, and the result goes to a UI task posted on the
 * nearby list view. A network failure and an empty body each post their own UI task instead, so
 * all three outcomes finish on the list view's thread.
 */
package app.location.address

import app.pages.location.baidu.PoiSearchResponse
import com.rentedex.app.bean.LocationInfo
import com.rentedex.app.pages.location.SelectMapAddressActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BaiduReverseGeocodeCallback(val activity: SelectMapAddressActivity) : Callback<PoiSearchResponse> {
    override fun onFailure(call: Call<PoiSearchResponse>?, t: Throwable?) {
        activity.listViewNearby.post(PoiFailureUiTask(this))
    }

    override fun onResponse(call: Call<PoiSearchResponse>, response: Response<PoiSearchResponse>) {
        // A null body, which Retrofit also gives for non-2xx responses, falls through to the
        // empty-result task.
        val poiSearchResponse = response.body()
        if (poiSearchResponse != null) {
            val result = poiSearchResponse.searchResult
            val selectedAddress = result.name
            val optionList = ArrayList<SelectMapAddressActivity.MapNearbyInfo>()
            val locationInfo = LocationInfo()
            locationInfo.name = selectedAddress
            locationInfo.address = selectedAddress
            locationInfo.latitude = result.location.latitude
            locationInfo.longitude = result.location.longitude
            val detail = result.detail
            locationInfo.country = result.addressComponent?.country
            locationInfo.province = detail.province
            locationInfo.city = detail.city
            locationInfo.district = detail.district
            // Stored before the loop because every entry below reads its location and coordinates
            // back from selectedLocation.
            activity.selectedLocation = locationInfo

            // only the first nearby item starts out checked
            val firstIndex = 0
            var i = 0
            val photosLength = result.photos.size
            while (i < photosLength) {
                val poiItem = result.photos[i]
                val mapNearbyInfo = SelectMapAddressActivity.MapNearbyInfo(poiItem.thumbnail, poiItem.url, activity.selectedLocation!!)
                // With three photos, i = 0, 1, 2 gives checked, unchecked, unchecked.
                mapNearbyInfo.isChecked = firstIndex == i
                mapNearbyInfo.longitude = activity.selectedLocation!!.longitude
                mapNearbyInfo.latitude = activity.selectedLocation!!.latitude
                mapNearbyInfo.title = poiItem.thumbnail
                optionList.add(mapNearbyInfo)
                i++
            }
            activity.listViewNearby.post(PoiSuccessUiTask(selectedAddress, optionList, this, poiSearchResponse))
        } else {
            activity.listViewNearby.post(PoiEmptyResultUiTask(this))
        }
    }
}
