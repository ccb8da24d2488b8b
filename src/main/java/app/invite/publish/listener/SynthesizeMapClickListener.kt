/*
 * Starts the map address picker from the synthesize screen for a result.
 */
package app.invite.publish.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.Constants
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity
import com.rentedex.app.pages.location.SelectMapAddressActivity

class SynthesizeMapClickListener(val activity: SynthesizePubActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(activity, SelectMapAddressActivity::class.java)
        // The chosen address comes back through the activity's result handling under
        // Constants.REQUEST_SELECT_ADDRESS.
        activity.startActivityForResult(intent, Constants.REQUEST_SELECT_ADDRESS)
    }
}
