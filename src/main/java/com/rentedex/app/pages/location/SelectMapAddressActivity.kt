/*
 * Lets the user pick a place on an AMap map and returns it. A one-shot location fix posts
 * LocationUpdateTask and then a nearby search. Each later finished camera move makes the map
 * centre the new selectedLocation, bounces the marker and searches again. updatePoiListView fills
 * NearbyListAdapter, and with autoSelect makes one row the returned place through setLocationInfo,
 * which also enables the confirm button. A place picked in the search screen re-centres the map
 * with moveToLocation and is searched around directly. The MapView's onCreate, onResume, onPause,
 * onDestroy and onSaveInstanceState are forwarded from the activity's own callbacks.
 */
package com.rentedex.app.pages.location

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import app.location.address.LocationFailureUiTask
import app.location.address.LocationUpdateTask
import app.location.address.MapAddressItemClickListener
import app.location.address.MapCameraCallback
import app.location.address.MapLayoutListener
import app.location.address.MapMarkerAnimatorListener
import app.location.address.MapMarkerIconAnimatorListener
import app.location.address.NearbyPoiSearchListener
import app.location.address.NearbyScrollListener
import app.location.address.SearchLocationClickListener
import app.location.address.SelectMapAddressContract
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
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
import com.amap.api.services.poisearch.PoiSearch
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.LocationInfo

/**
 * Pick a place: the map starts at the device's location, moving it lists the places around its
 * centre (AMap POI search), a row or a search result can be chosen, and the right button returns
 * the chosen LocationInfo under "location".
 */
class SelectMapAddressActivity : MvpTitleBarActivity<SelectMapAddressContract.View, SelectMapAddressContract.Presenter>(),
    SelectMapAddressContract.View, LocationSource, AMap.OnCameraChangeListener, AMapLocationListener {

    lateinit var mAMapView: MapView
    lateinit var mAMap: AMap
    lateinit var mLocationTip: TextView
    lateinit var listViewNearby: ListView
    var nearbyListAdapter: NearbyListAdapter? = null
    var mAMapLocationClient: AMapLocationClient? = null
    /**
     * AMap hands this listener over through activate once the my-location layer is on, and takes
     * it back in deactivate.
     */
    var mLocationChangedListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Created by the first addLocatedMarker call and only moved after that, so this code adds one
     * marker at most.
     */
    var mMarker: Marker? = null
    var mBitmapDescriptor: BitmapDescriptor? = null

    /**
     * The place whose result is returned.
     */
    @set:JvmName("assignLocationInfo")
    var locationInfo: LocationInfo? = null

    /**
     * The map centre the nearby list is searched around.
     */
    var selectedLocation: LocationInfo? = null

    /**
     * Title of the place picked in the search screen; the nearby search puts it first.
     */
    var selectedPoi: String? = null
    /**
     * Kept from the last successful search-screen result that carried data.
     */
    var dataIntent: Intent? = null
    /**
     * When null, the POI query is given "" as its city.
     */
    var cityCode: String? = null

    /**
     * The camera move made by the location fix itself does not search again.
     */
    var ignoreCameraChange = false

    /**
     * Location callbacks are reposted on this main-thread handler, and onDestroy empties its queue
     * so no posted task runs after the map is destroyed.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Page index of the latest POI query; updatePoiListView treats 0 as "replace the rows".
     */
    private var currentPage = 0

    override fun getLayout(): Int = R.layout.activity_select_map_address

    override fun createPresenter(): SelectMapAddressPresenter = SelectMapAddressPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        titleBarHelper.title.text = "选择位置"
        titleBarHelper.rightBarButton.text = "确定"
        // The confirm button starts disabled and grey until setLocationInfo has a place.
        titleBarHelper.rightBarButton.isEnabled = false
        titleBarHelper.rightBarButton.setTextColor(0xFF999999.toInt())
        titleBarHelper.rightBarButton.setOnClickListener { returnLocation() }

        mAMapView = findViewById(R.id.rc_ext_amap)
        mLocationTip = findViewById(R.id.rc_ext_location_marker)
        listViewNearby = findViewById(R.id.rc_list_nearby)
        findViewById<View>(R.id.rc_search).setOnClickListener(SearchLocationClickListener(this))

        // The MapView gets the saved state before its map is read.
        mAMapView.onCreate(savedInstanceState)
        mAMapView.viewTreeObserver.addOnGlobalLayoutListener(MapLayoutListener(this))
        mAMap = mAMapView.map
        // Registering as the location source makes AMap call activate and deactivate on this
        // activity.
        mAMap.setLocationSource(this)
        mAMap.uiSettings.isZoomControlsEnabled = false
        mAMap.uiSettings.isMyLocationButtonEnabled = false
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.rc_ext_my_locator))
        myLocationStyle.strokeWidth(0f)
        myLocationStyle.radiusFillColor(Color.TRANSPARENT)
        mAMap.myLocationStyle = myLocationStyle
        mAMap.isMyLocationEnabled = true
        mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.rc_ext_location_marker)
        mAMap.setOnCameraChangeListener(this)

        nearbyListAdapter = NearbyListAdapter(this)
        listViewNearby.adapter = nearbyListAdapter
        listViewNearby.onItemClickListener = MapAddressItemClickListener(this)
        listViewNearby.setOnScrollListener(NearbyScrollListener(this))

        val client = AMapLocationClient(applicationContext)
        val option = AMapLocationClientOption()
        // Only one fix is taken; later centres come from camera moves and search results.
        option.isOnceLocation = true
        client.setLocationOption(option)
        client.setLocationListener(this)
        mAMapLocationClient = client
        client.startLocation()
    }

    override fun onLocationChanged(location: AMapLocation?) {
        if (location != null && location.errorCode == 0) {
            // Both tasks share the main queue, so the search runs after LocationUpdateTask.
            // searchNearby returns at once if selectedLocation is still null then.
            handler.post(LocationUpdateTask(this, location))
            handler.post { searchNearby(true) }
        } else {
            // A null location and a nonzero errorCode both end here.
            handler.post(LocationFailureUiTask(this))
        }
    }

    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mLocationChangedListener = listener
    }

    override fun deactivate() {
        mLocationChangedListener = null
    }

    /**
     * Only the end of a move is used; intermediate frames are ignored.
     */
    override fun onCameraChange(position: CameraPosition?) {
    }

    override fun onCameraChangeFinish(position: CameraPosition?) {
        // The flag is one-shot: it swallows a single finished move and is cleared.
        if (ignoreCameraChange) {
            ignoreCameraChange = false
            return
        }
        position ?: return
        // The new search centre is built from the camera target. locationInfo, the place returned,
        // is not changed by a move.
        val center = LocationInfo()
        center.latitude = position.target.latitude
        center.longitude = position.target.longitude
        selectedLocation = center
        mMarker?.position = position.target
        bounceMarker()
        searchNearby(true)
    }

    /**
     * The marker drops from 60px above the centre back onto it, then takes its normal icon.
     */
    private fun bounceMarker() {
        // For example, a 1000px-tall map animates from 440 to 500 over 300 ms, slowing towards the
        // end.
        val centreY = mAMapView.height / 2
        ValueAnimator.ofFloat((centreY - 60).toFloat(), centreY.toFloat()).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener(MapMarkerAnimatorListener(this@SelectMapAddressActivity))
            addListener(MapMarkerIconAnimatorListener(this@SelectMapAddressActivity))
            start()
        }
    }

    fun addLocatedMarker(latLng: LatLng, poiName: String?) {
        val marker = mMarker
        if (marker == null) {
            // On the first call the marker is created with the icon loaded in onCreate.
            mMarker = mAMap.addMarker(MarkerOptions().position(latLng).icon(mBitmapDescriptor))
        } else {
            marker.position = latLng
        }
        mLocationTip.text = poiName
    }

    /**
     * The locationInfo property's own setter is renamed assignLocationInfo on the JVM, because it
     * would otherwise share this method's signature. This method also enables and darkens the
     * confirm button.
     */
    fun setLocationInfo(info: LocationInfo) {
        locationInfo = info
        titleBarHelper.rightBarButton.isEnabled = true
        titleBarHelper.rightBarButton.setTextColor(0xFF333333.toInt())
    }

    /**
     * Moving to a row's place re-centres the map without searching around it again.
     */
    fun moveToLocation(longitude: Double, latitude: Double, name: String?) {
        val target = LatLng(latitude, longitude)
        // While the listener is null, onCameraChangeFinish is not called at all, so
        // ignoreCameraChange is neither used nor reset. MapCameraCallback receives the end of the
        // animation.
        mAMap.setOnCameraChangeListener(null)
        // The camera zooms to a fixed level of 17 on every row or search pick.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 17f), MapCameraCallback(this))
        addLocatedMarker(target, name)
    }

    /**
     * refresh starts again at the first page of places around selectedLocation; otherwise the next
     * page is appended.
     */
    fun searchNearby(refresh: Boolean) {
        // Nothing is searched until a centre exists, from the fix, a camera move or a search
        // result.
        val center = selectedLocation ?: return
        // For example, after pages 0 and 1 a non-refresh call asks for page 2, and a refresh goes
        // back to 0.
        currentPage = if (refresh) 0 else currentPage + 1
        // The query has no keyword or type; the bound set below limits results to SEARCH_RADIUS
        // metres around the centre.
        val query = PoiSearch.Query("", "", cityCode ?: "")
        query.pageSize = PAGE_SIZE
        query.pageNum = currentPage
        val search = PoiSearch(this, query)
        search.bound = PoiSearch.SearchBound(LatLonPoint(center.latitude, center.longitude), SEARCH_RADIUS)
        // Each search gets a new listener carrying its refresh flag.
        search.setOnPoiSearchListener(NearbyPoiSearchListener(this, refresh))
        search.searchPOIAsyn()
    }

    /**
     * Page 0 replaces the rows, later pages append. With autoSelect the checked row (or the first)
     * becomes the place returned.
     */
    fun updatePoiListView(autoSelect: Boolean, list: List<MapNearbyInfo>) {
        val adapter = nearbyListAdapter ?: return
        // currentPage is the page of the last searchNearby call; at 0 the old rows are cleared
        // first.
        if (currentPage == 0) adapter.nearbyInfoList.clear()
        adapter.nearbyInfoList.addAll(list)
        adapter.notifyDataSetChanged()
        if (autoSelect && list.isNotEmpty()) {
            // For example, if the third row of a page is checked, that row is kept; with none
            // checked, the first row is checked and returned.
            val chosen = list.firstOrNull { it.checked } ?: list[0]
            chosen.checked = true
            setLocationInfo(chosen.locationInfo)
            mLocationTip.text = chosen.name
        }
    }

    private fun returnLocation() {
        val info = locationInfo
        if (info == null) {
            // Without a place, confirm shows a toast and the screen stays open.
            Toast.makeText(this, getString(R.string.rc_location_temp_failed), Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent()
        intent.putExtra("location", info)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful search result with data is handled; other results only reach super.
        if (requestCode != REQUEST_SEARCH || resultCode != RESULT_OK || data == null) return
        dataIntent = data
        // If the "poiItem" extra is missing, dataIntent is still kept but nothing moves.
        val info = data.getParcelableExtra<SearchLocationBActivity.SearchLocationInfo>("poiItem") ?: return
        // The POI title is preferred, and the result's name is used when there is no POI or title.
        selectedPoi = info.poiItem?.title ?: info.name
        val center = LocationInfo()
        center.latitude = info.latitude
        center.longitude = info.longitude
        selectedLocation = center
        moveToLocation(info.longitude, info.latitude, selectedPoi)
        // The search runs here directly because moveToLocation's camera move does not start one.
        searchNearby(true)
    }

    override fun onResume() {
        super.onResume()
        mAMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mAMapView.onPause()
    }

    override fun onDestroy() {
        // Queued tasks are dropped first so none touch the map or the client after they are
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        mAMapLocationClient?.stopLocation()
        mAMapLocationClient?.onDestroy()
        mAMapView.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map's state goes into the same bundle that mAMapView.onCreate reads back.
        mAMapView.onSaveInstanceState(outState)
    }

    class NearbyListAdapter(private val context: Context) : BaseAdapter() {
        val nearbyInfoList = ArrayList<MapNearbyInfo>()

        override fun getCount(): Int = nearbyInfoList.size

        override fun getItem(position: Int): MapNearbyInfo? = nearbyInfoList.getOrNull(position)

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // convertView is reused, so every field below is reset, including hiding the check
            // mark of a recycled row.
            val view = convertView ?: View.inflate(context, R.layout.rc_map_nearby_info_item, null)
            // An out-of-range position shows an empty, unchecked row instead of throwing.
            val info = nearbyInfoList.getOrNull(position)
            view.findViewById<TextView>(R.id.rc_nearby_name).text = info?.name ?: ""
            view.findViewById<TextView>(R.id.rc_nearby_address).text = info?.address ?: ""
            view.findViewById<ImageView>(R.id.rc_nearby_checked).visibility =
                if (info?.checked == true) View.VISIBLE else View.GONE
            return view
        }
    }

    class MapNearbyInfo(var name: String?, var address: String?, var locationInfo: LocationInfo) {
        var latitude = 0.0
        var longitude = 0.0
        var title: String? = null
        var poiId: String? = null
        var checked = false

        /**
         * The setter is renamed setIsChecked because checked already owns the JVM name setChecked.
         */
        var isChecked: Boolean
            get() = checked
            @JvmName("setIsChecked")
            set(value) {
                checked = value
            }
    }

    companion object {
        /**
         * Request code for the search screen, checked in onActivityResult.
         */
        const val REQUEST_SEARCH = 1
        /**
         * Rows asked for per POI page.
         */
        const val PAGE_SIZE = 20
        /**
         * Search radius in metres around the centre.
         */
        const val SEARCH_RADIUS = 1000
    }
}
