/*
 * Runs on the UI thread when locating fails: it disables the title bar's right button with the
 * failure-state text color and toasts the location-failure message, the same outcome as the search
 * failure tasks.
 */
package app.location.address

import com.rentedex.app.pages.location.SelectMapAddressActivity
import app.util.ToastUtil2
import com.rentedex.app.R

class LocationFailureUiTask(private val activity: SelectMapAddressActivity) : Runnable {

    override fun run() {
        activity.titleBarHelper.rightBarButton.apply {
            this.isEnabled = false
            this.setTextColor(0xFF999999.toInt())
        }

        ToastUtil2.show(activity.getString(R.string.rc_location_fail))
    }
}
