/*
 * Click handler on a game list details item that opens that item's user profile, passing the user
 * id as a string together with the gender.
 */
package app.invite.offer.listener

import android.view.View
import app.launch.Navigator
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity
import com.rentedex.app.invite.bean.GameDetailListBean

class GameListUserClickListener(
    val activity: OfferGameListDetailsActivity,
    val bean: GameDetailListBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Navigator.openUserProfile(activity, bean.userId.toString(), bean.gender)
    }
}
