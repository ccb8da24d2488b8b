/*
 * Camera callback whose finish and cancel both do nothing.
 */
package app.location.address

import com.amap.api.maps.AMap

class EmptyCameraCallback : AMap.CancelableCallback {
    override fun onCancel() {

    }

    override fun onFinish() {

    }
}
