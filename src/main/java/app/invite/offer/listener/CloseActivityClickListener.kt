/*
 * Ends the offer details screen when the attached view is clicked, returning to the screen below
 * it in the back stack.
 */
package app.invite.offer.listener

import android.view.View
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity

class CloseActivityClickListener(private val activity: OfferGameListDetailsActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
