/*
 * Opens the traveling screen's own address picker for a result.
 */
package app.invite.publish.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.Constants
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity
import com.rentedex.app.invite.activity.publish.seleteadress.InviteTravelingSelectAddress

class TravelingMapClickListener(val activity: InviteTravelingPubActivity) : View.OnClickListener {
    override fun onClick(vi: View) {
        val intent = Intent(activity, InviteTravelingSelectAddress::class.java)
        // The picked address returns through the activity's result handling under
        // Constants.REQUEST_SELECT_ADDRESS, the same code the synthesize screen uses.
        activity.startActivityForResult(intent, Constants.REQUEST_SELECT_ADDRESS)
    }
}
