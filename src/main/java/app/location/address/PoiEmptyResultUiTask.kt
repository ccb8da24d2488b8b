/*
 * Runs on the UI thread when the reverse-geocode path gets an empty result: it disables the title
 * bar's right button with the failure-state text color and toasts the location-failure message.
 */
package app.location.address

import app.util.ToastUtil2
import com.rentedex.app.R

class PoiEmptyResultUiTask(private val holder: BaiduReverseGeocodeCallback) : Runnable {

    override fun run() {
        holder.activity.titleBarHelper.rightBarButton.apply {
            this.isEnabled = false
            this.setTextColor(0xFF999999.toInt())
        }

        ToastUtil2.show(holder.activity.getString(R.string.rc_location_fail))
    }
}
