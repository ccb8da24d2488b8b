/*
 * Receives the district list from DistrictInfoHelper.fetchDistricts, or else the error that
 * stopped it.
 */
package app.common.util

import com.rentedex.app.bean.District

interface DistrictCallback {
    fun onSuccess(districts: List<District>)
    fun onError(e: Exception)
}
