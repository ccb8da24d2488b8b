/*
 * A click opens SelectMapAddressActivity for a result. The picked address comes back to the
 * activity under Constants.REQUEST_SELECT_ADDRESS; nothing in this listener reads it.
 */
package app.invite.publish.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.Constants
import com.rentedex.app.invite.activity.publish.ServiceFor_LifePubActivity
import com.rentedex.app.pages.location.SelectMapAddressActivity

class ServiceMapAddressClickListener(val activity: ServiceFor_LifePubActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, SelectMapAddressActivity::class.java)
        activity.startActivityForResult(intent,Constants.REQUEST_SELECT_ADDRESS)

    }
}
