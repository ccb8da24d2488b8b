/*
 * Runnable that applies the given layout params to the activity's locationTip view when run.
 */
package app.location.address

import android.widget.FrameLayout
import com.rentedex.app.pages.location.LocationMapAddressActivity

class MapLayoutUpdater(private val activity: LocationMapAddressActivity, private val layoutParams: FrameLayout.LayoutParams) : Runnable {

    override fun run() {
        activity.locationTip.layoutParams = layoutParams
    }
}
