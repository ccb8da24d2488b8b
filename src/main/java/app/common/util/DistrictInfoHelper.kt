/*
 * Keeps one process-wide cached district list and looks up a fixed set of region codes that need
 * special handling.
 */
package app.common.util

import app.http.RetrofitClient
import app.http.api.DistrictService
import app.http.submitRequest
import com.rentedex.app.bean.District

class DistrictInfoHelper(){
    companion object{
        var districts: List<District>? = null;

        /**
         * A cached list is handed back synchronously; otherwise a request starts, and
         * DistrictResponseObserver fills the cache and calls back later. forceRefresh skips the
         * cache even when it is present.
         */
        fun fetchDistricts(callback: DistrictCallback?, forceRefresh: Boolean = false) {
            if (districts != null && !forceRefresh) {
                callback?.onSuccess(districts!!)
            } else {
                val service = RetrofitClient.create(DistrictService::class.java)
                val request = service.getDistrictTree()
                submitRequest(request, this@Companion, DistrictResponseObserver(callback))
            }
        }

        // 需要特殊判断的地区编码
        private val provinceCodes = arrayListOf("11", "12", "50", "31","4403","71")

        /**
         * Matches codes exactly, so "4403" matches and "440300" does not; null gives false.
         */
        fun isProvinceCode(code: String?): Boolean {
            return code != null && provinceCodes.contains(code)
        }
    }
}
