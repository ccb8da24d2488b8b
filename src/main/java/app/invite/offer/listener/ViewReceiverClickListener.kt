/*
 * Opens ViewReceiverActivity from the offer details screen. It sends the activity's appointmentId
 * and a fixed "0" for APPOINTUSERID.
 */
package app.invite.offer.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity
import com.rentedex.app.invite.activity.offerdetails.ViewReceiverActivity
import com.rentedex.app.invite.bean.GameDetailListBean

class ViewReceiverClickListener(private val activity: OfferGameListDetailsActivity, private val bean: GameDetailListBean): View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(activity, ViewReceiverActivity::class.java)
        intent.putExtra("appointmentId", activity.appointmentId)
        // Unlike ViewDynamicReceiverClickListener, this ignores bean.appointmentUserId and always
        // sends "0".
        intent.putExtra("APPOINTUSERID", "0")
        activity.startActivity(intent)
    }
}
