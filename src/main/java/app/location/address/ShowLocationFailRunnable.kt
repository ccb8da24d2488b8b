/*
 * After a failed location lookup, disables the title bar's right button, sets its text to a fixed
 * color and shows the location-failure toast.
 */
package app.location.address

import com.rentedex.app.R
import app.util.ToastUtil2
import com.rentedex.app.pages.location.SelectMapAddressActivity

class ShowLocationFailRunnable(private val activity: SelectMapAddressActivity) : Runnable {
    override fun run() {
        activity.titleBarHelper.rightBarButton.isEnabled = false
        activity.titleBarHelper.rightBarButton.setTextColor(0xFF999999.toInt())
        ToastUtil2.show(activity.getString(com.rentedex.app.R.string.rc_location_fail))
    }
}
