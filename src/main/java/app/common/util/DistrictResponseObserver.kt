/*
 * Completes a district request: a non-null list is stored in DistrictInfoHelper.districts before
 * the callback sees it, so later fetches come from the cache, and a null body turns into a
 * NullPointerException passed to onError.
 */
package app.common.util

import com.rentedex.app.bean.District
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException

class DistrictResponseObserver(private val callback: DistrictCallback?) : ApiResponseObserver<List<District>>() {
    override fun onError(e: ResponseException) {
        callback?.onError(e)
    }

    override fun onResponse(data: List<District>?) {
        if (data != null) {
            DistrictInfoHelper.districts = data
            callback?.onSuccess(data)
        } else {
            callback?.onError(NullPointerException("返回数据为空"))
        }
    }

    override fun onComplete() {}
}
