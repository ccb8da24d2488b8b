/*
 * Receives the outcome of a district-list request: either the list or the failure.
 */
package com.rentedex.app.util

import com.rentedex.app.bean.District

interface DistrictCallback {
    fun onDistrictInfo(data: List<District>)

    fun onError(e: Exception)
}
