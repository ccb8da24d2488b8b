/*
 * Opens the appointment identify web page through the navigator on each click, using the loading
 * authentication activity as context.
 */
package app.invite.authentication.ui

import android.view.View
import com.rentedex.app.invite.activity.authentication.RealLodingActivity
import app.launch.Navigator

class OpenIdentifyPageListener(val activity: RealLodingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        Navigator.startWebPage(
            activity,
            "https://site.example/static/appointment_identify.html"
        )
    }
}
