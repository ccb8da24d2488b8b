/*
 * Gets a single AMap location fix and offers device checks for Wi-Fi and GPS. startLocating builds
 * the client on first use with a high-accuracy, one-shot option that asks for an address, then
 * starts it; fixes go to LocationUpdateHandler, and reportLocation sends a successful fix's
 * longitude, latitude and city to the server without handling the reply. The client and its option
 * are created once and reused, so later calls only start locating again.
 */
package app.common.util

import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.rentedex.app.MyApp

object LocationHelper {
    private lateinit var locationOption: AMapLocationClientOption;
    private lateinit var locationClient: AMapLocationClient;

    fun startLocating() {
        // The isInitialized check guards the lateinit client, so the listener and options are
        // attached only once and later calls skip straight to startLocation.
        if (!LocationHelper::locationClient.isInitialized) {
            locationClient = AMapLocationClient(MyApp.getAppInstance());

            locationClient.setLocationListener(LocationUpdateHandler)
            locationOption = AMapLocationClientOption();
            locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy; // 设置高精度模式
            locationOption.isNeedAddress = true; // 是否需要地址信息
            locationOption.isOnceLocation = true; // 设置为单次定位
            locationOption.isGpsFirst = false; //  是否GPS优先
            locationOption.isLocationCacheEnable = false; // 是否使用缓存定位
            locationOption.interval = 2000;
            locationClient.setLocationOption(locationOption);
        }
        locationClient.startLocation();
    }

    fun reportLocation(location: AMapLocation?) {
        // errorCode 0 means success; a null or failed fix is dropped without any request, and a
        // missing city is sent as an empty string.
        if (location != null && location.errorCode == 0) { //定位成功
            val userApi = RetrofitClient.create(UserApi::class.java)
            val request =
                userApi.locateUser(
                    location.longitude,
                    location.latitude,
                    location.city ?: ""
                );
            submitRequest(request, this@LocationHelper, SilentResponseObserver())
        }
    }

    //是否连接无线网络
    fun isWifiConnected(context: Context):Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return networkInfo.isConnected
    }


    //同时将 network 测试定位源设为可用
    fun isGpsEnabledWithTestProvider(context: Context):Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager;
        val gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // The result depends only on the GPS provider. setTestProviderEnabled can throw
        // SecurityException when the app may not set mock locations, or IllegalArgumentException
        // when no such test provider exists; both are ignored so the GPS answer is still returned.
        try {
            manager.setTestProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        } catch (e: SecurityException) {
        } catch (e: IllegalArgumentException) {
        }
        return gpsEnabled
    }

    /**
     * Returns true only when the GPS provider is on, whatever the state of network location.
     */
    fun isGpsEnabled(context: Context):Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager;
        val gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gpsEnabled
    }


}
