/*
 * Finds the device's position once with the AMap location client and lists named places around it.
 * onCreate builds the list and permission helper, then calls activate, which asks for location
 * permissions. A grant leads to setUpMap and a location fix. onLocationChanged then shows the list
 * and starts a reverse-geocode query whose results go to SelectAddressGeocodeListener. A failed
 * fix or a denied permission shows the enable-location panel instead; its button opens system
 * settings, and returning from settings restarts location. Two keyword searches fetch pages of
 * PAGE_SIZE results, one within a radius and one within a city.
 */
package com.rentedex.app.pages.location

import app.location.address.PoiItemClickListener
import app.location.address.SelectAddressGeocodeListener
import app.location.address.SelectAddressPoiListener
import app.location.address.SelectAddressSearchListener
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.poisearch.PoiSearch
import app.permission.PermissionHelper
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.MyApp
import com.rentedex.app.R

class SelectAddressActivity :
    MvpTitleBarActivity<SelectAddressContract.View, SelectAddressContract.Presenter>(),
    SelectAddressContract.View,
    AMapLocationListener, LocationSource,
    PermissionHelper.OnGrantPermissionListener {


    /**
     * 当前经纬度，由定位回调确定
     */
    private var currentLatLng: LatLng? = null

    /**
     * 位置适配器
     */
    lateinit var addressAdapter: AddressAdapter

    /**
     * 权限帮助类
     */
    private lateinit var permissionHelper: PermissionHelper

    private var locationClient: AMapLocationClient? = null


    private lateinit var locationOption: AMapLocationClientOption

    /**
     * 更新当前经纬度
     * 由定位回调调用
     */
    private fun updatePoiList(latLng: LatLng) {
        // A new reverse-geocode request is sent only when the fix differs from the last one, so
        // repeated identical fixes do not send duplicate queries. currentLatLng is updated after
        // the request is sent.
        if (currentLatLng == null || currentLatLng != latLng) {
            searchPoiByLatlng(latLng)
            currentLatLng = latLng
        }
    }


    /**
     * This is the opposite of openLocationView: the enable-location panel is hidden and the result
     * list is shown.
     */
    override fun showAddressListView() {
        findViewById<LinearLayout>(R.id.llLocation).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rcvAddress).visibility = View.VISIBLE
    }

    override fun openLocation() {
        // Request code 1008 is matched in onActivityResult, which restarts location when the user
        // comes back from settings.
        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1008)
    }


    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        // The passed listener is ignored. This call only requests both location permissions under
        // code 2000, and the answer arrives in onGrant.
        permissionHelper.requestPermissions(2000, LOCATION_PERMISSIONS)
    }

    /**
     * 开始定位
     */
    private fun setUpMap() {
        // The client and its options are built only on the first call and reused after that. Later
        // calls just start location again.
        if (locationClient == null) {
            locationClient = AMapLocationClient(MyApp.getAppInstance())
            locationClient?.setLocationListener(this)
            //初始化定位参数
            locationOption = AMapLocationClientOption()
            // With crash reporting enabled, the client uses high-accuracy mode and rejects mock
            // locations. Otherwise it uses device sensors only and allows mock locations.
            if (MyApp.isCrashReportEnabled()) {
                locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                locationOption.isMockEnable = false
            } else {
                locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Device_Sensors
                locationOption.isMockEnable = true
            }
            //设置返回地址信息
            locationOption.isNeedAddress = true
            //设置是否只定位一次
            locationOption.isOnceLocation = true
            locationOption.interval = 2000L

            //给定位客户端对象设置定位参数
            locationClient?.setLocationOption(locationOption)
        }
        // This runs on every call, including when the client already existed.
        locationClient?.startLocation()

    }

    /**
     * 停止定位
     */
    override fun deactivate() {
        // The client is stopped and destroyed, then nulled. The next setUpMap call therefore
        // builds a new client with fresh options.
        if (locationClient != null) {
            locationClient?.stopLocation()
            locationClient?.onDestroy()
        }
        locationClient = null

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1008 -> {
                // If permission was denied, setUpMap never ran and the client is null. In that
                // case returning from settings starts nothing.
                locationClient?.startLocation()
            }
            else -> {}
        }
    }

    override fun onClick(view: View?) {
        // Only the open-location button is handled here. Every other click goes to the base
        // title-bar activity.
        if (view?.id == R.id.btnOpenLocation) {
            openLocation()
            return
        }
        super.onClick(view)
    }

    override fun getLayout(): Int {
        return R.layout.activity_select_address
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = "选择位置"

        // The back button's text is cleared, so it shows only the back icon on its left.
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton
            .setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)

        addressAdapter = AddressAdapter()
        findViewById<RecyclerView>(R.id.rcvAddress).apply {
            adapter = addressAdapter
        }
        // Taps on list items are handled by PoiItemClickListener, which is attached as a touch
        // listener on the same RecyclerView.
        findViewById<RecyclerView>(R.id.rcvAddress)
            .addOnItemTouchListener(PoiItemClickListener(this, findViewById<RecyclerView>(R.id.rcvAddress)))

        // The helper must exist before activate is called. activate uses it, and reaching the
        // lateinit field earlier would throw.
        permissionHelper = PermissionHelper(this)
        //开始定位
        activate(null)

    }

    /**
     * Location is stopped and the client released before the base class tears down the activity.
     */
    override fun onDestroy() {
        // 停止定位
        deactivate()
        super.onDestroy()
    }

    override fun onLocationChanged(location: AMapLocation?) {
        if (location != null) {
            // Error code 0 means a usable fix. Among the failures, only code 12 switches to the
            // enable-location panel, and every other error is only logged.
            if (location.errorCode == 0) {
                showAddressListView()
                updatePoiList(LatLng(location.latitude, location.longitude))
            } else {
                //定位失败:
                Log.e(
                    "AmapErr",
                    "定位失败," + location.errorCode + ": " + location.errorInfo
                )

                // 显示开启定位的视图
                if (location.errorCode == 12) {
                    openLocationView()
                }
            }

        }

    }


    override fun createPresenter(): SelectAddressPresenter {
        return SelectAddressPresenter()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper receives the raw result and reports back through onGrant.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun openLocationView() {
        findViewById<LinearLayout>(R.id.llLocation).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rcvAddress).visibility = View.GONE
    }


    override fun onGrant(
        requestCode: Int,
        result: Int,
        deniedPermissions: Array<out String>?
    ) {
        // Only request code 2000, the location request from activate, is acted on. Other codes are
        // ignored.
        when (requestCode) {
            2000 -> {
                // 0 表示已授权
                if (result == 0) {
                    // 允许
                    setUpMap()
                } else {
                    // 不允许，提示错误
                    openLocationView()
                }
            }
            else -> {
            }
        }
    }

    /**
     * 通过经纬度获取地址信息
     */
    private fun searchPoiByLatlng(latlng: LatLng) {
        val point = LatLonPoint(latlng.latitude, latlng.longitude)
        val search = GeocodeSearch(this)
        search.setOnGeocodeSearchListener(SelectAddressGeocodeListener(this))
        // The query uses a radius of 10000 around the fix in AMap coordinates. Each call creates a
        // new GeocodeSearch, and the result comes back asynchronously to the listener.
        val query = RegeocodeQuery(point, 10000f, GeocodeSearch.AMAP)
        search.getFromLocationAsyn(query)
    }


    /**
     * 根据位置、当前页、关键词查找周边地址
     */
    private fun searchPoiByBound(keyWord: String, currentPage: Int, latLng: LatLng) {
        // The empty second argument leaves the POI type unrestricted, so only the keyword filters
        // results.
        val query =
            PoiSearch.Query(keyWord, "")
        // 设置每页最多返回多少条poiItem
        query.pageSize = PAGE_SIZE
        // 设置查询页码
        query.pageNum = currentPage
        // 构造PoiSearch
        val poiSearch =
            PoiSearch(this, query)
        val point = LatLonPoint(latLng.latitude, latLng.longitude)
        // Results are limited to a circle of radius 50000 around the given point, with no city
        // restriction.
        poiSearch.bound = PoiSearch.SearchBound(point, 50000)

        // Bounded searches report to SelectAddressSearchListener, which is a separate listener
        // from the city search's SelectAddressPoiListener.
        poiSearch.setOnPoiSearchListener(SelectAddressSearchListener(this))

        // 执行查询
        poiSearch.searchPOIAsyn()
    }


    /**
     * 根据当前城市、当前页、关键词查找周边地址
     */
    private fun searchPoi(keyWord: String, cityCode: String, currentPage: Int) {
        // 检索参数为关键词、POI类型和城市
        val query =
            PoiSearch.Query(keyWord, "", cityCode)
        // 设置每页最多返回多少条poiItem
        query.pageSize = PAGE_SIZE
        // 设置查询页码
        query.pageNum = currentPage
        // 构造PoiSearch
        val poiSearch =
            PoiSearch(this, query)

        // The city search has no bound: cityCode in the query restricts the results instead of a
        // radius.
        poiSearch.setOnPoiSearchListener(SelectAddressPoiListener(this))

        // 执行查询
        poiSearch.searchPOIAsyn()
    }


    companion object {
        const val LOCATION_TAG = "location"
        /**
         * Both keyword searches ask for pages of at most 20 places, and currentPage picks which
         * page.
         */
        const val PAGE_SIZE = 20
        /**
         * Coarse and fine location are requested together in one permission call.
         */
        val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

    }


    /**
     * 位置适配器
     */
    class AddressAdapter(private var items: List<PoiItem>? = null) :
        RecyclerView.Adapter<AddressHolder>() {

        /**
         * The whole list is replaced by the given one.
         */
        fun setItems(dataSet: List<PoiItem>) {
            items = dataSet
        }

        fun addItems(dataSet: List<PoiItem>) {
            // A null list counts as empty, and the new page is appended. For example, 20 loaded
            // items plus a second page of 20 gives 40.
            items = (items ?: emptyList()) + dataSet
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressHolder =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select_address, parent, false)
                .run {
                    AddressHolder(this)
                }

        /**
         * Before any items are set, the list reports zero rows.
         */
        override fun getItemCount(): Int = items?.size ?: 0

        /**
         * This returns null when no list has been set. Otherwise the position must lie within the
         * list's bounds.
         */
        fun getItem(position: Int): PoiItem? = items?.get(position)

        /**
         * A missing item, title or snippet is shown as an empty string, so a recycled row never
         * keeps old text.
         */
        override fun onBindViewHolder(holder: AddressHolder, position: Int) {
            val item = getItem(position)
            holder.addressView.text = item?.title ?: ""
            holder.addressDescView.text = item?.snippet ?: ""
        }
    }

    /**
     * 位置条目ViewHolder
     */
    class AddressHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both text views are looked up once when the holder is created and reused on every bind.
         */
        var addressView: TextView = itemView.findViewById(R.id.address)
        var addressDescView: TextView = itemView.findViewById(R.id.address_desc)
    }
}
