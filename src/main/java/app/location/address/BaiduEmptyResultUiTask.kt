/*
 * Runs on the UI thread when a Baidu search answers with no body: it disables the title bar's
 * right button, gives it the same text color as the other failure tasks, and toasts the
 * location-failure message.
 */
package app.location.address

import app.util.ToastUtil2
import com.rentedex.app.R

class BaiduEmptyResultUiTask(private val callback: BaiduSearchCallback) : Runnable {

    override fun run() {
        callback.activity.titleBarHelper.rightBarButton.apply {
            this.isEnabled = false
            this.setTextColor(0xFF999999.toInt())
        }
        ToastUtil2.show(callback.activity.getString(R.string.rc_location_fail))
    }
}
