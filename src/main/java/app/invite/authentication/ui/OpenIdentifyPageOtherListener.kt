/*
 * Opens the same appointment identify web page as OpenIdentifyPageListener through the navigator,
 * but with RealOtherActivity as context.
 */
package app.invite.authentication.ui

import android.view.View
import com.rentedex.app.invite.activity.authentication.RealOtherActivity
import app.launch.Navigator

class OpenIdentifyPageOtherListener(val activity: RealOtherActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        Navigator.startWebPage(
            activity,
            "https://site.example/static/appointment_identify.html"
        )
    }
}
