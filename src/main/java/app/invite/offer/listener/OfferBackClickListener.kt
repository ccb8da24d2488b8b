/*
 * Closes the game details screen by finishing its activity when the back button is clicked.
 */
package app.invite.offer.listener

import android.view.View
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity

//后退
class OfferBackClickListener (activity: OfferGameDetailsActivity) : View.OnClickListener {
    val activity: OfferGameDetailsActivity = activity

    override fun onClick(v: View?) {
        activity.finish()
    }
}
