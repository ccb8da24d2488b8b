/*
 * Opens the map address picker when the location row is tapped; the chosen address returns to the
 * recruit publish activity as a result under Constants.REQUEST_SELECT_ADDRESS.
 */
package app.invite.publish.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.Constants
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity
import com.rentedex.app.pages.location.SelectMapAddressActivity

/**
 * 招募开黑 选择地点
*/

class InviteCallMapListener(private val activity: InviteCallPubActivity):View.OnClickListener{
    override fun onClick(view: View?) {
        var intent = Intent(activity, SelectMapAddressActivity::class.java)
        activity.startActivityForResult(intent, Constants.REQUEST_SELECT_ADDRESS)
    }
}
