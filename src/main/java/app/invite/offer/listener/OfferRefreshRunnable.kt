/*
 * Refreshes the game details list when run, for example when posted to a handler. Nothing happens
 * while offerAdapter is null.
 */
package app.invite.offer.listener

import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity

class OfferRefreshRunnable(activity: OfferGameDetailsActivity) : Runnable {
    val activity: OfferGameDetailsActivity = activity

    override fun run() {
        activity.offerAdapter?.notifyDataSetChanged()
    }
}
