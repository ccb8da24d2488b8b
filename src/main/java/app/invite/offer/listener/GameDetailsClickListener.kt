/*
 * Click handler that opens OfferGameDetailsActivity from the dynamic game details screen for the
 * user of the tapped list item.
 */
package app.invite.offer.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.GameDetailsDynamicActivity
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity
import com.rentedex.app.invite.bean.GameDetailListBean

class GameDetailsClickListener(val activity: GameDetailsDynamicActivity, val bean: GameDetailListBean) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, OfferGameDetailsActivity::class.java).apply {
            // The user id is turned into a string before it goes into the USERID extra, so it
            // travels as a String extra rather than a number.
            putExtra("USERID", bean.userId.toString())
        })
    }
}
