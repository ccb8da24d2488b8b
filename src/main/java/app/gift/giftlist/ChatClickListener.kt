/*
 * Opens the profile of the ranking entry's user when clicked, passing the user id as a string and
 * the gender to Navigator, with the adapter's activity.
 */
package app.gift.giftlist

import android.view.View
import app.launch.Navigator
import com.rentedex.app.pages.gift.giftlist.GiftListActivity
import com.rentedex.app.pages.moments.bean.GiftRankingListBean

class ChatClickListener(private val host: GiftListActivity.GiftRankingAdapter, private val bean: GiftRankingListBean) : View.OnClickListener {

    override fun onClick(v: View) {
        Navigator.openUserProfile(host.activity, bean.userId.toString(), bean.gender)
    }

}
