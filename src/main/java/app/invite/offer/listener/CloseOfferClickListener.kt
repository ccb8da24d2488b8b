/*
 * Finishes the offer details activity when the attached view is clicked. The result is the same
 * whatever the bean passed in holds.
 */
package app.invite.offer.listener

import android.view.View
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity
import com.rentedex.app.invite.bean.GameDetailListBean

class CloseOfferClickListener(private val activity: OfferGameListDetailsActivity, private val bean: GameDetailListBean): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}
