/*
 * Opens ViewReceiverActivity from the dynamic details screen. It passes the bean's id as
 * "appointmentId" and its appointmentUserId as text under "APPOINTUSERID".
 */
package app.invite.offer.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.GameDetailsDynamicActivity
import com.rentedex.app.invite.activity.offerdetails.ViewReceiverActivity
import com.rentedex.app.invite.bean.GameDetailListBean

class ViewDynamicReceiverClickListener (private val activity: GameDetailsDynamicActivity, private val bean: GameDetailListBean): View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(activity, ViewReceiverActivity::class.java)
        intent.putExtra("appointmentId", bean.id)
        // The user id is sent as a String, so the receiving side must read it with a String
        // getter.
        intent.putExtra("APPOINTUSERID", bean.appointmentUserId.toString())
        activity.startActivity(intent)
    }

}
