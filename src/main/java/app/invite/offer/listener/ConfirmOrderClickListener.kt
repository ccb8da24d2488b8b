/*
 * Opens ConfirmOrderActivity from the offer details screen. It passes the activity's current
 * appointmentId in the intent, so the confirm screen works from that id.
 */
package app.invite.offer.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.ConfirmOrderActivity
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity
import com.rentedex.app.invite.bean.GameDetailListBean

// 确认约游点击事件
class ConfirmOrderClickListener(private val activity: OfferGameListDetailsActivity, private val bean: GameDetailListBean) : View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(activity, ConfirmOrderActivity::class.java)
        // The "CONFIRMBEAN" key carries activity.appointmentId, not the bean handed to this
        // listener.
        intent.putExtra("CONFIRMBEAN", activity.appointmentId)
        activity.startActivity(intent)
    }
}
