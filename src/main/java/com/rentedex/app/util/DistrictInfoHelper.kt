/*
 * Loads the district list. fetchDistrictInfo answers at once from cityData when it is non-null;
 * otherwise it requests provinces through CityService and lets DistrictInfoObserver deliver the
 * result to the callback. isPCity checks a code against a fixed four-entry list.
 */
package com.rentedex.app.util

import com.rentedex.app.bean.District
import app.http.RetrofitClient
import com.rentedex.app.http.service.CityService
import app.http.submitRequest

/**
 * 获取省市区数据辅助类！
 */
class DistrictInfoHelper {

    companion object {
        private var cityData: List<District>? = null

        /**
         * Compared by exact string equality, so a longer code such as "110000" makes isPCity
         * return false.
         */
        private val pCities = arrayListOf("11", "12", "50", "31") //北京、天津、重庆、上海


        /**
         * 获取全国行政区划信息 （省、市、县及区划代码）
         */
        fun fetchDistrictInfo(callback: DistrictCallback) {
            // 缓存
            val districtData = cityData
            if (districtData != null) {
                callback.onDistrictInfo(districtData)
                return
            }
            val observable = RetrofitClient.service(CityService::class.java).provinces()
            observable.submitRequest(this, DistrictInfoObserver(callback))
        }


        /**
         * 判断当前城市是否为直辖市！
         * @param code
         */
        fun isPCity(code: String): Boolean {
            return pCities.contains(code)
        }
    }

}
