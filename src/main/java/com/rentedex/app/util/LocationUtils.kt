/*
 * Runs one-shot location fixes with the AMap client and publishes changed positions to
 * UserInfoManager, while updateUserLocation separately sends a coordinate to the server. The
 * client and its options are built on the first startLocation call and reused after that, so later
 * calls only start the client again.
 */
package com.rentedex.app.util

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.model.LatLng
import com.google.gson.JsonElement
import com.rentedex.app.MyApp
import com.rentedex.app.bean.UserInfoManager
import app.http.RetrofitClient
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.http.service.UserService
import app.http.submitRequest

object LocationUtils {
    private lateinit var sLocationOption: AMapLocationClientOption
    private lateinit var sClient: AMapLocationClient

    fun startLocation() {
        // Checking sClient alone is enough, because sLocationOption is assigned in the same block.
        if (!::sClient.isInitialized) {
            //声明定位回调监听器
            sClient = AMapLocationClient(MyApp.get())
            sClient.setLocationListener { location ->
                if (null != location && location.errorCode == 0) {
                    val points = LatLng(location.latitude, location.longitude)
                    val latLng = UserInfoManager.get().latLng
                    // Posts when there is no stored position yet or the new point differs from it.
                    // A fix equal to the stored value updates neither latLng nor location.
                    if (points != latLng.value || latLng.value == null) {
                        UserInfoManager.get().latLng.postValue(points)
                        UserInfoManager.get().location.postValue(location)
                    }
                }
            }
            //声明AMapLocationClientOption对象
            sLocationOption = AMapLocationClientOption()
            sLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy//设置定位模式为高精度模式
            sLocationOption.isNeedAddress = true//设置返回逆地理地址信息
            sLocationOption.isOnceLocation = true//设置单次定位
            sLocationOption.isLocationCacheEnable = false //设置不使用缓存定位
            sLocationOption.interval = 2000//设置定位间隔为2秒
            sClient.setLocationOption(sLocationOption)
        }
        sClient.startLocation()
    }

    fun updateUserLocation(latLng: LatLng) {
        // Longitude is passed before latitude to match the order of locate's parameters. The
        // response and any error are both ignored.
        RetrofitClient.service(UserService::class.java).locate(latLng.longitude, latLng.latitude).submitRequest(this, object : ApiResponseObserver<JsonElement>() {
            override fun onResponse(data: JsonElement?) {}

            override fun onError(e: ResponseException) {}

            override fun onComplete() {}
        })
    }
}
