/*
 * Watches the global location LiveData for the city map fragment and starts the user search once a
 * position arrives. A non-null center ends the observation, becomes currentCenter and triggers a
 * refreshing search at that point. A null center still searches if a district is selected.
 * Otherwise it stops the refresh spinner and shows the location panel, with a prompt and a
 * go_start action chosen by whether GPS is on.
 */
package app.date.list

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.widget.ImageView
import android.widget.TextView
import app.common.util.LocationHelper
import app.core.GlobalInfo
import com.amap.api.maps.model.LatLng
import com.rentedex.app.R
import com.tencent.mmkv.MMKV

class LocationObserver(val fragment: CityMapFragment) : Observer<LatLng?> {
    override fun onChanged(center: LatLng?) {

        // Every update hides the panel first. Only the no-position branches below show it again.
        fragment.requireView()
            .findViewById<ConstraintLayout>(R.id.location)
            .visibility = View.GONE
        if (null != center) {

            // Removing this observer on the first real position means later location changes do
            // not re-run the search from here.
            GlobalInfo.get().locationLiveData.removeObserver(this)

            fragment.currentCenter = center
            // The search uses the city stored under FIND_CITY in MMKV, the fragment's district and
            // gender, refresh = true and the new center.
            fragment.presenter.findUser(
                MMKV.defaultMMKV().decodeString("FIND_CITY"),
                fragment.districtInfo,
                fragment.gender,
                true,
                center
            )
        } else {
            if (null != fragment.districtInfo) {
                // With a district selected, the search runs with LatLng(0.0, 0.0) as center and
                // currentCenter is left unchanged. The observer stays registered, so a later real
                // position triggers another search.
                val center = LatLng(0.0, 0.0)
                fragment.presenter.findUser(
                    MMKV.defaultMMKV().decodeString("FIND_CITY"),
                    fragment.districtInfo,
                    fragment.gender,
                    true,
                    center
                )
                return
            }
            // This point is reached only with no position and no district. No search runs, so the
            // spinner is stopped here.
            fragment.requireView()
                .findViewById<SwipeRefreshLayout>(R.id.srlContent)
                .isRefreshing = false
            // activity is null when the fragment is detached, and this cast then throws.
            val context = fragment.activity as Context
            // With GPS on, the texts ask for the location permission and go_start requests it.
            // With GPS off, the texts ask to turn on location services and go_start opens the
            // system location settings.
            if (LocationHelper.isGpsEnabled(context)) {
                fragment.requireView().findViewById<TextView>(R.id.dingwei_tittle).text =
                    "未取得权限"
                fragment.requireView().findViewById<TextView>(R.id.dingwei_txt).text =
                    "请允许晴川使用你的位置权限"
                fragment.requireView()
                    .findViewById<ConstraintLayout>(R.id.location).visibility = View.VISIBLE
                fragment.updatePermissionTip()
                fragment.requireView().findViewById<ImageView>(R.id.go_start)
                    .setOnClickListener(PermissionClickListener(this))
            } else {
                fragment.requireView().findViewById<TextView>(R.id.dingwei_tittle).text =
                    "未取得位置信息"
                fragment.requireView().findViewById<TextView>(R.id.dingwei_txt).text =
                    "请打开位置服务"
                fragment.requireView()
                    .findViewById<ConstraintLayout>(R.id.location).visibility = View.VISIBLE
                fragment.updatePermissionTip()
                fragment.requireView().findViewById<ImageView>(R.id.go_start)
                    .setOnClickListener(LocationSettingsClickListener(this))
            }
        }
    }
}
