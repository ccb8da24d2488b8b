/*
 * Click handler that opens ConfirmOrderActivity from the dynamic game details screen, handing over
 * that activity's appointmentId under the CONFIRMBEAN extra key.
 */
package app.invite.offer.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.ConfirmOrderActivity
import com.rentedex.app.invite.activity.offerdetails.GameDetailsDynamicActivity

class DynamicConfirmOrderClickListener(val activity: GameDetailsDynamicActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, ConfirmOrderActivity::class.java).apply {
            putExtra("CONFIRMBEAN", activity.appointmentId)
        })
    }
}
