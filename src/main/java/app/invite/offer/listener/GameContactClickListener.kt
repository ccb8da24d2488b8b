/*
 * Opens a user profile when the contact area in the game details header is clicked.
 */
package app.invite.offer.listener

import android.view.View
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity
import com.rentedex.app.invite.bean.GameDetailBean
import app.launch.Navigator

class GameContactClickListener(delegate:OfferGameDetailsActivity.HeadItemViewDelegate,information:GameDetailBean.PersalInformation):View.OnClickListener {
    val delegate:OfferGameDetailsActivity.HeadItemViewDelegate             = delegate
    val information:GameDetailBean.PersalInformation = information

    override fun onClick(v: View?) {
        // The profile id is the activity's userId, asserted non-null, while the gender comes from
        // the bound information bean, converted with toInt.
        Navigator.openUserProfile(delegate.activity, delegate.activity.userId!!,information.gender.toInt())
    }
}
