/*
 * Opens the receiver view screen for the current appointment. It passes the activity's
 * appointmentId under "appointmentId", the same key GameOfferItemListener uses.
 */
package app.invite.offer.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import com.rentedex.app.invite.activity.offerdetails.ViewReceiverComActivity

/**
 * 查看收款方点击监听器
 */
class OfferReceiverClickListener(activity: OfferDetailsDynamicActivity) : View.OnClickListener {
    val activity: OfferDetailsDynamicActivity = activity

    override fun onClick(v: View?) {
        val intent = Intent(activity, ViewReceiverComActivity::class.java).apply {
            putExtra(
                "appointmentId",
                activity.appointmentId
            )
        }
        // The id is read at click time, so it reflects the activity's value at that moment, not at
        // construction.
        activity.startActivity(intent)
    }
}
