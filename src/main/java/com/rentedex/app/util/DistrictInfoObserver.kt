/*
 * Adapts an API response to DistrictCallback: failures pass straight through, a null list is
 * reported through onError as a NullPointerException, and onComplete does nothing.
 */
package com.rentedex.app.util

import com.rentedex.app.bean.District
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException

class DistrictInfoObserver(private val callback: DistrictCallback) : ApiResponseObserver<List<District>?>() {

    override fun onError(e: ResponseException) {
        callback.onError(e)
    }

    override fun onResponse(data: List<District>?) {
        data?.let {
            callback.onDistrictInfo(it)
        } ?: callback.onError(NullPointerException("返回数据为空"))
    }

    override fun onComplete() {}

}
