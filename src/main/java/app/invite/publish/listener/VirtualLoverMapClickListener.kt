/*
 * Starts SelectMapAddressActivity for a result under Constants.REQUEST_SELECT_ADDRESS. The picked
 * address comes back to the activity's onActivityResult, matched by that request code.
 */
package app.invite.publish.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.Constants
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity
import com.rentedex.app.pages.location.SelectMapAddressActivity

class VirtualLoverMapClickListener(val activity: VirtualLoverPubActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(activity, SelectMapAddressActivity::class.java)
        activity.startActivityForResult(intent, Constants.REQUEST_SELECT_ADDRESS)
    }

}
