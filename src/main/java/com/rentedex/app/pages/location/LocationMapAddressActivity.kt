/*
 * Shows an AMap map centred on a location passed in the intent as a comma-separated coordinate
 * pair, with a marker and a tip text, and returns the chosen location to the caller. onCreate
 * reads the extras, sets up the map view and geocoder, and calls initMap, which parses the pair
 * and calls showLocation to place the marker and animate the camera. After the first skipped
 * camera change, each finished pan or zoom sends a reverse-geocode query for the map centre and
 * bounces the marker; the answer only rewrites the tip. Forward geocode results move
 * currentLocation and redraw through showLocation.
 */
package com.rentedex.app.pages.location

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.location.address.EmptyCameraCallback
import app.location.address.LocationUpdateRunnable
import app.location.address.MapLayoutUpdater
import app.location.address.MarkerAnimatorUpdateListener
import app.location.address.MarkerIconResetListener
import app.location.address.SelectMapAddressContract
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.LocationInfo
import io.rong.common.RLog
import io.rong.imkit.utilities.RongUtils
import java.util.ArrayList

class LocationMapAddressActivity : MvpTitleBarActivity<SelectMapAddressContract.View, SelectMapAddressContract.Presenter>(), SelectMapAddressContract.View, LocationSource,
    AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener {
    override fun createPresenter(): SelectMapAddressPresenter {
        return SelectMapAddressPresenter()
    }

    /**
     * Receives the answer to the query sent from onCameraChangeFinish; it changes only the tip
     * text, never currentLocation or selectedLocation, so the confirmed result still holds the
     * last point placed by showLocation.
     */
    override fun onRegeocodeSearched(p0: RegeocodeResult?, p1: Int) {
        // 1000 is the AMap search success code; the centre's address becomes the tip.
        if (p1 == 1000 && p0 != null) {
            locationTip.text = p0.regeocodeAddress.formatAddress
        }
    }

    lateinit var mapView: MapView
    lateinit var map: AMap
    lateinit var locationTip: TextView
    private lateinit var myLocationButton: ImageView
    private var locationClient: AMapLocationClient? = null
    var locationChangedListener: LocationSource.OnLocationChangedListener? = null
    var currentLocation: LocationInfo? = null
    var marker: Marker? = null
    /**
     * Starts false so that the first finished camera change only flips it and sends no query;
     * every later one reverse-geocodes the centre.
     */
    private var skipInitialCameraChange = false
    private var currentPage = 1
    private lateinit var geocodeSearch: GeocodeSearch
    private var locationExtra: String = ""
    private lateinit var city: String
    private lateinit var handler: Handler
    /**
     * Reassigned with the same marker drawable by addLocatedMarker and showLocation each time a
     * marker is built.
     */
    var markerIcon: BitmapDescriptor? = null
    var animator: ValueAnimator? = null
    var address: String = ""
    /**
     * Set only by showLocation to the same object as currentLocation, so later changes to
     * currentLocation's coordinates also show up here; a null value blocks confirming in onClick.
     */
    var selectedLocation: LocationInfo? = null
    override fun getLayout(): Int {
        return R.layout.activity_location_map_address
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.title.text = title
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        // A missing extra makes the assignment to the non-null String throw, which is caught here
        // and leaves locationExtra at its initial value.
        try {
            locationExtra = intent.getStringExtra(EXTRA_LOCATION)
        } catch (ignored: java.lang.Exception) {
        }
        titleBarHelper.rightBarButton.visibility = View.GONE

        mapView = findViewById(R.id.rc_ext_amap)
        locationTip = findViewById(R.id.rc_ext_location_marker)
        myLocationButton = findViewById(R.id.rc_ext_my_location)
        myLocationButton.setOnClickListener(this)
        // The map view must get onCreate before initMap reads mapView.map, and the camera listener
        // can only be set after initMap has assigned the lateinit map.
        mapView.onCreate(savedInstanceState)
        handler = Handler()
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)
        initMap()
        map.setOnCameraChangeListener(this)
    }

    private fun initMap() {
        map = mapView.map
        // Registering this activity as location source makes the map call activate, which stores
        // the listener that onLocationChanged checks.
        map.setLocationSource(this)
        map.isMyLocationEnabled = false
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        map.mapType = AMap.MAP_TYPE_NORMAL
        val myLocationStyle = MyLocationStyle()
        val myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.rc_ext_my_locator)
        myLocationStyle.myLocationIcon(myLocationIcon)
        myLocationStyle.strokeWidth(0f)
        myLocationStyle.strokeColor(resources.getColor(R.color.rc_main_theme))
        myLocationStyle.radiusFillColor(Color.TRANSPARENT)

        map.myLocationStyle = myLocationStyle
        try {
            // With type TYPE_LNG_LAT the pair is longitude first: "116.39,39.90" gives latitude
            // 39.90 and longitude 116.39; any other type reads the same string as latitude 39.90
            // second, so it becomes latitude 116.39. A single value throws on latLng[1] and lands
            // in the catch.
            val latLng = locationExtra.split(",", ignoreCase = false, limit = 0)
            // This is assigned before parsing. A failed parse resets currentLocation to null, so
            // showLocation is skipped and no marker or camera move happens.
            currentLocation = LocationInfo()

            if (intent.getIntExtra("type", 0) == TYPE_LNG_LAT) {
                currentLocation?.latitude = latLng[1].toDouble()
                currentLocation?.longitude = latLng[0].toDouble()
            } else {
                currentLocation?.latitude = latLng[0].toDouble()
                currentLocation?.longitude = latLng[1].toDouble()
            }
            showLocation()
        } catch (e: Exception) {
            RLog.e(TAG, "initMap: invalid location extra")
            currentLocation = null
        }
    }

    /**
     * Replaces any earlier marker with one at the given point, then pins it to the pixel centre of
     * the map view, and shows the title as the tip.
     */
    fun addLocatedMarker(location: LatLng, title: String) {
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.rc_ext_location_marker)
        val options = MarkerOptions()
            .position(location)
            .icon(markerIcon)
        marker?.remove()
        marker = map.addMarker(options)
        marker?.setPositionByPixels(mapView.width / 2, mapView.height / 2)

        locationTip.text = String.format("%s", title)
    }

    /**
     * Builds the bounce once and restarts it on later calls, so its range comes from the map view
     * height at first use; with height 1000 it runs 500 to 470 over 150 ms and, with one reversed
     * repeat, back to 500, 300 ms in all.
     */
    private fun animMarker() {
        if (animator != null) {
            animator?.start()
            return
        }
        animator = ValueAnimator.ofFloat(mapView.height / 2f, mapView.height / 2f - 30)
        animator?.interpolator = DecelerateInterpolator()
        animator?.duration = 150
        animator?.repeatCount = 1
        animator?.repeatMode = ValueAnimator.REVERSE
        animator?.addUpdateListener(MarkerAnimatorUpdateListener(this))
        animator?.addListener(MarkerIconResetListener(this))
        animator?.start()
    }

    /**
     * Does nothing while currentLocation is null; otherwise removes the old marker, adds one at
     * the point, animates the camera there at DEFAULT_ZOOM and makes that point the selection.
     */
    private fun showLocation() {
        currentLocation?.let {
            val latLng = LatLng(it.latitude, it.longitude)
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM.toFloat())
            markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.rc_ext_location_marker)
            val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(markerIcon)
            marker?.remove()
            marker = map.addMarker(markerOptions)
            map.animateCamera(cameraUpdate, EmptyCameraCallback())
            locationTip.text = it.name
            selectedLocation = it
            marker?.position = latLng

        }

    }

    /**
     * Updates are forwarded only after the map has called activate; the work is posted to the
     * handler created in onCreate, so it runs on that thread's looper.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        RLog.d(TAG, "onLocationChanged")
        if (locationChangedListener != null) {
            handler.post(LocationUpdateRunnable(this, location))
        }
    }

    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        locationChangedListener = listener
    }

    override fun deactivate() {
        // do nothing.
    }

    override fun onCameraChange(position: CameraPosition?) {
        RLog.d(TAG, "onCameraChange")
    }

    /**
     * Called when a pan or zoom ends; the 50 metre radius in GeocodeSearch.AMAP coordinates bounds
     * the reverse lookup, whose result arrives asynchronously in onRegeocodeSearched.
     */
    override fun onCameraChangeFinish(position: CameraPosition) {
        RLog.d(TAG, "onCameraChangeFinish")

        if (!skipInitialCameraChange) {
            skipInitialCameraChange = true
            return
        }

        val point = LatLonPoint(
            position.target.latitude,
            position.target.longitude
        )
        val query = RegeocodeQuery(point, 50f, GeocodeSearch.AMAP)
        geocodeSearch.getFromLocationAsyn(query)

        // The bounce needs a marker, which exists only once showLocation or addLocatedMarker has
        // run.
        if (marker != null) {
            animMarker()
        }
    }

    /**
     * Only a 1000 success code is handled, taking the first address in the list; if no location
     * was parsed yet a new LocationInfo is created so showLocation has something to draw.
     */
    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
        if (rCode == 1000) {
            val lat = geocodeResult!!.geocodeAddressList[0].latLonPoint.latitude
            val lng = geocodeResult.geocodeAddressList[0].latLonPoint.longitude
            if (currentLocation == null) {
                currentLocation = LocationInfo()
            }
            currentLocation?.latitude = lat
            currentLocation?.longitude = lng
            showLocation()
        }
    }

    /**
     * Only a grant whose first permission is coarse location re-runs initMap, which parses the
     * extra again and redraws the marker; other request codes go to the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        when (requestCode) {
            REQUEST_LOCATION_PERMISSION -> {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0] == Manifest.permission.ACCESS_COARSE_LOCATION) {
                    initMap()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The my-location button recentres on currentLocation, not on a device fix. Confirming returns
     * selectedLocation under the key "location" with RESULT_OK, so LocationInfo has to fit one of
     * the Intent putExtra overloads.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rc_ext_my_location -> showLocation()
            R.id.rc_search -> return
            R.id.rightBarButton -> {
                if (selectedLocation == null) {
                    Toast.makeText(this, getString(R.string.rc_location_temp_failed), Toast.LENGTH_SHORT).show()
                    return
                }

                val intent = Intent()
                intent.putExtra("location", selectedLocation)
                setResult(RESULT_OK, intent)
                finish()
            }
            else -> super.onClick(v)
        }
    }

    /**
     * The map view needs each lifecycle call forwarded so it can pause, resume, save and free its
     * resources with the activity.
     */
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onDestroy() {
        // Any location client is stopped before the map view is destroyed and before the
        // superclass tears down the activity.
        if (locationClient != null) {
            locationClient?.stopLocation()
        }
        mapView.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    private enum class ScrollDirection {
        SCROLL_UP, SCROLL_DOWN
    }

    /**
     * Lists nearby places; a null list becomes an empty one, so every count and lookup works on an
     * empty adapter.
     */
    private class NearbyListAdapter constructor(
        var context: Context,
        nearbyInfos: ArrayList<MapNearbyInfo>?
    ) :
        BaseAdapter() {
        var nearbyInfoList: ArrayList<MapNearbyInfo> = if (nearbyInfos == null) ArrayList() else nearbyInfos

        override fun getCount(): Int {
            return nearbyInfoList.size
        }

        override fun getItem(position: Int): MapNearbyInfo? {
            return nearbyInfoList.getOrNull(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Rows are reused through the holder kept in the view tag, so every branch sets visibility
         * again instead of relying on the recycled row's state. Row 0 shows only the name; other
         * rows show name and address. A missing entry shows empty text and no tick.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val info: MapNearbyInfo? = nearbyInfoList.getOrNull(position)
            val viewHolder: NearbyViewHolder
            val view: View
            if (convertView == null) {
                view = View.inflate(context, R.layout.rc_map_nearby_info_item, null)
                viewHolder = NearbyViewHolder(view)
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = convertView.tag as NearbyViewHolder
            }
            if (position == 0) {
                viewHolder.addressView.visibility = View.GONE
                viewHolder.nameView.text = if (info?.name == null) "" else info.name
            } else {
                viewHolder.addressView.visibility = View.VISIBLE
                viewHolder.nameView.text = if (info?.name == null) "" else info.name
                viewHolder.addressView.text = if (info?.address == null) "" else info.address
            }
            if (info != null && info.checked) {
                viewHolder.checkedView.visibility = View.VISIBLE
            } else {
                viewHolder.checkedView.visibility = View.GONE
            }
            return view
        }

        inner class NearbyViewHolder constructor(view: View) {
            var nameView: TextView = view.findViewById(R.id.rc_nearby_name)
            var addressView: TextView = view.findViewById(R.id.rc_nearby_address)
            var checkedView: ImageView = view.findViewById(R.id.rc_nearby_checked)
        }

        /**
         * Appends to the current list and ignores null input.
         */
        fun addItems(poiItems: List<MapNearbyInfo>?) {
            if (poiItems != null) {
                nearbyInfoList.addAll(poiItems)
            }
        }

    }

    companion object {
        const val EXTRA_TITLE = "TITTLE"
        const val EXTRA_LOCATION = "LOCATION"
        const val EXTRA_CITY = "CITY"
        const val REQUEST_LOCATION_PERMISSION = 100
        /**
         * Value of the "type" extra meaning the location pair is longitude first.
         */
        const val TYPE_LNG_LAT = 1
        /**
         * Camera zoom used by showLocation.
         */
        const val DEFAULT_ZOOM = 20
        const val TAG = "SelectMapAddressActivity"
    }

    /**
     * locationInfo is stored apart from the separate latitude, longitude and poiId fields, which
     * start at 0.0 and null; the adapter reads only name, address and checked.
     */
    private class MapNearbyInfo constructor(
        var name: String?,

        var address: String?, var locationInfo: LocationInfo
    ) {

        var latitude = 0.0
        var longitude = 0.0
        var poiId: String? = null

        // mark the info is selected.
        var checked = false
    }
}
