/*
 * Click handler on a dynamic game details item that opens that item's user profile, passing the
 * user id as a string together with the gender.
 */
package app.invite.offer.listener

import android.view.View
import app.launch.Navigator
import com.rentedex.app.invite.activity.offerdetails.GameDetailsDynamicActivity
import com.rentedex.app.invite.bean.GameDetailListBean

class GameDetailsUserClickListener(
    val activity: GameDetailsDynamicActivity,
    val bean: GameDetailListBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Navigator.openUserProfile(activity, bean.userId.toString(), bean.gender)
    }
}
