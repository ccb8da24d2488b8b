package app.location.address

import common.util.ToastUtil
import com.rentedex.app.R

/**
 * Runs when the response body is null. The UI matches the failure path.
 */
class BaiduEmptyResultUiTask(private val callback: BaiduSearchCallback) : Runnable {

    override fun run() {
        callback.activity.titleBarHelper.rightBarButton.apply {
            this.isEnabled = false
            this.setTextColor(0xFF999999.toInt())
        }
        ToastUtil.show(callback.activity.getString(R.string.rc_location_fail))
    }
}
