/*
 * Runnable that applies the given layout params to the activity's mLocationTip view when run.
 */
package app.location.address

import android.widget.FrameLayout
import com.rentedex.app.pages.location.SelectMapAddressActivity

class SearchLayoutUpdater(private val activity: SelectMapAddressActivity,private val layoutParams: FrameLayout.LayoutParams) : Runnable {
    override fun run() {
        activity.mLocationTip.layoutParams = layoutParams
    }
}
